/*
 * Builds and sends a form that adds one medicine entry for either the app's current member or a
 * family member. Values come from the edit texts, the pickers and four child screens: time and
 * dose list, drug search, camera and barcode scan. Each child result is handled in
 * onActivityResult by its request code and kept in fields until submit. The submit click re-reads
 * the text inputs, updates requestParams, checks the required fields in a fixed order and only
 * then calls submitMedicine with a plain-value map and the RequestBody map. A scanned barcode goes
 * through queryByBarcode, which fills the same name, vendor and image fields that a search result
 * does.
 */
package com.jaldevo.health.elder.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.ChoiseTagAdapter;
import com.jaldevo.health.elder.adapter.MedicineTimeDoseAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.health.elder.bean.ProductBean;
import com.jaldevo.health.elder.bean.TagBean;
import com.jaldevo.health.elder.utils.PickerUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述:创建个人,家庭成员用药清单
 */
public class CreateHealthCheatActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindString(R.string.create_drugs)
    String title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_stop_date)
    TextView tvStopDate;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_drugs_image)
    ImageView ivDrugsImage;
    @BindView(R.id.et_factory)
    EditText etFactory;
    @BindView(R.id.et_doctor)
    EditText etDoctor;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    /**
     * wayArray feeds the single-choice tag list built in initView; unitArray is the option list
     * offered by the unit picker.
     */
    @BindArray(R.array.take_drug_way)
    String[] wayArray;
    @BindArray(R.array.medicine_unit)
    String[] unitArray;

    // 成员id
    private int memberId;
    /**
     * Empty means no date has been picked yet. Each date picker compares against the other date
     * only when it is non-empty, and submit refuses to send while either one is empty.
     */
    private String startDate = "";
    private String stopDate = "";
    // 每日服用次数
    private int doseCount = 0;
    /**
     * Five fixed slots for daily times. onActivityResult copies entries of the returned list into
     * them in order and leaves the rest empty, and submit always sends all five as take_time1 to
     * take_time5.
     */
    private String time1 = "";
    private String time2 = "";
    private String time3 = "";
    private String time4 = "";
    private String time5 = "";
    /**
     * Dose counterparts of time1 to time5, filled from the same list entries and sent as
     * take_dose1 to take_dose5.
     */
    private String dose1 = "";
    private String dose2 = "";
    private String dose3 = "";
    private String dose4 = "";
    private String dose5 = "";
    /**
     * Set from a search or barcode result; when non-empty it is also put into requestParams under
     * image_url.
     */
    private String imageUrl = "";
    /**
     * Local path of the last camera photo, chosen from the compressed, cropped or original path in
     * that order of preference.
     */
    private String imagePath = "";
    private String unit = "";
    private String takeWay = "";
    private String factory = "";
    private String drugName = "";
    /**
     * Multipart values collected from inputs and results. Entries are added over time, and some
     * are removed when their value is cleared or replaced.
     */
    private Map<String, RequestBody> requestParams;
    /**
     * Backing list for tagAdapter, one TagBean per wayArray entry; positions passed to the
     * adapter's click listener index into it.
     */
    private List<TagBean> tags = new ArrayList<>();
    /**
     * The same list instance is handed to doseAdapter, so onActivityResult changes it in place
     * with clear and addAll and then notifies the adapter, rather than building a new list.
     */
    private List<MedicineBean> medicines = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_unit)
    TextView tvUnit;

    private ChoiseTagAdapter tagAdapter;
    private MedicineTimeDoseAdapter doseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_health_cheat;
    }

    @Override
    protected View getStateViewTarget() {
        return smartrefresh;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);

    }

    @Override
    protected void initView() {
        // A flag of 1 selects the app's current member and 16 a family member whose id comes from
        // the family_id extra; any other flag leaves memberId at its default 0.
        int flag = getIntExtra2("flag");
        if (flag == 1) {
            memberId = MyApplication.getInstance().getMemberId();
        } else if (flag == 16) {
            memberId = getIntExtra2("family_id");
        }

        // 服用方法,
        RecyclerView recyclerViewWay = ViewUtils.findRecyclerView(activity, R.id.recyclerview_way);
        tagAdapter = new ChoiseTagAdapter();
        tagAdapter.setChoiceMode(1); //设置为单选
        recyclerViewWay.setAdapter(tagAdapter);

        for (String way : wayArray) {
            tags.add(new TagBean(way));
        }
        tagAdapter.setData(tags);
        // The first way is checked and takeWay is set from it up front, so a way is already chosen
        // before any tap. The listener below then replaces takeWay with the tapped tag.
        tagAdapter.setItemChecked(0, true);
        tagAdapter.notifyDataSetChanged();
        takeWay = tags.get(0).getTag();

        tagAdapter.setOnItemClickListener((position, view) -> {
            takeWay = tags.get(position).getTag();
        });

        // 服用药时间和剂量
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));
        doseAdapter = new MedicineTimeDoseAdapter(medicines);
        recyclerView.setAdapter(doseAdapter);

        // Created once here and kept for the activity's life, so parts added by search, scan or
        // photo results stay in it until submit. The submit branch overwrites or removes its own
        // keys on each attempt.
        requestParams = new HashMap<>();

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_drugs_image, R.id.layout_start_date, R.id.layout_stop_date, R.id.rt_submit, R.id.layout_select_time, R.id.tv_search, R.id.layout_unit})
    public void onViewClicked(View view) {

        // Read before the switch so every click, including search and submit, sees the name
        // currently typed rather than a value left over from an earlier search or scan.
        drugName = etName.getText().toString().trim();
        switch (view.getId()) {

            // 拍照
            case R.id.iv_drugs_image://是否有权限

                // RxPermissions emits one Boolean for the combined request, true only if camera
                // and both storage permissions are all granted. In that case the camera opens
                // through initSwipeBack; otherwise a toast is shown.
                RxPermissions rxPermission = new RxPermissions(this);

                rxPermission.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                handlePermission(granted);//是否获取到权限
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            public void handlePermission(Boolean granted) {
                                if (granted) {
                                    initSwipeBack();
                                } else {
                                    showToast(getString(R.string.picture_jurisdiction));
                                }
                            }
                        });

                break;

            // 搜索
            case R.id.tv_search:
                Logger.d("TAG", "onViewClicked: " + drugName);
                // Starts the search screen with the typed name under keywords and request code
                // 400. Its reply is read in onActivityResult only when the result code is also
                // 400.
                openActivity(SearchDrugsActivity.class, "keywords", drugName, 400);
                break;

            // 添加服用时间和剂量
            case R.id.layout_select_time:
                // Request code 300; the list this screen returns replaces the current time and
                // dose list and sets doseCount.
                openActivity(ChoiseTimeDoseActivity.class, 300);
                break;

            // 单位
            case R.id.layout_unit:
                // The current tvUnit text is passed as the picker's preselected value. The picked
                // unit only updates tvUnit, and submit reads it back from there.
                unit = tvUnit.getText().toString().trim();
                PickerUtils.showOptionPicker(this, "\u8bf7\u9009\u62e9\u5242\u91cf\u5355\u4f4d", unitArray, unit, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int i, String result) {
                        tvUnit.setText(result);
                    }
                });

                break;

            // 服药开始日期
            case R.id.layout_start_date:

                PickerUtils.showDatePicker(this, "\u8bf7\u9009\u62e9\u5f00\u59cb\u670d\u836f\u65e5\u671f", (year, month, day) -> {

                    Logger.d("TAG", "onViewClicked: " + year + "-" + month + "-" + day);

                    // The picked parts are joined with hyphens, and this same string is what
                    // submit later sends as start_date.
                    String picked = year + "-" + month + "-" + day;

                    // When a stop date exists, the pick is kept only if
                    // DateUtils.isNotBefore(stopDate, picked) holds. Otherwise a toast is shown
                    // and the earlier start date and its label stay unchanged.
                    if (StringUtils.isNotEmpty(stopDate)) {

                        if (DateUtils.isNotBefore(stopDate, picked)) {

                            startDate = picked;
                            tvStartDate.setText(startDate);

                        } else {
                            showToast("\u5f00\u59cb\u65e5\u671f\u5fc5\u987b\u5c0f\u4e8e\u6216\u7b49\u4e8e\u7ed3\u675f\u65e5\u671f");
                        }

                    } else {
                        startDate = picked;
                        tvStartDate.setText(startDate);
                    }

                });

                break;

            // 服药结束日期
            case R.id.layout_stop_date:
                PickerUtils.showDatePicker(this, "\u8bf7\u9009\u62e9\u7ed3\u675f\u670d\u836f\u65e5\u671f", (year, month, day) -> {
                    Logger.d("TAG", "onViewClicked: " + year + "-" + month + "-" + day);
                    String picked = year + "-" + month + "-" + day;

                    // Mirrors the start-date check with the arguments swapped: the pick is checked
                    // against startDate and rejected with a toast when the check fails.
                    if (StringUtils.isNotEmpty(startDate)) {
                        if (DateUtils.isNotBefore(picked, startDate)) {
                            stopDate = picked;
                            tvStopDate.setText(stopDate);
                        } else {
                            showToast("\u7ed3\u675f\u65e5\u671f\u5fc5\u987b\u5927\u4e8e\u6216\u7b49\u4e8e\u5f00\u59cb\u65e5\u671f");
                        }
                    } else {
                        stopDate = picked;
                        tvStopDate.setText(stopDate);
                    }
                });

                break;

            // 提交
            case R.id.rt_submit:

                // mesForm carries plain values (member_id, is_remind and, after validation,
                // times_per_diem) and is passed to addMedicine separately from the RequestBody
                // parts.
                Map<String, Object> mesForm = new HashMap<>();
                unit = tvUnit.getText().toString().trim();
                String doctorName = etDoctor.getText().toString().trim();
                // Doctor, remarks and manufacturer are put into requestParams when non-empty and
                // removed when cleared, so a value typed on an earlier attempt is not sent once
                // the field is emptied. These updates, like amount_unit below, happen before
                // validation and stay in the map even when validation stops the submit.
                if (StringUtils.isNotEmpty(doctorName)) {
                    requestParams.put("doctor", ViewUtils.toRequestBody(doctorName));
                } else {
                    requestParams.remove("doctor");
                }

                String remarks = etRemarks.getText().toString().trim();
                if (StringUtils.isNotEmpty(remarks)) {
                    requestParams.put("remarks", ViewUtils.toRequestBody(remarks));
                } else {
                    requestParams.remove("remarks");
                }

                factory = etFactory.getText().toString().trim();
                if (StringUtils.isNotEmpty(factory)) {
                    requestParams.put("pharmaceutical_unit", ViewUtils.toRequestBody(factory));
                } else {
                    requestParams.remove("pharmaceutical_unit");
                }

                // is_remind is sent as 0 on every submit from this screen.
                mesForm.put("member_id", memberId);
                mesForm.put("is_remind", 0);
                // Unlike the optional fields above, amount_unit is put even when the unit text is
                // empty.
                requestParams.put("amount_unit", ViewUtils.toRequestBody(unit));


                // Checks run in this order and only the first failure is reported, by a toast;
                // nothing is sent until all five pass. takeWay normally passes because initView
                // preselects the first way.
                if (StringUtils.isEmpty(drugName)) {
                    showToast("\u8bf7\u8f93\u5165\u836f\u54c1\u540d\u79f0");
                } else if (StringUtils.isEmpty(takeWay)) {
                    showToast("\u8bf7\u9009\u62e9\u670d\u7528\u65b9\u5f0f");
                } else if (doseCount == 0) {
                    showToast("\u8bf7\u6dfb\u52a0\u7528\u836f\u65f6\u95f4\u548c\u8ba1\u91cf");
                } else if (StringUtils.isEmpty(startDate)) {
                    showToast("\u8bf7\u9009\u62e9\u7528\u836f\u5f00\u59cb\u65e5\u671f");
                } else if (StringUtils.isEmpty(stopDate)) {
                    showToast("\u8bf7\u9009\u62e9\u7528\u836f\u7ed3\u675f\u65e5\u671f");
                } else {
                    requestParams.put("take_way", ViewUtils.toRequestBody(takeWay));
                    // times_per_diem equals doseCount, the size of the list last returned by the
                    // time and dose screen.
                    mesForm.put("times_per_diem", doseCount);

                    // All five slots are sent on each submit. With doseCount 2, take_dose1 and
                    // take_dose2 carry values and take_dose3 to take_dose5 carry empty strings.
                    requestParams.put("take_dose1", ViewUtils.toRequestBody(dose1));
                    requestParams.put("take_dose2", ViewUtils.toRequestBody(dose2));
                    requestParams.put("take_dose3", ViewUtils.toRequestBody(dose3));
                    requestParams.put("take_dose4", ViewUtils.toRequestBody(dose4));
                    requestParams.put("take_dose5", ViewUtils.toRequestBody(dose5));

                    requestParams.put("take_time1", ViewUtils.toRequestBody(time1));
                    requestParams.put("take_time2", ViewUtils.toRequestBody(time2));
                    requestParams.put("take_time3", ViewUtils.toRequestBody(time3));
                    requestParams.put("take_time4", ViewUtils.toRequestBody(time4));
                    requestParams.put("take_time5", ViewUtils.toRequestBody(time5));

                    requestParams.put("name", ViewUtils.toRequestBody(drugName));

                    requestParams.put("expiry_date", ViewUtils.toRequestBody(stopDate));
                    requestParams.put("start_date", ViewUtils.toRequestBody(startDate));
                    submitMedicine(mesForm, requestParams);
                }

                break;
        }
    }

    // 打开相机拍照
    private void initSwipeBack() {
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles
                .minSelectNum(1)// 最小选择数量
                .selectionMode(1)
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Sends both maps through addMedicine, running the call on the io scheduler and delivering
     * results on the main thread, with the loading view shown meanwhile. A successful BaseBean
     * calls MyApplication.onAppReady, sets result code 200 and closes the screen. A failed one
     * keeps the form open with its inputs, so the user can correct them and submit again.
     */
    private void submitMedicine(Map<String, Object> mesForm, Map<String, RequestBody> requestParams) {
        Logger.d("TAG", "\u3010CreateHealthCheatActivity\u3011" + requestParams.toString());
        Logger.d("TAG", "\u3010CreateHealthCheatActivity\u3011" + mesForm.toString());

        // The loading view is hidden in onComplete or onError.
        stateView.showLoading();

        RetrofitManager.getInstance().getApi().addMedicine(mesForm, requestParams)
                .subscribeOn(Schedulers.io())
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

                        stateView.hideLoading();
                        showToast("\u63d0\u4ea4\u5931\u8d25");
                        Logger.e("TAG", "\u3010CreateHealthCheatActivity\u3011onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        stateView.hideLoading();
                    }


                    // success() decides between finishing the screen and staying on it; the
                    // server's message is toasted in both cases.
                    public void handleResult(BaseBean baseBean) {

                        showToast(baseBean.getMessage());
                        if (baseBean.success()) {

                            MyApplication.getInstance().onAppReady();
                            Logger.d("TAG", "\u3010CreateHealthCheatActivity\u3011onNext: ============");
                            // Result code 200 is set before finish, so the starting screen
                            // receives it in its own onActivityResult.
                            setResult(200);
                            finish();
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The scan item from the shared menu is made visible here. Tapping it starts ScanActivity
        // with flag bar_code and request code 600, whose reply is handled in onActivityResult.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.action_scan);
        menuItem.setVisible(true);
        menuItem.setOnMenuItemClickListener(item -> {
            openActivity(ScanActivity.class, "flag", "bar_code", 600);
            // Returning false leaves the click unconsumed, so Android's normal menu dispatch to
            // onOptionsItemSelected still follows.
            return false;
        });
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the time and dose, search and scan screens, a result is accepted only when its
        // result code equals the request code. The camera reply is matched on RESULT_OK instead.
        if (requestCode == 300 && resultCode == 300) {
            Bundle bundle = data.getExtras();

            if (bundle == null) {
                Logger.d("TAG", "\u3010CreateHealthCheatActivity\u3011onActivityResult: \u6ca1\u6709\u9009\u62e9\u7528\u836f\u65f6\u95f4\u4ee5\u53ca\u5242\u91cf");
                return;
            }
            List<MedicineBean> medicineBeans = (List<MedicineBean>) bundle.getSerializable("times");

            // A missing list counts as zero doses, which empties the displayed list. A non-empty
            // list replaces the displayed one and refills the slots.
            if (medicineBeans != null) {
                doseCount = medicineBeans.size();
            } else {
                doseCount = 0;
            }
            if (doseCount > 0) {
                medicines.clear();
                medicines.addAll(medicineBeans);
                doseAdapter.notifyDataSetChanged();
                // All ten slots are cleared first so a shorter new list does not keep values from
                // a longer previous one. For a new list of 2 after one of 4, slots 3 and 4 end up
                // empty.
                time1 = "";
                time2 = "";
                time3 = "";
                time4 = "";
                time5 = "";
                dose1 = "";
                dose2 = "";
                dose3 = "";
                dose4 = "";
                dose5 = "";

                dose1 = medicineBeans.get(0).getDose();
                time1 = medicineBeans.get(0).getTime();

                // At most one of these blocks runs, for counts 2 to 5, filling slots 2 up to the
                // count from list positions 1 onward. A count of 1 uses only the slot-1 assignment
                // above.
                if (doseCount == 2) {
                    dose2 = medicineBeans.get(1).getDose();
                    time2 = medicineBeans.get(1).getTime();
                }
                if (doseCount == 3) {
                    dose2 = medicineBeans.get(1).getDose();
                    time2 = medicineBeans.get(1).getTime();
                    dose3 = medicineBeans.get(2).getDose();
                    time3 = medicineBeans.get(2).getTime();
                }
                if (doseCount == 4) {
                    dose2 = medicineBeans.get(1).getDose();
                    time2 = medicineBeans.get(1).getTime();
                    dose3 = medicineBeans.get(2).getDose();
                    time3 = medicineBeans.get(2).getTime();
                    dose4 = medicineBeans.get(3).getDose();
                    time4 = medicineBeans.get(3).getTime();
                }
                if (doseCount == 5) {
                    dose2 = medicineBeans.get(1).getDose();
                    time2 = medicineBeans.get(1).getTime();
                    dose3 = medicineBeans.get(2).getDose();
                    time3 = medicineBeans.get(2).getTime();
                    dose4 = medicineBeans.get(3).getDose();
                    time4 = medicineBeans.get(3).getTime();
                    dose5 = medicineBeans.get(4).getDose();
                    time5 = medicineBeans.get(4).getTime();
                }
            } else {
                medicines.clear();
                doseAdapter.notifyDataSetChanged();
            }
        }

        // 搜索
        if (requestCode == 400 && resultCode == 400) {
            // The search screen's bundle supplies name, image_url and vendor. The name always
            // replaces the typed one, while vendor and image only overwrite existing input when
            // non-empty.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            drugName = bundle.getString("name");
            etName.setText(drugName);

            imageUrl = bundle.getString("image_url");
            factory = bundle.getString("vendor");
            if (StringUtils.isNotEmpty(factory)) {
                etFactory.setText(factory);
            }
            // A non-empty URL is added as image_url and shown in ivDrugsImage with a default
            // placeholder. An empty one leaves any earlier image_url entry in the map.
            if (StringUtils.isNotEmpty(imageUrl)) {
                requestParams.put("image_url", ViewUtils.toRequestBody(imageUrl));
                ImageLoader.loadImage(context, ivDrugsImage, imageUrl, R.drawable.icon_default_square);
            }
        }

        // 拍照
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // 图片选择
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first returned item is used; its compressed path is preferred over the
            // cropped path, which is preferred over the original.
            if (selectList.get(0).isCompressed()) {
                Logger.d("TAG", "\u3010CreateHealthCheatActivity\u3011\u56fe\u7247\u8def\u5f84:" + selectList.get(0).getCompressPath());
                imagePath = selectList.get(0).getCompressPath();
            } else if (selectList.get(0).isCut()) {
                Logger.d("TAG", "\u3010CreateHealthCheatActivity\u3011\u56fe\u7247\u8def\u5f84:" + selectList.get(0).getCutPath());
                imagePath = selectList.get(0).getCutPath();
            } else {
                Logger.d("TAG", "\u3010CreateHealthCheatActivity\u3011\u56fe\u7247\u8def\u5f84:" + selectList.get(0).getPath());
                imagePath = selectList.get(0).getPath();
            }
            ImageLoader.loadFile(context, ivDrugsImage, imagePath);
            File file = new File(imagePath);

            // The photo part is declared as image/jpeg whatever the file's actual format.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);

            // Any earlier photo part is removed first. Keys differ by file name, so without this a
            // second photo would be sent alongside the first.
            for (Iterator<String> it = requestParams.keySet().iterator(); it.hasNext(); ) {
                if (it.next().startsWith("image\"; filename=\"")) {
                    it.remove();
                }
            }
            // The key is the part name image followed by a quoted filename fragment, so the file
            // name travels inside the key itself. An image_url entry set by a search or scan is
            // left in place and is sent as well.
            requestParams.put("image\"; filename=\"" + file.getName(), requestBody);

        }

        // 扫码
        if (resultCode == 600 && requestCode == 600 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded code in result_string and triggers a product
            // lookup. 2 means decoding failed and only a toast is shown; any other value is
            // ignored.
            if (bundle.getInt("result_type") == 1) {
                String barCode = bundle.getString("result_string");
                Logger.d("TAG", "\u3010CreateHealthCheatActivity\u3011\u6761\u5f62\u7801\u626b\u63cf\u7ed3\u679c: " + barCode);
                queryByBarcode(barCode);

            } else if (bundle.getInt("result_type") == 2) {
                showToast("\u89e3\u6790\u6761\u5f62\u7801\u5931\u8d25");
            }
        }

    }

    /**
     * Looks up a product by the scanned code through queryProductByBarcode, with the same
     * threading and loading-view handling as submitMedicine. A successful response fills drugName,
     * the manufacturer field and image_url the same way a search result does; a failed one only
     * shows the server's message.
     */
    private void queryByBarcode(String barCode) {
        // The loading view is hidden in onComplete or onError.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .queryProductByBarcode(barCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<ProductBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ProductBean> baseBean) {
                        handleProduct(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                        stateView.hideLoading();
                        showToast("\u641c\u7d22\u5931\u8d25");
                        Logger.e("TAG", "\u3010CreateHealthCheatActivity\u3011onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        stateView.hideLoading();
                    }


                    public void handleProduct(BaseBean<ProductBean> baseBean) {
                        if (baseBean.success()) {

                            // The name is replaced unconditionally, while vendor and image only
                            // overwrite existing input when non-empty, so a product without a
                            // vendor keeps what the user typed.
                            drugName = baseBean.getData().getName();
                            etName.setText(drugName);

                            imageUrl = baseBean.getData().getImageUrl();
                            factory = baseBean.getData().getVendor();
                            if (StringUtils.isNotEmpty(factory)) {
                                etFactory.setText(factory);
                            }

                            if (StringUtils.isNotEmpty(imageUrl)) {
                                requestParams.put("image_url", ViewUtils.toRequestBody(imageUrl));
                                ImageLoader.loadImage(context, ivDrugsImage, imageUrl, R.drawable.icon_default_square);
                            }
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                });
    }
}
