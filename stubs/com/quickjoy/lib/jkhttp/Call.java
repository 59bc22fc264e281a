// Stand-in for the HTTP client library com.quickjoy.lib.jkhttp (not served by any registry):
// one request on its way; excute() sends it and reads the whole answer.
package com.quickjoy.lib.jkhttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Call {
    private final HttpClient client;
    private final Request request;

    Call(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public Response excute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(client.connectTimeout);
            conn.setReadTimeout(client.readTimeout);
            conn.setUseCaches(false);
            conn.setRequestMethod(request.method);
            if ("POST".equals(request.method)) {
                byte[] body = request.parameter == null ? new byte[0] : request.parameter.encode().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) != -1) {
                        buf.write(b, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return new Response(code, new String(buf.toByteArray(), "UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
