/*
 * Provides drawing helpers and value handling for a round gauge view that is always square. The
 * constructor reads sizes, colors and four label strings from the CircleView styled attributes,
 * falling back to resource defaults. onSizeChanged records the size, and getCenterX, getCenterY
 * and getViewRadius derive all geometry from it. drawBackground, drawLabels and drawGauge are
 * protected helpers for an onDraw override, because onDraw here only calls super. indicatorValue
 * maps linearly onto a 270-degree sweep between minValue and maxValue. setIndicator clamps it, and
 * animateIndicator drives setIndicator through an ObjectAnimator.
 */
package com.jaldevo.health.elder.indicator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.utils.DisplayUtils;
import com.jaldevo.library.utils.StringUtils;

public class BaseCircle extends View {
    /**
     * The base unit for most spacing: the background inset, the label radius, the line offsets and
     * the needle length all scale with it.
     */
    protected int dividerWidth = 32;                                   //分度槽宽度
    protected int normalColor;                                          //正常值范围的颜色
    protected int outIndicatorSize;
    protected int titleIndicatorSize;
    protected int contentIndicatorSize;
    protected int unitIndicatorSize;
    protected int alertIndicatorSize;
    /**
     * The gauge range. drawGauge divides by maxValue - minValue, and setIndicator keeps
     * indicatorValue inside [minValue, maxValue].
     */
    protected float minValue = 10;                                     //最小值
    protected float maxValue = 60;                                     //最大值
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * True until the first animateIndicator call. Only that call animates; later ones jump
     * straight to the value.
     */
    boolean animateFirst = true;
    protected float indicatorValue = 10;                               //指针指向的数值

    /**
     * These initializers run after View's constructor and before the constructor body below, so
     * getResources() is usable here. Some of these defaults are then replaced by styled
     * attributes.
     */
    protected int backgroundColor = getResources().getColor(R.color.circle_background);        //表盘的填充色
    protected int grayColor = getResources().getColor(R.color.circle_gray);                   //表盘的灰色分度槽

    protected int greenColor = getResources().getColor(R.color.circle_green);                //表盘的绿色分度槽
    protected int outerCircleRadius = (int) getResources().getDimension(R.dimen.center_circle_out);       //中心区的最外圈实心圆
    protected int middleCircleRadius = (int) getResources().getDimension(R.dimen.center_circle_middle);      //中心区指针的圆
    protected int innerCircleRadius = (int) getResources().getDimension(R.dimen.center_circle_inside);        //中心区内的实心圆
    protected int centerColor = getResources().getColor(R.color.indicator_center);                //中心区最外圈实心圆的填充色
    protected int grayArcColor = getResources().getColor(R.color.indicator_gray);                //中心区指针的灰色填充色
    protected int lightArcColor = getResources().getColor(R.color.indicator_light);              //中心区指针的高亮填充色

    protected int titleColor = getResources().getColor(R.color.circle_title);           //指标的文字标题颜色
    protected int alertColor = getResources().getColor(R.color.circle_alert);           //指标的状态文字颜色
    protected int contentColor = getResources().getColor(R.color.circle_content);         //指标的内容颜色
    protected int unitColor = getResources().getColor(R.color.circle_unit);            //指标的单位文字颜色

    protected String titleText;
    protected String unitText;
    protected String contentText;
    protected String alertText;


    public BaseCircle(Context context) {
        this(context, null);
    }

    public BaseCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by numeric index within R.styleable.CircleView, so each number
        // depends on the order of attributes in that styleable.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleView);
        dividerWidth = (int) typedArray.getDimension(2, (int) getResources().getDimension(R.dimen.divider_width));
        normalColor = typedArray.getColor(1, getResources().getColor(R.color.normal_gray));
        outIndicatorSize = (int) typedArray.getDimension(2, (int) getResources().getDimension(R.dimen.out_indicator_size));
        titleIndicatorSize = (int) typedArray.getDimension(3, (int) getResources().getDimension(R.dimen.title_indicator_size));
        contentIndicatorSize = (int) typedArray.getDimension(4, (int) getResources().getDimension(R.dimen.content_indicator_size));
        unitIndicatorSize = (int) typedArray.getDimension(5, (int) getResources().getDimension(R.dimen.unit_indicator_size));
        alertIndicatorSize = (int) typedArray.getDimension(6, (int) getResources().getDimension(R.dimen.alert_indicator_size));

        outerCircleRadius = (int) typedArray.getDimension(7, outerCircleRadius);
        middleCircleRadius = (int) typedArray.getDimension(8, middleCircleRadius);
        innerCircleRadius = (int) typedArray.getDimension(9, innerCircleRadius);
        centerColor = typedArray.getColor(10, centerColor);
        grayArcColor = typedArray.getColor(12, grayArcColor);
        lightArcColor = typedArray.getColor(11, lightArcColor);
        titleColor = typedArray.getColor(13, titleColor);
        alertColor = typedArray.getColor(16, alertColor);
        contentColor = typedArray.getColor(14, contentColor);
        unitColor = typedArray.getColor(15, unitColor);

        // Missing or empty strings become "", so text measuring and drawing never receive null.
        titleText = typedArray.getString(17);
        if (StringUtils.isEmpty(titleText)) {
            titleText = "";
        }
        unitText = typedArray.getString(19);
        if (StringUtils.isEmpty(unitText)) {
            unitText = "";
        }
        contentText = typedArray.getString(18);
        if (StringUtils.isEmpty(contentText)) {
            contentText = "";
        }
        alertText = typedArray.getString(20);
        if (StringUtils.isEmpty(alertText)) {
            alertText = "";
        }
        // A TypedArray must be recycled once it has been read; all values are copied into fields
        // above this line.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to equal the measured width, and the height spec is ignored. A 600 px
        // wide slot measures 600 x 600.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for the center and radius helpers. Before the first layout both are 0, so every
        // center is 0.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 绘制仪表背景
     *
     * @param canvas
     */
    protected void drawBackground(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        int radius;
        // Insets the dial by 1.5 dividerWidth using integer math. With a radius of 300 and a
        // divider of 32, it draws at 300 - 48 = 252.
        radius = getViewRadius() - dividerWidth * 3 / 2;
        canvas.drawCircle(getCenterX(), getCenterY(), radius, paint);

        Path clipPath = new Path();
        clipPath.addCircle(getCenterX(), getCenterY(), radius, Path.Direction.CW);

        // A separate anti-aliased 1 px stroke traces the same circle, giving the filled dial a
        // gray outline.
        Paint border = new Paint();
        border.setAntiAlias(true);
        border.setColor(grayColor);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(1.0f);
        canvas.drawPath(clipPath, border);
    }

    /**
     * 绘制文字等
     *
     * @param canvas
     */
    protected void drawLabels(Canvas canvas) {
        // The inner label radius, truncated to an int. With a radius of 300 and a divider of 32:
        // 300 - 83.2 = 216.8, giving 216. drawNeedle uses the same value for the needle tip.
        int radius = (int) (getViewRadius() - 2.6f * dividerWidth);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(titleIndicatorSize);

        textPaint.setColor(titleColor);
        int offset = DisplayUtils.getTextWidth(textPaint, titleText) / 2;
        int startX = getCenterX();
        int startY = getCenterY();
        // The title is centered on its measured width and sits 2/5 of the label radius above the
        // center: 216 * 2 / 5 = 86 px up.
        canvas.drawText(titleText, startX - offset, startY - radius * 2 / 5, textPaint);

        //横线
        Paint acuPaint = new Paint();
        acuPaint.setStrokeWidth(3);
        acuPaint.setColor(grayColor);
        // The half-length of the divider line is the label radius times sin 45°: 216 * 0.707 gives
        // 152. The line sits 152 + 16 px below the center and is shortened by one divider at each
        // end, running from x 180 to 420 when the center is 300.
        int x = (int) (radius * Math.sin(Math.PI / 4));
        int lineY = getCenterY() + x + dividerWidth / 2;
        canvas.drawLine(getCenterX() - x + dividerWidth, lineY, getCenterX() + x - dividerWidth, lineY, acuPaint);

        Paint alertPain = new Paint();
        alertPain.setAntiAlias(true);
        alertPain.setTextSize(alertIndicatorSize);
        alertPain.setColor(alertColor);
        offset = DisplayUtils.getTextWidth(alertPain, alertText) / 2;
        canvas.drawText(alertText, getCenterX() - offset, lineY + dividerWidth * 3 / 2, alertPain);

        Paint valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(contentIndicatorSize);
        valuePaint.setColor(contentColor);

        Paint valuePaint2 = new Paint();
        valuePaint2.setAntiAlias(true);
        valuePaint2.setTextSize(unitIndicatorSize);
        valuePaint2.setColor(contentColor);
        // The content and the unit are centered as one run, so their widths are summed before
        // halving. The unit is then drawn right after the content's own width.
        int offset2 = DisplayUtils.getTextWidth(valuePaint, contentText);
        if (!TextUtils.isEmpty(unitText)) {
            offset2 += DisplayUtils.getTextWidth(valuePaint2, unitText);
        }

        int until = dividerWidth / 2;
        startX = getCenterX() - offset2 / 2;
        // The value baseline is half a divider above the line, and the alert text baseline is 1.5
        // dividers below it.
        startY = lineY - until;
        canvas.drawText(contentText, startX, startY, valuePaint);
        canvas.drawText(unitText, startX + DisplayUtils.getTextWidth(valuePaint, contentText), startY, valuePaint2);
    }

    /**
     * 绘制仪表盘针
     *
     * @param canvas
     */
    protected void drawGauge(Canvas canvas) {
        //最外圈的圆点
        Paint paint = new Paint();
        paint.setColor(centerColor);
        canvas.drawCircle(getCenterX(), getCenterY(), outerCircleRadius, paint);

        //中间的灰色和高亮的弧
        RectF rect = new RectF(getCenterX() - middleCircleRadius, getCenterY() - middleCircleRadius, getCenterX() + middleCircleRadius, getCenterY() + middleCircleRadius);
        // Maps the value onto 0..270 degrees. With the default range 10..60, a value of 35 gives
        // 270 * 25 / 50 = 135. The needle angle is 135 + start in canvas degrees, so minValue
        // points down-left at 135° and maxValue points down-right at 405°, which is 45°.
        float start = 270 * (indicatorValue - minValue) / (maxValue - minValue);
        //高亮的弧
        Paint paint2 = new Paint();

        paint2.setColor(lightArcColor);
        // The two 90° wedges lie behind the needle: the highlight from needle+90 to needle+180,
        // and the gray from needle+180 to needle+270.
        canvas.drawArc(rect, 135 + start + 90, 90, true, paint2);
        //灰色的弧
        Paint paint3 = new Paint();
        paint3.setColor(grayArcColor);
        canvas.drawArc(rect, 135 + start + 180, 90, true, paint3);

        //尖角
        drawNeedle(canvas, start, middleCircleRadius, paint3, false);
        // Two triangles share the needle tip, with their bases at needle-90 and needle+90. Each
        // takes the color of the wedge on its side, so the needle reads as split lengthwise.
        drawNeedle(canvas, start, middleCircleRadius, paint2, true);

        //中心最里边的圆点
        RectF rect2 = new RectF(getCenterX() - innerCircleRadius, getCenterY() - innerCircleRadius, getCenterX() + innerCircleRadius, getCenterY() + innerCircleRadius);
        // The innermost disk is drawn last with the center color, covering where the wedges and
        // triangles meet.
        canvas.drawArc(rect2, 0, 360, true, paint);
    }

    /**
     * 绘制仪表指针
     */
    private void drawNeedle(Canvas canvas, float start, int radius, Paint paint, boolean rotation) {
        // The base point lies middleCircleRadius from the center at 90° to either side of the
        // needle angle, and the tip lies at the label radius along the needle angle. Coordinates
        // are truncated to ints.
        double angel = (start + 135 - 90) * Math.PI / 180;
        if (rotation) {
            angel = (start + 135 + 90) * Math.PI / 180;
        }
        int x1 = (int) (radius * Math.cos(angel)) + getCenterX();
        int y1 = (int) (radius * Math.sin(angel)) + getCenterY();
        angel = (start + 135) * Math.PI / 180;
        int radius2 = (int) (getViewRadius() - 2.6f * dividerWidth);
        int x2 = (int) (radius2 * Math.cos(angel)) + getCenterX();
        int y2 = (int) (radius2 * Math.sin(angel)) + getCenterY();
        Path path = new Path();
        path.moveTo(getCenterX(), getCenterY());
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.close();
        canvas.drawPath(path, paint);
    }

    protected int getCenterX() {
        return viewWidth / 2;
    }

    protected int getCenterY() {
        return viewHeight / 2;
    }

    protected int getViewRadius() {
        // The smaller half-dimension, so the dial fits even if width and height differ.
        return getCenterY() > getCenterX() ? getCenterX() : getCenterY();
    }

    /**
     * 设置指针
     *
     * @param value
     */
    @Keep
    public void setIndicator(float value) {
        // Clamps into range: with the default range, 70 becomes 60 and 5 becomes 10. This also
        // holds the needle at the ends while the interpolator overshoots.
        if (value <= minValue) {
            indicatorValue = minValue;
        } else if (value > maxValue) {
            indicatorValue = maxValue;
        } else {
            indicatorValue = value;
        }
        // postInvalidate can be called off the main thread, so the next draw picks up the new
        // value wherever this is called from.
        postInvalidate();
    }

    /**
     * 返回指针的最小值
     *
     * @return minValue
     */
    public float getIndicator() {
        // ObjectAnimator given a single value reads its starting value through this getter, so
        // each animation starts from minValue.
        return minValue;
    }

    /**
     * 指针动画效果
     *
     * @param value
     */
    public void animateIndicator(float value) {
        AnticipateOvershootInterpolator anticipateOvershootInterpolator = new AnticipateOvershootInterpolator(1.8f);
        // The property name "indicator" makes ObjectAnimator call setIndicator on each frame by
        // reflection; @Keep prevents that setter from being stripped or renamed.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "indicator", value);
        if (animateFirst) {
            objectAnimator.setDuration(2000);
        } else {
            objectAnimator.setDuration(0);
        }
        animateFirst = false;
        // With tension 1.8, the needle first pulls back, then overshoots past the target before
        // settling. setIndicator clamps both swings to the range.
        objectAnimator.setInterpolator(anticipateOvershootInterpolator);
        objectAnimator.start();
    }

    /**
     * 格式化一下字符
     *
     * @param value
     * @return
     */
    public static String formatValue(float value) {
        // Drops the decimal part only when there is none: 36.0 returns "36", while 36.5 returns
        // "36.5".
        int valueInt = (int) value;
        if (value > valueInt) {
            return String.valueOf(value);
        } else {
            return String.valueOf(valueInt);
        }
    }

}
