/*
 * Handles JPush broadcasts by their action. Registration, custom-message, rich-push and connection
 * events are only logged. Notification-received and notification-opened events are parsed into a
 * MessageBean and can start activities. parseMessage reads the JSON in the EXTRA string and builds
 * the bean from its "content" field. As a side effect it stores the "remind_way" value in the
 * remindWay field, which onReceive reads right after the call. Every action first logs all of its
 * extras through dumpExtras.
 */
package com.jaldevo.health.elder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldevo.health.elder.activity.HealthRemindDetailsActivity;
import com.jaldevo.health.elder.activity.MainActivity;
import com.jaldevo.health.elder.activity.MessageActivity;
import com.jaldevo.health.elder.bean.MessageBean;
import com.jaldevo.health.elder.utils.JsonUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.SystemUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收JPush推送的广播：注册、自定义消息、通知送达、通知打开及连接状态等事件。
 */
public class PushReseiver extends BroadcastReceiver {

    /**
     * parseMessage resets this to -1 on each call and sets it only when the payload has a
     * "remind_way" key, so -1 means no remind way was sent. It holds the current message's value
     * only right after parseMessage.
     */
    private int remindWay;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Java asserts are off unless enabled, so they do not stop a null. Any exception,
        // including one from a missing bundle or message, ends in the catch, which logs it and
        // drops the broadcast.
        try {
            Bundle bundle = intent.getExtras();
            Logger.debug("PushReseiver", "[PushReseiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                assert bundle != null;
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.debug("PushReseiver", "[PushReseiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                assert bundle != null;
                Logger.debug("PushReseiver", "[PushReseiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.debug("PushReseiver", "[PushReseiver] 接收到推送下来的通知");
                //这里需要自动跳转到相应页面
                assert bundle != null;
                MessageBean messageBean = parseMessage(bundle);
                // A received notification opens MainActivity at once only when its category is -1
                // and the payload carried a remind_way. The message and remind way travel in a
                // nested "jPushBundle" extra. Any other received notification starts nothing.
                if (messageBean.getCategory() == -1 && remindWay != -1) {
                    Intent showIntent = new Intent(context, MainActivity.class);
                    // NEW_TASK is required because a receiver's context is not an activity.
                    showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle jPushBundle = new Bundle();
                    jPushBundle.putSerializable("message", messageBean);
                    jPushBundle.putInt("remind_way", remindWay);
                    showIntent.putExtra("jPushBundle", jPushBundle);
                    context.startActivity(showIntent);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.debug("PushReseiver", "[PushReseiver] 用户点击打开了通知");
                //打开自定义的Activity
                assert bundle != null;
                MessageBean messageBean = parseMessage(bundle);
                // If the process is alive, MainActivity is placed under a detail screen. Otherwise
                // the app is launched from its launcher intent and gets the message through the
                // same "jPushBundle" extra, without a remind_way.
                if (SystemUtils.isAppAlive(context, context.getPackageName())) {
                    Logger.info("PushReseiver", "[PushReseiver]  the app process is alive");
                    //app进程存活时显示的页面
                    Intent showIntent = new Intent(context, MainActivity.class);
                    showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent showIntent2;
                    // Categories 6 and -1 open the remind details for the message's jump id; every
                    // other category opens the message list.
                    if (messageBean.getCategory() == 6 || messageBean.getCategory() == -1) {
                        showIntent2 = new Intent(context, HealthRemindDetailsActivity.class);
                        showIntent2.putExtra("id", messageBean.getJumpId());
                    } else {
                        showIntent2 = new Intent(context, MessageActivity.class);
                    }
                    // startActivities puts MainActivity below the second screen, so pressing Back
                    // there returns to the main screen.
                    context.startActivities(new Intent[]{showIntent, showIntent2});
                } else {
                    Logger.info("PushReseiver", "[PushReseiver]  the app process is dead");
                    //app进程已结束时，启动应用
                    Intent launchIntent = context.getPackageManager().
                            getLaunchIntentForPackage(context.getPackageName());
                    assert launchIntent != null;
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    Bundle jPushBundle = new Bundle();
                    jPushBundle.putSerializable("message", messageBean);
                    launchIntent.putExtra("jPushBundle", jPushBundle);
                    context.startActivity(launchIntent);

                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                assert bundle != null;
                Logger.debug("PushReseiver", "[PushReseiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.warn("PushReseiver", "[PushReseiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.debug("PushReseiver", "[PushReseiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.warn("PushReseiver", "[PushReseiver] onReceive failed - " + intent.getAction() + ": " + e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String dumpExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is stored as an int and the connection change as a boolean, so
            // they need their typed getters; getString would give null for them. Every other key
            // is read as a string.
            switch (key) {
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                    break;
                case "cn.jpush.android.EXTRA":
                    // A missing or empty EXTRA is skipped with continue, which moves the for loop
                    // to the next key and adds nothing to the dump.
                    if (StringUtils.isEmpty((CharSequence) bundle.getString("cn.jpush.android.EXTRA"))) {
                        Logger.info("PushReseiver", "[PushReseiver] This message has no Extra data");
                        continue;
                    }

                    try {
                        // Each field of the EXTRA JSON becomes its own line, prefixed with the
                        // EXTRA key. A malformed JSON string is only logged and adds no lines.
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next();
                            sb.append("\nkey:").append(key).append(", value: [")
                                    .append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        Logger.info("PushReseiver", (Object) "[PushReseiver] Get message extra JSON error!");
                    }

                    break;
                default:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
                    break;
            }
        }
        return sb.toString();
    }

    private MessageBean parseMessage(Bundle jPushBundle) {
        MessageBean messageBean = null;
        // Reset first, so a payload without remind_way leaves -1 instead of a value from an
        // earlier broadcast handled by this instance.
        remindWay = -1;
        String extra = jPushBundle.getString("cn.jpush.android.EXTRA");
        Logger.info("PushReseiver", "[PushReseiver] 消息：--------" + extra);
        try {
            // Unparseable EXTRA text throws JSONException, which is only logged below, and
            // messageBean stays null.
            JSONObject jsonObject = new JSONObject(extra);
            Iterator<String> it = jsonObject.keys();

            // Only three keys matter: "number" is logged, "remind_way" sets the field, and
            // "content" becomes the MessageBean.
            while (it.hasNext()) {
                String key = it.next();
                if (key.equals("number")) {
                    Logger.info("PushReseiver", "[PushReseiver] " + jsonObject.optInt(key));
                }

                if (key.equals("remind_way")) {
                    Logger.info("PushReseiver", "[PushReseiver] " + jsonObject.optInt(key));
                    remindWay = jsonObject.optInt(key);
                }

                if (key.equals("content")) {
                    // "content" holds a nested JSON document as a string, so JsonUtils parses it a
                    // second time into the bean.
                    String messageJson = jsonObject.optString(key);
                    Logger.info("PushReseiver", "[PushReseiver] " + messageJson);
                    messageBean = (MessageBean) JsonUtils.fromJson(messageJson, MessageBean.class);
                }
            }
        } catch (JSONException e) {
            Logger.info("PushReseiver", (Object) "[PushReseiver] Get message extra JSON error!");
        }
        assert messageBean != null;
        Logger.info("PushReseiver", "[PushReseiver] 消息：" + messageBean.toString());
        return messageBean;
    }
}
