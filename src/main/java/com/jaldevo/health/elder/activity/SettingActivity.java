/*
 * Runs the settings screen for the logged-in member: it shows the app version and a push on/off
 * switch, lists the linked WeChat, Weibo and QQ accounts, and offers rows for changing the
 * password, the guide page, the agreement, clearing history, checking for upgrades and logging
 * out. initView takes the member from the application and caches its id, which the logout, bind
 * and unbind requests all send. Binding goes through ShareSDK: bindWechat, bindQQ and bindWeibo
 * start authorization, the PlatformActionListener callbacks post a Message to handler, and handler
 * builds a ThirdUserBean for bindThirdUser. Successful bind and unbind responses replace member,
 * save it to the application and redraw the account rows through showMemberInfo.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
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
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.bean.ThirdUserBean;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.SystemUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.NormalDialog;
import com.jaldevo.library.widget.SwitchButton;
import com.gyf.barlibrary.BarHide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.beta.Beta;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own PlatformActionListener, so authorization results from all three platforms arrive
 * in the same onComplete, onError and onCancel methods further down.
 */
public class SettingActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindString(R.string.title_setting)
    String strTitle;

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_wx_nickname)
    TextView tvNickname;
    @BindView(R.id.img_wx_header)
    RoundedImageView imgHeader;
    @BindView(R.id.tv_wb_nickname)
    TextView tvWbNickname;
    @BindView(R.id.img_wb_header)
    RoundedImageView imgWbHeader;
    @BindView(R.id.tv_qq_nickname)
    TextView tvQQNickname;
    @BindView(R.id.img_qq_header)
    RoundedImageView imgQQHeader;
    @BindView(R.id.sb_push_setting)
    SwitchButton switchButtonPush;

    /**
     * Set in initView and replaced after each successful bind or unbind; whether its platform id
     * fields are empty decides if a row click binds or unbinds.
     */
    private MemberBean member;
    /**
     * One map reused by every bindThirdUser call, so it must be cleared before each fill or keys
     * from an earlier bind, such as unionid, would be sent again.
     */
    private Map<String, Object> uploadParams = new HashMap<>();

    /**
     * Captured once in initView; logout, bind and unbind send this value even after member has
     * been replaced by a server response.
     */
    private int memberId;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Treats the toolbar as the title bar, uses dark status bar icons and hides the navigation
        // bar before the toolbar title is set.
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        member = MyApplication.getInstance().getMember();
        // Android does not run Java asserts by default, so a null member shows up as a
        // NullPointerException on the next line rather than here.
        assert member != null;
        memberId = member.getId();

        String versionName = SystemUtils.getVersionName(activity);
        tvVersion.setText(versionName);

        // Checked means JPush is not stopped. The value is set before the listener is attached, so
        // this initial setChecked does not call resumePush or stopPush.
        switchButtonPush.setChecked(!JPushInterface.isPushStopped(getApplicationContext()));
        switchButtonPush.setOnCheckedChangeListener((button, checked) -> {
            if (checked)
                JPushInterface.resumePush(getApplicationContext());
            else
                JPushInterface.stopPush(getApplicationContext());
        });
    }

    @Override
    protected void initData() {
        showMemberInfo(member);
    }

    /**
     * Each of the three rows follows the same rule: the avatar is visible only when that
     * platform's id (wxOpenid, wbUid, qqOpenid) is non-empty, and gender 1 picks the women
     * placeholder while any other value picks the men one. The nickname text is set in every case,
     * so an unbound row still shows whatever nickname value the member holds, possibly empty.
     */
    private void showMemberInfo(MemberBean member) {
        if (StringUtils.isEmpty(member.getWxOpenid())) {
            imgHeader.setVisibility(View.GONE);
        } else {
            imgHeader.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, imgHeader,
                    member.getWxHeadimgurl(), member.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man);
        }
        // The WeChat row shows the member's general nickname field, while the Weibo and QQ rows
        // use platform-specific ones.
        tvNickname.setText(member.getNickname());

        if (StringUtils.isEmpty(member.getWbUid())) {
            imgWbHeader.setVisibility(View.GONE);
        } else {
            imgWbHeader.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, imgWbHeader, member.getWbAvatarLarge(),
                    member.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man);
        }
        tvWbNickname.setText(member.getWbNickname());

        if (StringUtils.isEmpty(member.getQqOpenid())) {
            imgQQHeader.setVisibility(View.GONE);
        } else {
            imgQQHeader.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, imgQQHeader, member.getQqHeaderUrl(),
                    member.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man);
        }
        tvQQNickname.setText(member.getQqNickname());
    }

    @OnClick({R.id.layout_bind_wx, R.id.layout_bind_qq, R.id.layout_bind_wb, R.id.layout_update_pwd,
            R.id.layout_guide_page, R.id.layout_agreement, R.id.layout_clear_history, R.id.layout_version, R.id.tv_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_bind_wx:
                if (StringUtils.isNotEmpty(member.getWxOpenid())) {
                    new NormalDialog(context).create()
                            .setTitle("解绑微信").setMessage("解除绑定微信后不能再使用微信登录\n您确定要解除微信授权吗？")
                            .setCancelButton(null)
                            .setConfirmButton("解除绑定", v -> unbindPlatform(Wechat.NAME))
                            .show();
                } else {
                    bindWechat();
                }
                break;
            case R.id.layout_bind_qq:
                if (StringUtils.isNotEmpty(member.getQqOpenid()))
                    new NormalDialog(context).create()
                            .setTitle("解绑QQ").setMessage("解除绑定QQ后不能再使用QQ登录\n您确定要解除QQ授权吗？")
                            .setCancelButton(null)
                            .setConfirmButton("解除绑定", v -> unbindPlatform(QQ.NAME))
                            .show();
                else
                    bindQQ();
                break;
            case R.id.layout_bind_wb:
                if (StringUtils.isNotEmpty(member.getWbUid()))
                    new NormalDialog(context).create()
                            .setTitle("解绑微博").setMessage("解除绑定微博后不能再使用微博登录\n您确定要解除微博授权吗？")
                            .setCancelButton(null)
                            .setConfirmButton("解除绑定", v -> unbindPlatform(SinaWeibo.NAME))
                            .show();
                else
                    bindWeibo();
                break;
            case R.id.layout_update_pwd:
                openActivity(UpdatePasswordActivity.class, false);
                break;
            case R.id.layout_guide_page:
                // Passes an extra named flag with the value setting to the guide page.
                openActivity(GuidePageActivity.class, "flag", "setting", false);
                break;
            // The agreement is shown in WebViewActivity, with the page title and a PROTOCOL flag
            // passed in the bundle.
            case R.id.layout_agreement: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户注册协议");
                bundle.putString("flag", "PROTOCOL");
                openActivity(WebViewActivity.class, bundle, false);
                break;
            }
            case R.id.layout_clear_history: {
                // clearAll reports success as a boolean and the toast shows which; nothing else on
                // this screen changes afterwards.
                boolean result = new com.greendao.gen.manager.HistoryManager().clearAll();
                if (result)
                    showToast("清除成功！");
                else
                    showToast("清除失败！");
                break;
            }
            case R.id.layout_version:
                // Hands the version check to Bugly's upgrade module.
                Beta.checkUpgrade();
                break;
            case R.id.tv_exit: {
                // Logout runs only after the user confirms, using the memberId cached in initView.
                new NormalDialog(context).create()
                        .setTitle(R.string.exit).setMessage(R.string.exit_tip)
                        .setCancelButton(null)
                        .setConfirmButton(v -> logout(memberId))
                        .show();

                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the loading state, calls the logout API on the io scheduler and handles the result on
     * the main thread; bindToLifecycle ties the stream to this activity's lifecycle. On success
     * the application clears its login and LoginActivity opens with true passed to openActivity. A
     * failed response shows the server's message instead.
     */
    private void logout(int memberId) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().logout(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseBean value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so the content view has
                        // to be restored here as well.
                        stateView.showContent();
                        showToast("网络加载失败");
                        Logger.debug("TAG", "[SettingActivity] onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }

                    private void handleResult(BaseBean value) {
                        if (value.success()) {
                            MyApplication.getInstance().logout();
                            openActivity(LoginActivity.class, true);
                        } else
                            showToast(value.getMessage());
                    }
                });


    }

    @Override
    protected View getStateViewTarget() {
        // stateView switches this layout between its loading and content states.
        return layout;
    }

    /**
     * Follows the same steps as bindWechat and bindQQ: register this activity as the listener,
     * call SSOSetting(false), show a toast when the client app is not installed, then call
     * authorizePlatform. The toast does not end the method, so authorizePlatform runs in both
     * cases.
     */
    private void bindWeibo() {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this);
        weibo.SSOSetting(false);
        if (!weibo.isClientValid()) {
            showToast("新浪微博未安装,请先安装新浪微博");
        }
        authorizePlatform(weibo);

    }

    private void bindWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.SSOSetting(false);
        if (!wechat.isClientValid()) {
            showToast("微信未安装,请先安装微信");
        }
        authorizePlatform(wechat);
    }


    private void bindQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.SSOSetting(false);
        if (!qq.isClientValid()) {
            showToast("QQ未安装,请先安装QQ");
        }
        authorizePlatform(qq);
    }

    /**
     * Removes any still-valid authorization first, so showUser goes through authorization again
     * instead of reusing the stored account. The result comes back through the listener callbacks.
     * A null platform is skipped.
     */
    private void authorizePlatform(Platform platform) {
        if (platform != null) {
            if (platform.isAuthValid())
                platform.removeAccount(true);

            platform.showUser(null);
        }
    }

    /**
     * Reads the user id from the platform's local store, removes the local authorization, then
     * asks the server to unbind using the platform name and that id.
     */
    private void unbindPlatform(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        // The user id has to be read before removeAccount(true) drops the stored authorization.
        String userId = platform.getDb().getUserId();
        if (platform.isAuthValid())
            platform.removeAccount(true);
        //这里解除绑定
        unbindAccount(memberId, platformName, userId);

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    // 成功
                    Platform platform = (Platform) msg.obj;
                    //一、第三方授权用户的id
                    String type = platform.getName();
                    // Id, name, icon and gender all come from the platform's local store, which
                    // the authorization that just finished has filled.
                    String uid = platform.getDb().getUserId();
                    //二、用户名
                    String username = platform.getDb().getUserName();
                    //三、用户头像
                    String userheadImage = platform.getDb().getUserIcon();
                    //四、性别
                    String userGender = platform.getDb().getUserGender();
                    ThirdUserBean userBean = null;
                    // The type name picks the constructor. WeChat adds the unionid read from its
                    // own store, giving a six-argument bean, while Weibo and QQ use the
                    // five-argument form.
                    if (type.equals("Wechat")) {
                        // 微信授权
                        Logger.info("TAG", "[SettingActivity] 微信");
                        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                        String uniondid = weixin.getDb().get("unionid");
                        Logger.info("TAG", "[SettingActivity]" + uniondid);

                        userBean = new ThirdUserBean(type, uid, username, userheadImage, userGender, uniondid);
                    } else if (type.equals("SinaWeibo")) {
                        // 新浪微博授权
                        Logger.info("TAG", "[SettingActivity] 新浪微博");
                        userBean = new ThirdUserBean(type, uid, username, userheadImage, userGender);
                    } else if (type.equals("QQ")) {
                        // qq授权
                        Logger.info("TAG", "[SettingActivity] qq");
                        userBean = new ThirdUserBean(type, uid, username, userheadImage, userGender);
                    }

                    bindThirdUser(userBean);
                    break;
                }
                case 2: {
                    // 失败
                    showToast("授权失败");
                }
                break;
                case 3: {
                    // 取消
                    showToast("授权取消");
                }
                break;
            }
        }
    };

    /**
     * 第三方授权回调
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The SDK callbacks do no UI work themselves; each one only posts a Message carrying the
        // platform to handler.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * Builds the request from the authorized profile plus memberId, adding unionid only for
     * WeChat, and posts it. The server message is shown whatever the outcome. On success the
     * returned member replaces the field, is saved and redrawn, so the row switches to its bound
     * state.
     */
    private void bindThirdUser(ThirdUserBean user) {

        stateView.showLoading();
        // 清除上一次绑定留下的参数
        uploadParams.clear();
        uploadParams.put("member_id", memberId);
        uploadParams.put("openid", user.getOpenid());
        uploadParams.put("header_url", user.getHeaderUrl());
        if (user.getTypeName().equals("Wechat"))
            uploadParams.put("unionid", user.getUnionid());
        uploadParams.put("nickname", user.getUsername());
        uploadParams.put("type_name", user.getTypeName());
        Logger.debug("TAG", "[SettingActivity] 上传参数：" + uploadParams.toString());
        RetrofitManager.getInstance().getApi().bindThirdUser(uploadParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<MemberBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseBean<MemberBean> value) {
                        handleResult(value);

                    }
                    @Override
                    public void onError(Throwable throwable) {
                        stateView.showContent();
                        showToast("绑定微信失败！");
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }

                    private void handleResult(BaseBean<MemberBean> value) {
                        showToast(value.getMessage());
                        if (value.success()) {
                            member = value.getData();
                            MyApplication.getInstance().saveMember(member);
                            showMemberInfo(member);
                        }
                    }
                });
    }

    /**
     * Sends openId, typeName and memberId, in that order, to the unbind API. The response is
     * handled like a bind: show the message and, on success, save and display the returned member,
     * so the rows reflect the server's view of the member.
     */
    private void unbindAccount(int memberId, String typeName, String openId) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().unbindThirdUser(openId, typeName, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<MemberBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseBean<MemberBean> value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showContent();
                        showToast("解绑失败！");
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }

                    private void handleResult(BaseBean<MemberBean> value) {
                        showToast(value.getMessage());
                        if (value.success()) {
                            member = value.getData();
                            MyApplication.getInstance().saveMember(member);
                            showMemberInfo(member);
                        }

                    }
                });

    }


}
