// Stand-in for the HTTP client library com.quickjoy.lib.jkhttp (not served by any registry):
// request parameters, in the order they were added.
package com.quickjoy.lib.jkhttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class Parameter {
    private final List<String[]> pairs;

    private Parameter(Builder builder) {
        this.pairs = new ArrayList<String[]>(builder.pairs);
    }

    /**
     * application/x-www-form-urlencoded
     */
    String encode() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
        }
        return sb.toString();
    }

    public static final class Builder {
        private final List<String[]> pairs = new ArrayList<String[]>();

        public Builder addParameter(String key, String value) {
            pairs.add(new String[]{key, value});
            return this;
        }

        public Parameter build() {
            return new Parameter(this);
        }
    }
}
