/*
 * Background service that fetches the logged-in member's medication reminders and turns the ones
 * still due into JPush local notifications. onCreate stops the service if nobody is logged in, and
 * otherwise loads once. That first load starts a PollingThread, which every ten minutes posts
 * message 1 to the main-thread handler, and the handler loads again. Each successful response
 * clears shown notifications and reschedules from the fresh list. On API 26 and later it runs in
 * the foreground. onDestroy clears notifications, drops queued poll messages and interrupts the
 * thread.
 */
package com.jaldevo.health.elder.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSONObject;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.health.elder.bean.MessageBean;
import com.jaldevo.health.elder.bean.RemindBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.utils.JsonUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindService extends Service {
    /**
     * Latest list returned by the server, replaced on each successful load.
     */
    private List<RemindBean> reminders;
    /**
     * Working copy that scheduling iterates over. It is cleared and refilled on each load.
     */
    private List<RemindBean> pendingReminders = new ArrayList<>();
    /**
     * Read once in onCreate and reused by every poll.
     */
    private int memberId;
    /**
     * Created lazily by the first loadReminders, and the null check there keeps it to one thread.
     */
    private PollingThread pollingThread;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Logger.debug("RemindService", "[RemindService] " + DateUtils.formatNow(""));
                    //定时请求接口
                    loadReminders(memberId);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate() {
        Logger.debug("RemindService", "[RemindService] onCreate()");
        super.onCreate();
        // Notification channels exist only from API 26, so the channel and foreground setup are
        // guarded.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundChannel();
        }
        // With no member, memberId stays 0 and no load or polling thread is started.
        if (MyApplication.getInstance().getMember() == null) {
            JPushInterface.clearAllNotifications(getApplicationContext());
            Logger.debug("RemindService", "[RemindService] 没有登录，服务自杀，等用户登录后再重启该服务！");
            stopSelf();
        } else {
            memberId = MyApplication.getInstance().getMemberId();
            Logger.info("RemindService", "[RemindService] member_id = " + memberId);
            loadReminders(memberId);
        }
    }

    @RequiresApi(api = 26)
    private void startForegroundChannel() {
        // The channel id is the string form of START_STICKY ("1"), and the builder below must use
        // the same id or the notification has no channel.
        NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(START_STICKY), RemindService.class.getName(), NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        Notification notification = builder.setContentTitle("")
                .setContentText("")
                .setChannelId(String.valueOf(START_STICKY))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(false).build();
        // Foreground notification id 1 must be non-zero for startForeground to accept it.
        startForeground(1, notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("RemindService", "[RemindService] onBind()");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("RemindService", "[RemindService] onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("RemindService", "[RemindService] onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        JPushInterface.clearAllNotifications(getApplicationContext());
        Logger.debug("RemindService", "[RemindService] onDestroy()");
        super.onDestroy();
        if (handler != null) {
            // Removing queued messages stops a poll message sent just before destruction from
            // triggering a reload.
            handler.removeCallbacksAndMessages(null);
        }
        if (pollingThread != null) {
            // Interrupting wakes the thread from sleep, and its catch block returns, ending the
            // loop.
            pollingThread.interrupt();
        }

        stopSelf();
    }

    /**
     * 每十分钟轮询
     */
    class PollingThread extends Thread {

        @Override
        public void run() {
            // 60 * 10 * 1000 = 600000 ms. The sleep comes before the send, so the first poll fires
            // ten minutes after the thread starts.
            while (true) {
                try {
                    Thread.sleep(60 * 10 * 1000);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    // 服务销毁时中断，轮询结束
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * 设置本地提醒
     *
     * @param date 提醒时间（毫秒）
     * @param bean 用药提醒
     */
    private void scheduleLocalNotification(long date, RemindBean bean) {
        List<String> medicine = new ArrayList<>();
        int medicineCount = bean.getMedicine().size();
        for (int i = 0; i < medicineCount; i++) {
            // Each medicine becomes name, dose and unit run together. For example, "Aspirin", 100
            // and "mg" give "Aspirin100mg", and the lines are joined with no separator.
            medicine.add(bean.getMedicine().get(i).getName() + "" + bean.getMedicine().get(i).getDose() + bean.getMedicine().get(i).getAmountUnit() + "");
        }
        String text = bean.getRemindAt() + "" + "有一个用药提醒！\n" + StringUtils.join(medicine, "");
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        ln.setTitle("");
        ln.setContent(text);
        //设提醒ID
        ln.setNotificationId(bean.getId());
        //设置提醒时间
        ln.setBroadcastTime(date);
        // The extras carry number 1, the reminder's remind_way, and a MessageBean holding the
        // reminder id, -1 and the same text, serialized to JSON.
        MessageBean content = new MessageBean(bean.getId(), -1, text);
        Map<String, Object> map = new HashMap<>();
        map.put("number", 1);
        map.put("remind_way", bean.getRemindWay());
        map.put("content", JsonUtils.toJson(content));
        JSONObject extra = new JSONObject(map);
        ln.setExtras(extra.toString());
        JPushInterface.addLocalNotification(this.getApplicationContext(), ln);
    }

    /**
     * 网络请求，获取用药提醒列表。
     *
     * @param member_id 当前用户id
     */
    private void loadReminders(int member_id) {
        if (pollingThread == null) {
            pollingThread = new PollingThread();
            pollingThread.start();
        }
        RetrofitManager.getInstance().getApi().getDrugsRemind(member_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<List<RemindBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<List<RemindBean>> list) {
                handleReminders(list);
            }

            @Override
            public void onError(Throwable e) {
                Logger.info("TAG", "onError----" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 处理接口返回数据
     *
     * @param list 接口返回的提醒列表
     */
    private void handleReminders(BaseBean<List<RemindBean>> list) {
        // A failed response changes nothing. A successful one with an empty list stops the
        // service.
        if (list.success()) {
            if (list.getData().size() > 0) {
                JPushInterface.clearAllNotifications(getApplicationContext());
                reminders = list.getData();
                if (reminders.size() > 0) {
                    pendingReminders.clear();
                    pendingReminders.addAll(reminders);
                    int reminderCount = pendingReminders.size();
                    for (int i = 0; i < reminderCount; i++) {

                        // A reminder is scheduled only if its status is 0 and now is no later than
                        // its time plus 600000 ms. remindAt lacks seconds, so ":00" is appended
                        // before parsing. A reminder 5 minutes overdue is still scheduled, with a
                        // broadcast time in the past. One 11 minutes overdue is skipped.
                        if (pendingReminders.get(i).getStatus() == 0 && DateUtils.currentTimeMillis() <= DateUtils.parseMillis(pendingReminders.get(i).getRemindAt() + ":00") + 10 * 60 * 1000)
                            scheduleLocalNotification(DateUtils.parseMillis(pendingReminders.get(i).getRemindAt() + ":00"), pendingReminders.get(i));
                    }

                }
            } else {
                stopSelf();
            }
        }

    }
}
