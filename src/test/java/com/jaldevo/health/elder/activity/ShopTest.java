/*
 * Robolectric tests for the shop tab, product lists, search, the order screens and the web pages
 * the shop opens. A member is signed in before each test. openShop opens the main screen on its
 * shop tab and keeps it in the main field, which openCart and the cart-count test read later.
 * loaded and bridge read the WebView's shadow for the last URL and the object registered as
 * "Android". Tests call that bridge directly, then idle the main looper so the work it posts runs
 * before the screen is checked.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.WebAppInterface;
import com.jaldevo.health.elder.fragment.ShopFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jaldevo.health.elder.AppHost.text;
import static com.jaldevo.health.elder.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 62–69 and 74–75: the shop, products, the shop's web pages and their bridge, orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Set only by openShop, so it stays null in tests that never open the shop; read it only after
     * openShop or openCart.
     */
    private MainActivity main;

    @Before
    public void signIn() {
        // Each test begins signed in, so the screens below load this member's shop, cart and
        // orders.
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
    }

    /** Opens the main screen on its shop tab; returns the shop page's view. */
    private View openShop() {
        main = AppHost.open(MainActivity.class, null);
        // Clicks the third child of the bottom tab bar. The settle lets the tab switch finish so
        // the shop fragment has a view to return.
        AppHost.click(((ViewGroup) main.findViewById(R.id.ctab)).getChildAt(2));
        AppHost.settle();
        // The shop page is found by its type among the manager's fragments. If none is a
        // ShopFragment, the test fails with the error below rather than with a null view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no shop page");
    }

    /**
     * Any activity passed here must hold a WebView under the webview id, because the result is
     * cast to WebView before the shadow is taken.
     */
    private static ShadowWebView page(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webview));
    }

    /** The page's address, with the bridge the page calls as window.Android. */
    private static String loaded(Activity web) {
        // Each URL check also asserts that the page exposes a WebAppInterface under the name
        // "Android", which bridge() later casts.
        assertTrue(page(web).getJavascriptInterface("Android") instanceof WebAppInterface);
        return page(web).getLastLoadedUrl();
    }

    private static WebAppInterface bridge(Activity web) {
        return (WebAppInterface) page(web).getJavascriptInterface("Android");
    }

    @Test
    public void theShopHomeShowsCategoriesSectionsAndAds() {
        View shop = openShop();
        // The category grid and the left list are compared in order.
        assertEquals(Arrays.asList("保健食品", "医疗器械", "中西药品"), texts(shop.findViewById(R.id.grid_recyclerview)));
        assertEquals(Arrays.asList("营养早餐", "家居护理"), texts(shop.findViewById(R.id.recyclerview_left)));
        // The sections list mixes section titles with product names, so only containment is
        // checked and order is not.
        List<String> sections = texts(shop.findViewById(R.id.recyclerview));
        assertTrue(sections.toString(), sections.containsAll(Arrays.asList("保健食品", "深海鱼油软胶囊", "家居护理", "防滑助行拐杖")));

        // Row 1 is the second category. Its click must start the product list with that category's
        // title and the id 2; getIntExtra's default of 0 makes a missing extra fail.
        AppHost.click(AppHost.row(shop.findViewById(R.id.grid_recyclerview), 1));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("医疗器械", list.getStringExtra("title"));
        assertEquals(2, list.getIntExtra("classfy_id", 0));
    }

    private static Activity productList() {
        // Passes the same extras the category click produces, so these tests start where that
        // click leads.
        return AppHost.open(ProductListActivity.class, new Intent().putExtra("title", "医疗器械").putExtra("classfy_id", 2));
    }

    @Test
    public void aCategoryListsItsProducts() {
        Activity list = productList();
        assertEquals("医疗器械", text(list, R.id.tv_title));
        RecyclerView products = list.findViewById(R.id.recyclerview);
        // Three products in this category, with the price shown as "￥" followed by the number with
        // one decimal.
        assertEquals(3, products.getAdapter().getItemCount());
        assertEquals("上臂式电子血压计", ((TextView) AppHost.row(products, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥239.0", ((TextView) AppHost.row(products, 0).findViewById(R.id.tv_new_price)).getText().toString());
        assertEquals("智能体脂秤", ((TextView) AppHost.row(products, 2).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void productsAreSearchedAndTheKeywordsRemembered() {
        Activity search = AppHost.open(SearchProductsActivity.class, null);
        View box = search.findViewById(R.id.searchview);
        EditText query = box.findViewById(R.id.et_search);
        query.setText("血压");
        // Sends the keyboard's search action to the field, then settles so the results list can
        // fill.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        assertEquals(Arrays.asList("上臂式电子血压计"), names(search));

        // Typing alone shows the history list, filtered by the typed text.
        query.setText("血");
        RecyclerView history = box.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("血压"), texts(history));
        query.setText("试纸");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        assertEquals(Arrays.asList("血糖试纸"), names(search));
        // After "试纸" has also been searched, typing "血" still shows only "血压", so history entries
        // that do not match the text stay hidden.
        query.setText("血");
        assertEquals(Arrays.asList("血压"), texts(history));
        // Clicking a history row runs that keyword's search again, bringing back the first result.
        AppHost.click(AppHost.row(history, 0));
        AppHost.settle();
        assertEquals(Arrays.asList("上臂式电子血压计"), names(search));

        query.setText("轮椅");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        // A search with no hits shows the empty-result text somewhere under the content view.
        assertTrue(texts(search.findViewById(android.R.id.content)).contains("没有搜索到有关结果"));
    }

    /** The product names the search results show. */
    private static List<String> names(Activity search) {
        // The lookup is scoped inside smartrefresh because the search box holds its own list under
        // the same recyclerview id, the history one used above.
        RecyclerView results = search.findViewById(R.id.smartrefresh).findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            names.add(((TextView) AppHost.row(results, i).findViewById(R.id.tv_product_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aProductOpensItsDetailPage() throws ClassNotFoundException {
        Activity list = productList();
        // The third product opens the web detail page, and the test checks its title and URL.
        AppHost.click(AppHost.row(list.findViewById(R.id.recyclerview), 2));
        Activity detail = AppHost.next(list);
        assertEquals("商品详情", text(detail, R.id.tv_title));
        assertEquals("https://shop.example/#/detail/1/5", loaded(detail));
    }

    private Activity openCart() throws ClassNotFoundException {
        // The cart button sits on the shop page. AppHost.next(main) gives the activity the main
        // screen started from it.
        AppHost.click(openShop().findViewById(R.id.layout_cart));
        return AppHost.next(main);
    }

    @Test
    public void theCartOpensTheMembersCartPage() throws ClassNotFoundException {
        Activity cart = openCart();
        assertEquals("购物车", text(cart, R.id.tv_title));
        assertEquals("https://shop.example/#/shopping_cart/1", loaded(cart));
    }

    /** The orders screen on the tab at the index; returns that tab's list. */
    private static RecyclerView orders(Activity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Selects the tab first and settles, so the fragment for that index has been created and
        // laid out.
        pager.setCurrentItem(tab);
        AppHost.settle();
        // Relies on getItem handing back the fragment the pager already shows. A new fragment
        // would have no view, and the lookup that follows would fail.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void anUnpaidOrderOpensItsPayPage() throws ClassNotFoundException {
        Activity screen = AppHost.open(OrderActivity.class, null);
        // Tab 1 holds the unpaid orders; its first row's pay button opens the payment web page.
        AppHost.click(AppHost.row(orders(screen, 1), 0).findViewById(R.id.rt_pay));
        Activity pay = AppHost.next(screen);
        assertEquals("订单支付", text(pay, R.id.tv_title));
        assertEquals("https://shop.example/#/pay_order/1/502", loaded(pay));
    }

    @Test
    public void eachOrderTabListsItsOrders() throws ClassNotFoundException {
        Activity screen = AppHost.open(OrderActivity.class, null);
        assertEquals(Arrays.asList("全部", "未付款", "已付款", "已完成"), texts(screen.findViewById(R.id.tablayout)));
        // Expected counts per tab: two orders under all, one unpaid, none paid, and at least one
        // completed.
        assertEquals(2, orders(screen, 0).getAdapter().getItemCount());
        View unpaid = AppHost.row(orders(screen, 1), 0);
        assertEquals(1, orders(screen, 1).getAdapter().getItemCount());
        assertEquals("未付款", ((TextView) unpaid.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.rt_pay).getVisibility());
        // The paid tab is empty, so the pager's text must include the no-orders message.
        assertEquals(0, orders(screen, 2).getAdapter().getItemCount());
        assertTrue(texts(screen.findViewById(R.id.viewpager)).contains("还没有订单"));
        RecyclerView done = orders(screen, 3);
        // A completed order hides its pay button instead of disabling it.
        assertEquals(View.GONE, AppHost.row(done, 0).findViewById(R.id.rt_pay).getVisibility());

        // Clicking a completed row opens its details, and the details screen shows that order's
        // number.
        AppHost.click(AppHost.row(done, 0));
        Activity details = AppHost.next(screen);
        assertEquals("SO202400501", text(details, R.id.tv_order_no));
    }

    @Test
    public void anOrdersDetailsShowAddressPricesAndProducts() {
        // Opened directly with order 501 rather than through the list.
        Activity details = AppHost.open(OrderDetailsActivity.class, new Intent().putExtra("order_id", 501));
        assertEquals("张秀英", text(details, R.id.tv_address_name));
        assertEquals("深圳市南山区粤海街道幸福里12号", text(details, R.id.tv_address_info));
        assertEquals("配送方式:快递配送", text(details, R.id.tv_delivery_mode));
        assertEquals("￥ 188.0元", text(details, R.id.tv_order_real_price));
        assertEquals("SF1300000501", text(details, R.id.tv_stream_no));
        // the products' sum beside each product's own price and number
        List<String> shown = texts(details.findViewById(android.R.id.content));
        // The check uses containment over all the screen's text, so it fixes which values appear
        // but not their layout or pairing.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("￥ 198.0元", "深海鱼油软胶囊", "￥128.0元", "x1", "低糖燕麦片", "x2")));
    }

    @Test
    public void theConfirmPagesAddAddrSetsTheOrdersAddress() throws ClassNotFoundException {
        // The flag "SUBMIT_ORDER" with order 502 must load the confirm_order page for member 1 and
        // that order.
        Intent confirm = new Intent().putExtra("title", "确认订单").putExtra("flag", "SUBMIT_ORDER").putExtra("id", 502);
        Activity web = AppHost.open(WebViewActivity.class, confirm);
        assertEquals("https://shop.example/#/confirm_order/1/502", loaded(web));
        // addAddr(1, 502) posts its work. Idling the looper runs it, and the confirm page finishes
        // and opens the address list.
        bridge(web).addAddr(1, 502);
        ShadowLooper.idleMainLooper();
        assertTrue(web.isFinishing());
        Activity addresses = AppHost.next(web);
        assertTrue(addresses instanceof AddressActivity);
        // Picking the second address returns to a fresh confirm page for the same order. It also
        // stores that address on order 502, which the details screen then shows.
        AppHost.click(AppHost.row(addresses.findViewById(R.id.recyclerview), 1));
        AppHost.settle();
        Activity confirmed = AppHost.next(addresses);
        assertEquals("确认订单", text(confirmed, R.id.tv_title));
        assertEquals("https://shop.example/#/confirm_order/1/502", loaded(confirmed));
        Activity details = AppHost.open(OrderDetailsActivity.class, new Intent().putExtra("order_id", 502));
        assertEquals("李建国", text(details, R.id.tv_address_name));
        assertEquals("广东省深圳市福田区华强北街道振华路8号", text(details, R.id.tv_address_info));

        // A first argument of 2 opens the new-address form instead, carrying flag 4 and the order
        // id.
        bridge(confirmed).addAddr(2, 502);
        ShadowLooper.idleMainLooper();
        Intent create = shadowOf(confirmed).getNextStartedActivity();
        assertEquals(CreateAddressActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(4, create.getIntExtra("flag", 0));
        assertEquals(502, create.getIntExtra("order_id", 0));
    }

    @Test
    public void theBridgeSetsTheTitleShowsAToastAndCountsTheCart() throws ClassNotFoundException {
        Activity cart = openCart();
        WebAppInterface bridge = bridge(cart);
        // The three bridge calls are queued, and a single idle applies them all before the
        // asserts.
        bridge.showTitle("购物车(3)");
        bridge.showToast("已加入购物车");
        bridge.productNumber(3);
        ShadowLooper.idleMainLooper();
        assertEquals("购物车(3)", text(cart, R.id.tv_title));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // The cart count appears on the main screen kept by openCart, not on the cart page.
        assertEquals("3", text(main, R.id.tv_product_number));
        // A count of 120 is shown as "99+", so counts above 99 are capped in the badge.
        bridge.productNumber(120);
        ShadowLooper.idleMainLooper();
        assertEquals("99+", text(main, R.id.tv_product_number));
    }
}
