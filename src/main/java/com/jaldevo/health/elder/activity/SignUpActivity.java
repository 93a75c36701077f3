/*
 * Shows the current user's daily sign-in screen. It loads the sign-in status from the server and,
 * while the user is not yet signed in, lets them open a QR scanner whose result is submitted as
 * the sign-in. initView draws a local default state, initData overwrites it from the server, and a
 * successful submission calls initData again and posts a BaseEvent for other listeners. Both
 * requests run on the io scheduler, deliver on the main thread and are collected in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.jaldevo.health.elder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.SignBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RoundRelativeLayout;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SignUpActivity extends BaseActivity {

    @BindString(R.string.title_sign_up)
    String title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.tv_sign_status)
    TextView tvSignStatus;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_sign_days)
    TextView tvSignDays;
    @BindView(R.id.tv_sign_point)
    TextView tvSignPoint;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.rrl_signup)
    RoundRelativeLayout rrlSignup;
    private int userId;
    /**
     * Date text shown in tvToday. It comes from the device clock first and is replaced by the
     * server's date once the status call succeeds.
     */
    private String todayText;
    /**
     * Holds every request subscription from this screen so that all of them can be cancelled
     * together in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
        // Placeholder until the server answers: the device date and the sign prompt are shown, and
        // the divider and day count are hidden because no streak is known yet.
        todayText = DateUtils.formatDate(DateUtils.getCurrentTime(),"yyyy-MM-dd E");
        tvToday.setText(todayText);
        tvSignStatus.setText("去签到");
        vLine.setVisibility(View.GONE);
        tvSignDays.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Loading is hidden in onComplete or onError. A response whose success() is false leaves
        // the defaults from initView untouched.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getSignInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<SignBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseBean<SignBean> signBeanBaseBean) {
                        if(signBeanBaseBean.success()){
                            // The server's date replaces the device date, so the shown day follows
                            // the server's clock rather than the phone's.
                            todayText = DateUtils.formatDate(signBeanBaseBean.getData().getToday(),"yyyy-MM-dd E");
                            tvToday.setText(todayText);

                            // Status 1 shows the streak and points through the sign_days and
                            // after_sign_time format strings, and disables the button so the
                            // scanner cannot be opened again. Any other value restores the
                            // unsigned layout with before_sign_time and re-enables the button.
                            if(signBeanBaseBean.getData().getSignStatus() == 1){
                                tvSignStatus.setText("已签到");
                                vLine.setVisibility(View.VISIBLE);
                                tvSignDays.setVisibility(View.VISIBLE);
                                tvSignDays.setText(String.format(activity.getString(R.string.sign_days), signBeanBaseBean.getData().getSignDays()));
                                tvSignPoint.setText(String.format(activity.getString(R.string.after_sign_time), signBeanBaseBean.getData().getPoint()));
                                rrlSignup.setEnabled(false);
                            }else{
                                tvSignStatus.setText("去签到");
                                vLine.setVisibility(View.GONE);
                                tvSignDays.setVisibility(View.GONE);
                                tvSignPoint.setText(String.format(activity.getString(R.string.before_sign_time), signBeanBaseBean.getData().getPoint()));
                                rrlSignup.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending callbacks from updating views while the activity is
        // being destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @OnClick({R.id.rrl_signup})
    public void onViewClicked() {
        // The trailing 600 is the request code that onActivityResult matches.
        openActivity(ScanActivity.class, "flag", "qr_code", 600);
    }

    /**
     * Only requestCode 600 together with resultCode 600 is handled. result_type 1 carries the
     * scanned text, 2 produces a decode-failure toast, and any other type is ignored silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (600 == resultCode && 600 == requestCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        Logger.debug("TAG","二维码扫描结果: " + result);
                        // The scanned string is sent unchanged, with no local check of its
                        // content.
                        submitQrCodeSign(userId,result);

                    } else if (bundle.getInt("result_type") == 2) {
                        showToast("解析二维码失败");
                    }
                }
            }
        }
    }

    /**
     * Submits the scanned QR text for the given member. On success it reloads the status through
     * initData so the screen reflects the new state, and posts a BaseEvent tagged "task"/"sign_up"
     * on the default EventBus. A failed response toasts the server's message, and a transport
     * error toasts a generic failure text.
     */
    private void submitQrCodeSign(int userId,String qrInfo){
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().submitSign(userId,qrInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if(baseBean.success()){
                            initData();
                            EventBus.getDefault().post(new BaseEvent("task","sign_up"));
                        }else{
                           showToast(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        showToast("签到失败");
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });
    }
}
