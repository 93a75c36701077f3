/*
 * Lets a member describe symptoms, attach up to nine images from the gallery or camera, and send
 * them as a multipart inquiry to one doctor. initView reads the member and doctor IDs, wires a
 * live character counter, sets up a three-column image grid that shares selectedMedia with the
 * adapter, and requests storage permission so the picker cache can be cleared. The add tile opens
 * the picker; its result in onActivityResult replaces selectedMedia and is handed to the adapter
 * again. Tapping an image opens a preview built from that list. The toolbar's submit item checks
 * the description and then calls uploadInquiry, which builds requestParts and posts them; on
 * success the new inquiry's ID goes to InquiryImageActivity.
 */
package com.jaldevo.health.elder.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.GridImageAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.ImageBean;
import com.jaldevo.health.elder.bean.InquiryBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.utils.FullyGridLayoutManager;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressLint("SetTextI18n")
public class SubmitInquiryActivity extends BaseActivity {
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_current_number)
    TextView tvCurrent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindString(R.string.title_submit_inquiry)
    String strTitle;
    @BindString(R.string.submit)
    String strSubmit;

    private GridImageAdapter imageAdapter;
    /**
     * The list reference is replaced in onActivityResult, so the adapter must be given the new
     * list there each time.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Rebuilt from selectedMedia on every image tap, so the preview matches the current selection.
     */
    private List<ImageBean> imageBeans = new ArrayList<>();
    /**
     * The same limit is given to the grid adapter and to the picker, so both cap the selection at
     * nine.
     */
    private int maxSelectNum = 9;
    private int userId;
    /**
     * Reused across submissions and cleared at the start of each upload, so parts from an earlier
     * attempt are not sent again.
     */
    private Map<String, RequestBody> requestParts = new HashMap<>();
    private String description = "";
    private int doctorId;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Places the toolbar under the status bar and hides the navigation bar before the title is
        // set.
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_inquiry;
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
        doctorId = getIntExtra2("doctor_id");
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full current length after each edit, e.g. typing into a 12-character
                // text shows "13".
                tvCurrent.setText("" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Three columns laid out vertically; the picker screen itself uses four (imageSpanCount
        // below).
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // pickListener is a field initializer, so it already exists when initView runs.
        imageAdapter = new GridImageAdapter(pickListener);
        //设置图片数据源
        imageAdapter.setMediaList(selectedMedia);
        //设置最大图片数量
        imageAdapter.setMaxCount(maxSelectNum);
        recyclerView.setAdapter(imageAdapter);
        //点击事件
        imageAdapter.setOnItemClickListener((position, v) -> {
            //判断是否已经选择了图片
            if (selectedMedia.size() > 0) {
                //清空放置ImageBean的集合
                imageBeans.clear();
                //循环遍历图片
                for (int i = 0; i < selectedMedia.size(); i++) {
                    //获取图片对象
                    LocalMedia localMedia = selectedMedia.get(i);
                    // Each preview entry carries only the local file path of the selected image.
                    ImageBean bean = new ImageBean(localMedia.getPath());
                    imageBeans.add(bean);
                }
                //打开图片预览界面
                if (imageBeans.size() > 0) {
                    Bundle bundle = new Bundle();
                    // The tapped position is used as the start index, which matches imageBeans
                    // because it is built in the same order as selectedMedia.
                    bundle.putInt("index", position);
                    // The ArrayList is cast so it can be stored as one Serializable extra.
                    bundle.putSerializable("images", (Serializable) imageBeans);
                    openActivity(PhotoViewActivity.class, bundle, false);
                }
            }
        });
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }

                    public void handlePermission(Boolean aBoolean) {
                        // If granted, the picker's cache directory is emptied; if denied, only a
                        // toast is shown and picking is still offered.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(context);
                        } else {
                            showToast(getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current selection stays as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://选取图片后的数据展示
                    // Replaces the list instead of appending, so the picker result is the whole
                    // new selection.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setMediaList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    Logger.d("TAG", "onActivityResult:" + selectedMedia.toString());
                    break;
            }
        }
    }

    /*选取图片*/
    private GridImageAdapter.OnAddClickListener pickListener = () -> {
        // Opens the picker for images only, one to nine in multiple mode, with a camera tile,
        // preview, no cropping and 160 by 160 thumbnails.
        PictureSelector.create(SubmitInquiryActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)//最小选择数量
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)// 是否裁剪
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Reuses the main menu's text item, makes it visible and labels it as the submit button.
        MenuItem item = menu.findItem(R.id.action_text);
        item.setVisible(true);
        item.setTitle(strSubmit);
        item.setOnMenuItemClickListener(item1 -> {
            // Trimming means a description made only of spaces counts as empty and triggers the
            // toast.
            description = etDescription.getText().toString().trim();
            if (StringUtils.isNotEmpty(description)) {
                uploadInquiry(userId, doctorId, selectedMedia, description);
            } else {
                showToast("请详细描述一下你的病症");
            }
            // Returning false leaves the click open to the activity's normal menu handling.
            return false;
        });
        return true;
    }

    private void uploadInquiry(int userId, int doctorId, List<LocalMedia> selectedMedia, final String description) {
        requestParts.clear();
        if (selectedMedia.size() > 0) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                File file = new File(selectedMedia.get(i).getPath());
                // Every selected file is sent with the image/jpeg type, whatever its actual
                // format.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                // The key closes the part name and appends a filename, so a part-map header reads
                // name="images[]"; filename="a.jpg" for a file named a.jpg.
                requestParts.put("images[]\"; filename=\"" + file.getName(), requestBody);
            }
        }
        requestParts.put("description", ViewUtils.toRequestBody(description));
        requestParts.put("symptoms", ViewUtils.toRequestBody(""));
        // The progress view is hidden in onError or onComplete, so it clears on both outcomes.
        stateView.showProgress("正在上传...");
        RetrofitManager.getInstance().getApi().submitInquiry(userId, doctorId, requestParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        handleUpload(bean);
                    }

                    public void handleUpload(BaseBean<InquiryBean> bean) {
                        Logger.e("TAG", bean.getMessage());
                        if (bean.success()) {
                            // Result code 200 tells the caller that an inquiry was created.
                            setResult(200);
                            Bundle bundle = new Bundle();
                            // The new inquiry's ID from the response and the doctor ID are
                            // forwarded so the next screen can continue the same inquiry.
                            bundle.putInt("execute_id", bean.getData().getId());
                            bundle.putInt("doctor_id", doctorId);
                            openActivity(InquiryImageActivity.class, bundle, true);
                        } else {
                            // On a failed response the server's message is shown and the user
                            // stays here to try again.
                            showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        showToast("提交问诊服务失败");
                        Logger.e("TAG", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });
    }
}
