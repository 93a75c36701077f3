/*
 * Service whose binder offers two one-shot server jobs: uploading the device's push channel
 * details, and syncing the area list into the local database. Callers use bindUploadService, which
 * both starts and binds the service. Two static flags are shared process-wide. Each job sets
 * uploading, and on completion clears it and calls stopIfIdle, which stops the service unless
 * uploading is set.
 */
package com.jaldevo.health.elder.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.jaldevo.health.elder.bean.AreaBean;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.SystemUtils;
import com.greendao.gen.dao.AreaDao;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadService extends Service {
    /**
     * Set by bindUploadService and cleared by stopIfIdle, so it reads without holding a
     * connection.
     */
    public static boolean serviceBound = false;
    /**
     * Set when either job starts and cleared in that job's onComplete, so stopIfIdle waits for it.
     */
    public static boolean uploading = false;
    /**
     * Created fresh on each syncAreas call.
     */
    AreaDao areaDao;
    private UploadBinder binder = new UploadBinder();

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {


        // Every client gets the same binder instance.
        return binder;
    }

    /**
     * 静态方法绑定服务
     *
     * @param context              上下文对象
     * @param uploadServiceConnect 服务连接
     */
    public static void bindUploadService(Context context, ServiceConnection uploadServiceConnect) {
        Intent intent = new Intent(context, UploadService.class);
        // Starting as well as binding keeps the service alive after clients unbind, until stopSelf
        // runs. Binding hands the binder to the connection's onServiceConnected.
        context.startService(intent);
        context.bindService(intent, uploadServiceConnect, Context.BIND_AUTO_CREATE);
        // The flag is set as soon as the bind is requested, before the connection callback
        // arrives.
        serviceBound = true;
    }

    /**
     * 停止清理资源
     */
    public void stopIfIdle() {
        if (uploading) {//正在上传时不停止
            return;
        }
        // On a service that is still bound, stopSelf only ends the started state. The service is
        // destroyed once the last client unbinds.
        stopSelf();
        serviceBound = false;
    }

    public class UploadBinder extends Binder {
        /**
         * 上传channel
         *
         * @param channel  渠道
         * @param memberId 用户ID
         * @param modle    设备型号
         */
        public void uploadChannel(String channel, int memberId, String modle) {
            // The map keys form the request body. device_type is fixed at 0, and version_code is
            // read from this app's installed package.
            uploading = true;
            Map<String, Object> map = new HashMap<>();
            map.put("device_type", 0);
            map.put("channel", channel);
            map.put("member_id", memberId);
            map.put("device_model", modle);
            map.put("version_code", SystemUtils.getVersionCode(UploadService.this));
            Logger.debug("TAG", "[UploadService] 更新channel上传参数: " + map.toString());
            RetrofitManager.getInstance().getApi().uploadChannel(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseBean baseBean) {
                    Logger.info("TAG", "onNext ----" + baseBean.getMessage());
                }

                @Override
                public void onError(Throwable e) {
                    Logger.debug("TAG", "onError ----" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    // In RxJava, onComplete follows onNext on a successful request, so the flag is
                    // cleared before stopIfIdle checks it.
                    uploading = false;
                    stopIfIdle();
                }
            });

        }

        /**
         * 同步地区数据
         */
        public void syncAreas() {
            uploading = true;
            areaDao = new AreaDao();
            RetrofitManager.getInstance().getApi().getAreas()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<List<AreaBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseBean<List<AreaBean>> baseBean) {
                    Logger.info("TAG", "onNext ----" + baseBean.getMessage());
                    // Only successful payloads are saved. The boolean from saveAll only gates the
                    // log of the stored table.
                    if (baseBean.success()) {
                        List<AreaBean> data = baseBean.getData();
                        if (areaDao.saveAll(data)) {
                            Logger.debug("TAG", "onNext: 地区保存成功");
                            Logger.info("TAG", areaDao.queryAll().toString());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                    Logger.debug("TAG", "onError ----" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    uploading = false;
                    stopIfIdle();
                }
            });
        }
    }
}
