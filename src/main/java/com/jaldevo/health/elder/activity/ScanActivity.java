/*
 * Scans a QR code with the camera, or a barcode when the "flag" extra is "bar_code". It can also
 * decode a QR code from one image picked in the gallery. Either way it returns the text to the
 * caller and finishes. The camera opens in onStart, stops in onStop and is released in onDestroy,
 * while detection starts in initView. Camera results arrive through the QRCodeView.Delegate
 * callbacks; gallery picks arrive through onActivityResult and are decoded on a background thread.
 * Both paths end in finishWithResult.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.zxingview)
  QRCodeView mQRCodeView;
  @BindView(R.id.iv_flash)
  ImageView ivFlash;
  @BindString(R.string.title_scan)
  String title;

  /**
   * Tracks the flashlight state so one button can toggle it and show the matching icon. It starts
   * off.
   */
  private boolean flashOn = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_scan;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    immersionBar.titleBar(toolbar)
        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        .init();
    setupToolbarWithTitleView(toolbar, tvTitle, true, title);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Called on every onStart because onStop stops the camera, so the preview resumes when the
    // user returns to the screen.
    mQRCodeView.startCamera();
    mQRCodeView.showScanRect();
  }

  @Override
  protected void initView() {
    mQRCodeView.setDelegate(this);
    // Only the exact value bar_code switches to barcode scanning; anything else keeps QR scanning.
    if (getStringExtra2("flag").equals("bar_code")) {
      mQRCodeView.changeToScanBarcodeStyle();// 只识别条形码
    }
    // Detection starts here. After a successful scan, stopSpot ends it and the activity finishes.
    mQRCodeView.startSpot();
  }

  @Override
  protected void initData() {
  }

  @Override
  public void onScanQRCodeSuccess(String result) {
    Logger.debug("TAG", "result:" + result);
    // The phone vibrates as feedback, detection stops so no second result is reported, and then
    // the result is returned.
    vibrate();
    mQRCodeView.stopSpot();
    finishWithResult(result);
  }

  /**
   * 扫码成功后返回
   */
  private void finishWithResult(String result) {
    // result_type 1 and result_string carry the decoded text. The caller receives result code 600
    // rather than RESULT_OK.
    Bundle bundle = new Bundle();
    bundle.putInt("result_type", 1);
    bundle.putString("result_string", result);
    Intent resultIntent = new Intent();
    resultIntent.putExtras(bundle);
    this.setResult(600, resultIntent);
    finish();
  }

  @Override
  public void onScanQRCodeOpenCameraError() {
    // A camera error is only logged, and the screen stays open.
    Logger.debug("TAG", (Object) "打开相机出错");
  }

  private void vibrate() {
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    assert vibrator != null;
    // Vibrates for 200 milliseconds.
    vibrator.vibrate(200);
  }

  @Override
  protected View getStateViewTarget() {
    return mQRCodeView;
  }

  @OnClick({R.id.iv_flash, R.id.iv_album})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_flash:
        // Each tap flips both the flashlight and its icon, then records the new state.
        if (flashOn) {
          mQRCodeView.closeFlashlight();// 关闭闪光灯
          ivFlash.setImageResource(R.drawable.ic_flash_off);
          flashOn = false;
        } else {
          mQRCodeView.openFlashlight();// 开启闪光灯
          ivFlash.setImageResource(R.drawable.ic_flash_on);
          flashOn = true;
        }
        break;
      case R.id.iv_album:
        // Opens the image picker for a single image, with no camera and no cropping. It uses
        // request code 188, which onActivityResult checks for.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_white_style)
            .imageSpanCount(4)
            .selectionMode(1)
            .previewImage(true)
            .isCamera(false)
            .enableCrop(false)
            .glideOverride(160, 160)
            .forResult(188);
        break;
      default:
        break;
    }
  }

  @Override
  @SuppressLint("StaticFieldLeak")
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful pick with request code 188 is handled; a cancelled pick is ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 188) {
      List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
      Logger.debug("TAG", "onActivityResult:" + selectList.toString());
      // Only the first selected image is decoded, which matches the single-selection picker.
      String path = selectList.get(0).getPath();
      // doInBackground decodes off the main thread. onPostExecute brings the text back to the main
      // thread for the toast or the finish.
      new AsyncTask<Void, Void, String>() {
        @Override
        protected String doInBackground(Void... params) {
          return QRCodeDecoder.syncDecodeQRCode(path);
        }

        @Override
        protected void onPostExecute(String result) {
          showResult(result);
        }

        private void showResult(final String result) {
          // A null or empty decode shows a toast and keeps the scan screen open, so the user can
          // try again.
          if (StringUtils.isEmpty((CharSequence) result)) {
            showToast("图片中未发现二维码");
          } else {
            finishWithResult(result);
          }
        }
      }.execute();
    }
  }

  @Override
  protected void onStop() {
    // The camera is stopped before super.onStop, in step with startCamera in onStart.
    mQRCodeView.stopCamera();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // The scanner view is released before the activity is destroyed.
    mQRCodeView.onDestroy();
    super.onDestroy();
  }
}
