/*
 * Registration screen: the phone number is verified by SMS through SMSSDK, then the account is
 * created through the API. initView registers an SMSSDK EventHandler whose afterEvent posts the
 * event, result and data to a Handler with this activity as its callback, so handleMessage runs on
 * the thread that built that Handler. Tapping send checks the number, starts a countdown on the
 * send button and requests a code. Tapping register checks the form and submits the code. A
 * completed submit event then calls register, which posts mobile, password and name, saves the
 * returned member and opens AddInfoActivity. onDestroy cancels the countdown and unregisters the
 * SMS handler if it was registered.
 */
package com.jaldevo.health.elder.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.utils.ResendCountDownTimer;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RoundTextView;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_send)
    RoundTextView btnSend;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.et_new_pwd)
    EditText etPwd;
    @BindView(R.id.et_repeat_pwd)
    EditText etRepwd;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindString(R.string.sign_up)
    String strTitle;

    private ResendCountDownTimer countDownTimer;

    /**
     * Set to true only after registerEventHandler returns without throwing. It guards the
     * unregister call in onDestroy.
     */
    private boolean registered = false;
    private EventHandler eventHandler;
    /**
     * These fields keep the form values between the click and the asynchronous SMS callback, which
     * passes them to register.
     */
    private String password = "";
    private String confirmPassword = "";
    /**
     * Set only by the send-code click, so registration uses the number the code was sent to, not
     * the text currently in the field.
     */
    private String mobile = "";
    private String name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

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
    protected void initView() {
        try {
            // This Handler relays SMSSDK callbacks into handleMessage; its no-argument looper is
            // the one of the thread that runs initView.
            final Handler handler = new Handler(this);
            eventHandler = new EventHandler() {
                @Override
                public void afterEvent(int event, int result, Object data) {
                    // The event goes in arg1, the result code in arg2 and the payload in obj,
                    // which is how handleMessage reads them back.
                    Message msg = new Message();
                    msg.arg1 = event;
                    msg.arg2 = result;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            };
            //注册短信回调
            SMSSDK.registerEventHandler(eventHandler);
            registered = true;
        } catch (Exception e) {
            // On failure the exception is only printed, `registered` stays false and SMS events
            // are never received.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @OnClick({R.id.btn_send, R.id.btn_regist, R.id.rl_go_login, R.id.rl_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // The number is trimmed, so surrounding spaces do not count toward its length.
                mobile = etMobile.getText().toString()
                        .trim();

                /**验证手机号**/
                if (TextUtils.isEmpty(mobile)) {
                    showToastResId(R.string.mobile_not_null);
                    return;
                }

                // Only the length is checked here. For example, "1380013800" with 10 characters is
                // rejected. When the number passes, the send button is disabled, a 60000 ms
                // countdown with 1000 ms ticks runs on it, and the code is requested with country
                // code "86".
                if (mobile.length() != 11) {
                    showToastResId(R.string.mobile_format_error);
                    return;
                }
                /** 设置不可点击 **/
                btnSend.setEnabled(false);

                /** 创建定时器 **/
                countDownTimer = new ResendCountDownTimer(60000,
                        1000, btnSend);
                /** 开始计时 **/
                countDownTimer.start();
                /**发送验证码**/
                SMSSDK.getVerificationCode("86", mobile, "YOUR_SMS_TEMPLATE_ID", null);
                break;
            case R.id.btn_regist:
                // The code and name are trimmed but both passwords are taken as typed, so spaces
                // count as characters.
                String authCode = etAuthCode.getText().toString().trim();
                password = etPwd.getText().toString();
                confirmPassword = etRepwd.getText().toString();
                name = etName.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    showToast("请输入真实姓名！");
                    return;
                }

                // This tests the number saved by the send step; if send was never tapped it is
                // still "" and registration stops here.
                if (TextUtils.isEmpty(mobile)) {
                    showToastResId(R.string.mobile_not_null);
                    return;
                }

                if (TextUtils.isEmpty(authCode)) {
                    showToastResId(R.string.auth_code_not_null);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    showToastResId(R.string.password_not_null);
                    return;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    showToast("请再次输入密码！");
                    return;
                }

                // 验证两次密码是否一致
                if (!StringUtils.isEqual(password, confirmPassword)) {
                    showToast("两次密码不一致！");
                    return;
                }

                // The length check runs after the match check. For example, "abc" twice passes the
                // match but fails here, because 3 is less than 6. Once every check passes, the
                // code is submitted, and the account is created only from the SMSSDK callback in
                // handleMessage.
                if (password.length() < 6) {
                    showToast("密码至少为6位！");
                    return;
                }
                /**提交验证码**/
                SMSSDK.submitVerificationCode("86", mobile, authCode);

                break;
            case R.id.rl_go_login:
                // Going to login simply finishes this screen.
                finish();
                break;
            case R.id.rl_agreement:
                // Opens the user agreement in WebViewActivity with the "PROTOCOL" flag.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户注册协议");
                bundle.putString("flag", "PROTOCOL");
                openActivity(WebViewActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        // Only RESULT_COMPLETE counts as success; every other result is handled as an error whose
        // payload is a Throwable.
        if (result == SMSSDK.RESULT_COMPLETE) {
            //回调完成
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                // A verified code shows loading and creates the account using the mobile, password
                // and name captured by the earlier clicks.
                stateView.showLoading();
                register(mobile, password, name);
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                //已经验证
                boolean smart = (Boolean) data;//智能验证模式
                if (smart) {

                } else {

                }
            }
        } else {
            // The error message is parsed as JSON. A non-empty "detail" is shown as the toast and
            // the method returns. A missing detail, or a message that is not JSON, falls through
            // to the generic "operation failed, please retry" toast.
            try {
                ((Throwable) data).printStackTrace();
                Throwable throwable = (Throwable) data;
                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");
                int status = object.optInt("status");
                Logger.d("TAG", "des = " + des);
                Logger.d("TAG", "status = " + status);
                if (!TextUtils.isEmpty(des)) {
                    showToast(des);
                    return false;
                }
            } catch (Exception e) {
                e.getMessage();
            }
            showToast("操作失败，请重试！");
        }
        // Returning false lets the Handler's own handleMessage run as well; the plain Handler used
        // here does nothing in it.
        return false;
    }

    private void register(String mobile, String password, String name) {
        // The request body has exactly three keys: mobile, password and name.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("mobile", mobile);
        dataMap.put("password", password);
        dataMap.put("name", name);
        RetrofitManager.getInstance().getApi().register(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // On a network error the loading view is replaced by the content and a
                        // "registration failed, check the network" toast is shown.
                        stateView.showContent();
                        Logger.e("TAG", "onError ----" + e.getMessage());
                        showToast("注册失败，请检查网络后重试！");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleRegisterResult((BaseBean<MemberBean>) o);
                    }

                    public void handleRegisterResult(BaseBean<MemberBean> result) {
                        // The server's message is shown whether or not registration succeeded.
                        // Only on success is the member saved in MyApplication and the member id
                        // passed to AddInfoActivity.
                        stateView.showContent();
                        showToast(result.getMessage());
                        if (result.success()) {
                            MyApplication.getInstance().saveMember(result.getData());
                            openActivity(AddInfoActivity.class, "member_id", result.getData().getId(), true);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so it stops updating the send button after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The SMS handler is unregistered only if registration in initView succeeded.
        if (registered) {
            /**销毁回调监听接口**/
            SMSSDK.unregisterEventHandler(eventHandler);
        }
    }

}
