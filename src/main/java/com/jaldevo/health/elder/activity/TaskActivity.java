/*
 * Shows the member's daily point tasks, totals their points, and lets each task's action button
 * open the matching feature screen or complete the daily check-in directly. initView registers
 * with EventBus (unregistered in onDestroy), sets up a list that shares tasks with TaskAdapter,
 * and wires the listeners; initData fetches the tasks and refills that list in place. A finished
 * check-in or a "task" event sets result 200 and reloads, so the caller can tell that points
 * changed. A check-in also shows a dialog with streak days, points and a product that links to its
 * detail page.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.TaskAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.health.elder.bean.TaskBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.view.ContentDialog;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.jaldevo.library.widget.RoundTextView;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetTextI18n")
public class TaskActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_total_points)
    TextView tvTotalPoints;
    @BindString(R.string.title_task)
    String title;


    /**
     * Shared with TaskAdapter and only cleared and refilled, never replaced, so
     * notifyDataSetChanged shows the new content.
     */
    private List<TaskBean> tasks = new ArrayList<>();
    private TaskAdapter taskAdapter;
    private int userId;
    /**
     * Kept as a field so the dialog's click handlers can dismiss it.
     */
    private ContentDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
        // Must stay paired with the unregister in onDestroy, or events could reach a finished
        // activity.
        EventBus.getDefault().register(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));
        taskAdapter = new TaskAdapter(tasks);
        recyclerview.setAdapter(taskAdapter);
        initListener();
    }

    private void initListener() {
        // Category values outside 0 to 6 fall through with no action; only category 4 calls the
        // server, and the others open a screen.
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_status_1://去完成
                    if (tasks.get(position).getCategory() == 0) {//健康睡眠
                        openActivity(SleepActivity.class, false);
                    } else if (tasks.get(position).getCategory() == 1) {//血压测量
                        openActivity(BpActivity.class, false);
                    } else if (tasks.get(position).getCategory() == 2) {//血糖测量
                        openActivity(BsActivity.class, false);
                    } else if (tasks.get(position).getCategory() == 3) {//体重测量
                        openActivity(WeightActivity.class, false);
                    } else if (tasks.get(position).getCategory() == 4) {//每日签到
                        completeTask(userId, tasks.get(position).getId());
                    } else if (tasks.get(position).getCategory() == 5) {//健康资讯
                        openActivity(NewsActivity.class, false);
                    } else if (tasks.get(position).getCategory() == 6) {//活动报名
                        openActivity(SignUpActivity.class, false);
                    }
                    break;
                // A task whose time has not come only shows a toast.
                case R.id.tv_status_2://未到时间
                    showToast("还未到任务时间");
                    break;
            }
        });
        // Retry on the error view simply reruns the full task fetch.
        stateView.setOnRetryClickListener(this::initData);
    }

    private void completeTask(int userId, int taskId) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().completeTask(userId, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        handleCompletion(bean);
                    }

                    public void handleCompletion(BaseBean<TaskBean> bean) {
                        // Loading is hidden before success is checked, so a failed response only
                        // clears the loader and shows nothing else.
                        stateView.hideLoading();
                        if (bean.success()) {
                            setResult(200);
                            // Reloads the list so the check-in task's status and the point totals
                            // reflect the new state.
                            initData();
                            showSignDialog(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        Logger.e("TAG", "[TaskActivity] onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showSignDialog(TaskBean data) {
        // Inflated with no parent; the dialog's size comes from the builder's width and height
        // settings.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_sign, null);
        ((TextView) inflate.findViewById(R.id.tv_days)).setText("" + data.getDays());
        ((TextView) inflate.findViewById(R.id.tv_point)).setText("" + data.getPoint());
        ProductBean product = data.getProduct();
        ((RoundTextView) inflate.findViewById(R.id.rtv_product_name)).setText(product.getName());
        ImageLoader.load(this, (ImageView) inflate.findViewById(R.id.iv_product_image), product.getImageUrl(), R.drawable.icon_default_rectangles);
        // Not cancelable, so only the close icon or tapping the product dismisses it.
        dialog = new ContentDialog.Builder(this)
                .setCancelable(false)
                .setView(inflate)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setTheme(R.style.AlertDialogStyle)
                .setViewClickListener(R.id.rrl_product, view1 -> {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    // The product ID, the "PRODUCT_INFO" flag and a title are passed so the web
                    // screen can show that product's details.
                    bundle.putInt("id", data.getProduct().getId());
                    bundle.putString("flag", "PRODUCT_INFO");
                    bundle.putString("title", "商品详情");
                    openActivity(WebViewActivity.class, bundle, false);
                })
                .setViewClickListener(R.id.iv_close, view1 -> {
                    dialog.dismiss();
                })
                .create();
        dialog.show();
    }

    @Override
    protected void initData() {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getTasks(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleTasks(baseBean);
                    }

                    public void handleTasks(BaseBean<List<TaskBean>> baseBean) {
                        if (baseBean.success()) {
                            // The list is cleared before the size check, so an empty response also
                            // empties the screen, and the adapter is notified in both branches.
                            tasks.clear();
                            if (baseBean.getData().size() > 0) {
                                stateView.showContent();
                                tasks.addAll(baseBean.getData());
                                // For example, tasks worth 5 (status 1), 10 (status 0) and 20
                                // (status 1) give a total of 35 and a completed sum of 25, shown
                                // as "25/35".
                                int completedPoints = 0, totalPoints = 0;
                                int size = tasks.size();
                                for (int i = 0; i < size; i++) {
                                    totalPoints += tasks.get(i).getPoint();
                                    completedPoints = tasks.get(i).getStatus() == 1 ? completedPoints + tasks.get(i).getPoint() : completedPoints;
                                }
                                // The task_tip resource is filled with the total points.
                                String tip = String.format(getResources().getString(R.string.task_tip), totalPoints);
                                tvTotalPoints.setText(tip);
                                tvPoints.setText(completedPoints + "/" + totalPoints);
                                taskAdapter.notifyDataSetChanged();
                            } else {
                                taskAdapter.notifyDataSetChanged();
                                stateView.showEmpty();
                            }
                        } else {
                            // An unsuccessful response shows the error view, and the point texts
                            // keep their earlier values.
                            stateView.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showError();
                        Logger.e("TAG", "[TaskActivity] onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only events of type "task" reload the list and mark the result; all other types are
        // ignored.
        if (event.getType().equals("task")) {
            setResult(200);
            Logger.i("TAG", "[TaskActivity] 返回结果：" + event.getData());
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base class has done its teardown, matching the register call in
        // initView.
        EventBus.getDefault().unregister(this);
    }
}
