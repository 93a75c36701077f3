/*
 * Builds a single shared Retrofit client and its ApiService proxy, created lazily on the first
 * getInstance call and reused by every later caller. The OkHttp client gets timeouts and a request
 * logger before Retrofit is built over it, and the base URL can be overridden through the api.url
 * system property.
 */
package com.jaldevo.health.elder.api;

import com.jaldevo.library.utils.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {

    /**
     * volatile makes sure the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile RetrofitManager instance;
    private Retrofit retrofit;
    private ApiService api;

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    private RetrofitManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);

        configureLogging(builder);

        // api.url is read only once, when the singleton is built, so changing it later has no
        // effect. The URL must end with a slash, or Retrofit throws, because relative paths such
        // as users/login resolve under it.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "https://203.0.113.10:9898/api/v1/"))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The proxy is created once and shared, so every caller uses the same client, timeouts and
        // logger.
        api = retrofit.create(ApiService.class);
    }

    private void configureLogging(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger.log("HttpManager", "[RetrofitManager] " + message));
        // request bodies carry passwords, so only request lines and status are logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(interceptor);
    }


    public ApiService getApi() {
        return this.api;
    }
}
