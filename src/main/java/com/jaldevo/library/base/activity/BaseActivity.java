/*
 * Abstract base for the library's screens. onCreate sets up swipe-back, locks portrait orientation
 * and adds the instance to LibraryApplication.activities. It then inflates getLayoutId() and runs
 * initBase, initView and initData in that order, so subclass hooks can rely on the ButterKnife
 * bindings, the context fields and stateView already being set. Each lifecycle callback pushes an
 * ActivityEvent into a BehaviorSubject, and bindToLifecycle hands that subject to RxLifecycle so
 * bound Rx streams end at the matching event. Every openActivity overload funnels into
 * launchActivity, which builds the Intent, starts it, hides the keyboard and can finish this
 * screen.
 */
package com.jaldevo.library.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.jaldevo.library.R;
import com.jaldevo.library.base.app.LibraryApplication;
import com.jaldevo.library.widget.StateView;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;

/**
 * Activity基类，包括一些通常的操作
 */

public abstract class BaseActivity extends AutoLayoutWidgetActivity implements BGASwipeBackHelper.Delegate {

    /**
     * 上一次按返回键显示Toast的时间
     */
    private long lastBackPressTime = 0;
    /**
     * 用于解绑ButterKnife
     */
    private Unbinder unbinder;

    /**
     * Looked up lazily in hideSoftInput and cleared in onDestroy, so it is fetched at most once
     * while the activity is alive.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 发送Activity生命周期事件
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 上下文，用于一些工具类
     */
    protected Context context;
    /**
     * 使用库的Activity
     */
    protected Activity activity;
    /**
     * 状态view管理器
     */
    protected StateView stateView;
    /**
     * Created in initSwipeBack before super.onCreate, and used again by onSwipeBackLayoutExecuted and
     * onBackPressed.
     */
    protected BGASwipeBackHelper swipeBackHelper;
    /**
     * 沉浸式状态栏和导航栏
     */
    protected ImmersionBar immersionBar;

    /**
     * RxLifecycle closes a stream on the event that pairs with the latest one, and the
     * BehaviorSubject replays that latest event to late subscribers; for example, a stream bound
     * after RESUME is completed on PAUSE, and one bound after CREATE is completed on DESTROY.
     */
    @CheckResult
    @NonNull
    public final <T> com.trello.rxlifecycle2.LifecycleTransformer<T> bindToLifecycle() {
        return com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //滑动返回
        initSwipeBack();
        super.onCreate(savedInstanceState);
        //竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // CREATE is emitted before the content view and the subclass hooks run, so any stream
        // bound in initView or initData already sees CREATE and is completed on DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        //添加到集合
        LibraryApplication.activities.add(this);
        //要绑定的布局
        setContentView(getLayoutId());
        //初始化控件
        initBase();
        // initView runs before initData, so data loading can assume that views and stateView are
        // ready.
        initView();
        initData();
    }

    /**
     * This activity is passed both as host and as the callback, so the Delegate methods below are
     * called by this helper.
     */
    private void initSwipeBack() {
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        // 滑动返回相关配置
        swipeBackHelper.setSwipeBackEnable(true);
        // These settings apply to every subclass, because initSwipeBack is private and onCreate
        // calls it unconditionally; a subclass can change behaviour only through the Delegate
        // methods below.
        swipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        swipeBackHelper.setIsWeChatStyle(true);
        swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        swipeBackHelper.setIsNeedShowShadow(true);
        swipeBackHelper.setIsShadowAlphaGradient(true);
        swipeBackHelper.setSwipeBackThreshold(0.3f);
        swipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns true, so every subclass allows swipe-back unless it overrides this method.
        return true;
    }

    /**
     * Drag progress and cancelled drags trigger nothing; only a completed swipe does work.
     */
    @Override
    public void onSwipeBackLayoutSlide(float v) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called by the helper once a swipe completes; closing the screen is left to the helper's
        // swipeBackward rather than a direct finish call.
        swipeBackHelper.swipeBackward();
    }

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取状态目标view
     *
     * @return
     */
    protected abstract View getStateViewTarget();


    /**
     * ButterKnife binding comes first, so any bound view that getStateViewTarget returns is
     * already assigned when StateView.inject runs last; context and activity are null until this
     * point, and launchActivity and the toast helpers depend on them.
     */
    public void initBase() {
        unbinder = ButterKnife.bind(this);
        context = this;
        activity = this;
        // 设置沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        //状态view管理器
        stateView = StateView.inject(getStateViewTarget());
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        // 在BaseActivity里初始化
        immersionBar = ImmersionBar.with(this);
        // Requests dark status-bar text, passing 0.2 as the library's alpha argument, hides the
        // navigation bar, and init applies the settings; onDestroy later calls destroy on this
        // same instance.
        immersionBar.statusBarDarkFont(true, 0.2f)   //状态栏深色字体
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)  //隐藏导航栏
                .init();
    }

    /**
     * 是否可以使用沉浸式状态栏
     */
    protected boolean isImmersionBarEnabled() {
        // A subclass that returns false skips initImmersionBar; immersionBar then stays null,
        // which onDestroy checks before calling destroy.
        return true;
    }

    /**
     * 对Toolbar进行设置
     *
     * @param toolbar         要设置的Toolbar
     * @param backEnable      是否启用返回
     * @param defaultDisplay  标题栏的标题
     */
    public void setupToolbar(final Toolbar toolbar, boolean backEnable, String defaultDisplay) {
        // 设置标题
        toolbar.setTitle(defaultDisplay);
        //将Toolbar放在ActionBar的位置
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is available for
        // the up-arrow toggle; the listener below sends the arrow to onBackPressed, which also
        // hides the keyboard and goes through the swipe-back exit.
        getSupportActionBar().setDisplayHomeAsUpEnabled(backEnable);
        //设置点击时间为finish整个Activity
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 对Toolbar进行设置 标题栏是TextView
     *
     * @param toolbar         要设置的Toolbar
     * @param title           要设置的TextView
     * @param backEnable      是否启用返回
     * @param defaultDisplay  标题栏的标题
     */
    public void setupToolbarWithTitleView(final Toolbar toolbar, TextView title, boolean backEnable, String defaultDisplay) {
        // The toolbar's own title is blanked so that only the supplied TextView shows the text.
        toolbar.setTitle("");
        title.setText(defaultDisplay);
        //将Toolbar放在ActionBar的位置
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(backEnable);
        //设置点击时间为finish整个Activity
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same back path as setupToolbar, so both toolbar styles close the screen the same
                // way.
                onBackPressed();
            }
        });
    }

    /**
     * 封装一些从intent中获取数据的方法
     *
     * @param name
     * @return
     */
    public String getStringExtra2(String name) {
        // Null when the extra is absent.
        return getIntent().getStringExtra(name);
    }

    public Integer getIntExtra2(String name) {
        // Returns 0 when the extra is missing, so a stored 0 and an absent key look the same; the
        // int is boxed to Integer.
        return getIntent().getIntExtra(name, 0);
    }

    public Object getSerializableExtra2(String name) {
        // The caller must cast the result, which is null when the key is absent.
        return getIntent().getSerializableExtra(name);
    }

    /**
     * 打开activity
     *
     * @param aClass 要打开的Activity的Class
     */
    protected void openActivity(Class<?> aClass, int requestCode) {
        // Any requestCode other than -1 makes launchActivity use startActivityForResult; passing
        // -1 here behaves like a plain start.
        launchActivity(aClass, null, null, null, false, requestCode, -1);
    }

    /**
     * 打开activity
     *
     * @param aClass        要打开的Activity的Class
     * @param isFinishSelf  是否关闭本Activity
     */
    public void openActivity(Class<?> aClass, boolean isFinishSelf) {
        // Request code -1 and flag -1 mean a plain startActivity with default flags.
        launchActivity(aClass, null, null, null, isFinishSelf, -1, -1);
    }

    /**
     * 打开activity
     *
     * @param aClass        要打开的Activity的Class
     * @param value         传递的数据，如果有多个值，需要使用getIntent().putExtra进行传递
     * @param isFinishSelf  是否关闭本Activity
     */
    public void openActivity(Class<?> aClass, String name, Serializable value, boolean isFinishSelf) {
        // The value is attached only when name is non-null, because launchActivity skips putExtra
        // for a null name.
        launchActivity(aClass, null, name, value, isFinishSelf, -1, -1);
    }

    /**
     * 打开activity
     *
     * @param aClass  要打开的Activity的Class
     * @param value   传递的数据，如果有多个值，需要使用getIntent().putExtra进行传递
     */
    public void openActivity(Class<?> aClass, String name, Serializable value, int requestCode) {
        launchActivity(aClass, null, name, value, false, requestCode, -1);
    }

    /**
     * 打开activity
     *
     * @param aClass        要打开的Activity的Class
     * @param valueBundle   和intent绑定的bundle
     * @param isFinishSelf  是否关闭本Activity
     */
    public void openActivity(Class<?> aClass, Bundle valueBundle, boolean isFinishSelf) {
        launchActivity(aClass, valueBundle, null, null, isFinishSelf, -1, -1);
    }

    /**
     * 打开activity
     *
     * @param aClass        要打开的Activity的Class
     * @param valueBundle   和intent绑定的bundle
     */
    public void openActivity(Class<?> aClass, Bundle valueBundle, int requestCode) {
        launchActivity(aClass, valueBundle, null, null, false, requestCode, -1);
    }

    /**
     * 跳转 Activity
     *
     * @param aClass        目标Activity
     * @param valueBundle   和intent绑定的bundle
     * @param name          和intent绑定的name
     * @param value         和intent绑定的值 Serializable类型
     * @param isFinishSelf  是否关闭本Activity
     * @param requestCode   请求码，如果是-1，就不需要startActivityForResult
     * @param flag          与Intent绑定的flag，如果是-1,就不设置flag
     */
    private void launchActivity(Class<?> aClass, Bundle valueBundle, String name, Serializable value, boolean isFinishSelf, int requestCode, int flag) {
        // activity is assigned in initBase, so this relies on onCreate having run.
        Intent intent = new Intent(activity, aClass);
        //name，value可传递单一的键值对
        if (name != null) {
            //与Intent绑定
            intent.putExtra(name, value);
        }
        //用于需要传递多个数据的情况
        if (valueBundle != null) {
            //与Intent绑定
            intent.putExtras(valueBundle);
        }
        // -1 is the sentinel for no flag; setFlags replaces rather than adds, so a flag passed
        // here would be the only one on the Intent. Every overload passes -1.
        if (flag != -1) {
            //设置Intent的flag
            intent.setFlags(flag);
        }
        // -1 selects startActivity; any other value, including 0, goes to startActivityForResult,
        // and the result comes back to this activity's onActivityResult.
        if (requestCode == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
        //关闭软键盘
        hideSoftInput();
        // finish runs after the start and the keyboard hide, so the new activity has already been
        // requested when this one closes.
        if (isFinishSelf) {
            finish();
        }
    }

    /**
     * 吐司
     *
     * @param msg
     */
    public void showToast(String msg) {
        // Uses the context field, so it only works after initBase has assigned it.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 吐司
     *
     * @param resId
     */
    public void showToastResId(@StringRes int resId) {
        // The string is resolved through the Application's resources rather than this activity's.
        Toast.makeText(context, getApplication().getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 吐司 长
     *
     * @param msg
     */
    public void showLongToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * 在2秒之内按下返回键两次，就会退出应用程序
     */
    public void exitOnDoubleBack() {
        // Example: a press at t=10000 ms shows the hint and stores 10000; a press at 11500 gives
        // 1500, which is not above 2000, so every tracked activity is finished. A press at 12500
        // instead gives 2500, which shows the hint again and restarts the window.
        // lastBackPressTime starts at 0, so the first press shows the hint.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            //当前时间与上次按下返回键的时间差大于2秒
            //提示用户再点一次退出应用
            showToast("再按一次退出！");
            //记录下这次按下返回键的时间
            lastBackPressTime = System.currentTimeMillis();
        } else {
            //结束Activity的具体操作
            LibraryApplication.finishAllActivities();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // getCurrentFocus is null when nothing has focus, and then nothing is hidden.
        View view = getCurrentFocus();
        if (inputMethodManager == null) {
            //获取输入法服务
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null && inputMethodManager != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * -------------------------------------------ActivityLifecycleEvent---------------------------------------------
     */
    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        // START and RESUME are emitted after the super call, while PAUSE, STOP and DESTROY below
        // are emitted before it, so bound streams end before the framework winds the activity
        // down.
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @CallSuper
    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // DESTROY is sent first so that streams bound with bindToLifecycle end before the views
        // are unbound below.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        unbinder.unbind();
        inputMethodManager = null;
        // ImmersionBar state exists only if initImmersionBar ran, hence the null check.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the close starts; the helper's backward is called only
        // when no swipe drag is in progress.
        hideSoftInput();
        ActivityCompat.finishAfterTransition(this);
        if (!swipeBackHelper.isSliding()) {
            swipeBackHelper.backward();
        }
    }

}
