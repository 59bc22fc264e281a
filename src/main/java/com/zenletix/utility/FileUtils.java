/*
 * Keeps named flags in java.util.Properties files under a directory, reading one flag back or
 * writing one. Reads fail soft to an empty string, while writes throw IOException.
 */
package com.zenletix.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 标记文件读写：目录下的文件里按名称保存的值
 */
public final class FileUtils {
	private static final FileUtils instance = new FileUtils();

	public static FileUtils getInstance() {
		return instance;
	}

	/**
	 * @return 文件中flagName对应的值，没有时为空字符串
	 */
	public String getFlagFromInternal(String filePath, String fileName, String flagName) {
		File file = new File(filePath, fileName);
		if (!file.exists()) {
			return "";
		}
		Properties flags = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				flags.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return "";
		}
		// A flag absent from an existing file also reads as empty, so an empty result cannot tell
		// a missing flag from one stored empty.
		return flags.getProperty(flagName, "");
	}

	public void saveFlag2Internal(String filePath, String fileName, String flagName, String value) throws IOException {
		File dir = new File(filePath);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + filePath);
		}
		Properties flags = new Properties();
		// The file is rewritten with this single flag, so flags saved earlier in the same file are
		// dropped.
		flags.setProperty(flagName, value);
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			flags.store(out, null);
		} finally {
			out.close();
		}
	}
}
