/*
 * Login screen that signs a user in either with a mobile number and password or with a QQ, WeChat
 * or Sina Weibo account through ShareSDK, then opens MainActivity. initView gathers the device
 * model, channel and version code, and both login paths send these in the shared params map next
 * to the account fields. A third-party login runs in two stages: authorize asks the SDK for the
 * user, the listener callbacks post a Message to messageHandler, and handleMessage builds a
 * ThirdUserBean and calls thirdLogin. Both server calls subscribe on the IO scheduler, observe on
 * the main thread and are composed with bindToLifecycle.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.bean.ThirdUserBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.PreferenceUtils;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.SystemUtils;
import com.jaldevo.library.base.activity.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
@SuppressLint("SetTextI18n")
public class LoginActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;

    @BindView(R.id.fl_contanier)
    LinearLayout flContanier;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    /**
     * True while the password is shown as plain text; starts false (masked) and is flipped only by
     * the iv_password click.
     */
    private boolean isOpen = false;
    private String deviceModel;
    /**
     * Holds the JPush registration ID, which is sent as the channel field; it is cached in
     * preferences so later launches read it back instead of fetching it again.
     */
    private String channel;
    /**
     * Stays 1 until initView reads the installed version code.
     */
    private int versionCode = 1;
    /**
     * Request body shared by login and thirdLogin; each clears it before filling it, so keys from
     * one login path never carry over into the other's request.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Gathers the device values sent with every login request. The channel is read from the
     * "com.jaldevo.health.elder" preference file under key "channel".
     */
    @Override
    protected void initView() {
        ImageLoader.bindClearButton(mEtPhone, ivClear);
        // Brand and model joined by one space, e.g. brand "X" and model "Y" give "X Y".
        deviceModel = SystemUtils.getBrand() + " " + SystemUtils.getModel();
        channel = (String) PreferenceUtils.get(context, "channel", "", "com.jaldevo.health.elder");
        versionCode = SystemUtils.getVersionCode(activity);

        Logger.d("TAG", "channel: " + channel);
        // On the first run the preference is empty, so the registration ID is fetched and written
        // back; later runs find the stored value and skip this block.
        if (StringUtils.isEmpty((CharSequence) channel)) {
            channel = JPushInterface.getRegistrationID(getApplicationContext());
            PreferenceUtils.put(context, "channel", channel, "com.jaldevo.health.elder");
            Logger.d("TAG", "[LoginActivity] channel: " + channel);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewTarget() {
        return flContanier;
    }

    @OnClick({R.id.iv_clear, R.id.iv_password, R.id.reset_password, R.id.btn_login, R.id.tv_go_regist,
            R.id.tv_go_active, R.id.img_wx_login, R.id.img_sina_login, R.id.img_qq_login})
    public void onViewClicked(View view) {
        // A new Bundle is made for every click, but only the branches that open ActiveActivity
        // fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_clear:
                mEtPhone.setText("");
                break;
            case R.id.iv_password:
                //切换密码显示隐藏
                if (isOpen) {
                    // The icon and the transformation method change together, so the icon always
                    // matches whether the text is masked.
                    ivPassword.setImageResource(R.drawable.icon_pwd_hiden);
                    isOpen = false;
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivPassword.setImageResource(R.drawable.icon_pwd_show);
                    isOpen = true;
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.reset_password:
                // ActiveActivity serves several flows: the flag key selects reset_pwd here, and
                // active or third_regist elsewhere, while title and submit_title set its labels.
                bundle.putString("flag", "reset_pwd");
                bundle.putString("submit_title", getString(R.string.reset));
                bundle.putString("title", getString(R.string.title_reset_password));
                openActivity(ActiveActivity.class, bundle, false);
                break;
            case R.id.btn_login:
                // Both inputs are trimmed, so input made only of spaces counts as empty.
                String phone = mEtPhone.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                // The checks run in order and stop at the first failure with a toast: empty phone,
                // phone not exactly 11 characters, empty password, password shorter than 6. Only
                // the length of the phone is checked, so "1234567890a" passes the second test.
                if (StringUtils.isEmpty((CharSequence) phone)) {
                    showToastResId(R.string.mobile_not_null);
                    break;
                }
                if (phone.length() != 11) {
                    showToast("手机号码不合法");
                    break;
                }
                if (StringUtils.isEmpty((CharSequence) pwd)) {
                    showToastResId(R.string.password_not_null);
                    break;
                }
                if (pwd.length() < 6) {
                    showToast("密码不能少于6位");
                    break;
                }
                // Reached only after all four checks pass.
                login(phone, pwd);
                break;
            //去注册
            case R.id.tv_go_regist:
                openActivity(RegistActivity.class, false);
                break;
            case R.id.tv_go_active:
                bundle.putString("flag", "active");
                bundle.putString("title", getString(R.string.title_active));
                bundle.putString("submit_title", getString(R.string.active));
                openActivity(ActiveActivity.class, bundle, false);
                break;
            //qq登录
            case R.id.img_qq_login:
                loginWithQq();
                break;
            case R.id.img_wx_login:
                //微信登录
                loginWithWechat();
                break;
            case R.id.img_sina_login:
                //新浪微博登录
                loginWithSina();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the mobile login request with the phone and password plus the device fields set in
     * initView. The loading dialog stays up until handleResponse or onError hides it.
     */
    private void login(String phone, String pwd) {
        stateView.showLoadingDialog("正在登录...");
        params.clear();
        params.put("mobile", phone);
        params.put("password", pwd);
        params.put("device_type", 0);
        params.put("channel", channel);
        params.put("device_model", deviceModel);
        params.put("version_code", versionCode);
        RetrofitManager.getInstance().getApi()
                .login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<MemberBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<MemberBean> value) {
                        handleResponse(value);
                    }

                    // On success the app-ready hook runs, the returned member is saved and
                    // MainActivity opens; otherwise the server's message is shown and the user
                    // stays on this screen.
                    public void handleResponse(BaseBean<MemberBean> value) {
                        stateView.hideLoading();
                        if (value.success()) {
                            MyApplication.getInstance().onAppReady();
                            MyApplication.getInstance().saveMember(value.getData());
                            openActivity(MainActivity.class, true);
                        } else {
                            showToast(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure hides the dialog and logs the error; unlike
                        // thirdLogin, no toast is shown.
                        stateView.hideLoading();
                        Logger.e("TAG", "[LoginActivity] onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /***
     * 新浪微博，微信，QQ等第三方登录
     */
    private void thirdLogin(ThirdUserBean thirdUser) {
        // Uses showLoading, not the dialog used by login, and hides it in onComplete or onError
        // rather than in handleResponse.
        stateView.showLoading();
        params.clear();
        // Sends the same device fields as login, but the account is identified by the platform's
        // type name and openid instead of mobile and password.
        params.put("type_name", thirdUser.getTypeName());
        params.put("openid", thirdUser.getOpenid());
        params.put("header_url", thirdUser.getHeaderUrl());
        params.put("nickname", thirdUser.getUsername());
        params.put("device_type", 0);
        params.put("channel", channel);
        params.put("device_model", deviceModel);
        params.put("version_code", versionCode);
        RetrofitManager.getInstance().getApi()
                .thirdLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<MemberBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<MemberBean> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(BaseBean<MemberBean> bean) {
                        // A success toast is shown, then the app-ready hook runs, the member is
                        // saved and MainActivity opens, in the same order as in login.
                        if (bean.success()) {
                            showToast("登录成功！");
                            MyApplication.getInstance().onAppReady();
                            MyApplication.getInstance().saveMember(bean.getData());
                            openActivity(MainActivity.class, true);
                        } else {
                            if (20005 == bean.getCode()) {//未绑定跳转到注册页面
                                Logger.e("TAG", "[LoginActivity] 没有绑定，进行注册流程");
                                Bundle bundle = new Bundle();
                                bundle.putString("flag", "third_regist");
                                bundle.putString("title", getString(R.string.title_bind_mobile));
                                bundle.putString("submit_title", getString(R.string.bind));
                                // The third-party user is passed to ActiveActivity as a
                                // Serializable under the key member, together with the
                                // third_regist flag.
                                bundle.putSerializable("member", thirdUser);
                                openActivity(ActiveActivity.class, bundle, false);
                            } else {
                                // Any failed response code other than 20005 ends with the generic
                                // failure toast.
                                showToast("登录失败！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        showToast("登录失败！");
                        Logger.e("TAG", "[LoginActivity] onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Hides the loading view after a response has been handled; onError covers
                        // the failure case.
                        stateView.hideLoading();
                    }
                });
    }

    /*****************************************************第三方登录********************************************************/

    /**
     * 新浪登录
     */
    private void loginWithSina() {
        // When the Weibo client is missing the toast is shown, but authorize still runs
        // afterwards.
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        platform.SSOSetting(false);
        if (!platform.isClientValid()) {
            showToast("新浪微博未安装,请先安装新浪微博");
        }
        authorize(platform);
    }

    /**
     * 微信登录
     */
    private void loginWithWechat() {
        // Same steps as loginWithSina, for the WeChat platform.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        platform.SSOSetting(false);
        if (!platform.isClientValid()) {
            showToast("微信未安装,请先安装微信");
        }
        authorize(platform);
    }

    /**
     * QQ登录
     */
    private void loginWithQq() {
        // Same steps as loginWithSina, for the QQ platform.
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        platform.SSOSetting(false);
        if (!platform.isClientValid()) {
            showToast("QQ未安装,请先安装QQ");
        }
        authorize(platform);
    }

    /**
     * 授权
     */
    private void authorize(Platform plat) {
        // A valid stored authorization is removed first, so showUser starts from a cleared state
        // instead of reusing the cached account. The result comes back through onComplete, onError
        // or onCancel below.
        if (plat == null) {
            return;
        }
        if (plat.isAuthValid()) {
            plat.removeAccount(true);// 移出授权状态和本地缓存
        }
        plat.showUser(null);// 授权并获取用户信息
    }

    /**
     * Each listener only wraps the platform in a Message and posts it, so building the user and
     * starting thirdLogin happen in messageHandler rather than in the SDK callback.
     */
    @Override
    public void onComplete(Platform platform, int flag, HashMap<String, Object> hashMap) {
        Message msg = Message.obtain();
        msg.what = MSG_AUTH_COMPLETE;
        msg.obj = platform;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int flag, Throwable throwable) {
        Message msg = Message.obtain();
        msg.what = MSG_AUTH_ERROR;
        msg.obj = platform;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int flag) {
        Message msg = Message.obtain();
        msg.what = MSG_AUTH_CANCEL;
        msg.obj = platform;
        messageHandler.sendMessage(msg);
    }

    /********************************************handler消息处理************************************************************************/
    private static final int MSG_AUTH_COMPLETE = 1;//授权成功
    private static final int MSG_AUTH_ERROR = 2;//授权失败
    private static final int MSG_AUTH_CANCEL = 3;//授权取消

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // User id, name, avatar and gender are read from the platform's local store, which
                // showUser filled in.
                case MSG_AUTH_COMPLETE://授权成功
                    Platform pf = (Platform) msg.obj;
                    String platformName = pf.getName();//平台名称
                    String userId = pf.getDb().getUserId();
                    String userName = pf.getDb().getUserName();
                    String userHead = pf.getDb().getUserIcon();//头像
                    String gender = pf.getDb().getUserGender();//性别
                    ThirdUserBean thirdUserBean = null;
                    // Only WeChat also reads unionid from the Wechat platform's store and passes
                    // it as the sixth constructor argument; city, country and province are only
                    // logged.
                    if (platformName.equals("Wechat")) {
                        Logger.i("TAG", "[LoginActivity] 微信");
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        String unionid = wechat.getDb().get("unionid");
                        Logger.i("TAG", "[LoginActivity]" + unionid);
                        Logger.i("TAG", "[LoginActivity]" + wechat.getDb().get("city"));
                        Logger.i("TAG", "[LoginActivity]" + wechat.getDb().get("country"));
                        Logger.i("TAG", "[LoginActivity]" + wechat.getDb().get("province"));
                        thirdUserBean = new ThirdUserBean(platformName, userId, userName, userHead, gender, unionid);
                    } else if (platformName.equals("SinaWeibo")) {
                        Logger.i("TAG", "[LoginActivity] 新浪微博");
                        thirdUserBean = new ThirdUserBean(platformName, userId, userName, userHead, gender);
                    } else if (platformName.equals("QQ")) {
                        Logger.i("TAG", "[LoginActivity] qq");
                        thirdUserBean = new ThirdUserBean(platformName, userId, userName, userHead, gender);
                    }
                    Logger.i("TAG", "[LoginActivity] userId=====" + userId +
                            "\n[LoginActivity] userIcon====" + userHead + "\n[LoginActivity] 平台====" + platformName +
                            "\n[LoginActivity] 用户名====" + userName + "\n[LoginActivity] 性别====" + gender);
                    // Starts the server-side login with the bean built above.
                    thirdLogin(thirdUserBean);
                    break;
                case MSG_AUTH_ERROR://授权失败
                    // An authorization error or cancel only shows a toast; no server request is
                    // made.
                    showToast("授权失败");
                    break;
                case MSG_AUTH_CANCEL://授权取消
                    showToast("授权取消");
                    break;
                default:
                    break;
            }
        }

    };

}
