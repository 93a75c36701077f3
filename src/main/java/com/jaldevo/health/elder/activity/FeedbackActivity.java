/*
 * Collects a feedback title, optional text and up to six picked images, then sends them as one
 * multipart request. initView records the member id, app version and device model. It also sets up
 * a three-column image grid whose add cell opens the picture selector, and it asks for storage
 * permission, clearing the selector's cache when that is granted. Picked images come back in
 * onActivityResult and replace selectedMedia, which the add cell, the preview tap and the submit
 * step all read. Submitting needs a non-empty title, builds the parts in params, and closes the
 * screen when the server reports success.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.GridImageAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.ImageBean;
import com.jaldevo.health.elder.utils.FullyGridLayoutManager;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.SystemUtils;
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

/**
 * Description: 意见反馈
 */
@SuppressLint("SetTextI18n")
public class FeedbackActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.smartrefresh)
  SmartRefreshLayout smartrefresh;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.et_title)
  EditText etTitle;
  @BindView(R.id.tv_current_number)
  TextView tvCurrentNumber;
  @BindString(R.string.title_feedback)
  String strTitle;
  private int memberId;
  private String appVersion;
  private String deviceModel;
  /**
   * Multipart parts for the submit request; cleared before each submit so an earlier attempt
   * leaves nothing behind.
   */
  private Map<String, RequestBody> params = new HashMap<>();

  private GridImageAdapter imageAdapter;
  /**
   * Upper limit shared by the picture selector and the grid adapter.
   */
  private int maxSelectNum = 6;
  /**
   * The current selection. onActivityResult replaces it with a new list rather than changing it in
   * place, and it is handed back to the selector so earlier picks stay checked.
   */
  private List<LocalMedia> selectedMedia = new ArrayList<>();
  /**
   * Scratch list rebuilt from the selectedMedia paths on every preview tap.
   */
  private List<ImageBean> imageBeans = new ArrayList<>();

  /**
   * The lambda reads selectedMedia when the add cell is tapped, so it passes the latest selection;
   * the result comes back through onActivityResult under CHOOSE_REQUEST.
   */
  private GridImageAdapter.OnAddClickListener addImageListener = () ->
      // 打开选择
      PictureSelector.create(activity)
          .openGallery(PictureMimeType.ofImage())
          .theme(R.style.picture_white_style)// 主题样式设置
          .maxSelectNum(maxSelectNum)// 最大图片选择数量
          .minSelectNum(1)// 最小选择数量
          .imageSpanCount(4)// 每行显示个数
          .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
          .previewImage(true)// 是否可预览图片
          .isCamera(true)// 是否显示拍照按钮
          .enableCrop(false)// 是否裁剪
          .compress(true)// 是否压缩
          .minimumCompressSize(80)// 小于多少kb的图片不压缩
          .glideOverride(160, 160)
          .selectionMedia(selectedMedia)// 是否传入已选图片
          .forResult(PictureConfig.CHOOSE_REQUEST);

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    // 设置共同沉浸式样
    immersionBar.titleBar(toolbar)
        .statusBarDarkFont(true, 0.2f)
        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        .init();
    setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  protected void initView() {
    memberId = MyApplication.getInstance().getMemberId();
    appVersion = SystemUtils.getVersionName(activity);
    // Brand and model joined by one space; sent as the "model" part.
    deviceModel = SystemUtils.getBrand() + " " + SystemUtils.getModel();

    FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
        3, GridLayoutManager.VERTICAL, false);
    recyclerview.setLayoutManager(manager);
    imageAdapter = new GridImageAdapter(addImageListener);
    imageAdapter.setMediaList(selectedMedia);
    imageAdapter.setMaxCount(maxSelectNum);
    recyclerview.setAdapter(imageAdapter);
    // When permission is granted the selector's cache directory is cleared; when it is denied only
    // a toast is shown, and picking images is not blocked here.
    new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new Observer<Boolean>() {
          @Override
          public void onSubscribe(Disposable disposable) {

          }

          @Override
          public void onNext(Boolean granted) {
            handleResult(granted);
          }

          private void handleResult(Boolean granted) {
            if (granted) {
              PictureFileUtils.deleteCacheDirFile(FeedbackActivity.this.activity);
            } else {
              FeedbackActivity.this.showToast(FeedbackActivity.this.getString(R.string.picture_jurisdiction));
            }
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
    initSwipeBack();
  }

  private void initSwipeBack() {
    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The counter shows the raw length, which includes leading and trailing spaces that submit
        // later trims.
        tvCurrentNumber.setText("" + charSequence.length());
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    imageAdapter.setOnItemClickListener((position, v) -> {
      // The preview opens only when at least one image is picked, and the tapped position becomes
      // the start index; for example, tapping the second image opens the viewer at index 1.
      if (selectedMedia.size() > 0) {
        imageBeans.clear();
        for (int i = 0; i < selectedMedia.size(); i++) {
          imageBeans.add(new ImageBean(selectedMedia.get(i).getPath()));
        }
        if (imageBeans.size() > 0) {
          Bundle bundle = new Bundle();
          bundle.putInt("index", position);
          bundle.putSerializable("images", (Serializable) imageBeans);
          openActivity(PhotoViewActivity.class, bundle, false);
        }
      }
    });
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed selection leaves the current list untouched.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST:
          // 图片选择结果回调
          selectedMedia = PictureSelector.obtainMultipleResult(data);
          // The adapter is given the new list object, because the reference it held before no
          // longer matches the field.
          imageAdapter.setMediaList(selectedMedia);
          imageAdapter.notifyDataSetChanged();
          Logger.debug("TAG", "[FeedbackActivity] " + selectedMedia.toString());

          break;
        default:
          break;
      }
    }
  }

  @Override
  protected View getStateViewTarget() {
    return smartrefresh;
  }

  @OnClick({R.id.rtv_submit})
  public void onViewClicked() {
    String content = etContent.getText().toString().trim();
    String title = etTitle.getText().toString().trim();
    if (StringUtils.isNotEmpty(title)) {
      stateView.showLoading();
      params.clear();
      if (selectedMedia.size() > 0) {
        for (int i = 0; i < selectedMedia.size(); i++) {
          File file;
          // 是否压缩
          if (selectedMedia.get(i).isCompressed()) {
            file = new File(selectedMedia.get(i).getCompressPath());
          } else {
            file = new File(selectedMedia.get(i).getPath());
          }
          RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
          // The part key puts a quoted filename clause after the images[] field name. Because the
          // map is keyed by this string, two images with the same file name leave only the later
          // one.
          params.put("images[]\"; filename=\"" + file.getName(), body);
        }
      }
      params.put("title", ViewUtils.toRequestBody(title));
      params.put("version", ViewUtils.toRequestBody(appVersion));
      params.put("model", ViewUtils.toRequestBody(deviceModel));
      params.put("device_type", ViewUtils.toRequestBody("Android"));
      if (StringUtils.isNotEmpty(content)) {
        params.put("content", ViewUtils.toRequestBody(content));
      }
      Logger.info("TAG", "[FeedbackActivity] " + params.toString());

      RetrofitManager.getInstance().getApi()
          .submitFeedback(memberId, params)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindToLifecycle())
          .subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseBean bean) {
              handleResult(bean);
            }

            @Override
            public void onError(Throwable e) {
              // The loader is hidden here because onComplete does not run after onError.
              showToast("提交失败");
              Logger.error("TAG", "[FeedbackActivity] " + e.getMessage());
              stateView.hideLoading();
            }

            @Override
            public void onComplete() {
              // On the success path the loader is hidden only when the stream completes, after
              // onNext has shown the message.
              stateView.hideLoading();
            }

            private void handleResult(BaseBean bean) {
              showToast(bean.getMessage());
              if (bean.success()) {
                // A failed submit keeps the screen open with the entered data so the user can try
                // again.
                finish();
              }
            }
          });
    } else {
      // With an empty title no request is made and no loader is shown.
      showToast("请添加反馈问题标题");
    }


  }
}
