/*
 * Connects LoginActivity's annotated view fields and its onViewClicked handler to the views of a
 * layout, and disconnects them again. The constructor finds each required view by id, casts it to
 * the field's type and stores it on the target; each clickable view gets a
 * DebouncingOnClickListener that forwards to target.onViewClicked, and is kept in a field so
 * unbind can remove that listener later. unbind may run only once: a second call throws
 * IllegalStateException.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private LoginActivity target;

    /**
     * These views are held only so unbind can detach their click listeners.
     */
    private View viewIvClear;
    private View viewIvPassword;
    private View viewResetPassword;
    private View viewBtnLogin;
    private View viewTvGoActive;
    private View viewTvGoRegist;
    private View viewImgWxLogin;
    private View viewImgSinaLogin;
    private View viewImgQqLogin;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted text names the field in that error.
        target.flContanier = Utils.findRequiredViewAsType(source, R.id.fl_contanier, "field 'flContanier'", LinearLayout.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        // ivClear is both a bound field and a click target, so a single lookup serves both:
        // findRequiredView first, then castView to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        viewIvClear = view;
        // DebouncingOnClickListener ignores further clicks on any view that uses it until the main
        // thread re-enables it after the current click, so a fast double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password, "field 'ivPassword' and method 'onViewClicked'");
        target.ivPassword = Utils.castView(view, R.id.iv_password, "field 'ivPassword'", ImageView.class);
        viewIvPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a field are looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.reset_password, "method 'onViewClicked'");
        viewResetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_active, "method 'onViewClicked'");
        viewTvGoActive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_regist, "method 'onViewClicked'");
        viewTvGoRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_wx_login, "method 'onViewClicked'");
        viewImgWxLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_sina_login, "method 'onViewClicked'");
        viewImgSinaLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_qq_login, "method 'onViewClicked'");
        viewImgQqLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and then nulling it before anything else makes any second unbind hit the
        // IllegalStateException.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view references so it no longer holds these views after unbind.
        target.flContanier = null;
        target.mEtPhone = null;
        target.mEtPwd = null;
        target.ivClear = null;
        target.ivPassword = null;

        // Each listener is removed before the view reference is dropped, so the views stop
        // forwarding clicks to the activity.
        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
        viewIvPassword.setOnClickListener(null);
        viewIvPassword = null;
        viewResetPassword.setOnClickListener(null);
        viewResetPassword = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvGoActive.setOnClickListener(null);
        viewTvGoActive = null;
        viewTvGoRegist.setOnClickListener(null);
        viewTvGoRegist = null;
        viewImgWxLogin.setOnClickListener(null);
        viewImgWxLogin = null;
        viewImgSinaLogin.setOnClickListener(null);
        viewImgSinaLogin = null;
        viewImgQqLogin.setOnClickListener(null);
        viewImgQqLogin = null;
    }
}
