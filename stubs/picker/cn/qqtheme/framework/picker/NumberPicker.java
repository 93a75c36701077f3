// Stand-in for AndroidPicker's NumberPicker: picks a number from start to end by step; a
// fractional step shows as many decimals as the step has (0.1 gives 36.5); a float step (0.1f)
// counts as written, not as its double value.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberPicker extends SinglePicker<Number> {

    private OnNumberPickListener onNumberPickListener;
    private int scale;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    public void setRange(int startNumber, int endNumber, int step) {
        items.clear();
        scale = 0;
        for (int i = startNumber; i <= endNumber; i += step) {
            items.add(i);
        }
    }

    public void setRange(double startNumber, double endNumber, double step) {
        items.clear();
        BigDecimal stepValue = new BigDecimal(Float.toString((float) step));
        scale = Math.max(0, stepValue.stripTrailingZeros().scale());
        BigDecimal end = BigDecimal.valueOf(endNumber);
        for (BigDecimal value = BigDecimal.valueOf(startNumber); value.compareTo(end) <= 0; value = value.add(stepValue)) {
            items.add(value.setScale(scale, RoundingMode.HALF_UP).doubleValue());
        }
    }

    /** Selects the item nearest to the number. */
    public void setSelectedItem(double number) {
        int nearest = 0;
        for (int i = 1; i < items.size(); i++) {
            if (Math.abs(items.get(i).doubleValue() - number) < Math.abs(items.get(nearest).doubleValue() - number)) {
                nearest = i;
            }
        }
        setSelectedIndex(nearest);
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        onNumberPickListener = listener;
    }

    @Override
    protected String formatItem(Number item) {
        return BigDecimal.valueOf(item.doubleValue()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    protected void onItemPicked(int index, Number item) {
        if (onNumberPickListener != null) {
            onNumberPickListener.onNumberPicked(index, item);
        }
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}
