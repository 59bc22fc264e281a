// Stand-in for the HTTP client library com.quickjoy.lib.jkhttp (not served by any registry):
// an answer; its body is read once and kept, so it can be read again.
package com.quickjoy.lib.jkhttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Response {
    private final int code;
    private final String body;

    Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public JSONObject asJsonObject() throws JSONException {
        return new JSONObject(body);
    }

    public JSONArray asJsonArray() throws JSONException {
        return new JSONArray(body);
    }
}
