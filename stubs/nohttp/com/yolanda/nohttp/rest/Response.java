// Stands in for NoHttp's Response (com.yolanda.nohttp.rest): the parsed result of a request.
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }

    @Override
    public String toString() {
        return String.valueOf(result);
    }
}
