/*
 * Lets the user enter a contact name, phone, area and detailed address, then sends it to the
 * server as a new address or as an edit of an existing one. The "flag" extra picks the mode: 1
 * creates, 2 prefills the form from a passed AddressBean and edits it, and 4 creates an address,
 * attaches it to an order, then opens the order confirmation web page. The area text comes from
 * AddressDialog through onAddressSelected, which also puts province, city and county into the
 * params map that the next request sends. When the local area table is empty, the activity binds
 * UploadService so it syncs areas, and onDestroy releases that binding.
 */
package com.jaldevo.health.elder.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.AreaDataProvider;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.AddressBean;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.service.UploadService;
import com.jaldevo.jdaddressselector.AddressDialog;
import com.jaldevo.jdaddressselector.AddressSelector;
import com.jaldevo.jdaddressselector.model.City;
import com.jaldevo.jdaddressselector.model.County;
import com.jaldevo.jdaddressselector.model.Province;
import com.jaldevo.jdaddressselector.model.Town;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.SwitchButton;
import com.greendao.gen.dao.AreaDao;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the dialog's selection listener, so the picked area reaches
 * onAddressSelected.
 */
public class CreateAddressActivity extends BaseActivity implements AddressSelector.OnAddressSelectedListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.et_address_name)
    EditText etAddressName;
    @BindView(R.id.et_address_mobile)
    EditText etAddressMobile;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.et_address_info)
    EditText etAddressInfo;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindString(R.string.title_create_address)
    String title_create;
    @BindString(R.string.title_update_address)
    String title_update;
    /**
     * Request body shared by saveAddress and updateAddress and never cleared here, so keys from
     * onAddressSelected and from an earlier request stay in it for later sends.
     */
    private Map<String, Object> params = new HashMap<>();
    private AddressDialog areaDialog;
    private int memberId;
    /**
     * Value of the "flag" extra: 1 create, 2 edit, 4 create for an order. Any other value leaves
     * the title and fields as set in the layout, and save creates an address.
     */
    private int mode;
    /**
     * Set only in mode 2; sent as "id" so the server edits that address.
     */
    private int addressId;
    /**
     * Mirrors the switch; sent as 1 or 0 in "is_default".
     */
    private boolean isDefault = false;
    /**
     * Empty until an area is picked; filled by onAddressSelected together with city and county.
     */
    private String province = "";
    private String city = "";
    private String county = "";
    private UploadService.UploadBinder uploadBinder;
    /**
     * Set only in mode 4; identifies the order that the new address is attached to.
     */
    private int orderId;
    /**
     * True only after initView binds the service, so onDestroy unbinds only when a binding exists.
     */
    private boolean isServiceBound = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_address;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarDarkFont(true, 0.2f).init();

        // Starts with the create title; initView replaces it for edit mode.
        setupToolbarWithTitleView(toolbar, tvTitle, true, title_create);
    }

    @Override
    protected void initView() {
        memberId = MyApplication.getInstance().getMemberId();
        // Mode is read before anything else, because later branches prefill the form and read
        // order_id according to it.
        mode = getIntExtra2("flag");
        if (mode == 1) {
            tvTitle.setText(title_create);
        } else if (mode == 2) {
            tvTitle.setText(title_update);
            // Mode 2 expects a Serializable "address" extra holding the AddressBean being edited.
            AddressBean addressBean = (AddressBean) getSerializableExtra2("address");
            addressId = addressBean.getId();
            etAddressName.setText(addressBean.getName());
            etAddressMobile.setText(addressBean.getPhone());
            tvAddressArea.setText(addressBean.getArea());
            etAddressInfo.setText(addressBean.getAddress());
            // An is_default of 1 checks the switch. isDefault is copied by hand because the
            // listener is attached only at the end of initView.
            switchButton.setChecked(addressBean.getIsDefault() == 1);
            isDefault = switchButton.isChecked();
        } else if (mode == 4) {
            tvTitle.setText(title_create);
            orderId = getIntExtra2("order_id");
        }

        // No area data stored locally yet: bind the upload service so it fetches the areas
        AreaDao areaDao = new AreaDao();
        List<?> areas = areaDao.queryAll();
        if (areas.size() == 0) {
            UploadService.bindUploadService(getApplicationContext(), serviceConnection);
            isServiceBound = true;
        }

        // From here on, every toggle updates isDefault.
        switchButton.setOnCheckedChangeListener((button, checked) -> isDefault = checked);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View getStateViewTarget() {
        // The loading overlay shown by stateView covers this layout.
        return layout;
    }

    @OnClick({R.id.ll_area, R.id.rtv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                // A new dialog is built on each tap and kept in areaDialog, so onAddressSelected
                // can close it.
                areaDialog = new AddressDialog(activity, new AreaDataProvider());
                areaDialog.setOnAddressSelectedListener(this);
                areaDialog.show();
                break;
            case R.id.rtv_save:
                // Values are trimmed, so input made only of spaces counts as empty in the checks
                // below.
                String addressName = etAddressName.getText().toString().trim();
                String addressMobile = etAddressMobile.getText().toString().trim();
                String addressArea = tvAddressArea.getText().toString().trim();
                String addressInfo = etAddressInfo.getText().toString().trim();
                String mobileError = "联系人手机号码格式不正确";
                if (StringUtils.isEmpty(addressName)) {
                    showToast("请输入联系人姓名");
                } else if (StringUtils.isEmpty(addressMobile)) {
                    showToast("请输入联系人手机号码");
                } else if (addressMobile.length() < 11) {
                    showToast(mobileError);
                } else if (StringUtils.isEmpty(addressArea)) {
                    showToast("请选择联系人所在区域");
                } else if (StringUtils.isEmpty(addressInfo)) {
                    showToast("请输入联系人详细地址");
                } else {
                    // Mode 2 edits the address. Every other mode, including 1 and 4, creates one.
                    if (mode == 2) {
                        updateAddress(addressId, memberId, addressName, addressMobile, addressArea, addressInfo, isDefault);
                    } else {
                        saveAddress(memberId, addressName, addressMobile, addressArea, addressInfo, isDefault);
                    }
                }
                break;
        }
    }

    private void saveAddress(int memberId, String addressName, String addressMobile, String addressArea, String addressInfo, Boolean isDefault) {
        params.put("member_id", memberId);
        params.put("name", addressName);
        params.put("phone", addressMobile);
        params.put("area", addressArea);
        params.put("address", addressInfo);
        params.put("is_default", isDefault ? 1 : 0);
        // Loading is hidden in onNext or onError.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().addAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Assumes the response body is a BaseBean wrapping the saved AddressBean.
                        handleSaveResult((BaseBean<AddressBean>) o);
                    }

                    private void handleSaveResult(BaseBean<AddressBean> bean) {
                        stateView.hideLoading();
                        if (bean.success()) {
                            // Mode 1 returns result code 200 and closes. Mode 4 goes on to update
                            // the order with the address the server returned. Other modes stay on
                            // screen with no message.
                            if (mode == 1) {
                                setResult(200);
                                finish();
                            } else if (mode == 4) {
                                // Passes the address from the server response rather than the form
                                // values.
                                submitOrderAddress(memberId, orderId, bean.getData());
                            }
                        } else {
                            showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        Logger.log("TAG", "onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void submitOrderAddress(int memberId, int orderId, AddressBean addressBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", memberId);
        map.put("order_id", orderId);
        map.put("name", addressBean.getName());
        map.put("mobile", addressBean.getPhone());
        // Area and detail are joined with no separator: area "AB" plus "No.5" gives "ABNo.5".
        map.put("address", addressBean.getArea() + addressBean.getAddress());
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().updateOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleOrderResult((BaseBean) o);
                    }

                    private void handleOrderResult(BaseBean bean) {
                        // Loading is hidden in onComplete or onError, not here.
                        if (bean.success()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "确认订单");
                            bundle.putString("flag", "SUBMIT_ORDER");
                            bundle.putInt("id", orderId);
                            // Sends the order id to the confirmation page, using the same bundle
                            // as onBackPressed in mode 4.
                            openActivity(WebViewActivity.class, bundle, true);
                        } else {
                            showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        Logger.log("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });

    }

    /**
     * Builds the same fields as saveAddress plus "id", and posts them to the edit endpoint.
     */
    private void updateAddress(int addressId, int memberId, String addressName, String addressMobile, String addressArea, String addressInfo, Boolean isDefault) {
        params.put("member_id", memberId);
        params.put("id", addressId);
        params.put("name", addressName);
        params.put("phone", addressMobile);
        params.put("area", addressArea);
        params.put("address", addressInfo);
        params.put("is_default", isDefault ? 1 : 0);
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().editAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleUpdateResult((BaseBean) o);
                    }

                    private void handleUpdateResult(BaseBean bean) {
                        if (bean.success()) {
                            stateView.hideLoading();
                            // Returns the same 200 result code as a create in mode 1.
                            setResult(200);
                            finish();
                        } else {
                            stateView.hideLoading();
                            showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        Logger.log("TAG", "onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onAddressSelected(County province, Province city, City county, Town town) {
        String address = (province == null ? "" : province.getName()) + (city == null ? "" : city.getName()) + (county == null ? "" : county.getName()) + (town == null ? "" : town.getName());
        tvAddressArea.setText(address);
        this.province = province == null ? "" : province.getName();
        this.city = city == null ? "" : city.getName();
        this.county = county == null ? "" : county.getName();
        // These keys stay in params and go out with the next save or update.
        params.put("province", this.province);
        params.put("city", this.city);
        params.put("county", this.county);
        // Closes the dialog that onViewClicked opened.
        areaDialog.cancel();
    }

    /**
     * Once bound, asks the service to sync the area table that AreaDataProvider reads.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UploadService.UploadBinder) service;
            uploadBinder.syncAreas();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onDestroy() {
        // Unbinding a connection that was never bound throws IllegalArgumentException, hence the
        // flag check.
        if (isServiceBound) {
            getApplicationContext().unbindService(serviceConnection);
            isServiceBound = false;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In mode 4, back goes to the order confirmation page instead of the previous screen.
        if (mode == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "确认订单");
            bundle.putString("flag", "SUBMIT_ORDER");
            bundle.putInt("id", orderId);
            openActivity(WebViewActivity.class, bundle, true);
        } else {
            super.onBackPressed();
        }
    }
}
