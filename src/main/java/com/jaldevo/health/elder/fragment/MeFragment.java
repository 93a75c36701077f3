/*
 * Shows the signed-in member's profile page: name, gender, points, avatar, and order and equipment
 * counts, plus entries that open other screens and a QR code dialog. initView reads the cached
 * member from the application and registers for EventBus events. initData refreshes the member
 * from the API, saves a successful result back to the application and redraws through
 * showMemberInfo; on error it falls back to the cached member. Screens opened with request code
 * 200 trigger a reload when they return result 200, and "total_points" events update the points
 * text. The QR bitmap is encoded off the main thread and shown in a dialog, and onDestroy removes
 * the EventBus registration.
 */
package com.jaldevo.health.elder.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.AddressActivity;
import com.jaldevo.health.elder.activity.EquipActivity;
import com.jaldevo.health.elder.activity.FeedbackActivity;
import com.jaldevo.health.elder.activity.MoreActivity;
import com.jaldevo.health.elder.activity.OrderActivity;
import com.jaldevo.health.elder.activity.PersonalInfoActivity;
import com.jaldevo.health.elder.activity.PointsActivity;
import com.jaldevo.health.elder.activity.SettingActivity;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.view.ContentDialog;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.fragment.BaseFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetTextI18n")
public class MeFragment extends BaseFragment {

    /*@formatter:off*/
    @BindView(R.id.toolbar)     Toolbar toolbar;
    @BindView(R.id.framelayout) FrameLayout framelayout;
    @BindView(R.id.iv_header)   RoundedImageView ivHeader;
    @BindView(R.id.iv_gender)   ImageView ivGender;
    @BindView(R.id.tv_username) TextView tvUsername;
    @BindView(R.id.tv_points)   TextView tvPoints;
    @BindView(R.id.tv_order)   TextView tvOrderCount;
    @BindView(R.id.tv_equip)    TextView tvEquipCount;

    /*@formatter:on*/

    private MemberBean member = null;            //会员信息
    /**
     * Taken from the cached member in initView and used as the key for getMemberInfo.
     */
    private int memberId;
    /**
     * Set once in initView and not updated by initData. The QR entry checks this value, but
     * encoding uses member.getIdentifier().
     */
    private String identifier = "";                   //会员唯一标识符

    /**
     * Kept as a field so the close-button lambda can dismiss the dialog; the lambda reads the
     * field at click time, after create() has assigned it.
     */
    private ContentDialog qrDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);

        // The cached member must already exist, because it is dereferenced straight away for
        // logging, the id and the identifier.
        member = MyApplication.getInstance().getMember();
        Logger.d("TAG", "[MeFragment] : " + member.toString());
        memberId = member.getId();
        identifier = member.getIdentifier();

        //注册消息订阅
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Both onError and onComplete put the content back, so the loading view ends on either
        // path.
        stateView.showLoading();
        RetrofitManager.getInstance()
                .getApi()
                .getMemberInfo(memberId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        handleResponse(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showContent();
                        Logger.e("TAG", "[MeFragment] loadData----" + e.getMessage());
                        // On a network or parse error the view is still filled, using the member
                        // cached in initView or the last one loaded.
                        showMemberInfo(member);
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResponse(BaseBean<MemberBean> bean) {
                        // A response that is not successful keeps the previous member, but the
                        // views are redrawn anyway.
                        if (bean.success()) {
                            member = bean.getData();
                            //保存最新的Member信息
                            MyApplication.getInstance().saveMember(member);
                        }
                        // A successful response is saved to the application first, so other
                        // screens reading the cached member see the same data.
                        showMemberInfo(member);
                    }
                });
    }

    /**
     * 显示Member信息
     */
    private void showMemberInfo(MemberBean bean) {
        tvUsername.setText(bean.getName());
        // A gender of 1 selects the female icon and placeholder avatar; any other value selects
        // the male ones.
        ivGender.setImageResource(bean.getGender() == 1 ? R.drawable.icon_female : R.drawable.icon_male);
        // Concatenating with "" passes a String, so setText does not take the value as a string
        // resource id.
        tvPoints.setText(bean.getPoint() + "");
        ImageLoader.loadImage(activity, ivHeader, bean.getAvatarUrl(),
                bean.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man);

        //订单和设备数量
        tvOrderCount.setText(bean.getOrderCount() + "");
        tvEquipCount.setText(bean.getEquipCount() + "");
    }


    /**
     * 返回被StateView覆盖的内容控件
     */
    @Override
    protected View getStateTargetView() {
        return framelayout;
    }

    /**
     * Fragment内部所有组件统一处理点击事件
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_header, R.id.layout_equip, R.id.layout_address, R.id.layout_order, R.id.layout_feedback,
            R.id.layout_points, R.id.layout_qrcode, R.id.layout_health})
    public void onClick(View view) {
        // PersonalInfoActivity and EquipActivity are opened with request code 200, which
        // onActivityResult uses to reload the member info.
        switch (view.getId()) {
            case R.id.iv_header:
                //个人信息
                openActivity(PersonalInfoActivity.class, 200);
                break;
            case R.id.layout_address:
                //收货地址
                openActivity(AddressActivity.class, "flag", 3, false);
                break;
            case R.id.layout_order:
                //我的订单
                openActivity(OrderActivity.class, false);
                break;
            case R.id.layout_points:
                //我的积分
                openActivity(PointsActivity.class, false);
                break;
            case R.id.layout_equip:
                //我的设备
                openActivity(EquipActivity.class, 200);
                break;
            case R.id.layout_health:
                //我的体检
                openActivity(MoreActivity.class, false);
                break;
            case R.id.layout_qrcode:
                //我的二维码
                if (StringUtils.isEmpty((CharSequence) identifier)) {
                    showToast("生成二维码失败！");
                } else {
                    showQrCode(member.getIdentifier());
                }
                break;
            case R.id.layout_feedback:
                //帮助与反馈
                openActivity(FeedbackActivity.class, false);
                break;
        }
    }

    /**
     * 设置ActionBar指定menu
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.d("TAG", (Object) "[MeFragment] onCreateOptionsMenu()");
        // The menu is cleared before inflating, so repeated calls do not add the items twice.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_main);          // 加入menu
        // The item is chosen by position, so this depends on the item order in menu_main.
        toolbar.getMenu().getItem(1).setVisible(true);  // 设置设置可见

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * 系统设置
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = false;
        switch (item.getItemId()) {
            case R.id.action_setting:
                //系统设置
                openActivity(SettingActivity.class, false);
                break;
            default:
                // Any item other than the setting action goes to the superclass, whose result is
                // returned.
                selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    /**
     * 显示二维码
     *
     * @param content 用户唯一标识符
     */
    @SuppressLint("StaticFieldLeak")
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void showQrCode(String content) {
        // The loading view shown here is cleared in showQrDialog once encoding finishes, whether
        // or not it succeeded.
        stateView.showLoading();
        // doInBackground runs the encoding on a worker thread, and onPostExecute runs showQrDialog
        // on the main thread, where views may be touched.
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                return createQrBitmap(params);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showQrDialog(bitmap);
            }

            protected Bitmap createQrBitmap(Void... params) {
                // 150 is passed as the requested size of the QR bitmap; a null result is handled
                // by the toast branch in showQrDialog.
                return cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(content, 150);
            }

            protected void showQrDialog(Bitmap bitmap) {
                stateView.showContent();
                if (bitmap != null) {
                    //构建并显示对话框
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_qrcode, null);
                    TextView tvName = (TextView) dialogView.findViewById(R.id.tv_member_name);
                    // The dialog reads the member field when encoding finishes, so it shows
                    // whatever member data is current at that moment.
                    tvName.setText(member.getName());
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(member.getGender() == 1 ? R.drawable.icon_female : R.drawable.icon_male), null);
                    TextView tvArea = (TextView) dialogView.findViewById(R.id.tv_member_area);
                    tvArea.setText(member.getProvince() + " " + member.getCity());
                    // member头像
                    RoundedImageView ivAvatar = (RoundedImageView) dialogView.findViewById(R.id.iv_avatar);
                    ImageLoader.loadImage(activity, ivAvatar, member.getAvatarUrl(),
                            member.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man);
                    //二维码图片
                    ImageView ivQrCode = (ImageView) dialogView.findViewById(R.id.iv_qrcode);
                    ImageLoader.setViewSize(activity, ivQrCode, 1.0F, 240.0F);

                    ContentDialog.Builder builder = new ContentDialog.Builder(activity);
                    qrDialog = builder
                            .setCanceledOnTouchOutside2(true)
                            .setView(dialogView)
                            .setWidth(-1).setHeight(-2)
                            .setTheme(R.style.AlertDialogStyle)
                            .setViewClickListener(R.id.iv_close, v -> qrDialog.dismiss())
                            .create();
                    //为二维码设置图片
                    ivQrCode.setImageBitmap(bitmap);
                    qrDialog.show();
                } else {
                    showToast("生成二维码失败");
                }
            }

        }.execute();
    }

    /**
     * 被启动Activity消息返回后回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs both the request code and the result code to be 200; any other
        // combination is ignored.
        if (requestCode == 200 && resultCode == 200) {
            //更新Member信息
            initData();
        }
    }

    /**
     * 接收并处理消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only "total_points" events are handled. Their data replaces the points text directly,
        // without changing the stored member.
        if (event.getType().equals("total_points")) {
            tvPoints.setText(event.getData() + "");
        }
    }

    /**
     * 取消订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, so events stop reaching the fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
