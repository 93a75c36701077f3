// Stand-in for AndroidPicker's WheelPicker: pickers made of wheels side by side (the platform's
// NumberPicker).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.popup.ConfirmPopup;

public abstract class WheelPicker extends ConfirmPopup<View> {

    protected boolean cycleDisable;
    protected boolean useWeight = true;

    public WheelPicker(Activity activity) {
        super(activity);
    }

    /** Rows shown on either side of the choice; the platform wheel always shows one. */
    public void setOffset(int offset) {
    }

    /** True stops a wheel from running on from its last item to its first. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** True gives each wheel an equal share of the width. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** The wheels without title and buttons, to put into another layout. */
    public View getContentView() {
        return makeCenterView();
    }

    protected LinearLayout newWheelRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    /** Adds a wheel (and its label, if any) to the row. */
    protected NumberPicker addWheel(LinearLayout row, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row.addView(wheel, params);
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            row.addView(labelView);
        }
        return wheel;
    }

    /** Puts the items into the wheel and turns it to the selected one. */
    protected void setWheelItems(NumberPicker wheel, List<String> items, int selectedIndex) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        wheel.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
    }
}
