/*
 * Reads a whole file as UTF-8 text, turning a missing file and any read error into an empty
 * string, so callers get "" and never an exception or null.
 */
package com.alipay.security.mobile.module.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class b {
    /**
     * The text of the file fileName in the folder path, "" when it is missing or can't be read.
     */
    public static String a(String path, String fileName) {
        File file = new File(path, fileName);
        // An absent file returns "" before any stream is opened, so the finally block has nothing
        // to close.
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
