/*
 * Binds one health device to the member. Creating the screen binds BluetoothLeService. Once the
 * service is connected it starts an LE scan, or first asks the user to turn Bluetooth on and scans
 * if they do. Each new MAC address found is added to scanResults, which the adapter shows. Tapping
 * a row sets selected, and the bind button sends the member id, the id of the equip passed in and
 * the selected MAC to the server, closing with result 200 on success. onDestroy stops the scan and
 * releases the service.
 */
package com.jaldevo.health.elder.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.EquipScanResultAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定设备：扫描附近的蓝牙设备，把选中的一台绑定为 EquipFragment 传来的设备型号（extra "equip"）
 */
public class BindEquipActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.equip_image)
    ImageView equipImage;
    @BindView(R.id.tv_equip_name)
    TextView tvEquipName;
    @BindView(R.id.tv_equip_mac)
    TextView tvEquipMac;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * The device passed in by the caller; its id is sent to the server as equip_id.
     */
    private EquipBean equip;
    /**
     * Null until a scan result is tapped; the bind button refuses to go on while it is null.
     */
    private EquipBean selected;
    /**
     * Handed to the adapter in initView. Rows are added here and the adapter is then told to
     * refresh.
     */
    private List<EquipBean> scanResults = new ArrayList<>();
    private EquipScanResultAdapter adapter;
    private BluetoothLeService bleService;
    /**
     * Set only after the service initializes; onActivityResult and onDestroy rely on it.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a binding that exists;
     * unbinding one that was never made throws.
     */
    private boolean serviceBound;

    // 每台设备只列一次
    private BluetoothAdapter.LeScanCallback scanCallback = (device, rssi, scanRecord) -> runOnUiThread(() -> {
        for (EquipBean found : scanResults) {
            // The same device is reported again with each advertisement, so a linear pass over the
            // MAC addresses drops repeats.
            if (found.getMacAddress().equals(device.getAddress())) return;
        }
        EquipBean found = new EquipBean();
        found.setName(device.getName());
        found.setMacAddress(device.getAddress());
        scanResults.add(found);
        adapter.notifyDataSetChanged();
    });

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bleService = ((BluetoothLeService.LocalBinder) service).getService();
            // When initialize fails, no scan starts and the list stays empty.
            if (!bleService.initialize()) {
                showToast("该设备不支持蓝牙连接");
                return;
            }
            bluetoothAdapter = bleService.getBluetoothAdapter();
            // If Bluetooth is off, request 500 asks the user to enable it, and onActivityResult
            // starts the scan.
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.startLeScan(scanCallback);
            } else {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 500);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is dropped. bluetoothAdapter keeps its value, so
            // onDestroy can still stop the scan.
            bleService = null;
        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, "绑定设备");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_equip;
    }

    @Override
    protected void initView() {
        // If this yields null, the next line throws; the caller must pass an EquipBean under
        // equip.
        equip = (EquipBean) getSerializableExtra2("equip");
        tvEquipName.setText(equip.getName());
        Glide.with(this).load(equip.getImageUrl()).into(equipImage);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EquipScanResultAdapter(scanResults);
        recyclerView.setAdapter(adapter);
        // A tap copies the chosen scan result into selected and shows its MAC. Tapping another row
        // simply replaces it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selected = scanResults.get(position);
            tvEquipMac.setText(selected.getMacAddress());
        });
        // BIND_AUTO_CREATE starts the service if needed; onServiceConnected runs later, on the
        // main thread.
        serviceBound = bindService(new Intent(this, BluetoothLeService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @OnClick(R.id.rtv_bind)
    public void onViewClicked() {
        // The button does nothing but warn until a device has been picked from the scan list.
        if (selected == null) {
            showToast("请选择要绑定的设备");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", MyApplication.getInstance().getMemberId());
        params.put("equip_id", equip.getId());
        params.put("mac_addr", selected.getMacAddress());
        // The progress overlay is hidden again in both onNext and onError.
        stateView.showProgress("正在绑定...");
        RetrofitManager.getInstance().getApi().bindEquip(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        stateView.hideProgress();
                        showToast(bean.getMessage());
                        // On failure the screen stays open showing the server's message, so the
                        // user can pick another device or try again.
                        if (bean.success()) {
                            // 200 让 EquipFragment 重新加载
                            setResult(200);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideProgress();
                        showToast("绑定设备失败！");
                        Logger.debug("TAG", "[BindEquipActivity] onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches are keyed on request 500; other request codes pass through untouched.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            bluetoothAdapter.startLeScan(scanCallback);
        } else if (requestCode == 500) {
            showToast("打开蓝牙才能绑定设备");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the service never initialized, in which case no scan was started.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        if (serviceBound) {
            unbindService(serviceConnection);
        }
    }
}
