/*
 * Doctor-finder screen: initData loads departments and symptom tags from the server, showData puts
 * departments in a four-column grid and symptoms in a wrapping tag list, and a tap on either opens
 * DoctorActivity filtered by the chosen item. The state view shows loading first, then content on
 * a successful response, or the error state on a failed response or network error. The departments
 * and symptoms lists are what the click listeners index into by position, so showData refills them
 * before attaching each adapter.
 */
package com.jaldevo.health.elder.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.GridDepartmentAdapter;
import com.jaldevo.health.elder.adapter.TagAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.DepartmentBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.base.activity.BaseActivity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 找医生
 */
public class LookingForDoctorActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindString(R.string.title_looking_doctor)
    String strTitle;

    @BindView(R.id.smartrefresh)
    SmartRefreshLayout layout;

    @BindView(R.id.recyclerview_department)
    RecyclerView rvDepartment;
    @BindView(R.id.recyclerview_symptoms)
    RecyclerView rvSymptoms;
    /**
     * Backing lists for the two adapters; the item click listeners read them by position, so they
     * must match what is on screen.
     */
    private List<DepartmentBean> departments = new ArrayList<>();
    private List<String> symptoms = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar serves as the title bar with dark status bar icons, and the navigation bar
        // is hidden.
        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏虚拟导航栏
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_looking_for_doctor;
    }

    @Override
    protected void initView() {
        // Nested scrolling is turned off and fixed size is set for both lists; rvSymptoms is
        // configured the same way below.
        rvDepartment.setNestedScrollingEnabled(false);
        rvDepartment.setHasFixedSize(true);
        // Four departments per row.
        rvDepartment.setLayoutManager(new GridLayoutManager(context, 4));

        //症状标签按流式布局排列
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setAlignItems(4);
        flexboxLayoutManager.setJustifyContent(0);

        rvSymptoms.setNestedScrollingEnabled(false);
        rvSymptoms.setHasFixedSize(true);
        rvSymptoms.setLayoutManager(flexboxLayoutManager);
    }

    @Override
    protected void initData() {
        // The loading state stays until the first response arrives; handleResponse then shows
        // content and fills the lists, or shows the error state.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getDepartments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<BaseDataBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<BaseDataBean> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseBean<BaseDataBean> value) {
                        if (value.success()) {
                            stateView.showContent();
                            showData(value.getData());
                        } else {
                            stateView.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showData(BaseDataBean baseData) {
        // Cleared first so that a repeated load replaces the items instead of appending
        // duplicates.
        departments.clear();
        departments.addAll(baseData.getDepartments());
        // The adapter gets the same list instance that the listener reads, so a tapped position
        // maps to the item shown there.
        GridDepartmentAdapter departmentAdapter = new GridDepartmentAdapter(departments);
        rvDepartment.setAdapter(departmentAdapter);
        departmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            DepartmentBean item = departments.get(position);
            // Category 0 opens DoctorActivity with the department name under the key department;
            // any other category opens ChoiseDepartmentActivity instead.
            if (item.getCategory() == 0) {
                //普通科室
                openActivity(DoctorActivity.class, "department", item.getName(), false);
            } else {
                //更多科室
                openActivity(ChoiseDepartmentActivity.class, false);
            }
        });
        symptoms.clear();
        symptoms.addAll(baseData.getSymptoms());
        TagAdapter tagAdapter = new TagAdapter();
        rvSymptoms.setAdapter(tagAdapter);
        // setData is followed by an explicit notifyDataSetChanged so the tags are drawn.
        tagAdapter.setData(symptoms);
        tagAdapter.notifyDataSetChanged();
        tagAdapter.setOnItemClickListener((position, view) -> {
            // Passes the tapped symptom text under the key symptom; the cast to Serializable
            // selects that overload of openActivity.
            openActivity(DoctorActivity.class, "symptom", (Serializable) symptoms.get(position), false);
        });
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @OnClick({R.id.layout_search, R.id.layout_symptoms_more, R.id.layout_department_more})
    public void onViewClicked(View view) {
        // Search opens DoctorActivity without any filter argument, and layout_department_more
        // opens the same department list as the non-zero category grid cell.
        switch (view.getId()) {
            case R.id.layout_search:
                //搜索
                openActivity(DoctorActivity.class, false);
                break;
            case R.id.layout_department_more:
                openActivity(ChoiseDepartmentActivity.class, false);
                break;
        }
    }
}
