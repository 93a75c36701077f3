/*
 * Shows a modal dialog built from the loading layout, with a single text line whose content can be
 * changed at any time. The text is held in a field so a value set before onCreate is applied once
 * the view is found.
 */
package com.jaldevo.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaldevo.library.R;

public class LoadingDialog extends Dialog {
    public Context context;
    private TextView messageView;
    /**
     * Holds the latest requested text whether or not the view exists yet; onCreate re-applies it.
     */
    private String message = "加载中...";

    public LoadingDialog(Context context) {
        super(context, R.style.ProgressDialogStyle);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得窗口对象
        setContentView(R.layout.loading);
        Window window = getWindow();
        View decorView = window.getDecorView();
        View content = decorView.findViewById(android.R.id.content);
        messageView = content.findViewById(R.id.tv_text);
        setMessage(message);
    }

    /**
     * Always stores the value but only pushes it to the view when the view exists and the value is
     * non-null, so null leaves the layout's own text.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null && message != null)
            messageView.setText(message);
    }
}
