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
    private File a = null;
    private a_2 b_3 = null;

    public b(String path, a_2 uploader) {
        this.a = new File(path);
        this.b_3 = uploader;
    }

    private static String a(String error) {
        JSONObject jsonObject = new JSONObject();
        String result = "";
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", error);
        } catch (Exception e) {
            return result;
        }
        result = jsonObject.toString();
        return result;
    }

    /**
     * Sends the newest finished log and deletes the older logs; that log is kept if sending failed.
     */
    final synchronized void b() throws JSONException {
        if (this.a != null && this.a.exists() && this.a.isDirectory() && this.a.list().length != 0) {
            List fileNames = new ArrayList<>();
            for (String fileName : this.a.list()) {
                fileNames.add(fileName);
            }
            Collections.sort(fileNames);
            String latest = (String) fileNames.get(fileNames.size() - 1);
            int size = fileNames.size();
            Date now = Calendar.getInstance().getTime();
            if (latest.equals(new SimpleDateFormat("yyyyMMdd").format(now) + ".log")) {
                if (fileNames.size() < 2) {
                    return;
                }
                latest = (String) fileNames.get(fileNames.size() - 2);
                size--;
            }
            String errorJson = a(com.alipay.security.mobile.module.a.b.a(this.a.getAbsolutePath(), latest));
            if (!this.b_3.a(errorJson)) {
                size--;
            }
            for (int i = 0; i < size; i++) {
                new File(this.a, (String) fileNames.get(i)).delete();
            }
        }
    }

    public final void a() {
        new Thread(new c(this)).start();
    }
}
