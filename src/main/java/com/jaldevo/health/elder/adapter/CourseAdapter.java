/*
 * Lists CourseBean entries in item_course rows for one CourseListBean. Every row shows the same
 * date, taken from courseList, next to its own name, address, price and time range. The
 * constructor stores courseList once, and each bind reads it.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.CourseBean;
import com.jaldevo.health.elder.bean.CourseListBean;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolderHelper> {

    /**
     * Must not be null, because the constructor and every bind call toString on it.
     */
    CourseListBean courseList;

    public CourseAdapter(@Nullable List<CourseBean> data, CourseListBean courseList) {
        super(R.layout.item_course, data);
        this.courseList = courseList;
        Logger.debug("TAG", "CourseAdapter: " + courseList.toString());
    }


    @Override
    protected void convert(BaseViewHolderHelper helper, CourseBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillCourseItem(viewHolderHelper, (CourseBean) item);
    }

    protected void fillCourseItem(BaseViewHolderHelper helper, CourseBean data) {

        AutoUtils.autoSize(helper.itemView);
        Logger.debug("TAG", "convert: " + courseList.toString());
        Logger.debug("TAG", "convert item: " + data.toString());
        helper.setText(R.id.tv_course_address,data.getCourseAddress())
                .setText(R.id.tv_course_price,data.getCoursePrice())
                .setText(R.id.tv_course_name,data.getName())
                .setText(R.id.tv_course_date,DateUtils.formatDate(courseList.getDate(),"MM.dd (E)"))
                .setText(R.id.tv_course_time, DateUtils.formatTime(data.getStartTime(),"HH:mm") +
                        "-" + DateUtils.formatTime(data.getEndTime(),"HH:mm"));
    }
}
