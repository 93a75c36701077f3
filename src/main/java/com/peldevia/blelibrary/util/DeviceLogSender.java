/*
 * Uploads a device log entry to the server and reacts to the server's return code. sendDeviceLog
 * builds a JSON LogBean from the SdkClient MAC id, the logger type and the message, signs the
 * request with that JSON and queues it; handleLogResponse runs on success. Return codes 100, 103
 * and 104 reach listeners through the CallbackDispatcher handler. Code 0 drives the sync state:
 * START_SYNC stores the batch id and sets the pull thread to TRANSFERRING, while STOP_SYNC clears
 * the batch id and the uploading flag.
 */
package com.peldevia.blelibrary.util;

import com.alibaba.fastjson.JSON;
import com.peldevia.blelibrary.bean.BaseResponse;
import com.peldevia.blelibrary.bean.BeanJsonRequest;
import com.peldevia.blelibrary.bean.LogBean;
import com.peldevia.blelibrary.config.HttpMethods;
import com.peldevia.blelibrary.config.LoggerType;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnConnectionListener;
import com.peldevia.blelibrary.inter.OnFitSleepChangeListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

public class DeviceLogSender {
    private static final String TAG = DeviceLogSender.class.getSimpleName();


    /**
     * 上传设备日志
     *
     * @param listener
     * @param loggerType
     * @param msg
     */
    public static void sendDeviceLog(OnFitSleepChangeListener listener, LoggerType loggerType, String msg) {
        BeanJsonRequest jsonRequest = new BeanJsonRequest(HttpMethods.DEVICE_LOG.getValue(), RequestMethod.POST, BaseResponse.class);
        LogBean logBean = new LogBean(SdkClient.getInstance().getMacId(), loggerType.getValue(), msg);
        // signRequest returns the request used from here on, so the JSON body is set on that
        // returned object.
        jsonRequest = SdkClient.getInstance().signRequest(jsonRequest, JSON.toJSONString(logBean));
        jsonRequest.setDefineRequestBodyForJson(JSON.toJSONString(logBean));
        LogUtils.logError("FitSleepSDK", "设备日志:" + SdkClient.getInstance().getMacId() + "  " + loggerType.getValue() + "  " + msg);
        // The request is queued with what = 0, and network failures are only logged, never passed
        // to the listener.
        SdkClient.getInstance().getRequestQueue().add(0, jsonRequest, new OnResponseListener<BaseResponse>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<BaseResponse> response) {
                LogUtils.logError("FitSleepSDK", "设备日志返回：" + response.get().toString());
                handleLogResponse(response, loggerType, listener);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LogUtils.logError("FitSleepSDK", "onFailed" + exception.getMessage());
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    private static void handleLogResponse(final Response<BaseResponse> response, LoggerType loggerType, final OnFitSleepChangeListener listener) {
        // Any other return code, or code 0 with another logger type, changes nothing.
        switch (response.get().getReturnCode()) {
            case "100":
                // Code 100 goes to listener.onFailure on the dispatcher handler; with a null
                // listener nothing happens.
                CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(100);
                            LogUtils.logError("FitSleepSDK", "授权错误");
                        }
                    }
                });
                break;
            case "103":
            case "104":
                // For codes 103 and 104 the connection listener gets the numeric code and BLE is
                // closed, both inside the posted task, so with no connection listener registered
                // the connection stays open.
                final OnConnectionListener onConnectionListener = AndroidBle.getInstance().getOnConnectionListener();
                if (onConnectionListener != null) {
                    CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.logError("FitSleepSDK", "设备或appID不存在");
                            onConnectionListener.onDisconnect(Integer.parseInt(response.get().getReturnCode()));
                            AndroidBle.getInstance().close();
                        }
                    });
                }
                break;
            case "0":
                switch (loggerType) {
                    case START_SYNC:
                        // The response message body is saved as the batch id.
                        SdkClient.getInstance().saveBatchId(response.get().getMesssageBody());
                        AndroidBle.getInstance().getPullDataThread().setStatus("TRANSFERRING");
                        LogUtils.logError("FitSleepSDK", "开始同步数据");
                        break;
                    case STOP_SYNC:
                        SdkClient.getInstance().saveBatchId("");
                        SdkClient.getInstance().setUploading(false);
                        LogUtils.logError("FitSleepSDK", "同步数据完毕");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
