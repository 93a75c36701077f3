/*
 * Requests a day report for a date and mac id from the server and reports only success or failure
 * to the report listener registered on AndroidBle. fetchDayReport builds the request on a
 * single-thread executor, signs it with the shared SdkClient and hands it to the shared request
 * queue. The response body is logged but not passed on: the listener receives only 1 or 0.
 */
package com.peldevia.blelibrary.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.peldevia.blelibrary.bean.BaseResponse;
import com.peldevia.blelibrary.bean.BeanJsonRequest;
import com.peldevia.blelibrary.bean.GetReportDataBean;
import com.peldevia.blelibrary.config.HttpMethods;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.util.SdkClient;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportFetcher {
    /**
     * Returns at once. The outcome arrives later through AndroidBle's report listener, which must
     * be set before the response comes back.
     */
    public void fetchDayReport(final String date, final String macId) {


        executor.execute(new Runnable() {
            @Override
            public void run() {
                GetReportDataBean reportDataBean = new GetReportDataBean();
                reportDataBean.setDate(date);
                reportDataBean.setMacId(macId);
                BeanJsonRequest<BaseResponse> beanJsonRequest = new BeanJsonRequest<>(HttpMethods.GET_REPORTDATA.getValue(), RequestMethod.POST, BaseResponse.class);
                // Signed over the same JSON string that is then used as the body, so both must
                // come from the same bean state.
                beanJsonRequest = SdkClient.getInstance().signRequest(beanJsonRequest, JSON.toJSONString(reportDataBean));
                beanJsonRequest.setDefineRequestBodyForJson(JSON.toJSONString(reportDataBean));
                Log.e("FitSleepSDK", "开始获取");
                SdkClient.getInstance().getRequestQueue().add(0, beanJsonRequest, new OnResponseListener<BaseResponse>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<BaseResponse> response) {
                        Log.e("FitSleepSDK", "onSucceed:" + String.valueOf(response.get()));

                        // returnCode "0" reports onSuccess(1). Any other code reports
                        // onFailure(0), the same result as a network failure.
                        if ("0".equals(response.get().getReturnCode())) {
                            AndroidBle.getInstance().getReportDataGetListener().onSuccess(1);
                        } else {
                            AndroidBle.getInstance().getReportDataGetListener().onFailure(0);
                        }
                    }


                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                        Log.e("FitSleepSDK", "onFailed" + exception.getMessage());
                        // Network and transport errors reach the listener only as code 0; the
                        // exception message is only logged.
                        AndroidBle.getInstance().getReportDataGetListener().onFailure(0);
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });

            }
        });

    }

    private ExecutorService executor = Executors.newSingleThreadExecutor();
}
