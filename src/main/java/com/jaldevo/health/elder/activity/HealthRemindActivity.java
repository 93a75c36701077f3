/*
 * Shows the medication reminders of one member and can mark a pending one as done. initView reads
 * the "flag" extra. With flag 1 it takes the member id from the application and lets a tap on a
 * reminder's status complete it. With flag 16 it takes the id from the "family_id" extra, and for
 * any other flag memberId stays 0. initData fetches the reminders into remindItems, the list the
 * adapter holds, and completeRemind calls initData again after a successful completion. The menu
 * item and the add button pass flag and memberId on to other screens, and a 200/200 result from
 * the add screen reloads the list.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.RemindAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.RemindBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns off Android lint's warning about text set from literals or concatenation, for the whole
 * class.
 */
@SuppressLint("SetTextI18n")
public class HealthRemindActivity extends BaseActivity {


    /**
     * Filled from the title_remind string resource by the binding class, then used as the toolbar
     * title in initImmersionBar.
     */
    @BindString(R.string.title_remind)
    String title;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The container the state view covers, as returned by getStateViewTarget.
     */
    @BindView(R.id.layout)
    LinearLayout layout;
    private RemindAdapter adapter;
    /**
     * Holds only the last list returned by the server; it is copied into remindItems and not read
     * elsewhere.
     */
    private List<RemindBean> reminds;
    /**
     * Comes from the "flag" extra: 1 and 16 choose how memberId is found, and the value is also
     * passed to the adapter and to the screens opened from here.
     */
    private int remindFlag;
    private int memberId;
    /**
     * This exact instance is handed to the adapter, so it must be changed in place (clear and
     * addAll) and followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    private ArrayList<RemindBean> remindItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_medication;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar, asks for dark status-bar text and hides the
        // navigation bar.
        immersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        remindFlag = getIntExtra2("flag");
        // With nested scrolling off the list does not scroll on its own inside a scrolling parent;
        // fixed size tells RecyclerView that adapter changes do not resize the view.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));

        // The adapter gets the shared list and the flag, so it can render each mode in its own
        // way.
        adapter = new RemindAdapter(remindItems, remindFlag);
        recyclerview.setAdapter(adapter);
        if (remindFlag == 1) {
            memberId = MyApplication.getInstance().getMemberId();
            // Only the status view starts a completion, and only for status 0; a tap on a reminder
            // with any other status does nothing.
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.tv_remind_status:
                        if (remindItems.get(position).getStatus() == 0){
                            completeRemind(memberId, remindItems.get(position).getId());
                        }
                        break;
                }
            });
        } else if (remindFlag == 16){
            //获取的是当前家庭成员的
            memberId = getIntExtra2("family_id");
        }
        // Retry reruns the whole fetch for the same memberId.
        stateView.setOnRetryClickListener(this::initData);
    }

    /**
     * Shows loading and posts the completion. On success initData refetches the list so the new
     * status appears. A refusal only shows the server message, and a network error only hides
     * loading and logs, so the list stays as it was.
     */
    private void completeRemind(int memberId, int remindId){
        stateView.showLoading();
        Observable<BaseBean> observable = RetrofitManager.getInstance().getApi()
                .completeRemind(memberId, remindId);
        // The request runs on the IO scheduler and its results come back on the main thread, which
        // is needed to touch views; bindToLifecycle ties the subscription to the activity's
        // lifecycle.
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
                            initData();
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

                    }
                });
    }

    @Override
    protected void initData() {
        stateView.showLoading();
        Observable<BaseBean<List<RemindBean>>> observable = RetrofitManager.getInstance()
                .getApi().getDrugsRemind(memberId);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<RemindBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<RemindBean>> bean) {
                        // Three outcomes: a non-empty list replaces the items and shows content,
                        // an empty list shows the empty state, and a refusal shows retry with the
                        // server message.
                        if (bean.success()) {
                            if (bean.getData().size() > 0) {
                                stateView.showContent();
                                reminds = bean.getData();
                                // Clears and refills the list the adapter already holds, so a
                                // reload after completion replaces rows instead of adding
                                // duplicates.
                                if (remindItems.size() > 0) {
                                    remindItems.clear();
                                }
                                remindItems.addAll(reminds);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty response leaves remindItems as it was; only the state
                                // view changes.
                                stateView.showEmpty("今天没有用药信息", R.drawable.icon_empty_remind);
                            }
                        } else {
                            stateView.showRetry();
                            showToast(bean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure switches to the retry state, whose button calls
                        // initData again.
                        stateView.showRetry();
                        Logger.error("TAG", "onError----" + e.getMessage());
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Reveals the shared menu's text item and titles it "记录" for this screen.
        MenuItem item = menu.findItem(R.id.action_text);
        item.setTitle("记录");
        item.setVisible(true);
        // Opens the record screen with the same flag and member. Returning false lets Android go
        // on with its normal handling of the item selection.
        item.setOnMenuItemClickListener(item1 -> {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("flag", remindFlag);
            bundle1.putInt("family_id", memberId);
            openActivity(HealthCheatActivity.class, bundle1, false);
            return false;
        });
        // Returning true makes the menu show.
        return true;
    }

    /**
     * Opens the create screen for the current member with request code 200, so onActivityResult
     * can reload when it returns.
     */
    @OnClick(R.id.rll_add_medicineine)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", remindFlag);
        bundle.putInt("family_id", memberId);
        openActivity(CreateHealthCheatActivity.class, bundle, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200. Because 200 is not Activity.RESULT_OK (-1), the create screen
        // has to set 200 itself for the list to refresh.
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
    }
}
