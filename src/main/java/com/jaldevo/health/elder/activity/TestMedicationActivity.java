/*
 * Shows a disease's medication self-test page in the shared web view screen, titled 用药测评. It reads
 * diseaseId from the intent and puts it into the page's query string.
 */
package com.jaldevo.health.elder.activity;

import com.gyf.barlibrary.BarHide;

/**
 * 用药测评：疾病简介页的"用药测评"按钮打开，按diseaseId载入该疾病的症状自测页
 */
public class TestMedicationActivity extends BaseWebViewActivity {

    private int diseaseId;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, "用药测评");
    }

    @Override
    protected void initView() {
        // diseaseId has to be set here before initData uses it to build the URL. initWebView turns
        // on JavaScript and the Android object before the page loads.
        diseaseId = getIntExtra2("diseaseId");
        initWebView();
    }

    @Override
    protected void initData() {
        // 简介页载入的同一页面，不带first参数即是测评本身
        webView.loadUrl("http://shop.example/j/myshop/testh5/getSymptomList?menu=yy&navbar=false&uuid=APP_UUID_PLACEHOLDER&diseaseId=" + diseaseId);
    }
}
