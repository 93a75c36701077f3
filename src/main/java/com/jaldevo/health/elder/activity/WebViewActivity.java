/*
 * Shows a web page chosen by the "flag" extra, with the toolbar title taken from the "title"
 * extra. The web view is set up in initView. initData then picks a URL, joining the member id from
 * the application and, for some flags, an "id" extra into the path.
 */
package com.jaldevo.health.elder.activity;

import com.jaldevo.health.elder.MyApplication;
import com.gyf.barlibrary.BarHide;

public class WebViewActivity extends BaseWebViewActivity {

    private String pageFlag;
    private int memberId;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.20f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        String title = getStringExtra2("title");
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        // initData calls equals on pageFlag, so it must be non-null by then.
        pageFlag = getStringExtra2("flag");
        memberId = MyApplication.getInstance().getMemberId();
        initWebView();
    }

    @Override
    protected void initData() {
        // Each shop page puts the member id and then the item id in the path. For example, member
        // 42 and id 7 with SUBMIT_ORDER load ".../confirm_order/42/7". PROTOCOL loads a bundled
        // asset with no id, and a flag that matches none of the cases loads nothing.
        if (pageFlag.equals("SUBMIT_ORDER")) { //提交订单
            int id = getIntExtra2("id");
            webView.loadUrl("https://shop.example/#/confirm_order/" + memberId + "/" + id);

        } else if (pageFlag.equals("SHOPPING_CART")) { //购物车
            webView.loadUrl("https://shop.example/#/shopping_cart/" + memberId);

        } else if (pageFlag.equals("PRODUCT_INFO")) { //商品详情
            int id = getIntExtra2("id");
            webView.loadUrl("https://shop.example/#/detail/" + memberId + "/" + id);

        } else if (pageFlag.equals("PROTOCOL")) { //协议
            webView.loadUrl("file:///android_asset/protocol.html");

        } else if (pageFlag.equals("ORDER_PAY")) { //支付
            int id = getIntExtra2("id");
            webView.loadUrl("https://shop.example/#/pay_order/" + memberId + "/" + id);
        }
    }

}
