package com.jaldevo.library.base.activity;

import com.zhy.autolayout.AutoLayoutActivity;

/**
 * BaseActivity的父类：布局里的FrameLayout、LinearLayout、RelativeLayout按AutoLayout的设计尺寸缩放
 */
public abstract class AutoLayoutWidgetActivity extends AutoLayoutActivity {
}
