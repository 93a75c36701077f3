// Stands in for NoHttp's NoHttp (com.yolanda.nohttp): request queues that hand on to OkHttp.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.RequestQueue;

import okhttp3.OkHttpClient;

public class NoHttp {
    private static OkHttpClient client;

    public static void initialize(Context context) {
        client = new OkHttpClient();
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(client);
    }
}
