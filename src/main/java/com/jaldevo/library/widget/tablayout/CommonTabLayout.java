/*
 * A horizontal bar of equal-width tabs tied to fragments by index. setTabData adds every fragment,
 * hidden, to the container and builds one tab view per entity. setCurrentTab recolours every icon
 * and title and shows the matching fragment while hiding the others. A tab click goes through
 * setCurrentTab and then onTabSelect, or only onTabReselect when it is already current. setTabData
 * must run before setCurrentTab, which needs fragmentManager, and no tab is highlighted until
 * setCurrentTab is called.
 */
package com.jaldevo.library.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevo.library.R;
import com.jaldevo.library.widget.tablayout.listener.CustomTabEntity;
import com.jaldevo.library.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 底部标签栏：每个标签为图标加标题，点击时切换到对应的Fragment（显示它，隐藏其他）
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Entry i here, child view i and fragment i all belong to the same tab.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * -1 means nothing is selected, so the first click on any tab counts as a selection, not a
     * reselection.
     */
    private int currentTab = -1;
    private OnTabSelectListener onTabSelectListener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 建立标签，并把fragments（与标签一一对应）都加到containerViewId里，先全部隐藏
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.tabEntities = tabEntities;
        this.fragments = fragments;
        this.fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            // Adding and hiding in the same transaction means no fragment appears until
            // setCurrentTab shows one.
            transaction.add(containerViewId, fragment).hide(fragment);
        }
        // commit schedules the transaction; a later setCurrentTab commits after it, so its show
        // and hide find the fragments already added.
        transaction.commit();

        // Old tab views are cleared, so calling setTabData again does not duplicate tabs.
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // Width 0 with weight 1 splits the bar equally; with three tabs, each gets a third.
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reset so that, after new data, the first click selects instead of reselecting.
        currentTab = -1;
    }

    private View createTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // setCurrentTab finds the icon at child 0 and the title at child 1; the icon stays empty
        // until setCurrentTab sets a resource.
        tab.addView(new ImageView(getContext()));
        TextView title = new TextView(getContext());
        title.setText(tabEntities.get(position).getTabTitle());
        title.setGravity(Gravity.CENTER);
        tab.addView(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == currentTab) {
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabReselect(position);
                    }
                } else {
                    // The selection is applied before the listener runs, so the listener sees the
                    // new tab already shown.
                    setCurrentTab(position);
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabSelect(position);
                    }
                }
            }
        });
        return tab;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        int selectedColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        // Child i is matched with tabEntities.get(i), which relies on setTabData building exactly
        // one child per entity.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == position ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(i == position ? selectedColor : Color.GRAY);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }
}
