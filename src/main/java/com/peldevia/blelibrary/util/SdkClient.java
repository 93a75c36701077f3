/*
 * Process-wide singleton, created lazily by a holder class, that holds the app credentials, the
 * device, mac and batch ids, the record store, the HTTP request queue and the shared uploading and
 * stop-pending flags. init must run before signRequest or getDataStore are used, because it sets
 * the credentials and creates the data store and the queue. The batch id is saved to preferences
 * and reloaded from them when the in-memory copy is empty. The upload and report classes read all
 * of this state through getInstance.
 */
package com.peldevia.blelibrary.util;

import android.app.Application;
import android.text.TextUtils;

import com.peldevia.blelibrary.bean.BaseResponse;
import com.peldevia.blelibrary.bean.BeanJsonRequest;
import com.peldevia.blelibrary.dao.MinDtoDao;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.RequestQueue;

public class SdkClient {
    public static SdkClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String deviceId;
    private String appSecret;
    private String appId;
    private String batchId;
    private Application application;
    private MinDtoDao dataStore;
    private RequestQueue requestQueue;
    private String macId;

    public Application getApplication() {
        return application;
    }

    /**
     * Set while a batch upload runs; startSync skips starting when true.
     */
    private boolean uploading;
    /**
     * When true, the upload finishes without sending the STOP_SYNC log.
     */
    private boolean stopPending;


    private static class SingletonHolder {
        private static final SdkClient INSTANCE = new SdkClient();
    }


    /**
     * Adds the identity headers, then a signature. The signature is the HMAC-SHA256 hex of
     * timestamp + body + appId, keyed with appSecret, and that hex text is then Base64-encoded.
     * body must be exactly the string sent as the request body. The authorization header is the
     * Base64 of appId:appSecret.
     */
    public BeanJsonRequest<BaseResponse> signRequest(BeanJsonRequest<BaseResponse> beanJsonRequest, String body) {
        beanJsonRequest.addHeader("appid", appId);
        beanJsonRequest.addHeader("signMethod", "token");
        beanJsonRequest.addHeader("deviceId", deviceId);
        // The same timestamp is signed and sent in signTimestamp, so the server can recompute the
        // HMAC.
        String timestamp = TimeUtils.getNowTimeString();
        String signature = org.apache.commons.codec.digest.HmacUtils.hmacSha256Hex(appSecret, timestamp + body + appId);
        signature = org.apache.commons.codec.binary.Base64.encodeBase64String(signature.getBytes());
        beanJsonRequest.addHeader("signature", signature);
        beanJsonRequest.addHeader("signTimestamp", timestamp);
        beanJsonRequest.addHeader("authorization", org.apache.commons.codec.binary.Base64.encodeBase64String((appId + ":" + appSecret).getBytes()));
        return beanJsonRequest;
    }

    private SdkClient() {
    }

    public void init(Application context, String appSecret, String appId, String deviceId) {
        this.application = context;
        this.appSecret = appSecret;
        this.appId = appId;
        this.deviceId = deviceId;
        this.dataStore = new MinDtoDao(context);
        NoHttp.initialize(context);
        this.requestQueue = NoHttp.newRequestQueue();
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setStopPending(boolean stopPending) {
        this.stopPending = stopPending;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isStopPending() {
        return stopPending;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Also persisted under the key "BatchId", so getBatchId can recover it later when the field is
     * empty.
     */
    public void saveBatchId(String batchId) {
        this.batchId = batchId;
        PrefUtils.putPref(application, "BatchId", batchId);
    }

    /**
     * Sets the shared LogUtils.level to 0 when enabled and to 6 when disabled; each change is
     * itself logged.
     */
    public void setLogEnabled(boolean enabled) {
        if (enabled) {
            LogUtils.level = 0;
            LogUtils.logError("AndroidBle", "打开日志！");
        } else {
            LogUtils.level = 6;
            LogUtils.logError("AndroidBle", "关闭日志！");
        }
    }

    public boolean isUploading() {
        return uploading;
    }

    public MinDtoDao getDataStore() {
        return dataStore;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getMacId() {
        return macId;
    }

    public String getBatchId() {
        // A null or empty field is refilled from preferences; the stored value is returned as is,
        // which may itself be empty.
        if (TextUtils.isEmpty(batchId)) {
            batchId = PrefUtils.getPref(application, "BatchId");
        }
        return batchId;
    }

    public RequestQueue getRequestQueue() {
        // Created here if init has not set it yet.
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue();
        }
        return requestQueue;
    }
}
