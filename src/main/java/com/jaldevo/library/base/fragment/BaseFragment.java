/*
 * Base fragment that keeps the host activity, binds ButterKnife views, wraps a state view and sets
 * up the immersion bar, and also offers toasts, a loading dialog and activity launching. Each
 * lifecycle callback pushes its matching FragmentEvent into one BehaviorSubject, and
 * bindToLifecycle turns that subject into a transformer that ends Rx streams. onViewCreated calls
 * initViews, then initView, then initData. Subclasses supply the layout id and the view the state
 * layout wraps. The hidden flag is written in onSaveInstanceState and replayed in onCreate through
 * a hide or show transaction. Every openActivity overload passes its arguments on to the
 * six-argument version.
 */
package com.jaldevo.library.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevo.library.widget.LoadingDialog;
import com.jaldevo.library.widget.StateView;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.Serializable;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Bind ButterKnife
     */
    Unbinder unbinder;

    /**
     * 状态布局Helper
     */
    protected StateView stateView;

    /**
     * 依附的宿主Activity
     */
    protected Activity activity;

    /**
     * ImmersionBar监测
     */
    protected ImmersionBar immersionBar;

    /**
     * 加载进度条
     */
    private LoadingDialog loadingDialog;

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a transformer bound
     * late still knows which lifecycle stage is current.
     */
    private final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    /**
     * @return a transformer bound to this fragment's lifecycle events
     */
    @NonNull
    @CheckResult
    public final <T> com.trello.rxlifecycle2.LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid ends the stream on the event that pairs with the last emitted one.
        // For example, a stream bound after CREATE_VIEW ends at DESTROY_VIEW.
        return com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    //region ######## 生命周期方法 ########

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity. The stored reference is used for intents,
        // toasts and the loading dialog.
        activity = (Activity) context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);

        // Without this, the fragment's options-menu callbacks are not invoked.
        setHasOptionsMenu(true);

        // The bundle is null on first creation. On recreation the flag written in
        // onSaveInstanceState is reapplied, so a fragment that was hidden comes back hidden.
        if (null != savedInstanceState) {
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is emitted before the init hooks, so streams bound in initView or initData
        // end at DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // initViews must run first: it binds the ButterKnife fields and stateView that initView
        // and initData use.
        initViews(view);
        initView();
        initData();
    }

    /**
     * 加载布局文件
     *
     * @return layout resource id
     */
    protected abstract int getLayoutId();

    /**
     * 获取状态页面的目标View，既指定哪些View在状态发生变化时会隐藏或显示
     */
    protected abstract View getStateTargetView();

    /**
     * onDestroy unbinds only when unbinder is set, so an override should still assign it.
     */
    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // getStateTargetView is called only after binding, so it may return a ButterKnife-bound
        // field.
        stateView = StateView.wrap(getStateTargetView());
    }

    /**
     * 配置Fragment内自定义的Toolbar相关,
     */
    public void setupToolbarWithTitle(Toolbar toolbar, TextView mTitle, boolean upEnable, String title) {
        if (isImmersionEnabled()) {
            initImmersionBar(toolbar);
        }
        // The toolbar's own title is blanked so that only the separate TextView shows the title.
        toolbar.setTitle("");
        mTitle.setText(title);
        assert getActivity() != null;
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(upEnable);
    }

    /**
     * Same as setupToolbarWithTitle, but without a custom title and with the up arrow always off.
     * The host must be an AppCompatActivity.
     */
    public void setupToolbar(Toolbar toolbar) {
        if (isImmersionEnabled()) {
            initImmersionBar(toolbar);
        }
        toolbar.setTitle("");
        assert getActivity() != null;
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies this fragment's bar settings each time it is shown again. This is skipped if
        // no toolbar setup ever created an immersion bar.
        if (!hidden && null != immersionBar) {
            immersionBar.init();
        }
    }

    /**
     * 是否使用沉浸式
     *
     * @return true if you'd like to use immersion
     */
    protected boolean isImmersionEnabled() {
        // Subclasses return false to make both toolbar setup methods skip initImmersionBar.
        return true;
    }

    protected void initImmersionBar(Toolbar toolbar) {
        // Each call replaces the field, and onDestroy destroys only the latest instance.
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    /**
     * Initialize the views
     */
    protected abstract void initView();

    /**
     * Initialize data, called after {@link #initView()} in {@link #onViewCreated(View, Bundle)}
     */
    protected abstract void initData();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    //endregion

    //region ######## 加载方法 ########

    protected void openActivity(Class<?> cls) {
        // The short overloads fill the missing arguments with null, false and -1, so this call
        // opens the activity with no extras and keeps the host open.
        this.openActivity(cls, null, null, null, false, -1);
    }

    protected void openActivity(Class<?> cls, boolean isClose) {
        this.openActivity(cls, null, null, null, isClose, -1);
    }

    protected void openActivity(Class<?> cls, int requestCode) {
        this.openActivity(cls, null, null, null, false, requestCode);
    }

    protected void openActivity(Class<?> cls, String key, Serializable value, int requestCode) {
        this.openActivity(cls, null, key, value, false, requestCode);
    }

    protected void openActivity(Class<?> cls, Bundle bundle, boolean isClose) {
        this.openActivity(cls, bundle, null, null, isClose, -1);
    }

    protected void openActivity(Class<?> cls, Bundle bundle, int requestCode) {
        this.openActivity(cls, bundle, null, null, false, requestCode);
    }

    protected void openActivity(Class<?> cls, String key, Serializable value, boolean isClose) {
        this.openActivity(cls, null, key, value, isClose, -1);
    }

    /**
     * The single key and value are put first and the bundle after, so a bundle entry with the same
     * key overwrites them. A requestCode of -1 starts the activity normally. Any other value
     * starts it for a result, which is delivered to this fragment's onActivityResult. When isClose
     * is set, the host finishes after the start call.
     */
    protected void openActivity(Class<?> cls, Bundle bundle, String key, Serializable value, boolean isClose, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (null != key) {
            intent.putExtra(key, value);
        }
        if (null != bundle) {
            intent.putExtras(bundle);
        }

        if (requestCode == -1) {
            this.startActivity(intent);
        } else this.startActivityForResult(intent, requestCode);


        if (isClose) {
            getActivity().finish();
        }
    }

    protected void openActivityWithAnimation(View sharedView, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);

        // The scale-up starts from the centre of the shared view at 1000 by 1000 pixels. For a 200
        // by 100 view it starts at offset (100, 50).
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(sharedView,
                sharedView.getWidth() / 2, sharedView.getHeight() / 2, 1000, 1000);

        ActivityCompat.startActivity(this.activity, intent, optionsCompat.toBundle());
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // The dialog is created lazily on first use and then reused, so its message is set only
        // once.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Calling hide before any show does nothing.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    //endregion

    //region ######## 剩余生命周期方法 ########

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before the super call and setup events after it. This lets
        // bound streams stop before the fragment actually pauses, stops or is destroyed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        // This runs after super.onDestroy and unbinds only if initViews has run.
        if (null != unbinder) {
            unbinder.unbind();
        }
        // The immersion bar exists only if one of the toolbar setup methods ran with immersion
        // enabled.
        if (null != immersionBar) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    //endregion
}
