/*
 * Loads every department from the server and shows two linked lists: top-level departments on the
 * left and the selected one's sub-departments on the right. initData fetches the list, and a
 * successful response feeds showDepartments, which fills both lists and sets their click handlers.
 * Tapping a sub-department opens DoctorActivity with the chosen department name.
 * selectedDepartment is the state both click handlers share, and it must match what the right list
 * shows.
 */
package com.jaldevo.health.elder.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.DepartmentSidebarAdapter;
import com.jaldevo.health.elder.adapter.StringListAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.DepartmentBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室....
 */
public class ChoiseDepartmentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.mainlist)
    ListView mainlist;// 左侧科室
    @BindView(R.id.morelist)
    ListView morelist;// 更多科室
    /**
     * Both adapters are replaced, not refilled: mainAdapter each time data arrives, and
     * moreAdapter each time a left row is picked.
     */
    private DepartmentSidebarAdapter mainAdapter;
    private StringListAdapter moreAdapter;

    private List<DepartmentBean> departments = new ArrayList<>();
    private DepartmentBean selectedDepartment;// 左侧当前选中的科室
    @BindString(R.string.title_choise_department)
    String strTitle;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choise_department;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The loading view stays until a response or an error arrives; an error or an unsuccessful
        // response switches to the retry view.
        stateView.showLoading();
        // The request runs on an io thread and its callbacks run on the main thread.
        // bindToLifecycle ends the stream with the activity, so the callbacks don't touch views
        // after the activity is gone.
        RetrofitManager.getInstance().getApi()
                .getAllDepartments()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<DepartmentBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<List<DepartmentBean>> listBaseBean) {
                        handleResponse(listBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                    }

                    private void handleResponse(BaseBean<List<DepartmentBean>> listBaseBean) {
                        if (listBaseBean.success()) {
                            stateView.showContent();
                            showDepartments(listBaseBean.getData());
                        } else {
                            stateView.showRetry();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 展示所有科室
     */
    private void showDepartments(List<DepartmentBean> data) {
        // 加载数据
        departments.clear();
        // Clearing before addAll means a repeated load replaces the list instead of appending to
        // it.
        departments.addAll(data);

        mainAdapter = new DepartmentSidebarAdapter(context, departments);
        // The first row is highlighted before the empty check. With no data, the empty adapter is
        // still set, and the retry view replaces the content view shown just before.
        mainAdapter.setSelectedPosition(0);
        mainlist.setAdapter(mainAdapter);
        if (departments.isEmpty()) {
            stateView.showRetry();
            return;
        }
        selectedDepartment = departments.get(0);
        // A tap refreshes the right list from the tapped row, moves the highlight, and then
        // records that row as selected. Later taps on the right list index into this row's
        // sub-departments.
        mainlist.setOnItemClickListener((parent, view, position, id) -> {
            showMoreDepartments(departments.get(position).getDepartments());
            mainAdapter.setSelectedPosition(position);
            mainAdapter.notifyDataSetChanged();//刷新,更新UI
            selectedDepartment = departments.get(position);
        });
        mainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // 更多科室
        showMoreDepartments(selectedDepartment.getDepartments());

        // The tapped position indexes selectedDepartment's sub-list, which is the list the right
        // side currently shows.
        morelist.setOnItemClickListener((parent, view, position, id) -> {
            moreAdapter.setSelectedPosition(position);
            moreAdapter.notifyDataSetChanged();//刷新,更新UI
            // Picking 不限 sends the parent's name instead, or "" when the parent is 其他; any other
            // item sends its own name. For example, 不限 under a parent named 其他 sends "", so
            // DoctorActivity receives an empty department.
            Serializable department = selectedDepartment.getDepartments().get(position).equals("不限") ?
                    (selectedDepartment.getName().equals("其他") ? "" : selectedDepartment.getName())
                    : selectedDepartment.getDepartments().get(position);
            openActivity(DoctorActivity.class, "department", department, false);
        });
    }

    /**
     * 展示更多科室
     */
    private void showMoreDepartments(List<String> departments) {
        // A fresh adapter starts at position -1, so no sub-department is highlighted until one is
        // tapped.
        moreAdapter = new StringListAdapter(this, departments);
        moreAdapter.setSelectedPosition(-1);
        morelist.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    protected View getStateViewTarget() {
        // Names the root layout as the view that the loading, content and retry states act on.
        return layout;
    }

}
