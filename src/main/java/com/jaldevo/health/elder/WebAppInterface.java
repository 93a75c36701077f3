/*
 * Bridges calls from page JavaScript to the native app. Most methods relay their argument as a
 * local broadcast on one shared action, and a type extra marks the kind of update: 0 title, 1 or 2
 * address with order id, 3 toast text, 4 description. The product count goes over EventBus
 * instead. Extras that a message does not use carry an empty string, or -1 for the order id.
 */
package com.jaldevo.health.elder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * 与WebView交互的接口
 */
public class WebAppInterface {

    /**
     * Used only to get the LocalBroadcastManager instance.
     */
    private Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showToast(String val) {
        Logger.debug("TAG", "showToast: " + val);
        sendToast("com.jaldevo.health.elder.UpdateWebView", val);
    }

    @JavascriptInterface
    public void showTitle(String title) {
        Logger.debug("TAG", "showTitle: " + title);
        sendTitle("com.jaldevo.health.elder.UpdateWebView", title);
    }

    @JavascriptInterface
    public void showDescription(String[] descriptions) {
        Logger.debug("TAG", "showDescription: " + Arrays.toString(descriptions));
        // The array is merged into one string and sent in the text extra with type 4.
        sendDescription("com.jaldevo.health.elder.UpdateWebView", StringUtils.join(descriptions, ""));
    }

    @JavascriptInterface
    public void addAddr(int type, int orderId) {
        Logger.debug("TAG", "addAddr: " + type);
        Logger.debug("TAG", "" + orderId);
        // Only types 1 and 2 are forwarded, and both the same way; any other type is logged and
        // dropped.
        if (type == 1)
            sendTypedMessage("com.jaldevo.health.elder.UpdateWebView", type, orderId);
        else if (type == 2)
            sendTypedMessage("com.jaldevo.health.elder.UpdateWebView", type, orderId);
    }

    @JavascriptInterface
    public void productNumber(int productNumber) {
        Logger.debug("TAG", "productNumber: " + productNumber);
        // Posted on the default EventBus under the key product_number, so EventBus subscribers get
        // it, not the broadcast receiver.
        EventBus.getDefault().post(new BaseEvent("product_number", Integer.valueOf(productNumber)));
    }

    private void sendTypedMessage(String action, int type, int order_id) {
        sendBroadcast(action, type, order_id, "", "");
    }

    private void sendTitle(String action, String title) {
        sendBroadcast(action, 0, -1, title, "");
    }

    private void sendToast(String action, String val) {
        sendBroadcast(action, 3, -1, "", val);
    }

    private void sendDescription(String action, String val) {
        sendBroadcast(action, 4, -1, "", val);
    }

    /**
     * Every message passes through here with all four extras set, so a receiver can read any extra
     * whatever the type.
     */
    private void sendBroadcast(String action, int type, int order_id, String title, String val) {
        Intent intent = new Intent(action);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("order_id", order_id);
        intent.putExtra("text", val);
        // 只在本应用内广播
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
