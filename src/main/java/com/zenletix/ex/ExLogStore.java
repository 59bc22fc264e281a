/*
 * Appends one text entry per exception to a single file in the app's files directory and can
 * return or delete the whole file. saveExLog turns the throwable's printed stack trace, DeviceInfo
 * memory and CPU values and CommonUtils storage sizes into an entry and appends it as UTF-8 text.
 * getLogContent reads everything back as one string, and clearExLog deletes the file. The save,
 * read and delete methods synchronize on the single instance, so calls from different threads do
 * not interleave.
 */
package com.zenletix.ex;

import android.content.Context;

import com.zenletix.utility.CommonUtils;
import com.zenletix.utility.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常日志文件（应用 files 目录下），格式与 ExCollector.uploadExLogs 的解析一致：
 * 每条从 "uid:" 行到 "sdAvailableMem:" 行，"eTrace:" 之后各行为完整堆栈，以单独一行 "}" 结束，条目之间以 "=" 行分隔。
 */
public class ExLogStore {
	private static final String LOG_FILE_NAME = "ex_log.txt";
	private static final String ENTRY_SEPARATOR = "==========";

	private static ExLogStore instance = null;

	private Context context = null;

	private ExLogStore(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's context is kept and used for every later file lookup.
	 */
	public static synchronized ExLogStore getInstance(Context context) {
		if (instance == null) {
			instance = new ExLogStore(context);
		}
		return instance;
	}

	/**
	 * Public callers can only record reported exceptions; isCrash "1" comes through the
	 * package-level overload used by CrashHandler.
	 */
	public void saveExLog(String uid, String userName, String extraInfo, Throwable e, String crashNode) {
		saveExLog(uid, userName, extraInfo, e, crashNode, "0");
	}

	/**
	 * isCrash: "1" 未捕获异常（CrashHandler），"0" 上报的异常
	 */
	synchronized void saveExLog(String uid, String userName, String extraInfo, Throwable e, String crashNode,
			String isCrash) {
		StringWriter trace = new StringWriter();
		PrintWriter writer = new PrintWriter(trace);
		e.printStackTrace(writer);
		writer.flush();
		String traceText = trace.toString();
		// A trace that does not end in a newline gets one, so the closing brace always starts its
		// own line; for example, a trace "X" becomes "X\n" before "}".
		if (!traceText.endsWith("\n")) {
			traceText = traceText + "\n";
		}

		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

		StringBuilder sb = new StringBuilder();
		sb.append("uid:").append(uid).append("\n");
		sb.append("user_name:").append(userName).append("\n");
		sb.append("roleName:").append(extraInfo).append("\n");
		sb.append("eType:").append(e.getClass().getName()).append("\n");
		sb.append("eTrace:{").append("\n");
		sb.append(traceText);
		sb.append("}").append("\n");
		// Each entry stands for exactly one exception, so the count is always 1.
		sb.append("eNum:").append("1").append("\n");
		sb.append("crashMem:").append(deviceInfo.getAvailMem()).append("\n");
		sb.append("crashNode:").append(crashNode).append("\n");
		sb.append("totalMem:").append(deviceInfo.getTotalMem()).append("\n");
		sb.append("cpuName:").append(deviceInfo.getCpuType()).append("\n");
		sb.append("isCrash:").append(isCrash).append("\n");
		// The storage sizes are concatenated to "" to turn them into strings before appending.
		sb.append("sdMem:").append("" + CommonUtils.getSdTotalMem()).append("\n");
		sb.append("sdAvailableMem:").append("" + CommonUtils.getSdAvailableMem()).append("\n");
		sb.append(ENTRY_SEPARATOR).append("\n");

		OutputStream out = null;
		try {
			// The true argument opens the file in append mode, creating it if absent, so earlier
			// entries are kept.
			out = new FileOutputStream(getLogFile(), true);
			out.write(sb.toString().getBytes("UTF-8"));
			out.flush();
		} catch (IOException ex) {
			ExUtils.printThrowableInfo(ex);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					ExUtils.printThrowableInfo(ex);
				}
			}
		}
	}

	public synchronized String getLogContent() {
		File file = getLogFile();
		if (!file.exists()) {
			// With no file yet, the result is an empty string rather than null.
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The file is read in 4096-byte chunks and decoded only once at the end, so a
			// multi-byte character split across two chunks still decodes correctly.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			return bytes.toString("UTF-8");
		} catch (IOException ex) {
			ExUtils.printThrowableInfo(ex);
			// A read failure also yields an empty string.
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ExUtils.printThrowableInfo(ex);
				}
			}
		}
	}

	public File getLogFile() {
		// Only builds the path and is not synchronized; it touches no file.
		return new File(context.getFilesDir(), LOG_FILE_NAME);
	}

	public synchronized void clearExLog() {
		// The delete result is ignored; the next save creates a fresh file.
		getLogFile().delete();
	}
}
