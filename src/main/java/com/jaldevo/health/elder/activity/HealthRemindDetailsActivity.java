/*
 * Shows one medication reminder (its time, status and medicines) and lets the user mark it as
 * taken. initView reads the reminder id from the "id" extra and the member id from the
 * application. initData fetches the detail, and bindRemind fills the time, the status button and
 * the medicines list that the adapter holds. A tap on the status button disables it and calls
 * takeMedicine. On success, takeMedicine cancels the local notification filed under the reminder
 * id and reloads through initData.
 */
package com.jaldevo.health.elder.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.MedicationAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.health.elder.bean.RemindBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.jaldevo.library.widget.RoundTextView;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HealthRemindDetailsActivity extends BaseActivity {


    @BindString(R.string.title_remind)
    String title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * No refresh listener is set in this class; the layout serves only as the area the state view
     * covers.
     */
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_remind_time)
    TextView tvRemindTime;
    /**
     * Clickable only when the loaded reminder has status 0; bindRemind sets its enabled state on
     * every load.
     */
    @BindView(R.id.tv_remind_status)
    RoundTextView tvRemindStatus;

    /**
     * Used for the detail and completion requests, and also as the id of the local notification
     * removed after completion.
     */
    private int remindId;
    private int userId;

    /**
     * The same instance is given to the adapter, so bindRemind changes it in place.
     */
    private List<MedicineBean> medicines = new ArrayList<>();
    private MedicationAdapter adapter;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind_details;
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
        remindId = getIntExtra2("id");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.VERTICAL, 2, R.color.divider));
        adapter = new MedicationAdapter(medicines);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Fetches the reminder detail. Loading is hidden when the stream completes or fails.
     */
    @Override
    protected void initData() {
        stateView.showLoading();
        stateView.showLoading();
        // Both calls use the same userId and remindId, so after a completion the reload shows the
        // updated status.
        Observable<BaseBean<RemindBean>> observable = RetrofitManager.getInstance()
                .getApi().getRemindDetail(userId, remindId);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseBean<RemindBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<RemindBean> bean) {
                        // A refusal only shows a toast and leaves the views as they were;
                        // onComplete still hides the loading state.
                        if (bean.success()) {
                            bindRemind(bean.getData());
                        } else {
                            showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        Logger.error("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });
    }

    /**
     * Status 0 shows "去服药" in the primary colors and enables the button. Statuses 1, 2 and 3 show
     * "已服用", "未开始" and "未服用" on grey with the button disabled. Any other value turns the button
     * grey and disabled but keeps its earlier text.
     */
    private void bindRemind(RemindBean remindBean){
        tvRemindTime.setText(remindBean.getRemindAt());
        int remindStatus = remindBean.getStatus();
        if (remindStatus == 0) {
            tvRemindStatus.setText("去服药");
            tvRemindStatus.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tvRemindStatus.getDelegate().setBackgroundPressColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            tvRemindStatus.setEnabled(true);
        }else{
            if(remindStatus == 1){
                tvRemindStatus.setText("已服用");
            } else if (remindStatus == 2){
                tvRemindStatus.setText("未开始");
            } else if (remindStatus == 3){
                tvRemindStatus.setText("未服用");
            }
            tvRemindStatus.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_d8));
            tvRemindStatus.setEnabled(false);
        }
        // Replaces the medicine rows in place, so a reload after completion does not append
        // duplicates.
        medicines.clear();
        medicines.addAll(remindBean.getMedicine());
        adapter.notifyDataSetChanged();

    }

    @Override
    protected View getStateViewTarget() {
        return refreshLayout;
    }

    /**
     * Disabling the button first stops a second tap from sending another completion while the
     * first is running. Only a later load with status 0 enables it again, so after a failure it
     * stays disabled.
     */
    @OnClick(R.id.tv_remind_status)
    public void onViewClicked() {
        tvRemindStatus.setEnabled(false);
        takeMedicine(userId, remindId);

    }

    private void takeMedicine(int userId, int remindId){
        // The request goes to the same completeRemind endpoint that HealthRemindActivity uses,
        // with this screen's member and reminder ids.
        stateView.showLoading();
        Observable<BaseBean> observable = RetrofitManager.getInstance().getApi()
                .completeRemind(userId, remindId);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        stateView.hideLoading();
                        if (bean.success()){
                            // Cancels the pending local reminder under the id that was just
                            // completed, then reloads so bindRemind shows the new status.
                            JPushInterface.removeLocalNotification(getApplicationContext(), remindId);
                            initData();
                        } else {
                            // When the server refuses, only its message is shown; the button stays
                            // disabled.
                            showToast(bean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only hides loading and logs; the button stays disabled
                        // and the views are not reloaded.
                        stateView.hideLoading();
                        Logger.error("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
