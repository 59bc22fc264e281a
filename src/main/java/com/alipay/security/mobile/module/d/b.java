/*
 * Uploads one finished log from a directory and deletes older ones, all inside sendLatestLog. It
 * skips today's yyyyMMdd.log, wraps what a.b.a returns for the chosen file in JSON and sends it
 * with the uploader; a() starts a Thread running c with this instance.
 */
package com.alipay.security.mobile.module.d;

import com.alipay.security.mobile.module.http.v2.a_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {
    private File logDir = null;
    private a_2 uploader = null;

    public b(String path, a_2 uploader) {
        this.logDir = new File(path);
        this.uploader = uploader;
    }

    /**
     * Builds {"type":"id","error":...}; if either put throws, an empty string is returned instead.
     */
    private static String toErrorJson(String error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", error);
        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Sends the newest finished log and deletes the older logs; that log is kept if sending failed.
     */
    final synchronized void sendLatestLog() throws JSONException {
        if (this.logDir != null && this.logDir.exists() && this.logDir.isDirectory() && this.logDir.list().length != 0) {
            List<String> fileNames = new ArrayList<>();
            for (String fileName : this.logDir.list()) {
                fileNames.add(fileName);
            }
            // Names of the form yyyyMMdd.log sort lexically in date order, so the last name is the
            // newest log.
            Collections.sort(fileNames);
            String latest = fileNames.get(fileNames.size() - 1);
            int size = fileNames.size();
            Date now = Calendar.getInstance().getTime();
            // With [x.log, y.log, today.log], latest becomes y.log and size drops from 3 to 2, so
            // today's file lies past the delete range.
            if (latest.equals(new SimpleDateFormat("yyyyMMdd").format(now) + ".log")) {
                if (fileNames.size() < 2) {
                    return;
                }
                latest = fileNames.get(fileNames.size() - 2);
                size--;
            }
            // On failure size drops again, so only x.log is deleted and y.log stays for a later
            // attempt; on success both go.
            if (!this.uploader.a(toErrorJson(com.alipay.security.mobile.module.a.b.a(this.logDir.getAbsolutePath(), latest)))) {
                size--;
            }
            for (int i = 0; i < size; i++) {
                new File(this.logDir, fileNames.get(i)).delete();
            }
        }
    }

    public final void a() {
        new Thread(new c(this)).start();
    }
}
