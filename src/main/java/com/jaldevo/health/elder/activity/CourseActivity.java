/*
 * Loads the logged-in member's course list once and builds one tab and one CourseFragment for each
 * entry, shown in a NoScrollViewPager. initView takes the member id from MyApplication and links
 * tab selection to the pager through each tab's tag. initData makes the request on an IO thread
 * and handles the result on the main thread. Tabs and fragments are added in the same loop, so tab
 * i and page i always refer to the same entry.
 */
package com.jaldevo.health.elder.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.CoursePageAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.CourseListBean;
import com.jaldevo.health.elder.fragment.CourseFragment;
import com.jaldevo.health.elder.view.NoScrollViewPager;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    /**
     * The member id, read once in initView and sent as the only parameter of the course list
     * request.
     */
    private int userId;
    private List<CourseListBean> courseList;
    private TabLayout.Tab currentTab;
    /**
     * Filled by handleCourses before the page adapter is built from it, so the pager's page count
     * equals the number of entries.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f).init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, "我的课程");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every tab must carry an Integer tag holding its page index, set in handleCourses,
        // because selection unboxes that tag straight into setCurrentItem.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        // The state view stays in its loading state until the response arrives.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getCourseList(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CourseActivity.this.bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so each item is cast here to a BaseBean that wraps
                        // a list of CourseListBean.
                        handleCourses((BaseBean<List<CourseListBean>>)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleCourses(BaseBean<List<CourseListBean>> info) {
                        if (info.success()) {
                            stateView.showContent();
                            courseList = info.getData();
                            CoursePageAdapter adapter;
                            // Each entry gives one fragment and one tab. For example, three
                            // entries give fragments 0 to 2 and tabs tagged 0 to 2, each tab
                            // labelled with its entry's week and date.
                            for (int i = 0; i < courseList.size(); i++) {
                                Logger.log("TAG", "size" + courseList.get(i).getCourse().size());
                                Logger.log("TAG", "" + courseList.toString());
                                courseList.get(i).getCourse().size();
                                // Each fragment receives the whole list together with its own
                                // index i.
                                fragments.add(CourseFragment.newInstance(courseList, i));
                                currentTab = tablayout.newTab();
                                currentTab.setCustomView(createTabView(courseList.get(i).getWeek(), courseList.get(i).getDate()));
                                currentTab.setTag(i);
                                tablayout.addTab(currentTab);
                            }
                            // The adapter is built only after the loop, once every fragment is in
                            // the list.
                            adapter = new CoursePageAdapter(getSupportFragmentManager(), fragments);
                            viewpager.setAdapter(adapter);
                            viewpager.setCurrentItem(0);
                            // The pager's setNoScroll flag is turned on after the adapter is set;
                            // tab selection is the only page change this class makes.
                            viewpager.setNoScroll(true);
                        } else {
                            // A response with success false shows the error view, and no tabs or
                            // pages are created.
                            stateView.showError();
                        }
                    }
                });
    }

    /**
     * Inflates one tab label without a parent; the week text is shown as given, and the date is
     * reformatted by DateUtils with the "MM-dd" pattern.
     */
    private View createTabView(String week, String date) {
        View view = LayoutInflater.from(CourseActivity.this).inflate(R.layout.item_course_tablayout, null);
        TextView tvWeek = (TextView) view.findViewById(R.id.tv_week);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvWeek.setText(week);
        tvDate.setText(DateUtils.formatDate(date, "MM-dd"));
        return view;
    }

    @Override
    protected View getStateViewTarget() {
        // The loading and error views cover the pager, so the tab strip stays outside them.
        return viewpager;
    }
}
