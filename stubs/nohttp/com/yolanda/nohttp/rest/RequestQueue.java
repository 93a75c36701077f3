// Stands in for NoHttp's RequestQueue (com.yolanda.nohttp.rest): runs each request with OkHttp on
// a worker thread and calls its listener on the main thread.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class RequestQueue {
    private final OkHttpClient client;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RequestQueue(OkHttpClient client) {
        this.client = client;
    }

    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        executor.execute(() -> {
            handler.post(() -> listener.onStart(what));
            long start = System.currentTimeMillis();
            try (okhttp3.Response httpResponse = client.newCall(request.toRequest()).execute()) {
                Response<T> response = new Response<>(request.parseResponse(request.url(), new Headers(httpResponse.headers()), httpResponse.body().bytes()));
                handler.post(() -> listener.onSucceed(what, response));
            } catch (IOException e) {
                long millis = System.currentTimeMillis() - start;
                // The tag is always null in this stub, while NoHttp passes the tag that was set on
                // the request.
                handler.post(() -> listener.onFailed(what, request.url(), null, e, 0, millis));
            }
            handler.post(() -> listener.onFinish(what));
        });
    }
}
