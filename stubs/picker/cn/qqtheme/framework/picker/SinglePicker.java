// Stand-in for AndroidPicker's SinglePicker: one wheel of items, with an optional unit label.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's SinglePicker, which is a concrete class with its own item-pick listener,
 * this stub is abstract and leaves the answer to each subclass through onItemPicked.
 */
public abstract class SinglePicker<T> extends WheelPicker {

    protected final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private String label = "";

    public SinglePicker(Activity activity) {
        super(activity);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    /** The text shown for an item. */
    protected String formatItem(T item) {
        return String.valueOf(item);
    }

    @Override
    protected View makeCenterView() {
        selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        LinearLayout row = newWheelRow();
        NumberPicker wheel = addWheel(row, label);
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(formatItem(item));
        }
        setWheelItems(wheel, texts, selectedIndex);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> selectedIndex = newVal);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (!items.isEmpty()) {
            onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }

    protected abstract void onItemPicked(int index, T item);
}
