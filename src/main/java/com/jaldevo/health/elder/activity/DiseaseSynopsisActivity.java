/*
 * Shows a summary page for one disease, whose name and id come from the intent extras. The content
 * view stays hidden behind a loading state while a remote page loads in the WebView. When the page
 * finishes, injected scripts pass its title and description paragraphs to a window.Android object.
 * The description is expected back as a local broadcast, which reveals the content. The receiver
 * is registered on the first onResume and removed in onDestroy, and the evaluation button opens
 * TestMedicationActivity with the same disease id.
 */
package com.jaldevo.health.elder.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundTextView;
import com.gyf.barlibrary.BarHide;

public class DiseaseSynopsisActivity extends BaseWebViewActivity {
    @BindView(R.id.tv_desc)
    RoundTextView desc;
    @BindView(R.id.layout_root)
    LinearLayout layout_root;
    /**
     * Read once in initView; it goes into both the page URL and the extra passed to the evaluation
     * screen.
     */
    private int diseaseId;
    public UpdateReceiver receiver;
    /**
     * Never reset to false, so later onResume calls skip registration and the same receiver stays
     * active until onDestroy.
     */
    public boolean registered = false;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        String diseaseName = getStringExtra2("diseaseName");
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, diseaseName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_synopsis;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 动态注册广播接收器
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jaldevo.health.elder.UpdateWebView");
            receiver = new UpdateReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
            registered = true;
        }
    }

    @Override
    protected void initView() {
        // The text area stays hidden and the loading view stays up until a broadcast of type 4
        // arrives.
        layout_root.setVisibility(View.GONE);
        stateView.showLoading();
        diseaseId = getIntExtra2("diseaseId");
        // The disease id is appended as the last query parameter, so id 12 ends the URL with
        // "diseaseId=12".
        String url = "http://shop.example/j/myshop/testh5/getSymptomList?menu=yy&navbar=false&uuid=APP_UUID_PLACEHOLDER&first=first&diseaseId=" + diseaseId;

        initWebView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 获取title和descroption
                view.loadUrl("javascript:window.Android.showTitle(document.getElementsByClassName('txt')[0].innerHTML);");
                // Collects the innerHTML of every p inside a .dialog-box within the first .disbox
                // into an array, in page order, and passes it to showDescription.
                view.loadUrl("javascript:window.Android.showDescription((function(){var desc = document.querySelector('.disbox').querySelectorAll('.dialog-box p'); var arr = []; for(var i = 0; i < desc.length; i++){arr.push(desc[i].innerHTML)}return arr;})());");
            }
        });
        webView.loadUrl(url);
    }

    /**
     *
     * 广播接收者类，收到疾病描述后显示
     *
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "type" extra reads as 0, which falls into the ignored default branch.
            int type = intent.getExtras().getInt("type");
            switch (type) {
                // Type 4 carries the description text; it ends the loading state and shows the
                // text.
                case 4:
                    String desc = intent.getExtras().getString("text");
                    stateView.showContent();
                    layout_root.setVisibility(View.VISIBLE);
                    // Qualified with the outer class because the local desc string shadows the
                    // view field.
                    DiseaseSynopsisActivity.this.desc.setText(desc);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.rtv_evaluation)
    public void onViewClicked(View view) {
        // Passes the disease id read in initView as the "diseaseId" extra.
        openActivity(TestMedicationActivity.class, "diseaseId", diseaseId, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and handled by onBackPressed instead of the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // 取消广播注册
        if (registered) {
            // The registered check keeps unregisterReceiver from being called when onResume never
            // ran and receiver is still null.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
