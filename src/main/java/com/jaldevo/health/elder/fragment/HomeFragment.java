/*
 * Shows the home dashboard for the current member: a medication-remind ticker, four latest health
 * readings, a product list, a news list and a three-slide banner, all filled from one home-data
 * request. initView reads the member id and sets up the toolbar, both lists and the listeners.
 * initData then requests data for that id, and showData copies the response into the lists the
 * adapters hold and into the views. The same request runs again on pull-to-refresh, on a retry
 * tap, on a "refresh"/"home" EventBus event, and when some child screens return result code 200.
 * Scrolling and pulling fade the toolbar and title.
 */
package com.jaldevo.health.elder.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.BoActivity;
import com.jaldevo.health.elder.activity.DiseaseCategoryActivity;
import com.jaldevo.health.elder.activity.HealthRemindActivity;
import com.jaldevo.health.elder.activity.HealthRemindDetailsActivity;
import com.jaldevo.health.elder.activity.LatelyHealthDataActivity;
import com.jaldevo.health.elder.activity.LookingForDoctorActivity;
import com.jaldevo.health.elder.activity.MedicalArchivalActivity;
import com.jaldevo.health.elder.activity.MessageActivity;
import com.jaldevo.health.elder.activity.NewsActivity;
import com.jaldevo.health.elder.activity.NewsInfoActivity;
import com.jaldevo.health.elder.activity.ProductListActivity;
import com.jaldevo.health.elder.activity.SignUpActivity;
import com.jaldevo.health.elder.activity.TaskActivity;
import com.jaldevo.health.elder.activity.TempActivity;
import com.jaldevo.health.elder.activity.WebViewActivity;
import com.jaldevo.health.elder.adapter.HomeProductAdapter;
import com.jaldevo.health.elder.adapter.NewsAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.bean.NewsBean;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.health.elder.bean.RemindBean;
import com.jaldevo.library.base.fragment.BaseFragment;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.widget.MarqueeView;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.jaldevo.library.widget.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetTextI18n")
public class HomeFragment extends BaseFragment implements OnRefreshListener {

  @BindView(R.id.scroll_view) NestedScrollView scrollView;
  @BindView(R.id.layout_remind) RelativeLayout layoutRemind;
  @BindView(R.id.marqueeView) MarqueeView marqueeView;
  @BindView(R.id.bgabanner) BGABanner bgaBanner;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.rv_products) RecyclerView rvProducts;
  @BindView(R.id.rv_news) RecyclerView rvNews;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.rtv_bs_value) RoundTextView rtvBsValue;
  @BindView(R.id.rtv_bp_value) RoundTextView rtvBpValue;
  @BindView(R.id.rtv_weight_value) RoundTextView rtvWeightValue;
  @BindView(R.id.rtv_sleep_value) RoundTextView rtvSleepValue;
  @BindString(R.string.title_home) String title;
  @BindString(R.string.label_product) String strTitle;
  /**
   * Background colours for a reading tile. CHECK_COLOR is used when the latest report exists, and
   * UNCHECK_COLOR when it is missing and the tile shows "- -".
   */
  @BindColor(R.color.check_color) int CHECK_COLOR;
  @BindColor(R.color.uncheck_color) int UNCHECK_COLOR;

  private HomeProductAdapter productAdapter;
  private NewsAdapter newsAdapter;
  /**
   * The adapters are built around these same list instances. showData must therefore clear and
   * refill them in place rather than replace them, then notify the adapter.
   */
  private List<ProductBean> products = new ArrayList<>();
  private List<NewsBean> newsList = new ArrayList<>();
  /**
   * Every home-data request is made for this id. It is read once in initView and reused until
   * initView runs again.
   */
  private int memberId;
  /**
   * Raw reminds from the last response. showData expands each one into one ticker line per
   * medicine.
   */
  private List<RemindBean> remindList = new ArrayList<>();
  /**
   * Clamped scroll offset in pixels, between 0 and the 170dp threshold, written by the scroll
   * listener that drives the toolbar fade.
   */
  private int scrollY = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  protected void initView() {
    // Registered here and unregistered in onDestroy, so refresh events reach this fragment from
    // view setup until destruction.
    EventBus.getDefault().register(this);
    MemberBean member = MyApplication.getInstance().getMember();
    assert member != null;
    memberId = member.getId();
    boolean isMember = member.isMember();
    setupToolbarWithTitle(toolbar, tvTitle, isMember, title);
    // Title and toolbar background start fully transparent, and the scroll listener fades them in.
    tvTitle.setAlpha(0);
    toolbar.setBackgroundColor(Color.TRANSPARENT);

    toolbar.setNavigationOnClickListener(v -> {
      openActivity(SignUpActivity.class, false);
    });

    // product recycler view
    rvProducts.setNestedScrollingEnabled(false);
    rvProducts.setHasFixedSize(true);
    rvProducts.setLayoutManager(new LinearLayoutManager(activity));
    rvProducts.addItemDecoration(
        new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, 2, R.color.divider));
    productAdapter = new HomeProductAdapter(products);
    rvProducts.setAdapter(productAdapter);

    // news recycler view
    rvNews.setNestedScrollingEnabled(false);
    rvNews.setHasFixedSize(true);
    rvNews.setLayoutManager(new LinearLayoutManager(activity));
    rvNews.addItemDecoration(
        new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, 2, R.color.divider));
    newsAdapter = new NewsAdapter(newsList);
    rvNews.setAdapter(newsAdapter);

    refreshLayout.setOnRefreshListener(this);
    setListeners();
  }

  private void setListeners() {
    // A retry tap on the state view reruns the whole home request.
    stateView.setOnRetryClickListener(this::initData);

    // Tapping a child view inside a product row and tapping the row itself do the same thing. Both
    // open the product page in WebViewActivity with the product id, the PRODUCT_INFO flag and the
    // product label as title.
    productAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      Bundle bundle = new Bundle();
      bundle.putInt("id", products.get(position).getId());
      bundle.putString("flag", "PRODUCT_INFO");
      bundle.putString("title", strTitle);
      openActivity(WebViewActivity.class, bundle, false);
    });

    productAdapter.setOnItemClickListener((adapter, view, position) -> {
      Bundle bundle = new Bundle();
      bundle.putInt("id", products.get(position).getId());
      bundle.putString("flag", "PRODUCT_INFO");
      bundle.putString("title", strTitle);
      openActivity(WebViewActivity.class, bundle, false);
    });

    newsAdapter.setOnItemClickListener((adapter, view, position) -> {
      // The news page is opened for result with request code 200, so a 200 result from it reloads
      // the home data through onActivityResult.
      openActivity(NewsInfoActivity.class, "id", newsList.get(position).getId(), 200);
    });

    // fade the toolbar out while the refresh view is being pulled
    refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

      @Override
      public void onHeaderPulling(RefreshHeader refreshView, float percent, int offset, int footerHeight, int extendHeight) {
        // percent is clamped at 1, so alpha runs from 1 down to 0 and never goes negative. A pull
        // at 0.4 gives 0.6, and any over-pull gives 0.
        toolbar.setAlpha(1 - Math.min(percent, 1));
      }

      @Override
      public void onHeaderReleasing(RefreshHeader refreshView, float percent, int offset, int headerHeight, int extendHeight) {
        toolbar.setAlpha(1 - Math.min(percent, 1));
      }
    });

    // fade the title and toolbar background in over the first 170dp of scrolling
    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      // Offset from the previous callback. Updates happen only while this was below the threshold,
      // so scrolling further past it does no work. Scrolling back up resumes updates from the next
      // event on.
      private int previousScrollY = 0;
      // 170dp converted to pixels for the current screen density.
      private int threshold = DensityUtil.dp2px(170f);
      // Primary colour with its alpha byte cleared, so the fade can OR in its own alpha byte.
      private int color = ContextCompat.getColor(activity, R.color.colorPrimary) & 0x00ffffff;

      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (previousScrollY < threshold) {
          // Clamping to the threshold keeps the title alpha at most 1 and the background alpha
          // byte at most 255.
          scrollY = Math.min(threshold, scrollY);
          HomeFragment.this.scrollY = (scrollY > threshold) ? threshold : scrollY;
          tvTitle.setAlpha(1f * HomeFragment.this.scrollY / threshold);
          // Worked example with a threshold of 510 px and an offset of 255 px: the title alpha is
          // 0.5 and the alpha byte is 255*255/510 = 127 in integer division, shifted into the top
          // byte. At 510 px or more both are fully opaque.
          toolbar.setBackgroundColor((HomeFragment.this.scrollY * 255 / threshold) << 24 | color);
        }

        previousScrollY = scrollY;
      }
    });
  }

  @Override
  protected void initData() {
    // The loading state applies to refreshLayout, the view returned by getStateTargetView.
    stateView.showLoading();
    // The request runs on the IO scheduler and results arrive on the main thread, so handleResult
    // can touch views directly. The stream also passes through the base class's bindToLifecycle
    // transformer.
    RetrofitManager.getInstance().getApi()
        .getHomeData(memberId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<BaseBean<BaseDataBean>>bindToLifecycle())
        .subscribe(new Observer<BaseBean<BaseDataBean>>() {

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(BaseBean<BaseDataBean> o) {
            handleResult(o);
          }

          @Override
          public void onError(Throwable t) {
            // Any error in the stream shows the retry state, whose button calls initData again.
            stateView.showRetry();
          }

          @Override
          public void onComplete() {

          }

          public void handleResult(BaseBean<BaseDataBean> baseBean) {
            // A response that reports failure is handled like an error: the retry state is shown
            // and the lists keep their previous content.
            if (baseBean.success()) {
              stateView.showContent();
              BaseDataBean data = baseBean.getData();
              showData(data);
            } else {
              stateView.showRetry();
            }
          }
        });
  }

  public void showData(BaseDataBean homeDataBean) {
    // All three lists are cleared first, so each response fully replaces the previous one rather
    // than being appended to it.
    products.clear();
    newsList.clear();
    remindList.clear();

    products.addAll(homeDataBean.getProducts());
    productAdapter.notifyDataSetChanged();
    newsList.addAll(homeDataBean.getNews());
    newsAdapter.notifyDataSetChanged();
    remindList.addAll(homeDataBean.getReminds());

    int size = remindList.size();
    if (size > 0) {
      layoutRemind.setVisibility(View.VISIBLE);

      // Flattens reminds into one ticker entry per medicine, each keeping its parent remind's id.
      // For example, two reminds with three and one medicines give four entries, and tapping the
      // fourth entry opens the details of the second remind.
      List<RemindBean> list = new ArrayList<>();
      for (int j = 0; j < size; j++) {
        List<MedicineBean> medicineBeans = remindList.get(j).getMedicine();
        int mSize = medicineBeans.size();
        for (int i = 0; i < mSize; i++) {
          String remind = remindList.get(j).getRemindAt() + "要服用" + medicineBeans.get(i).getName();
          list.add(new RemindBean(remindList.get(j).getId(), remind));
        }
      }

      List<String> messages = new ArrayList<>();
      for (int i = 0, length = list.size(); i < length; i++) {
        // Ticker texts are added in the same order as list, so a clicked ticker position indexes
        // list directly.
        messages.add(list.get(i).getItem().toString());
      }

      marqueeView.startNotices(messages);
      marqueeView.setOnItemClickListener(
          (position, textView) -> openActivity(HealthRemindDetailsActivity.class, "id", list.get(position).getId(), 200));
    } else {
      // With no reminds the whole ticker row is hidden.
      layoutRemind.setVisibility(View.GONE);
    }

    // Every reading tile follows the same rule: a null report shows "- -" on the unchecked colour,
    // otherwise the value on the checked colour. baseData itself is a nested object of the
    // response and is dereferenced without a check.
    BaseDataBean baseData = homeDataBean.getBaseData();
    if (baseData.getBpReport() == null) {
      rtvBpValue.getDelegate().setBackgroundColor(UNCHECK_COLOR);
      rtvBpValue.setText("- -");
    } else {
      // Blood pressure is shown as dpValue/spValue, for example "80/120" when dpValue is 80 and
      // spValue is 120.
      rtvBpValue.setText(baseData.getBpReport().getDpValue() + "/" + baseData.getBpReport().getSpValue());
      rtvBpValue.getDelegate().setBackgroundColor(CHECK_COLOR);
    }

    if (baseData.getBsReport() == null) {
      rtvBsValue.setText("- -");
      rtvBsValue.getDelegate().setBackgroundColor(UNCHECK_COLOR);
    } else {
      rtvBsValue.getDelegate().setBackgroundColor(CHECK_COLOR);
      // Concatenating with "" turns the value into a string for setText.
      rtvBsValue.setText(baseData.getBsReport().getBsValue() + "");
    }

    if (baseData.getSleepReport() == null) {
      rtvSleepValue.setText("- -");
      rtvSleepValue.getDelegate().setBackgroundColor(UNCHECK_COLOR);
    } else {
      rtvSleepValue.getDelegate().setBackgroundColor(CHECK_COLOR);
      rtvSleepValue.setText(baseData.getSleepReport().getSleepScore() + "");
    }

    if (baseData.getWeightReport() == null) {
      rtvWeightValue.setText("- -");
      rtvWeightValue.getDelegate().setBackgroundColor(UNCHECK_COLOR);
    } else {
      rtvWeightValue.getDelegate().setBackgroundColor(CHECK_COLOR);
      rtvWeightValue.setText(baseData.getWeightReport().getWeight());
    }

    // The banner gets these three local images again on every response. The delegate below maps
    // slide positions 0, 1 and 2 each to its own screen, and other positions do nothing.
    bgaBanner.setData(Arrays.asList(
        BGABannerUtil.getItemImageView(activity, R.drawable.banner1, ImageView.ScaleType.FIT_XY),
        BGABannerUtil.getItemImageView(activity, R.drawable.banner2, ImageView.ScaleType.FIT_XY),
        BGABannerUtil.getItemImageView(activity, R.drawable.banner3, ImageView.ScaleType.FIT_XY)));
    bgaBanner.setDelegate((banner, item, model, position) -> {
      if (position == 0) {
        openActivity(TempActivity.class, false);
      }
      if (position == 1) {
        openActivity(BoActivity.class, false);
      }
      if (position == 2) {
        openActivity(TaskActivity.class, false);
      }
    });
  }

  @Override
  protected View getStateTargetView() {
    // Tells the base class which view its loading, retry and content states apply to.
    return refreshLayout;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A reload happens only for children opened with request code 200 that return result code 200;
    // all other results are ignored.
    if (requestCode == 200 && resultCode == 200) {
      initData();
    }
  }

  @OnClick({
      R.id.rl_doctor, R.id.rl_test_medication, R.id.rl_case_history,
      R.id.rl_medication, R.id.tv_health_more, R.id.tv_shop_more, R.id.tv_news_more
  })
  public void onViewClicked(View v) {
    // Only the shop-more branch uses this bundle, passing -1 as classfy_id together with a fixed
    // title to ProductListActivity.
    Bundle bundle = new Bundle();
    switch (v.getId()) {
      case R.id.tv_shop_more:
        bundle.putInt("classfy_id", -1);
        bundle.putString("title", "每日推荐");
        openActivity(ProductListActivity.class, bundle, false);
        break;
      case R.id.tv_health_more:
        // The health-data, news and medication-remind screens are opened for result with code 200,
        // so a 200 result from them reloads this page.
        openActivity(LatelyHealthDataActivity.class, 200);
        break;
      case R.id.tv_news_more:
        openActivity(NewsActivity.class, 200);
        break;
      case R.id.rl_doctor:
        openActivity(LookingForDoctorActivity.class, false);
        break;
      case R.id.rl_test_medication:
        openActivity(DiseaseCategoryActivity.class, false);
        break;
      case R.id.rl_case_history:
        openActivity(MedicalArchivalActivity.class, "flag", 1, false);
        break;
      case R.id.rl_medication:
        openActivity(HealthRemindActivity.class, "flag", 1, 200);
        break;
    }
  }

  // pull-to-refresh callback
  @Override
  public void onRefresh(RefreshLayout layout) {
    // finishRefresh runs right after the request is started, so the pull header closes without
    // waiting for the response. The loading state set by initData still covers the wait.
    initData();
    layout.finishRefresh();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The ticker animates only between onStart and onStop.
    marqueeView.startFlipping();
  }

  @Override
  public void onStop() {
    super.onStop();
    marqueeView.stopFlipping();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Logger.logObject("TAG", "[HomeFragment] onCreateOptionsMenu()");
    // The toolbar menu is cleared before inflating so repeated calls do not stack duplicate items.
    // Its first item is then forced visible.
    toolbar.getMenu().clear();
    toolbar.inflateMenu(R.menu.menu_main);
    toolbar.getMenu().getItem(0).setVisible(true);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The message action opens MessageActivity and returns false; every other item goes to the
      // base implementation.
      case R.id.action_message:
        openActivity(MessageActivity.class, false);
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BaseEvent event) {
    // Only an event of type "refresh" with data "home" acts. autoRefresh plays the pull animation
    // and calls onRefresh, which reloads the data.
    if (event.getType().equals("refresh")) {
      Logger.log("TAG", "[HomeFragment] onEvent--------" + event.getData());
      if (event.getData().equals("home")) {
        refreshLayout.autoRefresh();
      }
    }
  }
}
