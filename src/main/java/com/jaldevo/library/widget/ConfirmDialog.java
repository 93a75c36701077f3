/*
 * Fluent wrapper around NormalDialog for a title, a message and a single confirm button. builder()
 * calls the dialog's create and must come before the setters and show, and every setter returns
 * this so calls can be chained.
 */
package com.jaldevo.library.widget;

import android.content.Context;
import android.view.View;

/**
 * 带标题、内容和一个确定按钮的对话框，由NormalDialog实现；先调用builder()
 */
public class ConfirmDialog {

    private final NormalDialog dialog;

    public ConfirmDialog(Context context) {
        dialog = new NormalDialog(context);
    }

    public ConfirmDialog builder() {
        dialog.create();
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    /**
     * 点击后先回调listener再关闭
     */
    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        dialog.setConfirmButton(text, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
