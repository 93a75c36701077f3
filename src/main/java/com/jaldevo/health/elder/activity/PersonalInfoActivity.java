/*
 * Shows and edits the signed-in member's profile. initView reads the cached member from
 * MyApplication and sets the store and manager row visibility. initData then fetches fresh details
 * from the server, caches them and fills the screen through showMemberInfo. A menu item toggles
 * editMode, and setEditable turns row arrows and clicks on or off. In edit mode a row opens
 * UpdateMineInfoActivity, shows a date or number picker that saves through updateMemberInfo, or
 * picks, crops and uploads an avatar through uploadAvatar. Successful saves write the returned
 * member back to MyApplication, the cache that onActivityResult and the failure paths read back.
 */
package com.jaldevo.health.elder.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.utils.PickerUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Relies on BaseActivity's hierarchy for stateView, immersionBar, activity, context, openActivity,
 * showToast and bindToLifecycle, none of which are declared here.
 */
public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.layout_manager)
    LinearLayout layoutManager;
    @BindView(R.id.layout_store)
    LinearLayout layoutStore;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_header)
    RoundedImageView ivHeader;
    @BindString(R.string.title_personal)
    String strTitle;
    /**
     * Indexed by the member's physical condition code in showMemberInfo, so every code the server
     * sends must be a valid index into this array.
     */
    @BindArray(R.array.chronic_diseases)
    String[] chronic_diseases;

    /**
     * Taken from the cached member in initView and used as the id for the fetch, upload and update
     * requests alike.
     */
    private int memberId;
    private MemberBean member = null;
    /**
     * Changed only by the options-menu item; while false the rows are display-only.
     */
    private boolean editMode = false;//是否编辑模式
    /**
     * Hold the last shown or picked values as strings; the pickers start from them, and
     * showMemberInfo overwrites them after each load or save.
     */
    private String height, weight,birthday;//身高、体重、生日

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initImmersionBar() {
        // The toolbar is registered as the title bar so status-bar spacing applies to it, and dark
        // status-bar icons stay visible on a light background.
        super.initImmersionBar();
        //初始化沉浸式状态栏
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏导航栏
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        // Visibility is decided from the last saved member, before any network call has run.
        member = MyApplication.getInstance().getMember();
        // The store row appears only for members, and the manager row additionally needs a
        // non-empty community; non-members have both rows hidden.
        if(member.isMember()){
            layoutStore.setVisibility(View.VISIBLE);
            //判断门店是否有值不为空，布局可见
            if(StringUtils.isNotEmpty(member.getCommunity())){
                layoutManager.setVisibility(View.VISIBLE);
            }
        }else{
            layoutStore.setVisibility(View.GONE);
            layoutManager.setVisibility(View.GONE);
        }
        Logger.debug("TAG", "[PersonalInfoActivity] member: " + member.toString());
        memberId = member.getId();
        // The screen starts display-only because editMode is false until the menu item is pressed.
        setEditable(editMode);
    }

    @Override
    protected void initData() {
        // Loading stays visible until onComplete or onError switches back to content.
        stateView.showLoading();
        RetrofitManager.getInstance()
                .getApi()
                .getMemberInfo((memberId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<MemberBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<MemberBean> bean) {
                        // On a non-success response the cached member read in initView is shown
                        // instead, so the screen still fills in.
                        if (bean.success()) {
                            member = bean.getData();
                            MyApplication.getInstance().saveMember(member);
                        }
                        showMemberInfo(member);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the cached member, just as a non-success response does.
                        showMemberInfo(member);
                        stateView.showContent();
                        Logger.error("TAG", "[PersonalInfoActivity] loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code 200 pair with the edit screens opened in onViewClicked; the new
        // values are re-read from the MyApplication cache, not from data.
        if (requestCode == 200 && resultCode == 200) {
            member = MyApplication.getInstance().getMember();
            Logger.debug("TAG", "[PersonalInfoActivity] onActivityResult: " + member.toString());
            showMemberInfo(member);
        }

        List<LocalMedia> images;
        // The picture-picker result. Only the first image is used, and its compressed path is
        // uploaded, since initSwipeBack turns compression on.
        if (resultCode == RESULT_OK && requestCode == 188) {
            //图片选择结果回调
            images = PictureSelector.obtainMultipleResult(data);
            //如果裁剪并压缩了，一定要取最终压缩路径去使用
            Logger.debug("TAG", "[PersonalInfoActivity] 压缩图片路径:" + images.get(0).getCompressPath());
            Logger.debug("TAG", "[PersonalInfoActivity] 图片路径集合:" + images.toString());
            uploadAvatar(memberId, images.get(0).getCompressPath());
        }
    }

    //上传头像
    private void uploadAvatar(int memberId, String filePath) {
        //1.创建File
        File file = new File(filePath);
        //2.创建Map
        Map<String, RequestBody> params = new HashMap<>();
        // The whole file is sent as the body, labelled image/jpeg.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"),file);
        params.put("avatar\"; filename=\"" + file.getName(), requestBody);
        //3.执行请求
        stateView.showLoading();
        RetrofitManager.getInstance()
                .getApi()
                .uploadAvatar(memberId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<MemberBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<MemberBean> bean) {
                        // Loading is cleared and the server message is toasted whatever the
                        // outcome; the cache and screen change only on success.
                        stateView.showContent();
                        showToast(bean.getMessage());
                        if (bean.success()) {
                            MyApplication.getInstance().saveMember(bean.getData());
                            showMemberInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showContent();
                        showToast("头像上传失败");
                        Logger.error("TAG", "[PersonalInfoActivity] onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        // The refresh layout is the area that the loading and content states are shown over.
        return smartrefresh;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu_main resource is reused; only its action_text item is shown and
        // relabelled as the edit toggle.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem item = menu.findItem(R.id.action_text);
        item.setTitle(R.string.edit);
        item.setVisible(true);
        item.setOnMenuItemClickListener(clickedItem -> {
            // Each press flips editMode and the label: while editing the item offers cancel,
            // otherwise it offers edit.
            if (editMode) {
                //操作提示：我要编辑
                item.setTitle(R.string.edit);
                editMode = false;
            } else {
                //操作提示：取消编辑
                setResult(200);
                item.setTitle(R.string.cancel);
                editMode = true;
            }
            setEditable(editMode);
            // Returning false leaves the click unconsumed, so the activity's normal menu-item
            // handling still runs after this.
            return false;
        });
        // Returning true lets the menu be shown.
        return true;
    }

    @OnClick({R.id.layout_mobile,R.id.layout_birthday,R.id.layout_name, R.id.layout_idcard, R.id.layout_address, R.id.layout_header, R.id.layout_gender, R.id.layout_diseases,
            R.id.layout_height, R.id.layout_weight,R.id.layout_store,R.id.layout_manager})
    public void onViewClicked(View view) {
        // Rows react only once setEditable has made them clickable; the store row is switched on
        // by showMemberInfo instead.
        switch (view.getId()) {
            case R.id.layout_mobile:
                // Text edits go to UpdateMineInfoActivity, with the title choosing what is edited
                // and 200 matching the request code onActivityResult checks.
                openActivity(UpdateMineInfoActivity.class,
                        "title", "修改手机号码",
                        200);
                break;
            case R.id.layout_birthday:
                // With no birthday yet, the picker starts at 1970-01-01.
                String thisBirthday = StringUtils.isEmpty(birthday)? "1970-01-01" : birthday;
                PickerUtils.showDatePicker(activity, "请选择出生日期", null,
                        DateUtils.getCurrentDate(), thisBirthday, (year, month, day) -> {
                            // The parts are joined without padding, so year 1985, month 3, day 7
                            // gives 1985-3-7. The field is set before the request, and a failed
                            // request restores it through showMemberInfo.
                            birthday = year + "-" + month + "-" + day;
                            // Passing empty height and weight leaves them out of the request, so
                            // only the birthday is sent.
                            updateMemberInfo(memberId, birthday, "", "");
                        });
                break;
            case R.id.layout_name:
                openActivity(UpdateMineInfoActivity.class,
                        "title", "修改姓名",
                        200);
                break;
            case R.id.layout_idcard:
                openActivity(UpdateMineInfoActivity.class,
                        "title", "修改身份证号",
                        200);
                break;
            case R.id.layout_address:
                openActivity(UpdateMineInfoActivity.class,
                        "title", "修改地址",
                        200);
                break;
            case R.id.layout_header:
                // Camera and storage access are requested together; the gallery opens only if the
                // result is granted, otherwise a toast reports the missing permission.
                new RxPermissions(this).request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(Boolean value) {
                                if (value) {
                                    initSwipeBack();
                                } else {
                                    showToast(getString(R.string.picture_jurisdiction));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}
                        });
                break;
            case R.id.layout_gender:
                openActivity(UpdateMineInfoActivity.class,
                        "title", "修改性别",
                        200);
                break;
            case R.id.layout_diseases:
                openActivity(UpdateMineInfoActivity.class,
                        "title", "慢性病",
                        200);
                break;
            case R.id.layout_height:
                // Range is 120 to 200 CM. The picker starts at the current height unless it is
                // empty, "0" or "0.0", in which case it starts at 170.
                PickerUtils.showNumberPicker(this, "请选择身高", "CM", 120, 200,
                        (StringUtils.isNotEmpty(height) && !height.equals("0") && !height.equals("0.0")) ? Float.valueOf(height) : 170f, height -> {
                            Logger.info("TAG", "[PersonalInfoActivity] " + height);
                            // The lambda parameter height shadows the field, so this.height is
                            // needed to keep the picked value.
                            this.height = height;
                            updateMemberInfo(memberId, "",height, "");
                        });
                break;
            case R.id.layout_weight:
                // Defaults to 65 KG when the stored weight is empty, "0" or "0.0"; the picker
                // allows 30 to 120.
                float weightValue = 65;
                if (StringUtils.isNotEmpty(weight) && !weight.equals("0") && !weight.equals("0.0")) {
                    weightValue = Float.valueOf(weight);
                }
                Logger.debug("TAG", "[PersonalInfoActivity] onViewClicked: " + weightValue);
                PickerUtils.showNumberPicker(this, "请选择体重", "KG", 30, 120, weightValue,
                        weight -> {
                            Logger.info("TAG", "[PersonalInfoActivity] " + weight);
                            // The same shadowing as height applies: this.weight keeps the pick as
                            // the next picker start.
                            this.weight = weight;
                            updateMemberInfo(memberId, "", "", weight);
                        });
                break;
            case R.id.layout_store:
                openActivity(LocalStoreActivity.class,false);
                break;
            case R.id.layout_manager:
                openActivity(ManagerInfoActivity.class,false);
                break;
        }
    }

    /*
    设置用户信息
    */
    private void updateMemberInfo(int id, String birthday, String height, String weight) {
        // member_id is always sent, and each other field only when non-empty, so callers pass ""
        // for the values they leave unchanged.
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("member_id", id);
        if (StringUtils.isNotEmpty(birthday)) {
            jsonObject.put("birthday", birthday);
        }
        if (StringUtils.isNotEmpty(height)) {
            jsonObject.put("height", height);
        }
        if (StringUtils.isNotEmpty(weight)) {
            jsonObject.put("weight", weight);
        }

        stateView.showLoading();
        RetrofitManager.getInstance()
                .getApi()
                .updateMemberInfo(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<MemberBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<MemberBean> bean) {
                        stateView.showContent();
                        showToast(bean.getMessage());
                        // On success the returned member replaces the cache, result 200 tells the
                        // caller data changed, and the screen is redrawn from that member.
                        if (bean.success()) {
                            Logger.debug("TAG", "[PersonalInfoActivity] onNext: ============");
                            MyApplication.getInstance().saveMember(bean.getData());
                            setResult(200);
                            showMemberInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showContent();
                        showToast("保存失败");
                        // Redrawing from the cache also resets height, weight and birthday to the
                        // last saved values, undoing what the picker had set.
                        showMemberInfo(MyApplication.getInstance().getMember());
                        Logger.error("TAG", "[PersonalInfoActivity] onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initSwipeBack() {
        // Opens the gallery in single-selection mode with a 1:1 crop under a circular dim layer
        // and compression on; the chosen image comes back through onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(9)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .enableCrop(true)
                .compress(true)
                .minimumCompressSize(150)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                // 隐藏底部控制栏
                .hideBottomControls(true)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //是否可以编辑
    private void setEditable(boolean b) {
        // The right-side arrows mark which rows are editable; the store and manager arrows are
        // handled in showMemberInfo, not here.
        ViewUtils.setVisible(activity, R.id.iv_right_head, b);
        ViewUtils.setVisible(activity, R.id.iv_right_name,b);
        ViewUtils.setVisible(activity, R.id.iv_right_mobile, b);
        ViewUtils.setVisible(activity, R.id.iv_right_address, b);
        ViewUtils.setVisible(activity, R.id.iv_right_idcard, b);
        ViewUtils.setVisible(activity, R.id.iv_right_birthday, b);
        ViewUtils.setVisible(activity, R.id.iv_right_gender, b);
        ViewUtils.setVisible(activity, R.id.iv_right_height, b);
        ViewUtils.setVisible(activity, R.id.iv_right_weight, b);
        ViewUtils.setVisible(activity, R.id.iv_right_diseases, b);

        // Clickability gates onViewClicked, so in display mode these rows do nothing.
        ViewUtils.setClickable(activity, R.id.layout_header, b);
        ViewUtils.setClickable(activity, R.id.layout_mobile, b);
        ViewUtils.setClickable(activity, R.id.layout_idcard, b);
        ViewUtils.setClickable(activity, R.id.layout_name, b);
        ViewUtils.setClickable(activity, R.id.layout_address, b);
        ViewUtils.setClickable(activity, R.id.layout_birthday, b);
        ViewUtils.setClickable(activity, R.id.layout_height, b);
        ViewUtils.setClickable(activity, R.id.layout_weight, b);
        ViewUtils.setClickable(activity, R.id.layout_diseases, b);
        ViewUtils.setClickable(activity, R.id.layout_gender, b);
    }

    /**
     * Fills the profile rows from member and refreshes the birthday, height and weight fields that
     * seed the pickers.
     */
    private void showMemberInfo(MemberBean member) {
        ViewUtils.setText(activity, R.id.tv_name, member.getName());
        // Area and address are joined with no separator.
        ViewUtils.setText(activity, R.id.tv_address, member.getArea() + member.getAddress());
        ViewUtils.setText(activity, R.id.tv_mobile, StringUtils.maskMobile(member.getMobile()));
        // Gender 1 shows as women and any other value as man; the same test picks the default
        // avatar.
        ViewUtils.setText(activity, R.id.tv_gender, member.getGender() == 1 ? R.string.women : R.string.man);
        ViewUtils.setText(activity, R.id.tv_id_number, StringUtils.maskIdNumber(member.getIdNumber()));
        birthday = member.getBirthday();
        ViewUtils.setText(activity, R.id.tv_birthday, birthday);
        //加载图片
        ImageLoader.loadImage(context, ivHeader, member.getAvatarUrl(),
                member.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man);

        ViewUtils.setText(activity, R.id.tv_store, member.getCommunity());
        ViewUtils.setText(activity, R.id.tv_manager, member.getManager());

        height = member.getHeight();
        ViewUtils.setText(activity, R.id.tv_height, member.getHeight());
        weight = member.getWeight();
        ViewUtils.setText(activity, R.id.tv_weight, weight);

        // These checks only turn the store and manager rows on; nothing here turns them off again.
        if(StringUtils.isNotEmpty(member.getCommunity())){
            ViewUtils.setClickable(activity, R.id.layout_store, true);
            ViewUtils.setVisible(activity, R.id.iv_right_store,true);
        }
        if (StringUtils.isNotEmpty(member.getManager())) {
            ViewUtils.setVisible(activity, R.id.iv_right_manager, true);
        }
        // The physical condition code must be a valid index into chronic_diseases, or this line
        // throws.
        ViewUtils.setText(activity, R.id.tv_diseases, chronic_diseases[member.getPhysicalCondition()]);
    }

}
