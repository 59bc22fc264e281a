// Stand-in for the HTTP client library com.quickjoy.lib.jkhttp (not served by any registry):
// a GET or POST request; the parameter is sent form-encoded in a POST body.
package com.quickjoy.lib.jkhttp;

public final class Request {
    final String url;
    final String method;
    final Parameter parameter;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.parameter = builder.parameter;
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private Parameter parameter;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder parameter(Parameter parameter) {
            this.parameter = parameter;
            return this;
        }

        public Builder get() {
            this.method = "GET";
            return this;
        }

        public Builder post() {
            this.method = "POST";
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
