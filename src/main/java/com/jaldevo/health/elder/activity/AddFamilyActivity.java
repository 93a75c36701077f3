/*
 * Lets the signed-in member follow a family member, either by entering the relative's phone number
 * with a password or a membership card number plus a nickname, or by scanning a QR code. A flip
 * card switches between the password form on the front and the card form on the back. passwordMode
 * mirrors which side is showing, so validation and the request body both use the matching field.
 * Both paths send the current memberId off the main thread and show a loading state until the call
 * ends. On a successful reply they post a "family" BaseEvent on EventBus and close the screen;
 * failures show a toast.
 */
package com.jaldevo.health.elder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.utils.FlipCardHelper;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RoundTextView;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 添加关注
 */
public class AddFamilyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.til_phone)
    TextInputLayout tilPhone;
    @BindView(R.id.et_phone)
    TextInputEditText etPhone;
    @BindView(R.id.til_pwd)
    TextInputLayout tilPwd;
    @BindView(R.id.et_pwd)
    TextInputEditText etPwd;
    @BindView(R.id.til_cardNo)
    TextInputLayout tilCardNo;
    @BindView(R.id.et_cardNo)
    TextInputEditText etCardNo;
    @BindView(R.id.til_name)
    TextInputLayout tilName;
    @BindView(R.id.et_name)
    TextInputEditText etName;
    @BindView(R.id.rtv_confirm)
    RoundTextView rtvConfirm;
    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_front)
    LinearLayout layoutFront;
    @BindView(R.id.tv_toggle)
    TextView tvToggle;

    /**
     * Request body. Each addMember call and each scan result builds it from scratch, so no key
     * from an earlier attempt carries over.
     */
    private Map<String, Object> params;
    FlipCardHelper cardFlipHelper;
    /**
     * Id of the signed-in member, read once in initView and sent as member_id with both kinds of
     * request.
     */
    private int memberId;
    /**
     * True while the password side is active. It starts true and is reset from the flip helper
     * after each toggle. It decides which fields are validated and whether password or card_no is
     * sent.
     */
    private boolean passwordMode = true;

    @BindString(R.string.title_add_family) String strTitle;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Places the toolbar below the status bar, asks for dark status-bar text and hides the
        // navigation bar.
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_family;
    }

    @Override
    protected void initView() {
        memberId = MyApplication.getInstance().getMemberId();
        // Builds the helper that flips layoutFront and layoutBack inside layoutParent. The toggle
        // branch relies on it to report which face is now showing.
        cardFlipHelper = new FlipCardHelper.Builder(this)
                            .setParentView(layoutParent)
                            .setFrontView(layoutFront)
                            .setBackView(layoutBack)
                            .build();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewTarget() {
        // stateView switches this layout between loading and content while requests run.
        return layoutParent;
    }

    /**
     * Handles both the confirm button and the mode toggle. Checks run in order, and each failure
     * sets an error and leaves through break, so only the first broken rule is shown and nothing
     * is sent.
     */
    @OnClick({R.id.rtv_confirm, R.id.tv_toggle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_confirm:
                String phone = etPhone.getText().toString().trim();
                String password = etPwd.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String cardNo = etCardNo.getText().toString().trim();
                // Phone must be non-empty and exactly 11 characters after trimming; for example,
                // "1380013800" (10 characters) stops at the length check.
                if (TextUtils.isEmpty(phone)) {
                    tilPhone.setError("请输入手机号");
                    break;
                }
                if (phone.length() != 11) {
                    tilPhone.setError("手机号码不合法");
                    break;
                }
                // Only the active side is validated. A password needs at least 6 characters
                // ("12345" is rejected), while card mode only requires a non-empty card number.
                if (passwordMode) {
                    if (TextUtils.isEmpty(password)) {
                        tilPhone.setError(null);
                        tilPwd.setError(getString(R.string.password_not_null));
                        break;
                    }
                    if (password.length() < 6) {
                        tilPwd.setError("密码不能少于6位");
                        break;
                    }
                } else {
                    if(TextUtils.isEmpty(cardNo)) {
                        tilPhone.setError(null);
                        tilCardNo.setError("请输入会员卡号");
                        break;
                    }
                }
                // Nickname must be 1 to 5 characters after trimming; a 6-character name is
                // rejected.
                if (TextUtils.isEmpty(name)) {
                    tilCardNo.setError(null);
                    tilPwd.setError(null);
                    tilName.setError("昵称不能为空呦");
                    break;
                }
                if (name.length() > 5) {
                    tilName.setError("昵称最多显示5个字");
                    break;
                }
                // All checks passed, so the name error is cleared and the request sent. Both
                // password and card number are passed, and addMember picks one by passwordMode.
                tilName.setError(null);
                addMember(phone, cardNo, password, name);
                break;
            case R.id.tv_toggle:
                // Flips first, then reads the face now showing, so passwordMode stays in step with
                // the visible form; the two labels are swapped to match.
                cardFlipHelper.flip();
                passwordMode = cardFlipHelper.isFrontShowing();
                if (passwordMode) {
                    rtvConfirm.setText("会员卡绑定");
                    tvToggle.setText("密码绑定");
                } else {
                    rtvConfirm.setText("密码绑定");
                    tvToggle.setText("会员卡绑定");
                }
                break;
        }
    }

    /**
     * Sends the add request for the form path. The body holds member_id, mobile, nickname and
     * exactly one of password or card_no, chosen by passwordMode.
     */
    private void addMember(String phone, String cardNo, String password, String nickname) {
        stateView.showLoading();
        params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("mobile", phone);
        if (passwordMode) {
            params.put("password", password);
        } else {
            params.put("card_no", cardNo);
        }
        params.put("nickname", nickname);

        // The call runs on the IO scheduler and results arrive on the main thread, where views can
        // be touched. bindToLifecycle ties the subscription to this activity's lifecycle.
        RetrofitManager.getInstance().getApi()
                .addFamily(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    // A failed call ends the stream without onComplete, so loading is cleared here
                    // as well.
                    @Override
                    public void onError(Throwable e) {
                        stateView.showContent();
                        showToast("添加关注失败");
                        Logger.e("TAG", "[AddFamilyActivity] " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }

                    // A delivered reply can still report failure. On success it posts the "family"
                    // event for listeners and closes the screen; otherwise it toasts the server's
                    // message.
                    void handleResult(BaseBean baseBean) {
                        Logger.e("TAG", baseBean.getMessage());
                        if (baseBean.success()) {
                            EventBus.getDefault().post(new BaseEvent("family", true));
                            finish();
                        } else {
                            showToast(baseBean.getMessage());
                        }

                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_scan);
        item.setVisible(true);
        // Returning false leaves the click unconsumed, so it also reaches the normal options-item
        // handling. The 600 passed here is the code onActivityResult checks.
        item.setOnMenuItemClickListener(clickedItem -> {
            openActivity(ScanActivity.class, "flag", "qr_code", 600);
            return false;
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan that returns 600 as both request and result code and carries data is
        // handled; any other combination is ignored.
        if (resultCode != 600 || requestCode != 600 || data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // result_type 1 carries the decoded text, which is sent as identifier together with the
        // member id. Type 2 means the code could not be read, and other values do nothing.
        if (bundle.getInt("result_type") == 1) {
            String result = bundle.getString("result_string");
            Logger.d("TAG", "[AddFamilyActivity] 二维码扫描结果: " + result);
            params = new HashMap<>();
            params.put("member_id", memberId);
            params.put("identifier", result);
            addMemberByIdentifier(params);
        } else if (bundle.getInt("result_type") == 2) {
            showToast("解析二维码失败");
        }
    }

    /**
     * Same flow as addMember, but posts the scanned identifier to a separate endpoint, with the
     * same loading, toast and success handling.
     */
    private void addMemberByIdentifier(Map<String, Object> params) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .addFamilyByIdentifier(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showContent();
                        showToast("添加关注失败");
                        Logger.e("TAG", "[AddFamilyActivity] " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }

                    void handleResult(BaseBean baseBean) {
                        Logger.e("TAG", baseBean.getMessage());
                        if (baseBean.success()) {
                            EventBus.getDefault().post(new BaseEvent("family", true));
                            finish();
                        } else {
                            showToast(baseBean.getMessage());
                        }

                    }
                });
    }
}
