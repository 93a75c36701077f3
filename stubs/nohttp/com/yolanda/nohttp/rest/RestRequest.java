// Stands in for NoHttp's RestRequest (com.yolanda.nohttp.rest): url, method, headers and a JSON
// body, built into an OkHttp request; subclasses parse the response body.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class RestRequest<T> {
    private final String url;
    private final RequestMethod method;
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
    private String body;

    public RestRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String getAccept() {
        return "*/*";
    }

    public void addHeader(String key, String value) {
        headers.add(key, value == null ? "" : value);
    }

    public void setDefineRequestBodyForJson(String json) {
        this.body = json;
    }

    public abstract T parseResponse(String url, Headers responseHeaders, byte[] responseBody);

    String url() {
        return url;
    }

    Request toRequest() {
        RequestBody requestBody = body == null ? null : RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return new Request.Builder().url(url).headers(headers.build()).header("Accept", getAccept())
                .method(method.name(), requestBody).build();
    }
}
