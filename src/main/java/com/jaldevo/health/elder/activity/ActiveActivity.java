/*
 * Verifies a phone number by SMS code and then, depending on the "flag" extra, activates the
 * account and signs in, resets the password, or registers a third-party account. initView picks an
 * SMS template for the flag, works out device model, channel and version, and registers an SMSSDK
 * listener that forwards each callback through a Handler to handleMessage. The send button stores
 * the mobile, requests a code and starts a resend countdown, and the submit button checks the form
 * and submits the code. Send must come first, because submit reads the stored mobile and not the
 * text box. On a verified code, handleMessage calls login, resetPassword or register, and each
 * posts the shared params map and passes the reply to its result method.
 */
package com.jaldevo.health.elder.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.bean.ThirdUserBean;
import com.jaldevo.health.elder.utils.ResendCountDownTimer;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.PreferenceUtils;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.SystemUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RoundTextView;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激活、重置密码或第三方注册
 */

public class ActiveActivity extends BaseActivity implements Handler.Callback {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.btn_send)
    RoundTextView btnSend;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_repwd)
    EditText etRepwd;
    @BindView(R.id.btn_submit)
    RoundTextView rtvSubmit;


    /**
     * Listener handed to SMSSDK; kept so onDestroy can unregister the same instance.
     */
    private EventHandler eventHandler;
    /**
     * Set only after registerEventHandler returns without throwing, so onDestroy never unregisters
     * a listener that failed to register.
     */
    private boolean smsRegistered = false;
    private ResendCountDownTimer countDownTimer;
    private String templateId;
    /**
     * Form values copied at submit time and read later by handleMessage, once the code is
     * verified.
     */
    private String password = "";
    /**
     * Written only by the send button, so changing the mobile box after sending does not change
     * the number that is verified or posted.
     */
    private String mobile = "";
    private String name = "";
    /**
     * Expected to be "third_regist", "active" or "reset_pwd"; any other value leaves templateId
     * null and makes a verified code trigger no request.
     */
    private String flag = "";
    private ThirdUserBean thirdUser;
    /**
     * One map shared by every request from this screen and never cleared, so keys put by an
     * earlier call stay in later ones.
     */
    private Map<String, Object> params = new HashMap<>();
    private String deviceModel;
    private String channel;
    /**
     * Replaced in initView by the installed version code; 1 holds only until then.
     */
    private int versionCode = 1; // 版本号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        String title = getStringExtra2("title");
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        flag = getStringExtra2("flag");
        // Each flag selects its own template id for getVerificationCode; only third-party
        // registration shows the name field, and only that mode requires a name on submit.
        if (flag.equals("third_regist")) {
            thirdUser = (ThirdUserBean) getSerializableExtra2("member");
            assert thirdUser != null;
            Logger.error("TAG", "[ActiveActivity] " + thirdUser.toString());
            templateId = "16563405";
            etName.setVisibility(View.VISIBLE);
        } else if (flag.equals("active")) {
            templateId = "16563404";
        } else if (flag.equals("reset_pwd")) {
            templateId = "9150399";
        }

        String s_title = getStringExtra2("submit_title");
        rtvSubmit.setText(s_title);

        // Brand and model joined by one space, sent as device_model by login and register.
        deviceModel = SystemUtils.getBrand() + " " + SystemUtils.getModel();
        // The channel comes from the stored preferences; when it is empty, the JPush registration
        // id is used instead and saved, so later screens read it from storage.
        channel = (String) PreferenceUtils.get(context, "channel", "", "com.jaldevo.health.elder");
        versionCode = SystemUtils.getVersionCode(activity);

        Logger.debug("TAG", "channel: " + channel);
        if (StringUtils.isEmpty(channel)) {
            channel = JPushInterface.getRegistrationID(getApplicationContext());
            PreferenceUtils.put(context, "channel", channel, "com.jaldevo.health.elder");
            Logger.debug("TAG", "[ActiveActivity] channel: " + channel);
        }

        try {
            // A Handler built with this activity as callback delivers to handleMessage on the
            // Looper of the thread running initView; afterEvent packs event, result and data into
            // arg1, arg2 and obj so the callback's values reach that thread.
            final Handler handler = new Handler(this);
            eventHandler = new EventHandler() {
                @Override
                public void afterEvent(int event, int result, Object data) {
                    Message msg = new Message();
                    msg.arg1 = event;
                    msg.arg2 = result;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            };
            // 注册监听器
            SMSSDK.registerEventHandler(eventHandler);
            smsRegistered = true;
        } catch (Exception e) {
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

    @OnClick({R.id.btn_send, R.id.btn_submit})
    public void onViewClicked(View view) {
        String authCode;
        String repwd;
        switch (view.getId()) {
            case R.id.btn_send:
                // The trimmed mobile is kept in the field because submit and handleMessage reuse
                // it.
                mobile = etMobile.getText().toString().trim();
                if (StringUtils.isEmpty(mobile)) {
                    showToastResId(R.string.mobile_not_null);
                    return;
                }
                // Only the length is checked; eleven characters of any kind pass.
                if (mobile.length() != 11) {
                    showToastResId(R.string.mobile_format_error);
                    return;
                }
                // 触发操作点击获取验证码
                btnSend.setEnabled(false);
                // A 60 000 ms countdown with 1 000 ms ticks drives btnSend, which is disabled
                // first so the code cannot be requested again while it runs; "86" is the country
                // code sent to SMSSDK.
                countDownTimer = new ResendCountDownTimer(60 * 1000, 1000, btnSend);
                countDownTimer.start();
                SMSSDK.getVerificationCode("86", mobile, templateId, null);

                break;
            case R.id.btn_submit:
                authCode = etAuthCode.getText().toString().trim();
                // The password is not trimmed, unlike authCode and name, so spaces count toward
                // the six-character minimum.
                password = etPwd.getText().toString();
                repwd = etRepwd.getText().toString();
                name = etName.getText().toString().trim();

                if (flag.equals("third_regist") && StringUtils.isEmpty(name)) {
                    showToastResId(R.string.name_not_null);
                    return;
                }

                // This checks the stored mobile from the send step; submitting without pressing
                // send first stops here with mobile_not_null.
                if (StringUtils.isEmpty(mobile)) {
                    showToastResId(R.string.mobile_not_null);
                    return;
                }
                if (StringUtils.isEmpty(authCode)) {
                    showToastResId(R.string.auth_code_not_null);
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    showToastResId(R.string.password_not_null);
                    return;
                }

                if (StringUtils.isEmpty(repwd)) {
                    showToast("请再次输入密码！");
                    return;
                }

                if (!StringUtils.isEqual(password, repwd)) {
                    showToast("两次密码不一致！");
                    return;
                }

                // Checks run in order (empty, match, then length), so "12345" entered twice passes
                // the match and fails here.
                if (password.length() < 6) {
                    showToast("密码至少为6位！");
                    return;
                }

                // 提交验证码
                SMSSDK.submitVerificationCode("86", mobile, authCode);

                // The result of the submission arrives later through the listener and
                // handleMessage; no server request is made here.
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        // A result of -1 is the only path that sends a request to the server, and then only for
        // event 3; a success for any other event, such as a code having been sent, does nothing.
        if (result == -1) {
            if (event == 3) {//如果 event = 3，表示验证码验证。
                if (flag.equals("active")) {  // 激活流程
                    login(mobile, password);
                } else if (flag.equals("reset_pwd")) {
                    resetPassword(mobile, password);
                } else if (flag.equals("third_regist")) {
                    register(mobile, name, password, thirdUser);
                }
            }
        } else {
            // On failure, data is treated as a Throwable whose message is JSON holding "detail"
            // and "status"; a non-empty detail is shown, and if the cast or the parsing throws, a
            // generic failure toast is shown instead.
            try {
                ((Throwable) data).printStackTrace();
                Throwable throwable = (Throwable) data;
                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");//错误描述
                int status = object.optInt("status");// 错误代码
                Logger.debug("TAG", "[ActiveActivity] des = " + des);
                Logger.debug("TAG", "[ActiveActivity] status = " + status);
                if (!StringUtils.isEmpty(des)) showToast(des);
            } catch (Exception e) {
                Logger.error("TAG", "[ActiveActivity] handleMessage ----" + e.getMessage());
                showToast("验证码验证失败！");
            }
        }
        // Returning false lets the Handler run its own handleMessage as well, which does nothing
        // for a plain Handler.
        return false;
    }

    /**
     * 第三方账号注册
     */
    private void register(String mobile, String name, String password, ThirdUserBean member) {
        stateView.showLoading();

        params.put("mobile", mobile);
        params.put("password", password);
        params.put("type_name", member.getTypeName());//	第三方平台名称
        params.put("openid", member.getOpenid());//	第三方平台提供的openid
        params.put("header_url", member.getHeaderUrl());//	头像url
        params.put("nickname", member.getUsername());//	昵称

        if (member.getTypeName().equals("Wechat")){
            params.put("wx_unionid", member.getUnionid());//微信unionid
        }

        params.put("name", name);
        // Gender "m" maps to 0 and "f" to 1; any other value adds no gender key.
        if (member.getGender().equals("m")){//	性别 0：男 1：女
            params.put("gender", 0);
        } else if (member.getGender().equals("f")){
            params.put("gender", 1);
        }

        params.put("device_type", 0);//	设备类型
        params.put("channel", channel);//	渠道
        params.put("device_model", deviceModel);//	设备型号
        params.put("version_code", versionCode); // 版本号

        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("password");
        Logger.info("TAG", "[ActiveActivity] 上传参数：" + logParams.toString());

        // The request runs on the io scheduler, and its callbacks run on the main thread, bound to
        // this activity's lifecycle; both onError and onComplete restore the content view hidden
        // by showLoading.
        RetrofitManager.getInstance().getApi().thirdRegister(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                BaseBean<MemberBean> result = (BaseBean<MemberBean>) o;
                onRegisterResult(result);
            }

            @Override
            public void onError(Throwable e) {
                stateView.showContent();
                showToast("网络请求失败！");
                Logger.error("TAG", "[ActiveActivity] onError ----" + e.getMessage());
            }

            @Override
            public void onComplete() {
                stateView.showContent();
            }
        });

    }

    /**
     * The server message is always shown; on success the member is saved and AddInfoActivity opens
     * with the new member's id.
     */
    public void onRegisterResult(BaseBean<MemberBean> result) {
        showToast(result.getMessage());
        if (result.success()) {
            MyApplication.getInstance().saveMember(result.getData());

            openActivity(AddInfoActivity.class, "member_id", result.getData().getId(), true);
        }
    }

    /**
     * Sends only mobile and password to resetPassword and passes the reply to onResetResult.
     */
    private void resetPassword(String mobile, String password) {
        stateView.showLoading();

        params.put("mobile", mobile);
        params.put("password", password);

        RetrofitManager.getInstance().getApi().resetPassword(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseBean result = (BaseBean) o;
                        onResetResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showContent();
                        showToast("网络请求失败！");
                        Logger.error("TAG", "[ActiveActivity] onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }
                });

    }

    /**
     * On success the screen finishes and returns to the one below it; on failure it stays open
     * after the toast.
     */
    public void onResetResult(BaseBean result) {
        showToast(result.getMessage());
        if (result.success()) {
            finish();
        }
    }

    /**
     * Posts mobile, password and device details to the activate endpoint; the reply goes to
     * onLoginResult.
     */
    private void login(String mobile, String password) {
        stateView.showLoading();

        params.put("mobile", mobile);
        params.put("password", password);
        params.put("device_type", 0);//	设备类型
        params.put("channel", channel);//	渠道
        params.put("device_model", deviceModel);//	设备型号
        params.put("version_code", versionCode); // 版本号

        RetrofitManager.getInstance().getApi().activate(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseBean<MemberBean> result = (BaseBean<MemberBean>) o;
                        onLoginResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showContent();
                        showToast("网络请求失败！");
                        Logger.error("TAG", "[ActiveActivity] onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }
                });

    }

    /**
     * On success the app is marked ready, the member is saved, and MainActivity opens; on failure
     * only the message is shown.
     */
    public void onLoginResult(BaseBean<MemberBean> result) {
        showToast(result.getMessage());
        if (result.success()) {
            MyApplication.getInstance().onAppReady();
            MyApplication.getInstance().saveMember(result.getData());

            openActivity(MainActivity.class, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered only if registration succeeded, and the countdown is
        // cancelled only if send was pressed, so no tick touches btnSend after destroy.
        if (smsRegistered) {
            // 销毁回调监听接口
            SMSSDK.unregisterEventHandler(eventHandler);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
