/*
 * Collects a title, a date and one to nine photos for a medical record and uploads them in one
 * multipart request. initView picks the member id from the intent flag and builds a three-column
 * photo grid whose add button opens the picture selector. It also asks for storage permission so
 * the selector cache can be cleared. onActivityResult with request code 188 replaces the selection
 * and refreshes the grid. onClick opens the date picker, or checks the fields and calls
 * uploadArchival. handleUploadResult sets result 200 and finishes on success. selectedMedia is
 * shared by the grid, the selector, the preview and the upload.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.GridImageAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.ImageBean;
import com.jaldevo.health.elder.utils.FullyGridLayoutManager;
import com.jaldevo.health.elder.utils.PickerUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 创建病历
 */
@SuppressLint("SetTextI18n")
public class CreateMedicalArchivalActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_time)
    TextView tvDate;
    @BindView(R.id.et_name)
    EditText etTitle;
    /**
     * This list is replaced, not mutated, in onActivityResult, so the adapter must be handed the
     * new list each time; the selector lambda reads the field when clicked and so always passes
     * the current selection.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();  // 存放已选中的图片信息
    /**
     * Rebuilt from selectedMedia on every grid item click, holding only the paths the photo viewer
     * needs.
     */
    private List<ImageBean> images = new ArrayList<>();
    private int maxSelectNum = 9; //最大的选择数量
    /**
     * Replaced with a fresh map at the start of each upload, so parts from an earlier failed
     * attempt are not sent again.
     */
    private Map<String, RequestBody> requestBodies = new HashMap<>();
    private GridImageAdapter imageAdapter;
    /**
     * userId is always the app's member id, while memberId may instead be a family member's id
     * taken from the intent.
     */
    private int userId,memberId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_medical_archival;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, "添加病历");
    }

    @Override
    protected void initView() {
        // Flag 1 uses the app's member id and flag 16 uses the family_id extra; any other flag
        // leaves memberId at its default of 0.
        int flag = getIntExtra2("flag");
        if (flag == 1) {
            memberId = MyApplication.getInstance().getMemberId();
        } else if (flag == 16) {
            memberId = getIntExtra2("family_id");
        }
        userId = MyApplication.getInstance().getMemberId();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // imageSelector is a field initializer, so it is already set when initView runs; the
        // adapter calls it when the add cell is tapped.
        imageAdapter = new GridImageAdapter(imageSelector);
        imageAdapter.setMediaList(selectedMedia);
        // The adapter is given the same limit of nine that the picture selector enforces.
        imageAdapter.setMaxCount(maxSelectNum);
        recyclerView.setAdapter(imageAdapter);
        // Tapping a photo converts every selected path to an ImageBean and opens PhotoViewActivity
        // at the tapped index; with no selection, nothing happens.
        imageAdapter.setOnItemClickListener((position, v) -> {
            if (selectedMedia.size() > 0) {
                images.clear();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    ImageBean imageBean = new ImageBean(selectedMedia.get(i).getPath());
                    images.add(imageBean);
                }
                if (images.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    // The cast works because images is an ArrayList, which is Serializable.
                    bundle.putSerializable("images", (Serializable) images);
                    openActivity(PhotoViewActivity.class, bundle, false);
                }
            }
        });
        // 申请存储权限，获得后清理图片缓存
        RxPermissions permissions = new RxPermissions(this);
        // Only the granted-or-denied value in onNext triggers any action; the other callbacks do
        // nothing.
        permissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * When permission is granted, the picture selector's cache directory is deleted; when it is
     * denied, a toast explains why.
     */
    private void handlePermission(Boolean aBoolean) {
        if (aBoolean) {
            PictureFileUtils.deleteCacheDirFile(CreateMedicalArchivalActivity.this);
        } else {
            showToast(getString(R.string.picture_jurisdiction));
        }
    }

    /**
     * 图片选择器
     */
    private GridImageAdapter.OnAddClickListener imageSelector = () -> PictureSelector.create(CreateMedicalArchivalActivity.this)
            .openGallery(PictureMimeType.ofImage())  //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频 .ofAudio()
            .theme(R.style.picture_white_style)    //主题样式设置
            .maxSelectNum(maxSelectNum)  //最大图片选择数量 int
            .minSelectNum(1)  //最小选择数量
            .imageSpanCount(4)  //每行显示个数 int
            .selectionMode(2)  //多选
            .previewImage(true)  // 是否可预览图片 true or false
            .isCamera(true)  // 是否显示拍照按钮 true or false
            .enableCrop(false)  //是否裁剪 true or false
            .compress(true)  //是否压缩 true or false
            .minimumCompressSize(100) //小于100kb的图片不压缩
            .glideOverride(160, 160)  // int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
            .selectionMedia(selectedMedia)// 是否传入已选图片 List<LocalMedia> list
            .forResult(188);  //结果回调onActivityResult code

    @Override
    protected void initData() {

    }

    /**
     * Loading and content states from stateView are shown in place of smartrefresh.
     */
    @Override
    protected View getStateViewTarget() {
        return smartrefresh;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection is ignored, so the grid keeps the previous photos.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                // 188 matches the forResult(188) request code used by imageSelector.
                case 188: //接收图片的路径信息
                    // 图片、视频、音频选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // The adapter gets the new list because the field now points to a different
                    // object than the one passed in initView.
                    imageAdapter.setMediaList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    Logger.debug("TAG", "onActivityResult:" + selectedMedia.toString());
                    break;
            }
        }
    }

    @OnClick({ R.id.tv_time, R.id.rtv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                // The picked values are joined without zero padding; for example, month 3 and day
                // 7 end in "-3-7".
                PickerUtils.showDatePicker(this, "请选择病历日期", null, DateUtils.getCurrentDate(), null,
                        (year, month, day) -> tvDate.setText(year+"-"+month+"-"+day));
                break;
            case R.id.rtv_submit:
                // The checks run in order: title, then date, then at least one photo; the first
                // that fails shows its toast and nothing is uploaded.
                String history_title = etTitle.getText().toString().trim();
                String history_date = tvDate.getText().toString().trim();
                if (StringUtils.isEmpty(history_title)){
                    showToast("填写病历标题");
                }else if (StringUtils.isEmpty(history_date)){
                    showToast("选择病历日期");
                }else if (selectedMedia.size()==0){
                    showToast("选择病历照片");
                }else {
                    //创建病历
                    uploadArchival(memberId,history_title,history_date,userId,selectedMedia);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建病历
     */
    private void uploadArchival(int memberId, String history_title, String history_date, int productType,List<LocalMedia> requestParts) {
        requestBodies = new HashMap<>();
        for (int i = 0; i < requestParts.size(); i++) {
            File file;
            // The compressed file is sent when the selector compressed the image; otherwise the
            // original path is used.
            if (requestParts.get(i).isCompressed()) {
                file = new File(requestParts.get(i).getCompressPath());
            } else {
                file = new File(requestParts.get(i).getPath());
            }
            // Every photo part is labelled image/jpeg, whatever its actual format.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // With a Retrofit part map, this key becomes the part name, so the embedded quotes add
            // a filename to the images[] part; two files with the same name give the same key, and
            // only the last one is kept.
            requestBodies.put("images[]\"; filename=\"" + file.getName(), requestBody);
        }
        // Title and date go as plain text parts alongside the photos in the same map.
        requestBodies.put("title", ViewUtils.toRequestBody(history_title));
        requestBodies.put("history_date", ViewUtils.toRequestBody(history_date));
        //创建病历
        stateView.showLoading("正在上传...");
        // The request runs on the io scheduler and its result is delivered on the main thread;
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        RetrofitManager.getInstance()
                .getApi()
                .createMedicalArchival(memberId, productType, requestBodies)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        handleUploadResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the loading view is removed and a toast shown, and the form
                        // stays filled so the user can submit again.
                        stateView.showContent();
                        showToast("添加病历失败");
                        Logger.info("TAG", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Success sets result code 200 for the caller and closes the screen; otherwise the server
     * message is shown and the user stays on the form.
     */
    private void handleUploadResult(BaseBean bean) {
        stateView.showContent();
        Logger.info("TAG", bean.getMessage());
        if (bean.success()){
            setResult(200);
            finish();
        }else showToast(bean.getMessage());
    }
}
