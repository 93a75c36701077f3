/*
 * Shows the details of one bound family member and lets the user rename or unbind that member.
 * initView reads the family id from the launching intent and the current member id from the
 * application, and initData must run after it because the profile request uses both ids. The
 * response fills the header and the detail rows. Tapping the name row opens a nickname dialog
 * whose accepted value goes to updateNickname, and the unbind button asks for confirmation before
 * calling unbindFamily. Both edits post a "family" BaseEvent on EventBus when the server reports
 * success, and a successful unbind also closes the screen.
 */
package com.jaldevo.health.elder.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.health.elder.view.ContentDialog;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.NormalDialog;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 已绑定家人详情
 */
public class FamilyInfoActivity extends BaseActivity {

  /**
   * Container returned by getStateViewTarget, so the loading, retry and content states are drawn
   * over it.
   */
  @BindView(R.id.smartrefresh)
  SmartRefreshLayout smartrefresh;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.iv_header)
  ImageView ivHeader;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindString(R.string.title_family_info)
  String title;

  /**
   * Id of the signed-in member, taken from the application in initView and sent with every request
   * here.
   */
  private int memberId;
  /**
   * Id of the family member being shown, read from the "family_id" intent extra; all three
   * requests need it together with memberId.
   */
  private int familyId;
  /**
   * Request body for updateNickname; its three keys are overwritten on every call, so it only ever
   * holds the latest values.
   */
  private Map<String, Object> params = new HashMap<>();
  /**
   * Kept in a field so the confirm listener, which is built before the dialog object exists, can
   * dismiss it.
   */
  ContentDialog nicknameDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_family_info;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    // 设置共同沉浸式样
    immersionBar.titleBar(toolbar)
        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        .statusBarDarkFont(true, 0.2f)
        .init();
    setupToolbarWithTitleView(toolbar, tvTitle, true, title);
  }

  @Override
  protected void initView() {
    familyId = getIntExtra2("family_id");
    memberId = MyApplication.getInstance().getMemberId();
  }

  @Override
  protected void initData() {
    // The loading state stays until the profile arrives. A network failure switches to retry, but
    // a reply whose success() is false still shows the content view, with the fields left
    // unfilled.
    stateView.showLoading();
    RetrofitManager.getInstance().getApi()
        .getFamilyInfo(memberId, familyId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new Observer<BaseBean<MemberBean>>() {
          @Override
          public void onSubscribe(Disposable disposable) {

          }

          @Override
          public void onNext(BaseBean<MemberBean> bean) {
            handleResult(bean);
          }

          @Override
          public void onError(Throwable e) {
            stateView.showRetry();
            Logger.error("TAG", "onError ----" + e.getMessage());
          }

          @Override
          public void onComplete() {

          }

          private void handleResult(BaseBean<MemberBean> bean) {
            stateView.showContent();
            if (bean.success()) {
              bindMember(bean.getData());
            }
          }

        });
  }

  private void bindMember(MemberBean bean) {
    // A non-empty nickname wins; otherwise the real name is shown. For example, an empty nickname
    // with name "A" shows "A".
    tvName.setText(StringUtils.isNotEmpty(bean.getNickname()) ? bean.getNickname() : bean.getName());
    ViewUtils.setText(activity, R.id.tv_birthday, bean.getBirthday());
    ViewUtils.setText(activity, R.id.tv_manager, bean.getManager());
    ViewUtils.setText(activity, R.id.tv_store, bean.getCommunity());
    ViewUtils.setText(activity, R.id.tv_mobile, StringUtils.formatMobile(bean.getMobile()));
    // Gender 1 maps to the women label and the women default avatar; any other value, including 0,
    // maps to man.
    ViewUtils.setTextRes(activity, R.id.tv_gender, bean.getGender() == 1 ? R.string.women : R.string.man);
    // Area and address are joined with no separator between them.
    ViewUtils.setText(activity, R.id.tv_address, bean.getArea() + bean.getAddress());
    ViewUtils.setText(activity, R.id.tv_id_number, StringUtils.formatIdNumber(bean.getIdNumber()));
    // The gender-based drawable is the fallback image handed to the loader along with the avatar
    // URL.
    ImageLoader.loadImage(context, ivHeader, bean.getAvatarUrl(),
        bean.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man);
  }

  @Override
  protected View getStateViewTarget() {
    return smartrefresh;
  }

  @OnClick({R.id.layout_name, R.id.tv_unbind})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.layout_name:
        // The trimmed label text seeds the dialog, so it starts with whatever bindMember or a
        // later rename put there.
        showNicknameDialog(tvName.getText().toString().trim());
        break;
      case R.id.tv_unbind:
        NormalDialog dialog = new NormalDialog(context).create();
        // Unbinding happens only from the confirm button; the cancel button is given no listener.
        dialog.setTitle("解除绑定").setMessage("你确定要解绑该家人吗?")
            .setCancelButton(null).setConfirmButton(v -> unbindFamily(memberId, familyId)).show();
        break;
      default:
        break;
    }
  }

  /**
   * Builds a full-width, wrap-height dialog from dialog_nickname_import with the current name
   * prefilled; the complete button validates the input before anything is sent.
   */
  private void showNicknameDialog(String name) {
    View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_nickname_import, null);
    TextInputEditText etName = inflate.findViewById(R.id.et_name);
    TextInputLayout layoutName = inflate.findViewById(R.id.til_name);
    etName.setText(name);
    nicknameDialog = new ContentDialog
        .Builder(this)
        .setCancelable(true)
        .setCancelable(true).setView(inflate)
        .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        .setTheme(R.style.AlertDialogStyle)
        .setViewClickListener(R.id.rtv_complete, view -> {
          String nickname = etName.getText().toString().trim();
          // Input that is empty after trimming shows an error on the input layout and keeps the
          // dialog open.
          if (TextUtils.isEmpty(nickname)) {
            layoutName.setError("备注名不能为空");
          } else {
            // More than five characters is rejected and exactly five passes; for example, a
            // 6-character entry shows the limit error and the dialog stays open.
            if (nickname.length() > 5) {
              layoutName.setError("备注名最多5个字");
            } else {
              // The dialog is dismissed right after the request starts, before its result is
              // known.
              updateNickname(memberId, familyId, nickname);
              nicknameDialog.dismiss();
            }
          }
        })
        .create();
    nicknameDialog.show();
  }

  /**
   * Sends the new nickname; on success the name label is updated locally instead of reloading the
   * profile.
   */
  private void updateNickname(int memberId, int familyId, String nickname) {
    params.put("member_id", memberId);
    params.put("family_id", familyId);
    params.put("nickname", nickname);
    stateView.showLoading();
    RetrofitManager.getInstance().getApi()
        .editFamilyNickname(params)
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
            // A failed rename switches the screen to the retry state.
            stateView.showRetry();
            Logger.error("TAG", "onError ----" + e.getMessage());
          }

          @Override
          public void onComplete() {

          }

          private void handleResult(BaseBean bean) {
            stateView.showContent();
            showToast(bean.getMessage());
            if (bean.success()) {
              tvName.setText(nickname);
              // Lets subscribers of "family" events know the family data changed.
              EventBus.getDefault().post(new BaseEvent("family", true));
            }
          }
        });
  }

  /**
   * Removes the binding after the user confirms. A failure only hides the loader and logs the
   * error, so the screen stays open.
   */
  private void unbindFamily(int memberId, int familyId) {
    stateView.showLoading();
    RetrofitManager.getInstance().getApi()
        .unbindFamily(memberId, familyId)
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
            stateView.hideLoading();
            Logger.error("TAG", "onError ----" + e.getMessage());
          }

          @Override
          public void onComplete() {

          }

          private void handleResult(BaseBean bean) {
            stateView.hideLoading();

            // The server message is shown whether or not the unbind succeeded.
            showToast(bean.getMessage());
            if (bean.success()) {
              EventBus.getDefault().post(new BaseEvent("family", true));
              // The screen closes only after the event is posted, so listeners hear of the change
              // first.
              finish();
            }
          }
        });
  }
}
