/*
 * Connects CourseDetailsActivity's fields to its layout and resources. The constructor looks up
 * nine views by id with their expected types, then reads the course_category string array and the
 * course details title through the root view's context. unbind clears only the nine view fields
 * and may run only once.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
    private CourseDetailsActivity target;

    @UiThread
    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target, View source) {
        // Keeping the target lets unbind reach it, and a non-null value marks the bindings as
        // live.
        this.target = target;
        // Each required lookup throws if the id is missing from the root view or the view is not
        // of the field's type, so the layout must contain all nine ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
        target.tvCourseContent = Utils.findRequiredViewAsType(source, R.id.tv_course_content, "field 'tvCourseContent'", TextView.class);
        target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
        target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
        target.tvCourseAddress = Utils.findRequiredViewAsType(source, R.id.tv_course_address, "field 'tvCourseAddress'", TextView.class);
        // The Resources object is fetched once and used for both resource reads.
        Resources res = source.getContext().getResources();
        // These two resource fields are filled here at bind time, and the title must already be
        // set when the toolbar title is built from it.
        target.courseType = res.getStringArray(R.array.course_category);
        target.title = res.getString(R.string.title_course_details);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailsActivity target = this.target;
        // After the first unbind the target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared; courseType and title keep their values after unbind.
        target.tvTitle = null;
        target.toolbar = null;
        target.smartrefresh = null;
        target.tvCourseName = null;
        target.tvCourseType = null;
        target.tvCourseContent = null;
        target.tvCoursePrice = null;
        target.tvCourseTime = null;
        target.tvCourseAddress = null;
    }
}
