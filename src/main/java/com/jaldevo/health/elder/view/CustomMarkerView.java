/*
 * Draws the pop-up that MPAndroidChart shows over a highlighted blood-pressure or pulse point. The
 * chart calls refreshContent for each highlighted entry, and the text is built from the entry's
 * BpDayReportBean and its Y value. getOffset then places the marker centred above the point.
 */
package com.jaldevo.health.elder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BpDayReportBean;
import com.jaldevo.library.utils.DateUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * @describe MPAndroidChart包自定义点击标记样式
 */

@SuppressLint("SetTextI18n")
public class CustomMarkerView extends MarkerView {

    private TextView contentView;
    /**
     * Picks the label in refreshContent: "DBP" and "SBP" get their own labels, and any other value
     * gets the pulse label.
     */
    private String type;

    /**
     * 构造方法
     *
     * @param context  上下文对象
     * @param layoutId 自定义样式布局
     */
    public CustomMarkerView(Context context, int layoutId, String type) {
        super(context, layoutId);
        contentView = (TextView) findViewById(R.id.tvContent);
        this.type = type;
    }

    /**
     * 每次试图进行重新绘制的时候计算对应的数据
     *
     * @param e         实体对象
     * @param highlight picker对象
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Each entry passed to the chart must carry a BpDayReportBean as its data, or this cast
        // throws ClassCastException.
        BpDayReportBean dayBean = (BpDayReportBean) e.getData();
        String string;
        if (type.equals("DBP")) {
            string = "舒张压:";
        } else if (type.equals("SBP")) {
            string = "收缩压:";
        } else {
            string = "脉搏:";
        }
        // The first line is the record time as "MM-dd HH:mm". The second line is the label and the
        // Y value formatted with 0 decimal digits.
        contentView.setText(DateUtils.format(dayBean.getRecordTime(), "MM-dd HH:mm") + "\n" + string + Utils.formatNumber(e.getY(), 0, true));
        // Called after the text is set so the base class measures and lays out the marker with the
        // new text.
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height; for example, a 200x80
        // marker gets an offset of (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
