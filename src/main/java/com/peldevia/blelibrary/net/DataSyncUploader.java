/*
 * Uploads stored MinDto records to the server in signed batches and reports progress and outcome
 * to a listener. startSync checks the shared uploading flag and the stored record count and
 * remembers that count for progress. uploadBatch runs on a single-thread executor, posts one batch
 * and, on success, deletes it and queues the next batch while 60 or more records remain. The
 * uploading and stop-pending flags, the batch id, the data store and the request queue all live in
 * the SdkClient singleton, so this class and other callers coordinate through them.
 */
package com.peldevia.blelibrary.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.peldevia.blelibrary.bean.BaseResponse;
import com.peldevia.blelibrary.bean.BeanJsonRequest;
import com.peldevia.blelibrary.bean.MinDto;
import com.peldevia.blelibrary.bean.PullDataBean;
import com.peldevia.blelibrary.config.HttpMethods;
import com.peldevia.blelibrary.config.LoggerType;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnSyncDataToNetListener;
import com.peldevia.blelibrary.util.DeviceLogSender;
import com.peldevia.blelibrary.util.LogUtils;
import com.peldevia.blelibrary.util.SdkClient;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataSyncUploader {
    /**
     * Posts nothing itself. With more than 60 stored records it keeps the count as the progress
     * denominator and sets the pull thread's status to TRANSFERRING. With 60 or fewer (so 60 stops
     * here and 61 proceeds) it resets both counters and reports failure code 0 with the count. The
     * listener is replaced even while an upload is flagged, so a running upload reports to the
     * newest listener.
     */
    public void startSync(OnSyncDataToNetListener listener) {
        LogUtils.logError("FitSleepSDK", "上传服务器开始");
        this.listener = listener;
        if (!SdkClient.getInstance().isUploading()) {
            long count = SdkClient.getInstance().getDataStore().count();
            if (count > 60) {
                LogUtils.logError("FitSleepSDK", "上传服务器开始1");
                totalCount = count;
                AndroidBle.getInstance().getPullDataThread().setStatus("TRANSFERRING");
            } else {
                LogUtils.logError("FitSleepSDK", "没有数据可上传");
                totalCount = 0;
                uploadedCount = 0;
                if (this.listener != null) {
                    listener.onFailure(0, "没有数据可上传" + count);
                }
            }
        } else {

            LogUtils.logError("FitSleepSDK", "正在上传");
        }
    }

    /**
     * syncStatus goes into the request body unchanged; each successful batch queues the next call
     * with TRANSFERRING.
     */
    public void uploadBatch(final String syncStatus) {


        // The executor task ends once the request is queued on the shared NoHttp queue, and the
        // response is handled in the listener below.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("FitSleepSDK", "上传服务器开始2");
                // Set first so a concurrent startSync sees an upload in progress. In this class it
                // is cleared only in the response callbacks, so it stays set on the no-batch-id
                // path.
                SdkClient.getInstance().setUploading(true);
                // Without a batch id no data is sent: only a START_SYNC device log carrying the
                // device id goes out, and the call ends there.
                if (TextUtils.isEmpty(SdkClient.getInstance().getBatchId())) {
                    DeviceLogSender.sendDeviceLog(null, LoggerType.START_SYNC, SdkClient.getInstance().getDeviceId());
                } else {
                    final List<MinDto> list = SdkClient.getInstance().getDataStore().findByTime(60);
                    int index = 0;
                    // Records stored without a mac id take the current one from SdkClient. These
                    // are the same objects later passed to deleteAll.
                    while (index < list.size()) {
                        if (list.get(index).getMacId() == null || list.get(index).getMacId().isEmpty()) {
                            list.get(index).setMacId(SdkClient.getInstance().getMacId());
                        }
                        index++;
                    }
                    PullDataBean pullDataBean = new PullDataBean();
                    //设置batchId
                    pullDataBean.setBatchId(SdkClient.getInstance().getBatchId());
                    LogUtils.logError("FitSleepSDK", "run: " + SdkClient.getInstance().getBatchId());
                    pullDataBean.setDatas(list);
                    pullDataBean.setSyncStatus(syncStatus);
                    BeanJsonRequest<BaseResponse> beanJsonRequest = new BeanJsonRequest<>(HttpMethods.DEVICE_DATA.getValue(), RequestMethod.POST, BaseResponse.class);
                    // The signature is computed over the same JSON serialization that is then set
                    // as the body, so the two calls must keep serializing the same bean.
                    beanJsonRequest = SdkClient.getInstance().signRequest(beanJsonRequest, JSON.toJSONString(pullDataBean));
                    beanJsonRequest.setDefineRequestBodyForJson(JSON.toJSONString(pullDataBean));

                    LogUtils.logError("FitSleepSDK", "上传开始");
                    SdkClient.getInstance().getRequestQueue().add(0, beanJsonRequest, new OnResponseListener<BaseResponse>() {
                        @Override
                        public void onStart(int what) {

                        }

                        @Override
                        public void onSucceed(int what, Response<BaseResponse> response) {
                            LogUtils.logError("FitSleepSDK", "onSucceed:" + String.valueOf(response.get()));
                            // Only returnCode "0" counts as success. Codes "1", "2" and "100"
                            // reset the counters and report failure when a listener is set.
                            if ("0".equals(response.get().getReturnCode())) {
                                LogUtils.logError("FitSleepSDK", "上传成功");
                                uploadedCount++;
                                if (listener != null) {
                                    LogUtils.logError("FitSleepSDK", "上传成功:" + uploadedCount * 60 / totalCount);
                                    LogUtils.logError("FitSleepSDK", "countIndex:" + uploadedCount+"    totalCount:"+totalCount);
                                    // Progress assumes 60 records per batch: with totalCount 180,
                                    // the first success gives 1*60.0/180 ≈ 0.33 and the third
                                    // gives 1.0.
                                    listener.getProgress(uploadedCount*60.0f / totalCount);
                                }

                                // The batch is deleted only after the server accepts it, so a
                                // rejected or failed batch stays in the store for a later upload.
                                SdkClient.getInstance().getDataStore().deleteAll(list);
                                long i = SdkClient.getInstance().getDataStore().count();
                                // The next batch goes back through the executor, so it is read
                                // only after this response. With 59 or fewer records left the run
                                // ends and those records stay stored.
                                if (i >= 60) {
                                    uploadBatch("TRANSFERRING");
                                } else {
                                    if (listener != null) {
                                        listener.onSuccess(1, "上传数据完成");
                                    }
                                    // When a stop is pending, the STOP_SYNC log is skipped and
                                    // only the flag is cleared. Otherwise the log carries the
                                    // current batch id.
                                    if (!SdkClient.getInstance().isStopPending()) {
                                        SdkClient.getInstance().setUploading(false);
                                        DeviceLogSender.sendDeviceLog(null, LoggerType.STOP_SYNC, SdkClient.getInstance().getBatchId());
                                    } else {
                                        SdkClient.getInstance().setUploading(false);
                                    }
                                    totalCount = 0;
                                    uploadedCount = 0;
                                }
                            } else if ("1".equals(response.get().getReturnCode())) {
                                LogUtils.logError("FitSleepSDK", "SYS_ERROR:" + response.toString());
                                totalCount = 0;
                                uploadedCount = 0;
                                if (listener != null) {
                                    SdkClient.getInstance().setUploading(false);
                                    listener.onFailure(0, response.toString());
                                }

                            } else if ("2".equals(response.get().getReturnCode())) {
                                LogUtils.logError("FitSleepSDK", "PARAMS_ERROR:" + response.toString());
                                totalCount = 0;
                                uploadedCount = 0;
                                if (listener != null) {
                                    SdkClient.getInstance().setUploading(false);
                                    listener.onFailure(0, response.toString());
                                }

                            } else if ("100".equals(response.get().getReturnCode())) {
                                LogUtils.logError("FitSleepSDK", "AUTH_ERROR:" + response.toString());
                                totalCount = 0;
                                uploadedCount = 0;
                                if (listener != null) {
                                    SdkClient.getInstance().setUploading(false);
                                    listener.onFailure(0, response.toString());
                                }

                            }
                        }


                        @Override
                        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                            // Transport failure: nothing is deleted, the flag and counters are
                            // reset, and the listener gets the exception message.
                            LogUtils.logError("FitSleepSDK", "onFailed" + exception.getMessage());
                            SdkClient.getInstance().setUploading(false);
                            totalCount = 0;
                            uploadedCount = 0;
                            if (listener != null) {
                                listener.onFailure(0, exception.getMessage());
                            }
                        }

                        @Override
                        public void onFinish(int what) {

                        }
                    });

                }
            }
        });

    }

    /**
     * Set by startSync and read by the response callbacks of every batch.
     */
    private OnSyncDataToNetListener listener;
    /**
     * Record count taken when startSync accepted the run; used as the progress denominator.
     */
    private long totalCount = 0;
    /**
     * Number of batches the server has accepted in the current run.
     */
    private int uploadedCount = 0;
    /**
     * A single thread makes batch preparations run one at a time, in order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
}
