/*
 * Lets the signed-in member change their password. Tapping the update button reads the three input
 * fields and checks them in a fixed order. Only when every check passes does it send the old
 * password, the new password and the member id to the server. A loading state covers the layout
 * while the request runs. A successful reply logs the member out and opens the login screen; a
 * rejected reply shows the server's message as a toast.
 */
package com.jaldevo.health.elder.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */

public class UpdatePasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_oldpwd)
    EditText etOldpwd;
    @BindView(R.id.et_newpwd)
    EditText etNewpwd;
    @BindView(R.id.et_repwd)
    EditText etRepwd;
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Read once from the application in initView and reused by every update request made from this
     * screen.
     */
    private int memberId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.20f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, "修改密码");
    }

    @Override
    protected void initView() {
        memberId = MyApplication.getInstance().getMemberId();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewTarget() {
        // The state view shows its loading indicator over this layout, so showLoading in
        // updatePassword covers the form.
        return layout;
    }

    @OnClick(R.id.btn_update)
    public void onViewClicked(View view) {

        // Only the update button is wired to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_update:
                /** 修改密码 */
                String oldPwd = etOldpwd.getText().toString();
                String newPwd = etNewpwd.getText().toString();
                String rePwd = etRepwd.getText().toString();

                // The checks run top to bottom and only the first failure is shown. For example,
                // new "12345" with confirm "12346" reports a mismatch, while matching "12345"
                // twice reports the six-character minimum. The length rule applies to the new
                // password only, and only after the two entries match.
                if (TextUtils.isEmpty(oldPwd)) {
                    showToast("请输入原始密码！");
                } else if (TextUtils.isEmpty(newPwd)) {
                    showToast("请输入新密码！");
                } else if (TextUtils.isEmpty(rePwd)) {
                    showToast("请再次输入密码！");
                } else if (!StringUtils.isEqual(newPwd, rePwd)) {
                    showToast("两次密码不一致！");
                } else if (newPwd.length() < 6) {
                    showToast("密码至少为6位！");
                } else {
                    updatePassword(memberId, oldPwd, newPwd);
                }
                break;
        }
    }

    /**
     * 修改密码
     *
     * @param memberId
     * @param oldPwd
     * @param newPwd
     */
    private void updatePassword(int memberId, String oldPwd, String newPwd) {
        // The loading state is hidden in onError or handleResponse; onComplete does not touch it.
        stateView.showLoading();

        // These key names are the request fields sent to updatePassword; the member id goes in as
        // an int.
        Map<String, Object> map = new HashMap<>();
        map.put("old_password", oldPwd);
        map.put("password", newPwd);
        map.put("member_id", memberId);

        // The request runs on the IO scheduler and results arrive on the main thread, so the toast
        // and screen change in handleResponse run on the UI thread. bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        RetrofitManager.getInstance().getApi().updatePassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The API call emits a plain Object, so each reply is cast to BaseBean
                        // here.
                        handleResponse((BaseBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading state is removed and the message is only logged;
                        // the user gets no toast.
                        stateView.hideLoading();
                        Logger.error("TAG", "onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(BaseBean baseBean) {
                        stateView.hideLoading();
                        if (baseBean.success()) {
                            // The session is cleared before the login screen opens, so the member
                            // must sign in again with the new password.
                            MyApplication.getInstance().logout();
                            openActivity(LoginActivity.class, true);
                        } else {
                            showToast(baseBean.getMessage());
                        }

                    }
                });
    }
}
