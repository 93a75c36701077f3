/*
 * Edits one field of the logged-in member's profile: the name, the address and area, the mobile
 * number, the ID number, the gender or the chronic disease status. The "title" extra chooses which
 * one. initData shows only that mode's widgets and fills them from the cached MemberBean. The
 * toolbar menu item checks the input and calls submitUpdate, except in mobile mode, where an
 * SMSSDK code check runs first and handleMessage then calls submitUpdate. submitUpdate posts the
 * shared params map and, on success, saves the returned member, sets result 200 and finishes.
 */
package com.jaldevo.health.elder.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jaldevo.health.elder.AreaDataProvider;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.service.UploadService;
import com.jaldevo.health.elder.utils.ResendCountDownTimer;
import com.jaldevo.jdaddressselector.AddressSelector;
import com.jaldevo.jdaddressselector.AddressSelectorDialog;
import com.jaldevo.jdaddressselector.model.City;
import com.jaldevo.jdaddressselector.model.County;
import com.jaldevo.jdaddressselector.model.Province;
import com.jaldevo.jdaddressselector.model.Town;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.IdCardUtils;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.widget.CustomKeyboardEditText;
import com.jaldevo.library.widget.RoundTextView;
import com.jaldevo.library.widget.SmoothCheckBox;
import com.jaldevo.library.widget.SwitchButton;
import com.greendao.gen.dao.AreaDao;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更新个人信息
 */
public class UpdateMineInfoActivity extends BaseActivity implements Handler.Callback, AddressSelector.OnAddressSelectedListener {

    /**
     * Root view given to the state view through getStateViewTarget, so the loading and content
     * states cover the whole form.
     */
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_area)
    LinearLayout layoutArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    CustomKeyboardEditText etIdcard;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.layout_gender)
    LinearLayout layoutGender;
    @BindView(R.id.checkbox_man)
    SmoothCheckBox checkBoxMan;
    @BindView(R.id.checkbox_women)
    SmoothCheckBox checkBoxWomen;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.btn_send)
    RoundTextView btnSend;
    @BindView(R.id.layout_mobile)
    LinearLayout layoutMobile;
    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;
    @BindView(R.id.layout_diseases)
    LinearLayout layoutDiseases;
    @BindView(R.id.layout_has_diseases)
    LinearLayout layoutHasDiseases;
    /**
     * On means at least one chronic disease; its listener in initData shows or hides
     * layoutHasDiseases.
     */
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.checkbox_diseases_1)
    SmoothCheckBox checkDiseases1;
    @BindView(R.id.checkbox_diseases_2)
    SmoothCheckBox checkDiseases2;
    @BindView(R.id.checkbox_diseases_3)
    SmoothCheckBox checkDiseases3;

    /**
     * Read from the "title" intent extra and compared against fixed strings to pick the mode in
     * initData, onCreateOptionsMenu and the menu handler.
     */
    private String title;
    private int memberId;
    /**
     * -1 means not chosen and is left out of the request by submitUpdate; 0 and 1 match the man
     * and woman boxes.
     */
    private int gender = -1;
    /**
     * An empty string is left out of the request, so in each mode only the value that mode edits
     * becomes non-empty before submitUpdate runs.
     */
    private String name = "";
    private String idNumber = "";
    private String mobile = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String address = "";
    private String birthday = "";
    /**
     * 0 means no disease and 1 to 7 a combination of the three boxes; -1 is left out of the
     * request.
     */
    private int physicalCondition = -1;
    private AddressSelectorDialog addressSelector;
    private MemberBean member;
    private boolean smsRegistered = false;       // 是否注册短信回调
    private EventHandler eventHandler;
    /**
     * Request body shared by onAddressSelected and submitUpdate. It is never cleared, so keys put
     * by an earlier attempt, such as the area, are sent again with later requests.
     */
    private Map<String, Object> params = new HashMap<>();
    private UploadService.UploadBinder uploadBinder;
    /**
     * Set only when initData binds UploadService, so onDestroy unbinds only a connection that was
     * made.
     */
    private boolean serviceBound = false;
    /**
     * A new timer is created on each send-code click; onDestroy cancels the latest one.
     */
    private ResendCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_mine_info;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        // Read here, before the toolbar is set up, and reused by initData and the menu code to
        // choose the mode.
        title = getStringExtra2("title");
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected void initView() {
        // memberId is taken once from the cached member and sent with every update as member_id.
        member = MyApplication.getInstance().getMember();
        assert member != null;
        memberId = member.getId();

        // All four text fields share one clear button. Its click empties all of them, but each
        // text mode shows only one field.
        ImageLoader.bindClearButton(etMobile, ivClear);
        ImageLoader.bindClearButton(etName, ivClear);
        ImageLoader.bindClearButton(etIdcard, ivClear);
        ImageLoader.bindClearButton(etAddress, ivClear);
    }

    @Override
    protected void initData() {

        // Each block only reveals its own widgets. layoutAll wraps the text-field modes, while
        // gender and diseases use their own layouts.
        if (title.equals("修改姓名")) {
            layoutAll.setVisibility(View.VISIBLE);
            etName.setVisibility(View.VISIBLE);
            name = member.getName();
            etName.setText(name);
        }

        if (title.equals("修改地址")) {
            // 不存在则保存行政区
            if (new AreaDao().queryAll().size() == 0) {
                // An empty area table leaves the address picker without data, so UploadService is
                // bound here and, once connected, asked to sync areas.
                UploadService.bindUploadService(
                        getApplicationContext(), serviceConnection
                );
                serviceBound = true;
            }

            layoutAll.setVisibility(View.VISIBLE);
            etAddress.setVisibility(View.VISIBLE);
            layoutArea.setVisibility(View.VISIBLE);
            address = member.getAddress();
            etAddress.setText(address);
            tvArea.setText(member.getArea());

            // The current area is loaded so an unchanged area still shows; a new pick replaces
            // these values in onAddressSelected.
            province = member.getProvince();
            city = member.getCity();
            county = member.getCounty();
        }

        if (title.equals("修改手机号码")) {
            layoutAll.setVisibility(View.VISIBLE);
            etMobile.setVisibility(View.VISIBLE);
            mobile = member.getMobile();
            etMobile.setText(mobile);
            layoutMobile.setVisibility(View.VISIBLE);
            // Mobile mode saves through btnSubmit rather than the menu item. initSwipeBack
            // registers the SMS handler whose results reach handleMessage.
            btnSubmit.setVisibility(View.VISIBLE);

            // 初始化短信
            initSwipeBack();
        }

        if (title.equals("修改身份证号")) {
            layoutAll.setVisibility(View.VISIBLE);
            etIdcard.setVisibility(View.VISIBLE);
            idNumber = member.getIdNumber();
            etIdcard.setText(idNumber);
        }

        if (title.equals("修改性别")) {
            layoutGender.setVisibility(View.VISIBLE);
            gender = member.getGender();
            checkBoxMan.setChecked(gender == 0);
            checkBoxWomen.setChecked(gender == 1);
            // The boxes are disabled, so only taps on layout_man and layout_woman, handled in
            // onViewClicked, change the choice.
            checkBoxMan.setEnabled(false);
            checkBoxWomen.setEnabled(false);
        }

        if (title.equals("慢性病")) {
            layoutDiseases.setVisibility(View.VISIBLE);
            checkDiseases1.setEnabled(false);
            checkDiseases2.setEnabled(false);
            checkDiseases3.setEnabled(false);

            // A stored code of 0 starts with the switch off and the disease list hidden; any other
            // code shows it.
            switchButton.setChecked(member.getPhysicalCondition() != 0);
            layoutHasDiseases.setVisibility(member.getPhysicalCondition() == 0 ? View.GONE : View.VISIBLE);

            // 按编码勾选对应的慢性病
            if (member.getPhysicalCondition() == 1) {
                // Decoding table, the reverse of the menu handler: 1 = box1, 2 = box3, 3 = box2, 4
                // = box1+box2, 5 = box2+box3, 6 = box1+box3, 7 = all three.
                checkDiseases1.setChecked(true);
            } else if (member.getPhysicalCondition() == 2) {
                checkDiseases3.setChecked(true);
            } else if (member.getPhysicalCondition() == 3) {
                checkDiseases2.setChecked(true);
            } else if (member.getPhysicalCondition() == 4) {
                checkDiseases1.setChecked(true);
                checkDiseases2.setChecked(true);
            } else if (member.getPhysicalCondition() == 5) {
                checkDiseases2.setChecked(true);
                checkDiseases3.setChecked(true);
            } else if (member.getPhysicalCondition() == 6) {
                checkDiseases1.setChecked(true);
                checkDiseases3.setChecked(true);
            } else if (member.getPhysicalCondition() == 7) {
                checkDiseases1.setChecked(true);
                checkDiseases2.setChecked(true);
                checkDiseases3.setChecked(true);
            }

            // Turning the switch off sets code 0 at once. Turning it on leaves the code to be
            // computed from the boxes when the menu item is tapped.
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                layoutHasDiseases.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (!isChecked) {
                    physicalCondition = 0;
                }
            });
        }
    }

    /**
     * Builds the SMS callback and registers it with SMSSDK. smsRegistered becomes true only if
     * registration did not throw, and onDestroy relies on that flag.
     */
    private void initSwipeBack() {
        try {
            // The Handler takes this activity as its Callback and uses the looper of the calling
            // thread, so SDK results are handled in handleMessage on that thread.
            Handler handler = new Handler(this);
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
            SMSSDK.registerEventHandler(eventHandler);
            smsRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuText = menu.findItem(R.id.action_text);
        // Mobile mode saves through the SMS check and btnSubmit, so the menu item is hidden there.
        menuText.setVisible(!title.equals("修改手机号码"));
        menuText.setOnMenuItemClickListener(item -> {

            if (title.equals("修改身份证号")) {
                idNumber = etIdcard.getText().toString().trim();
                // Each failed check shows a toast and returns before submitUpdate, so nothing is
                // sent.
                if (!StringUtils.isNotEmpty(idNumber)) {
                    showToastResId(R.string.idcard_not_null);
                    return false;
                }
                if (!IdCardUtils.isValid(idNumber)) {
                    showToastResId(R.string.idcard_format_error);
                    return false;
                }
                Logger.d("TAG", "身份证第十七位: " + idNumber.charAt(16));
                // Gender comes from the 17th character: odd gives 0 and even gives 1.
                if (StringUtils.isOdd(idNumber.charAt(16))) {
                    gender = 0;
                } else {
                    gender = 1;
                }
                // Characters at index 6 to 13 hold the date, so a number reading 19500102 there
                // gives the birthday 1950-01-02.
                birthday = idNumber.substring(6, 10) + "-" + idNumber.substring(10, 12) + "-" + idNumber.substring(12, 14);
                Logger.d("TAG", "生日: " + birthday);
            }

            if (title.equals("修改姓名")) {
                name = etName.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    showToastResId(R.string.name_not_null);
                    return false;
                }
            }

            if (title.equals("修改地址")) {
                address = etAddress.getText().toString().trim();
                if (StringUtils.isEmpty(address)) {
                    showToast("请输入居住地址");
                    return false;
                }
            }

            // 0:无；1~7:三种慢性病的组合
            if (title.equals("慢性病")) {
                // With the switch off this block is skipped, and physicalCondition keeps 0 from
                // the switch listener or its initial -1, which submitUpdate leaves out.
                if (switchButton.isChecked()) {
                    if (checkDiseases1.isChecked() && checkDiseases2.isChecked()
                            && checkDiseases3.isChecked()) {
                        physicalCondition = 7;
                    } else if (checkDiseases1.isChecked() && !checkDiseases2.isChecked()
                            && !checkDiseases3.isChecked()) {
                        physicalCondition = 1;
                    } else if (!checkDiseases1.isChecked() && !checkDiseases2.isChecked()
                            && checkDiseases3.isChecked()) {
                        physicalCondition = 2;
                    } else if (!checkDiseases1.isChecked() && checkDiseases2.isChecked()
                            && !checkDiseases3.isChecked()) {
                        physicalCondition = 3;
                    } else if (checkDiseases1.isChecked() && checkDiseases2.isChecked()
                            && !checkDiseases3.isChecked()) {
                        physicalCondition = 4;
                    } else if (!checkDiseases1.isChecked() && checkDiseases2.isChecked()
                            && checkDiseases3.isChecked()) {
                        physicalCondition = 5;
                    } else if (checkDiseases1.isChecked() && !checkDiseases2.isChecked()
                            && checkDiseases3.isChecked()) {
                        physicalCondition = 6;
                    } else {
                        // Reached only when no box is checked, giving 0 even though the switch is
                        // on.
                        physicalCondition = 0;
                    }
                }
            }

            // Values not edited in this mode still hold "" or -1 and are dropped. Only memberId
            // and the edited value are added, plus the derived gender and birthday for an ID
            // number, along with any keys left in params.
            submitUpdate(memberId, name, idNumber, "", gender, address, birthday, physicalCondition);

            // Returning false leaves the item unconsumed, so normal menu handling still runs.
            return false;
        });

        return true;
    }

    @OnClick({R.id.layout_area, R.id.iv_clear, R.id.btn_send, R.id.btn_submit,
            R.id.layout_man, R.id.layout_woman, R.id.layout_diseases_1,
            R.id.layout_diseases_2, R.id.layout_diseases_3})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.layout_man:
                gender = 0;
                // Setting both boxes keeps exactly one selected; the second argument animates the
                // change.
                checkBoxMan.setChecked(true, true);
                checkBoxWomen.setChecked(false, true);
                break;
            case R.id.layout_woman:
                gender = 1;
                checkBoxMan.setChecked(false, true);
                checkBoxWomen.setChecked(true, true);
                break;
            case R.id.layout_diseases_1:
                // Each disease row toggles its own box; the code is worked out only when the menu
                // item is tapped.
                checkDiseases1.setChecked(!checkDiseases1.isChecked(), true);
                break;
            case R.id.layout_diseases_2:
                checkDiseases2.setChecked(!checkDiseases2.isChecked(), true);
                break;
            case R.id.layout_diseases_3:
                checkDiseases3.setChecked(!checkDiseases3.isChecked(), true);
                break;
            case R.id.layout_area:
                // A new dialog is built on each tap. onAddressSelected closes it through this
                // field.
                addressSelector = new AddressSelectorDialog(
                        activity, new AreaDataProvider());
                addressSelector.setOnAddressSelectedListener(this);
                addressSelector.show();
                break;
            case R.id.iv_clear:
                // The shared clear button empties all four text fields, whichever one is visible.
                etName.setText("");
                etAddress.setText("");
                etIdcard.setText("");
                etMobile.setText("");
                break;
            case R.id.btn_send:
                // The number stored here is the one btn_submit checks and handleMessage saves, so
                // editing etMobile after sending the code does not change it.
                mobile = etMobile.getText().toString().trim();
                // Only input of exactly 11 characters passes.
                if (mobile.length() != 11 || StringUtils.isEmpty(mobile)) {
                    showToastResId(R.string.mobile_format_error);
                    return;
                }
                // The button is disabled, and the timer gets 60 000 ms in 1000 ms ticks, before
                // the code is requested.
                btnSend.setEnabled(false);
                countDownTimer = new ResendCountDownTimer(60 * 1000, 1000, btnSend);
                countDownTimer.start();
                // 请求发送短信验证码
                SMSSDK.getVerificationCode("86", mobile, "YOUR_SMS_TEMPLATE_ID", null);
                break;
            case R.id.btn_submit:
                // The code is checked against the mobile stored at send time. The outcome arrives
                // later in handleMessage, not here.
                String authCode = etAuthCode.getText().toString().trim();
                if (StringUtils.isEmpty(authCode)) {
                    showToastResId(R.string.auth_code_not_null);
                    return;
                }
                // 请求验证短信验证码
                SMSSDK.submitVerificationCode("86", mobile, authCode);

                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {      // SDK回调
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        if (result == -1) {          // 操作成功
            // Only success with this event triggers the save. The other arguments, "" and -1, stay
            // out of the request, so the new mobile is sent with memberId and any keys left in
            // params.
            if (event == 3) {        // 提交验证码
                // 提交验证码成功,短信验证通过
                // 先更新手机号
                submitUpdate(memberId, "", "", mobile, -1, "", "", -1);
            }
        } else {
            // On failure, data is treated as a Throwable whose message is JSON. A non-empty detail
            // is shown as a toast, and any cast or parse error falls back to a generic toast.
            try {
                ((Throwable) data).printStackTrace();
                Throwable throwable = (Throwable) data;
                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");//错误描述
                int status = object.optInt("status");//错误代码
                Logger.d("TAG", "des = " + des);
                Logger.d("TAG", "status = " + status);
                if (StringUtils.isNotEmpty(des)) {
                    showToast(des);
                }
            } catch (Exception e) {
                e.getMessage();
                showToast("操作失败，请重试！");
            }
        }
        // Returning false tells the Handler the callback did not consume the message, so
        // Handler.handleMessage also runs.
        return false;
    }

    /**
     * Shows loading, adds each meaningful argument to params, and posts the map. An empty string
     * or -1 means leave the key out, but keys already in params from earlier calls are sent too.
     */
    private void submitUpdate(int memberId, String name, String idNumber, String mobile,
                              int gender, String address, String birthday, int physicalCondition) {
        stateView.showLoading();

        params.put("member_id", memberId);
        if (StringUtils.isNotEmpty(name)) {
            params.put("name", name);
        }
        // id_number is first taken from the field, then replaced by the argument when that is
        // non-empty. With an empty argument, any non-empty field value is still sent.
        if (StringUtils.isNotEmpty(UpdateMineInfoActivity.this.idNumber)) {
            params.put("id_number", UpdateMineInfoActivity.this.idNumber);
        }
        if (StringUtils.isNotEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (gender != -1) {
            params.put("gender", gender);
        }
        if (StringUtils.isNotEmpty(address)) {
            params.put("address", address);
        }
        if (StringUtils.isNotEmpty(idNumber)) {
            params.put("id_number", idNumber);
        }
        if (StringUtils.isNotEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (physicalCondition != -1) {
            params.put("physical_condition", physicalCondition);
        }

        Logger.d("TAG", "updateInfo: " + params.toString());
        // The request runs on the IO scheduler and its reply is observed on the main thread, where
        // the views are touched.
        RetrofitManager.getInstance().getApi().updateMemberInfo(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<MemberBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<MemberBean> value) {
                        handleResult(value);
                    }

                    private void handleResult(BaseBean<MemberBean> response) {
                        stateView.showContent();
                        showToast(response.getMessage());
                        // On failure only the server message is shown and the screen stays open
                        // for another try.
                        if (response.success()) {
                            Logger.d("TAG", "onNext: ============");
                            // 更新个人信息
                            MyApplication.getInstance().saveMember(response.getData());
                            // On success, result code 200 reaches the caller after the cached
                            // member is replaced.
                            UpdateMineInfoActivity.this.setResult(200);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only restore the content view and log the message; no toast is
                        // shown.
                        stateView.showContent();
                        Logger.e("TAG", "onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Used only when initData found the area table empty. On connect it asks the service to sync
     * areas so the address picker has data.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UploadService.UploadBinder) service;
            uploadBinder.syncAreas();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onDestroy() {
        // Each release checks its own flag or null, since only the mode that needed a resource
        // created it.
        super.onDestroy();
        // 注销短信回调
        if (smsRegistered) SMSSDK.unregisterEventHandler(eventHandler);
        // Reset after unbinding so the connection is not released twice.
        if (serviceBound) {
            getApplicationContext().unbindService(serviceConnection);
            serviceBound = false;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onAddressSelected(County county, Province province, City city, Town town) {
        // The label joins the non-null names in argument order, treating a null as empty text.
        String address =
                (county == null ? "" : county.getName()) +
                        (province == null ? "" : province.getName()) +
                        (city == null ? "" : city.getName()) +
                        (town == null ? "" : town.getName());
        tvArea.setText(address);
        // The first three names go into province, city and county in that order. The fourth only
        // appears in the label.
        this.province = county == null ? "" : county.getName();
        this.city = province == null ? "" : province.getName();
        this.county = city == null ? "" : city.getName();

        // submitUpdate takes no area arguments, so these entries are how the new area reaches the
        // server, with the next update.
        params.put("province", this.province);
        params.put("city", this.city);
        params.put("county", this.county);

        // Closes the dialog created in onViewClicked.
        addressSelector.cancel();
    }

}
