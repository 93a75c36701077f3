/*
 * Base for screens that show a web page under a toolbar. A subclass calls initWebView before
 * loading a URL, and the page's JavaScript can then call WebAppInterface through the object named
 * Android. While the screen is in the foreground, a WebReceiver listens for local broadcasts on
 * the UpdateWebView action. Depending on the broadcast, it changes the title, shows a toast, or
 * opens an address screen for an order.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.WebAppInterface;
import com.jaldevo.library.base.activity.BaseActivity;

/**
 * 网页基类：标题栏加WebView，页面通过"Android"对象回调WebAppInterface
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.layout)
    FrameLayout layout;
    private WebReceiver webReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * 开启JS，页面在本WebView内打开
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to call the Android object. DOM storage lets the page
        // use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Each WebAppInterface method annotated with JavascriptInterface becomes callable from the
        // page as Android.methodName().
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.setWebViewClient(new WebViewClient());
        // Without a WebChromeClient, the WebView does not show JavaScript dialogs such as alert.
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    /**
     * 页面显示时接收WebAppInterface的应用内广播
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume, and onPause unregisters exactly that instance, so
        // registration and unregistration stay paired.
        webReceiver = new WebReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(webReceiver, new IntentFilter("com.jaldevo.health.elder.UpdateWebView"));
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause means no broadcast reaches the receiver while the
        // screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(webReceiver);
        super.onPause();
    }

    /**
     * 0 标题，3 吐司；1 选择地址、2 新建地址，为订单设置收货地址
     */
    private class WebReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a type extra reads as 0, so it is handled as a title update.
            int type = intent.getExtras().getInt("type");
            switch (type) {
                case 0:
                    tvTitle.setText(intent.getExtras().getString("title"));
                    break;
                case 1:
                case 2:
                    // 地址页设置好订单地址后重新打开确认订单页，本页关闭
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 4);
                    bundle.putInt("order_id", intent.getExtras().getInt("order_id"));
                    // Type 1 opens the address list and type 2 the new-address form. Both get flag
                    // 4 and the order id carried by the broadcast.
                    openActivity(type == 1 ? AddressActivity.class : CreateAddressActivity.class, bundle, true);
                    break;
                case 3:
                    showToast(intent.getExtras().getString("text"));
                    break;

                default:
                    break;
            }
        }
    }
}
