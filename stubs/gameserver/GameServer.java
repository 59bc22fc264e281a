// Stand-in for the game server that com.zenletix.net.ApiClient talks to (a whole game server is not rebuilt):
// a plain HTTP server on loopback. It reads json_data as CryptoUtil wrote it (Base64 of DES/ECB/PKCS5Padding
// with the product key's bytes), answers each request from what it was sent and the ids it makes, keeps what
// it received for tests, and can be told to refuse a path or a gateway action.
// Answer: {"status":true|false,"code":0,"message":"","data":{...}} (read by com.zenletix.net.ApiResult).
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class GameServer {

    /**
     * One request as the server read it: its path, the gateway action (or ""), and its parameters with
     * json_data replaced by the fields it held.
     */
    public static final class Received {
        public final String path;
        public final String action;
        public final JSONObject fields;

        Received(String path, String action, JSONObject fields) {
            this.path = path;
            this.action = action;
            this.fields = fields;
        }
    }

    private final int port;
    private final String productKey;
    private HttpServer server;

    private final List<Received> received = new ArrayList<Received>();
    private final Map<String, Object[]> refusals = new HashMap<String, Object[]>();
    private long orderSeq = 0;
    private String realName = "0";
    private String age = "0";

    public GameServer(int port, String productKey) {
        this.port = port;
        this.productKey = productKey;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Everything received so far, oldest first.
     */
    public synchronized List<Received> received() {
        return new ArrayList<Received>(received);
    }

    /**
     * The fields of the last request to this path or gateway action, or null.
     */
    public synchronized JSONObject last(String pathOrAction) {
        for (int i = received.size() - 1; i >= 0; i--) {
            Received r = received.get(i);
            if (r.path.equals(pathOrAction) || r.action.equals(pathOrAction)) {
                return r.fields;
            }
        }
        return null;
    }

    /**
     * From now on, answer this path or gateway action with a refusal.
     */
    public synchronized void refuse(String pathOrAction, int code, String message) {
        refusals.put(pathOrAction, new Object[]{code, message});
    }

    /**
     * The real-name state ("1" verified / "0") and age ("1" adult / "0") that checkLogin answers from now on.
     */
    public synchronized void setRealName(String realName, String age) {
        this.realName = realName;
        this.age = age;
    }

    /**
     * Forgets what was received, the refusals and the real-name state.
     */
    public synchronized void reset() {
        received.clear();
        refusals.clear();
        realName = "0";
        age = "0";
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            JSONObject fields = new JSONObject();
            // Query fields are read before the body's, so a key sent in both keeps the body's
            // value; fields decrypted from json_data are merged after both and overwrite them.
            readForm(exchange.getRequestURI().getRawQuery(), fields);
            if ("POST".equals(exchange.getRequestMethod())) {
                readForm(readBody(exchange.getRequestBody()), fields);
            }
            if (fields.has("json_data")) {
                JSONObject payload = decrypt(fields.getString("json_data"));
                fields.remove("json_data");
                Iterator<String> keys = payload.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    fields.put(key, payload.get(key));
                }
            }
            String action = path.startsWith("/api/") ? fields.optString("action") : "";
            answer = handle(path, action, fields);
        } catch (Exception e) {
            status = 400;
            answer = new JSONObject();
            try {
                answer.put("status", false);
                answer.put("code", 400);
                answer.put("message", String.valueOf(e));
                answer.put("data", new JSONObject());
            } catch (JSONException ignored) {
            }
        }
        byte[] bytes = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized JSONObject handle(String path, String action, JSONObject fields) throws JSONException {
        received.add(new Received(path, action, fields));

        JSONObject answer = new JSONObject();
        // A refusal for the path wins over one for the action, and the action is only looked up
        // for /api/ requests. Refused requests are still recorded.
        Object[] refusal = refusals.get(path);
        if (refusal == null && action.length() > 0) {
            refusal = refusals.get(action);
        }
        if (refusal != null) {
            answer.put("status", false);
            answer.put("code", refusal[0]);
            answer.put("message", refusal[1]);
            answer.put("data", new JSONObject());
            return answer;
        }

        // Only these two paths get data built from the request; every other path answers status
        // true with empty data, whatever it was sent.
        JSONObject data = new JSONObject();
        if (path.equals("/v2/users/checkLogin")) {
            data.put("uid", fields.optString("uid"));
            data.put("user_name", fields.optString("user_name"));
            data.put("token", UUID.randomUUID().toString().replace("-", ""));
            data.put("channel_token", fields.optString("token"));
            data.put("real_name", realName);
            data.put("age", age);
            data.put("extra", "");
        } else if (path.equals("/v1/order/orderpay")) {
            orderSeq++;
            // With the third order of a run, this gives the current milliseconds followed by 0003;
            // past 9999 the counter simply grows longer.
            data.put("order_id", System.currentTimeMillis() + String.format("%04d", orderSeq));
            data.put("cp_order_id", fields.optString("cp_order_id"));
        }
        answer.put("status", true);
        answer.put("code", 0);
        answer.put("message", "");
        answer.put("data", data);
        return answer;
    }

    private JSONObject decrypt(String jsonData) throws Exception {
        SecretKeySpec key = new SecretKeySpec(productKey.getBytes(), "DES");
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] plain = c.doFinal(Base64.getDecoder().decode(jsonData));
        return new JSONObject(new String(plain));
    }

    private static void readForm(String form, JSONObject into) throws Exception {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        in.close();
        return new String(buf.toByteArray(), "UTF-8");
    }
}
