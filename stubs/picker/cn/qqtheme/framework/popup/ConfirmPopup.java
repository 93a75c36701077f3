// Stand-in for AndroidPicker's ConfirmPopup: a dialog with a title, the picker's centre view and
// 取消/确定 buttons; 确定 hands the choice on through onSubmit.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public abstract class ConfirmPopup<V extends View> {

    protected final Activity activity;
    private CharSequence titleText = "";
    private boolean canceledOnTouchOutside = true;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** The view between the title and the buttons. */
    protected abstract V makeCenterView();

    /** Called when 确定 is pressed. */
    protected abstract void onSubmit();

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setView(makeCenterView())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> onSubmit())
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
