/*
 * Wraps an AddressSelector in a title-less dialog pinned to the bottom of the screen at full width
 * and a fixed height, passing the provider and the selection listener through to the selector.
 */
package com.jaldevo.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出的地址选择对话框, 内容是一个 AddressSelector
 */
public class AddressDialog extends Dialog {

    private AddressSelector selector;

    public AddressDialog(Context context, AddressProvider addressProvider) {
        super(context);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        selector = new AddressSelector(context);
        selector.setAddressProvider(addressProvider);
        setContentView(selector.getView());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Fixed 300dp height converted to pixels, e.g. 600px at density 2.
            params.height = (int) (300 * context.getResources().getDisplayMetrics().density);
            window.setAttributes(params);
        }
    }

    public void setOnAddressSelectedListener(AddressSelector.OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }
}
