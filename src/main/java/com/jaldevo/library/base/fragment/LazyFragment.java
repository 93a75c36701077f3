/*
 * Adds visibility tracking for paged fragments. Each time the user-visible hint turns true,
 * isVisibleToUser is set and lazyLoad calls initData again; when it turns false, only the flag is
 * cleared. initViews repeats the base binding and also marks isViewInitialized.
 */
package com.jaldevo.library.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.jaldevo.library.widget.StateView;

public abstract class LazyFragment extends BaseFragment {
    protected boolean isVisibleToUser;
    protected boolean isViewInitialized = false;
    protected boolean isLazyLoadEnabled = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reads back the value the super call just stored, so the argument and the hint
        // agree.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
    }

    /**
     * Try to load data
     */
    protected void lazyLoad() {
        this.initData();
    }

    /**
     * Initialize data; also called each time the page becomes visible to the user
     */
    @Override
    protected abstract void initData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initView();
    }

    @Override
    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        stateView = StateView.wrap(getStateTargetView());
        isViewInitialized = true;
    }
}
