/*
 * Shows one store's profile: name, address, phone, opening hours, a weekend row, the member total,
 * a fixed map centred on the store, and two pie charts. The member id from MyApplication is sent
 * as the store id in a Retrofit request, which runs on the IO scheduler and is observed on the
 * main thread. A successful response fills the views, places a marker and builds both charts'
 * entry lists. The map view is forwarded the activity's pause, resume and destroy calls.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.LocalStoreBean;
import com.jaldevo.health.elder.utils.ChartUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

@SuppressLint("SetTextI18n")
public class LocalStoreActivity extends BaseActivity {
    /**
     * Reused across responses and cleared before each fill, so slices do not pile up.
     */
    private ArrayList<PieEntry> genderEntries = new ArrayList<>();
    private ArrayList<PieEntry> activityEntries = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_weekend_time)
    TextView tvWeekendTime;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.mapview)
    TextureMapView mapview;
    @BindView(R.id.ll_weekend)
    LinearLayout llWeekend;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.active_piechart)
    PieChart activiesPieChart;
    @BindString(R.string.title_localstore)
    String title;
    /**
     * Taken from the map view in initSwipeBack, and addStoreMarker uses it to place the marker and
     * move the camera.
     */
    private BaiduMap baiduMap;
    /**
     * Holds the app's member id, which the request sends as its argument.
     */
    private int storeId;
    private String storeName;
    /**
     * Kept from the last successful response; storeName copies its name.
     */
    private LocalStoreBean store;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true,0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_store;
    }

    @Override
    protected void initView() {
        // The member id read here becomes the request argument in initData.
        storeId = MyApplication.getInstance().getMemberId();
        initSwipeBack();
        // The weekend row stays hidden until a response reports the store as open.
        llWeekend.setVisibility(View.GONE);
    }

    // Static map: no gestures, zoom or scale controls
    private void initSwipeBack() {
        baiduMap = mapview.getMap();
        // The map gets the normal map type, and all gestures and both controls are turned off, so
        // users cannot pan or zoom it.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.getUiSettings().setAllGesturesEnabled(false);
        mapview.showZoomControls(false);
        mapview.showScaleControl(false);
    }

    @Override
    protected void initData() {
        // The loading view stays until onComplete or onError switches to content.
        stateView.showLoading();
        // The request runs on the IO scheduler, and callbacks come on the main thread so they can
        // touch the views directly.
        RetrofitManager.getInstance().getApi().getLocalStore(storeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer gets an Object, which is cast to the expected wrapper
                        // type without a check.
                        handleStoreResult((BaseBean<LocalStoreBean>) o);
                    }

                    public void handleStoreResult(BaseBean<LocalStoreBean> baseBean) {
                        // When success() is false, nothing is updated, and the views keep their
                        // layout defaults.
                        if (baseBean.success()) {
                            store = baseBean.getData();
                            storeName = store.getName();
                            tvName.setText(storeName);
                            // Area and address are joined with no separator between them.
                            tvAddress.setText(store.getArea() + store.getAddress());
                            tvMobile.setText(store.getMobile());
                            tvTime.setText(store.getGoWorkTime() + "~" + store.getAfterWorkTime());
                            double latitude = store.getLatitude();
                            double longitude = store.getLongitude();
                            addStoreMarker(latitude, longitude);
                            tvTotal.setText(store.getTotal() + "人");
                            // Visibility depends on isOpen, but the weekend hours text is set in
                            // both cases.
                            llWeekend.setVisibility(store.isOpen() ? View.VISIBLE : View.GONE);
                            tvWeekendTime.setText(store.getWeekendOn() + "~" + store.getWeekendOff());

                            genderEntries.clear();
                            // Gender slices are the male and female member counts.
                            genderEntries.add(new PieEntry(store.getMans(), "男"));
                            genderEntries.add(new PieEntry(store.getWomens(), "女"));
                            ChartUtils.showPieChart(pieChart, genderEntries, "门店会员\n性别比例分布", ColorTemplate.COLORFUL_COLORS);

                            activityEntries.clear();
                            activityEntries.add(new PieEntry(store.getActivties(), "已签到"));
                            // The second slice is the remainder of the total; for example, a total
                            // of 50 with 30 check-ins gives slices of 30 and 20.
                            activityEntries.add(new PieEntry(store.getTotal() - store.getActivties(), "未签到"));
                            ChartUtils.showPieChart(activiesPieChart, activityEntries, "门店会员\n签到比例分布", ColorTemplate.MATERIAL_COLORS);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged under the tag "TAG", and the view switches to content
                        // so it does not stay stuck on loading.
                        Logger.error("TAG", e.getMessage());
                        stateView.showContent();
                    }

                    @Override
                    public void onComplete() {
                        // Called after onNext on a normal finish, and this ends the loading state.
                        stateView.showContent();
                    }
                });
    }

    /**
     * The refresh layout is the area that loading and content states replace.
     */
    @Override
    protected View getStateViewTarget() {
        return smartrefresh;
    }

    private void addStoreMarker(double latitude, double longitude) {
        LatLng storeLatLng = new LatLng(latitude, longitude);
        // The camera centres on the store at zoom level 15.
        MapStatus status = new MapStatus.Builder()
                .target(storeLatLng)
                .zoom(15)
                .build();

        BitmapDescriptor ic_store = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_store);
        MarkerOptions storeOptions = new MarkerOptions().position(storeLatLng)
                .icon(ic_store);
        // Adds a marker and leaves any earlier overlays on the map.
        baiduMap.addOverlay(storeOptions);
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(status);
        // The new status is set directly, with no animation.
        baiduMap.setMapStatus(statusUpdate);
    }

    @Override
    protected void onPause() {
        // The map view follows the activity's lifecycle so its rendering pauses, resumes and
        // releases along with the screen.
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onDestroy() {
        mapview.onDestroy();
        super.onDestroy();
    }
}
