/*
 * Hosts the app's four bottom tabs and reacts to a push message passed in its launch intent.
 * initBase starts the runtime permission requests before the base setup runs. initView builds one
 * tab entry per title, with icons taken at the same index, and attaches four fragments to the tab
 * layout. If the intent carries a "jPushBundle", it either shows a medication reminder dialog or
 * opens the message list. The reminder dialog starts sound and/or vibration by a way code, and its
 * buttons stop them and then either report the reminder done through cancelRemind or open the
 * reminder details.
 */
package com.jaldevo.health.elder.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindArray;
import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.MessageBean;
import com.jaldevo.health.elder.bean.TabEntity;
import com.jaldevo.health.elder.fragment.FamilyFragment;
import com.jaldevo.health.elder.fragment.HomeFragment;
import com.jaldevo.health.elder.fragment.MeFragment;
import com.jaldevo.health.elder.fragment.ShopFragment;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.widget.NormalDialog;
import com.jaldevo.library.widget.tablayout.CommonTabLayout;
import com.jaldevo.library.widget.tablayout.listener.CustomTabEntity;
import com.jaldevo.library.widget.tablayout.listener.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zzhoujay.richtext.RichText;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ctab)
    CommonTabLayout tabLayout;
    @BindArray(R.array.bottom_title)
    String[] titles;
    /**
     * Read by the same index as titles in initView, so each icon array needs at least as many
     * entries as the bottom_title array.
     */
    private int[] tabSelectedIcons = {R.drawable.tab_home_click, R.drawable.tab_family_click
            , R.drawable.tab_shop_click, R.drawable.tab_my_click,};
    private int[] tabNormalIcons = {R.drawable.tab_home_nor, R.drawable.tab_family_nor
            , R.drawable.tab_shop_nor, R.drawable.tab_my_nor,};
    /**
     * tabEntities and fragments are filled in the same order, so position 0 is home, 1 family, 2
     * shop and 3 me; onTabReselect maps positions to tags by that order.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initBase() {
        JPushInterface.requestPermission(this.getApplicationContext());

        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach reports each of the four permissions separately as the user answers; the
        // outcome is only logged, and the activity carries on whether or not they are granted.
        rxPermissions.requestEach(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS)
                .subscribe((Consumer<Permission>) permission -> {
                    if (permission.granted) {
                        // granted
                        Logger.info("TAG", "[MainActivity] " + permission.name + "开启");
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // denied, can ask again
                        Logger.info("TAG", "[MainActivity] " + permission.name + "再次询问");
                    } else {
                        // denied
                        Logger.info("TAG", "[MainActivity] " + permission.name + "被拒绝");
                    }
                });
        // The base setup runs right after the request is started, without waiting for the user's
        // answers.
        super.initBase();
    }

    @Override
    protected void initView() {
        // Cached here because cancelRemind needs it later, when a reminder is marked as taken.
        memberId = MyApplication.getInstance().getMemberId();
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], tabSelectedIcons[i], tabNormalIcons[i]));
        }
        fragments.add(new HomeFragment());
        fragments.add(new FamilyFragment());
        fragments.add(new ShopFragment());
        fragments.add(new MeFragment());
        // Passing the fl_content id lets the tab layout place the selected fragment in that frame.
        tabLayout.setTabData(tabEntities, this, R.id.fl_content, fragments);

        tabLayout.setCurrentTab(0);

        // The bundle is present only when the launch came from a push message. A category of -1
        // marks a medication reminder; any other category opens the message list.
        Bundle jPushBundle = getIntent().getBundleExtra("jPushBundle");
        if (jPushBundle != null) {
            MessageBean messageBean = (MessageBean) jPushBundle.getSerializable("message");
            assert messageBean != null;
            Logger.info("TAG", "[MainActivity] " + messageBean.toString());
            if (messageBean.getCategory() == -1) {
                // Bundle.getInt returns 0 when the key is absent, and way 0 means vibration only
                // in showRemindDialog.
                int remind_way = jPushBundle.getInt("remind_way");
                showRemindDialog(messageBean.getContent(), messageBean.getJumpId(), remind_way);
            } else {
                openActivity(MessageActivity.class, false);
            }
        }

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab posts a "refresh" event tagged with that tab's name;
                // a position outside 0 to 3 would post an empty tag.
                String tagId = "";
                switch (position) {
                    case 0:
                        tagId = "home";
                        break;
                    case 1:
                        tagId = "family";
                        break;
                    case 2:
                        tagId = "shop";
                        break;
                    case 3:
                        tagId = "mine";
                        break;
                }
                EventBus.getDefault().post(new BaseEvent("refresh", tagId));
            }
        });
    }

    /**
     * Each is created only for the way codes that use it, and the dialog buttons guard stop and
     * cancel with the same way checks.
     */
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    /**
     * way 0 vibrates, 1 loops an alarm sound, and 2 does both; any other value starts neither. The
     * dialog cannot be dismissed without a button, so the user must press one of the two, and each
     * button stops what was started.
     */
    private void showRemindDialog(String message, final int remindId, final int way) {
        if (way == 1 || way == 2) {
            mediaPlayer = MediaPlayer.create(this, R.raw.in_call_alarm);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        if (way == 0 || way == 2) {
            // 得到震动服务
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            assert vibrator != null;
            // The pattern waits 100 ms, vibrates 10 ms, pauses 100 ms and vibrates 600 ms, then
            // starts again from index 0 until vibrator.cancel is called.
            vibrator.vibrate(new long[]{100, 10, 100, 600}, 0);   // 第一个参数是节奏数组，第二个参数是开始重复的下标，-1为不重复
        }
        new NormalDialog(activity).create()
                .setTitle("用药提醒")
                .setMessage(message)
                .setCancelButton("已服药", view -> {
                    if (way == 1 || way == 2) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    if (way == 0 || way == 2) {
                        vibrator.cancel();
                    }
                    // A remindId of -1 means there is no server reminder to complete, so the
                    // request is skipped.
                    if (-1 != remindId) {
                        Logger.debug("TAG", "[MainActivity] remind_id = " + remindId);
                        cancelRemind(memberId, remindId);
                    }
                })
                .setConfirmButton("去吃药", view -> {
                    if (way == 1 || way == 2) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    if (way == 0 || way == 2) {
                        vibrator.cancel();
                    }
                    // The details screen gets the reminder id under "id", even when it is -1.
                    openActivity(HealthRemindDetailsActivity.class, "id", remindId, false);
                })
                .setCancelable(false)
                .show();
    }

    private int memberId;

    @Override
    protected void initData() {
    }

    /**
     * Sends the completion request on an io thread and handles the reply on the main thread;
     * bindToLifecycle ties the subscription to this activity's lifecycle. The loading view is
     * hidden by onComplete or onError.
     */
    private void cancelRemind(int memberId, final int remindId) {
        Logger.debug("TAG", "[MainActivity] member_id = " + memberId + "\n[MainActivity] remind_id = " + remindId);
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .completeRemind(memberId, remindId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseBean bean = (BaseBean) o;
                        // remindId is also used as the local notification id, so the matching
                        // notification is removed once a reply arrives.
                        JPushInterface.removeLocalNotification(getApplicationContext(), remindId);
                        showToast(bean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("TAG", "[MainActivity] onError----" + e.getMessage());
                        stateView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        // The loading view is placed over the fragment container.
        return flContent;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the double-press exit helper before RichText.recycle() is called.
        exitOnDoubleBack();
        RichText.recycle();
    }
}
