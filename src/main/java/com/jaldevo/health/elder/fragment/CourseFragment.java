/*
 * Shows the courses of one group, picked by index from a list of course groups, in a vertical
 * list. Each row tap opens that course's details screen. newInstance puts the list and the index
 * straight into fields, not into fragment arguments, so an instance made any other way has a null
 * list. initView sets up the scroll container and layout manager. initData then reads the group's
 * courses and either fills the list or shows an empty state over the frame returned by
 * getStateTargetView.
 */
package com.jaldevo.health.elder.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.CourseDetailsActivity;
import com.jaldevo.health.elder.adapter.CourseAdapter;
import com.jaldevo.health.elder.bean.CourseBean;
import com.jaldevo.health.elder.bean.CourseListBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class CourseFragment extends BaseFragment {
    private List<CourseListBean> courseListBeans;
    private List<CourseBean> courses;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Index into courseListBeans; initView and initData both read the group at this index.
     */
    private int position;
    @BindView(R.id.layout)
    FrameLayout flContent;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout refreshLayout;

    public static CourseFragment newInstance(List<CourseListBean> courseListBeans, int position) {
        CourseFragment sportFragment = new CourseFragment();
        sportFragment.courseListBeans = courseListBeans;
        sportFragment.position = position;
        return sportFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_smartrefreshview;
    }

    @Override
    protected void initView() {
        // Pure scroll mode turns off the refresh and load-more actions, so the container only
        // gives elastic overscroll.
        refreshLayout.setEnablePureScrollMode(true);
        Logger.debug("TAG", "getCourseAddress-------" +courseListBeans.get(position).toString());
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initData() {
        courses = courseListBeans.get(position).getCourse();
        Logger.debug("TAG", "initView: "+courses.toString());
        // An empty course list shows the empty-state message and icon instead of attaching an
        // adapter.
        if (courses.size()>0) {
            stateView.showContent();
            // The adapter gets the group bean as well as its courses, so rows can use data from
            // the group.
            CourseAdapter adapter = new CourseAdapter(courses,courseListBeans.get(position));
            // A row tap opens that course's details.
            adapter.setOnItemClickListener((a, view, i) -> openActivity(CourseDetailsActivity.class, "id", courses.get(i).getId(), false));
            recyclerview.setAdapter(adapter);
        }else {
            stateView.showEmpty("还没有订购课程哟！",R.drawable.icon_empty_course);
        }
    }

    @Override
    protected View getStateTargetView() {
        // The state view draws its progress, empty and error screens over this frame, not over the
        // whole layout.
        return flContent;
    }
}
