package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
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
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }
}
