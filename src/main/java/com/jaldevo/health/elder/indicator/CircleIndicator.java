/*
 * Draws a 270-degree gauge that is open at the bottom. The arc starts at 135 degrees, measured
 * clockwise from three o'clock, and is split into colored segments that each carry their label,
 * with boundary values printed around the outside. setSegments sorts the segments, takes minValue
 * and maxValue from them, then either parks or animates the pointer. onDraw reads that shared
 * state and maps every value to the angle 135 + (value - minValue) * 270 / (maxValue - minValue).
 */
package com.jaldevo.health.elder.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 仪表盘
 */
public class CircleIndicator extends BaseCircle {

	//各区域
	private List<IndicatorSegment> segments=new ArrayList<IndicatorSegment>();

	/**
	 * Color of the segment labels that drawArcs writes inside the colored band.
	 */
	private int textColor = getResources().getColor(R.color.circle_white);

	public CircleIndicator(Context context) {
		this(context, null);
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**绘制顺序是个问题*/
	@Override
	protected void onDraw(Canvas canvas) {
		// Each call paints over the ones before it, so the boundary values go down first, under
		// the background and arcs; reordering these calls changes which layer covers which.
		super.onDraw(canvas);
		drawLabels2(canvas);
		drawBackground(canvas);
		drawArcs(canvas);
		drawLabels(canvas);
		drawGauge(canvas);
	}

	/**
	 * 绘制数值label
	 * @param canvas
	 * @return void
	 */
	private void drawLabels2(Canvas canvas) {
		final Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(outIndicatorSize);
		textPaint.setColor(normalColor);

		// Boundary values sit one divider width inside the view radius, further out than the
		// colored band, whose center line is 2.6 divider widths in.
		int labelRadius=(int) (getViewRadius() - dividerWidth);

		//通过路径绘制文字
		Path textPath = new Path();
		// The circle path starts at its rightmost point and runs clockwise, the same way canvas
		// angles run, so a distance along it stands for an angle.
		textPath.addCircle(getCenterX(), getCenterY(), labelRadius, Path.Direction.CW);

		// Nothing is labeled until setSegments has stored at least one segment.
		if (segments.size()==0) //没有区域的时候不绘制
			return;

		//最小值
		float sweepAngle=135;
		String minStr=formatValue(minValue);
		// Subtracting half the text width from the distance along the path centers the string on
		// the gauge's 135-degree start.
		canvas.drawTextOnPath(minStr, textPath, DisplayUtils.arcLength(labelRadius, sweepAngle) - DisplayUtils.getTextWidth(textPaint, minStr)/2, 0, textPaint);


		// Degrees per unit of value. With minValue 0 and maxValue 200 this is 1.35, so a segment
		// ending at 100 gets its label at 135 + 135 = 270 degrees, the top of the dial.
		float averageSweep=270.0f/(maxValue-minValue);
		//各区域的右值
		for (IndicatorSegment segment : segments) {
			String segmentStr=formatValue(segment.end);
			sweepAngle=135+(segment.end-minValue)*averageSweep;
			canvas.drawTextOnPath(segmentStr, textPath, DisplayUtils.arcLength(labelRadius, sweepAngle) - DisplayUtils.getTextWidth(textPaint, segmentStr)/2, 0, textPaint);
		}
	}

	/**
	 * 绘制标记的圆弧，颜色区域
	 * @param canvas
	 * @return void
	 */
	private void drawArcs(Canvas canvas) {
		final Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(outIndicatorSize);
		final float unitHeight = DisplayUtils.getTextHeight(textPaint);

		//计算每个值占用的角度，开口角度为90度
		float averageSweep=270.0f/(maxValue-minValue);
		//圆弧所在的半径
		int labelRadius = (int) (getViewRadius() - 2.6f * dividerWidth);
		Paint.FontMetricsInt fmInt = textPaint.getFontMetricsInt();
		// Half of top plus bottom is the offset from the baseline to the middle of the glyphs,
		// because top is negative and bottom positive. Pulling the text path inward by that amount
		// centers the labels on the band rather than resting their baseline on it.
		int flag = (fmInt.bottom + fmInt.top) / 2;
		float arcRadius = labelRadius - Math.abs(flag);

		RectF rect = new RectF(getCenterX() - labelRadius, getCenterY() - labelRadius,
				getCenterX() + labelRadius, getCenterY() + labelRadius);
		//区域文字的绘制路径
		final Path path = new Path();
		path.addCircle(getCenterX(), getCenterY(), arcRadius, Path.Direction.CW);

		//底盘
		final Paint arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		// The stroke is 16 px wider than the text height, so each label fits inside its color.
		arcPaint.setStrokeWidth(unitHeight + 16);
		arcPaint.setStyle(Paint.Style.STROKE);

		// With no segments, only a gray track is drawn, running 270 degrees from 135.
		if (segments.size()==0){ //没有区域，默认显示底盘
			arcPaint.setStrokeCap(Paint.Cap.ROUND);
			arcPaint.setColor(grayColor);
			canvas.drawArc(rect, 135, 270, false, arcPaint);
		}else{
			// The first and last segments get round caps. Middle segments are drawn afterwards
			// with butt caps, so they paint over any cap that reaches into them. A single segment
			// counts as both first and last, so it is drawn twice.
			arcPaint.setStrokeCap(Paint.Cap.ROUND);
			//绘制第一段
			drawSegment(canvas,segments.get(0),rect,averageSweep,arcRadius,path,textPaint,arcPaint);
			//绘制最后一段
			drawSegment(canvas,segments.get(segments.size()-1),rect,averageSweep,arcRadius,path,textPaint,arcPaint);
			//绘制中间段
			arcPaint.setStrokeCap(Paint.Cap.BUTT);
			for (int i=1;i<segments.size()-1;i++){
				drawSegment(canvas,segments.get(i),rect,averageSweep,arcRadius,path,textPaint,arcPaint);
			}
		}
	}

	/**
	 * 绘制某区域
	 * @param canvas
	 * @param segment
	 * @param rect 绘制位置矩形
	 * @param average 刻度
	 * @param arcRadius 半径
	 * @param path 绘制文字Path
	 * @param textPaint 文字画笔
	 * @param arcPaint 画笔
	 */
	private void drawSegment(Canvas canvas,IndicatorSegment segment,RectF rect,float average,float arcRadius,Path path,Paint textPaint,Paint arcPaint){
		//颜色区域的圆弧
		arcPaint.setColor(segment.color);
		float startCircle=segment.start;
		// Example: with minValue 0, average 1.35 and a segment from 40 to 100, the arc starts at
		// 189 degrees and sweeps 81, and the label is centered at 229.5 degrees.
		float circleSite=135+(startCircle-minValue)*average;

		float sweepCircle=(segment.end-segment.start)*average;
		canvas.drawArc(rect, circleSite, sweepCircle, false, arcPaint);

		//区域文字
		//值在圆弧中间的位置
		float arcSite=DisplayUtils.arcLength(arcRadius, 135+(startCircle-minValue)*average+sweepCircle/2) - DisplayUtils.getTextWidth(textPaint,segment.label)/2;
		canvas.drawTextOnPath(String.valueOf(segment.label), path, arcSite, 0, textPaint);
	}

	/**
	 * 设置区域
	 * @param segments
	 * @return void
	 */
	public void setSegments(List<IndicatorSegment> segments,float value){
		// A null or empty list returns here and keeps the previous segments, range and pointer.
		if (segments==null || segments.size()==0)
			return;

		//按起始值排序
		Collections.sort(segments, (first, second) -> (first.start-second.start>0?1:-1));
		minValue=segments.get(0).start;
		// The range ends at the end of the segment with the largest start, which is not always the
		// largest end.
		maxValue=segments.get(segments.size()-1).end;

		this.segments.clear();
		this.segments.addAll(segments);


		// A value outside the range does not animate: the pointer jumps to minValue and only a
		// redraw is requested.
		if (value<minValue || value>maxValue){ //当前值不在范围，指针停在最小值
			indicatorValue=minValue;
			postInvalidate();
		}else{ //当前值在范围，执行动画
			animateIndicator(value);
		}
	}



}
