// Stands in for NoHttp's Headers (com.yolanda.nohttp): the headers of an OkHttp response.
package com.yolanda.nohttp;

public class Headers {
    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String getContentType() {
        return headers.get("Content-Type");
    }
}
