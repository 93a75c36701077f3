/*
 * Selectable tag that implements Android's Checkable, so views or adapters can set, read or flip
 * its state. It starts unchecked, and toggle inverts the flag, for example from false to true.
 */
package com.jaldevo.health.elder.bean;

import android.widget.Checkable;

/**
 * 可选的标签
 */
public class TagBean implements Checkable {

    private String tag;
    private boolean checked;

    public TagBean(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggle() {
        checked = !checked;
    }
}
