/*
 * Shows the profile of the current member's manager and lets the user phone them. initView caches
 * the member id, and initData then fetches the manager record for that id on an io thread. The
 * reply goes to handleResponse on the main thread, which fills the text views and avatar through
 * showInfo. showInfo also stores the mobile number that the call button dials.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.ManagerBean;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.SystemUtils;
import com.gyf.barlibrary.BarHide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@SuppressLint("SetTextI18n")
public class ManagerInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.layout)
    LinearLayout layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_info;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Treating the toolbar as the title bar lets it sit below the status bar, while the
        // navigation bar is hidden.
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbar(toolbar, true, "");
    }

    private int memberId;

    @Override
    protected void initView() {
        memberId = MyApplication.getInstance().getMemberId();
    }

    /**
     * mobile stays empty until a successful reply fills it, so a tap before then does nothing.
     */
    @OnClick(R.id.fabtn_photo)
    public void onViewClicked() {
        if (StringUtils.isNotEmpty((CharSequence) mobile)) {
            SystemUtils.callPhone(context, mobile);
        }
    }

    @Override
    protected void initData() {
        // The loading view stays up until onComplete or onError; a failed request shows a toast
        // and logs the error.
        stateView.showLoading();

        RetrofitManager.getInstance().getApi()
                .getManagerInfo(memberId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        showToast("请求失败，请稍后重试");
                        Logger.info("TAG", "loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });
    }

    private String mobile = "";

    /**
     * An unsuccessful reply leaves the views unchanged and shows only the server's message.
     */
    private void handleResponse(BaseBean<ManagerBean> bean) {
        if (bean.success()) {
            ManagerBean data = bean.getData();
            showInfo(data);
        } else {
            showToast(bean.getMessage());
        }
    }

    private void showInfo(ManagerBean data) {
        ViewUtils.setText(activity, R.id.tv_name, data.getName());
        ViewUtils.setText(activity, R.id.tv_card_no, data.getCardNo());
        ViewUtils.setText(activity, R.id.tv_store, data.getStore());
        ViewUtils.setText(activity, R.id.tv_community, data.getStore());
        ViewUtils.setText(activity, R.id.tv_number, data.getNumber() + "人");
        // Stored as a field so that onViewClicked can dial it later.
        mobile = data.getMobile();
        ViewUtils.setText(activity, R.id.tv_mobile, mobile);
        ViewUtils.setText(activity, R.id.tv_role, data.getCategory());
        // A gender of 1 selects the women string and drawable; any other value selects the man
        // ones.
        ViewUtils.setTextRes(activity, R.id.tv_gender, data.getGender() == 1 ? R.string.women : R.string.man);
        // The avatar URL is passed together with a drawable chosen by the same gender rule.
        ImageLoader.load(context, ivAvatar, data.getAvatarUrl(), (data.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man));
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }
}
