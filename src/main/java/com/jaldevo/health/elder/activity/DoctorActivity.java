/*
 * Searches doctors on the server with combined filters and shows the results page by page in a
 * pull-to-refresh list; tapping a doctor opens its detail screen with the doctor's id. A filter
 * bar has four drop-down panels: department, area, sorting and an advanced filter. The first three
 * share layoutListView, and the advanced filter uses layoutFilter. switchPanel closes any open
 * panel before openPanel shows the new one, so the expanded flags act as shared state. Each
 * confirmed choice writes a filter field and calls initData, which restarts at page 1.
 * requestDoctors turns those fields into request parameters. Department and area lists are fetched
 * on first open and then reused through the loaded flags.
 */
package com.jaldevo.health.elder.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.AreaListAdapter;
import com.jaldevo.health.elder.adapter.AreaSidebarAdapter;
import com.jaldevo.health.elder.adapter.ChoiseTagAdapter;
import com.jaldevo.health.elder.adapter.DepartmentSidebarAdapter;
import com.jaldevo.health.elder.adapter.DoctorAdapter;
import com.jaldevo.health.elder.adapter.StringListAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.AreaBean;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.DepartmentBean;
import com.jaldevo.health.elder.bean.DoctorBean;
import com.jaldevo.health.elder.bean.TagBean;
import com.jaldevo.health.elder.utils.JsonUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.health.elder.view.SearchView;
import com.jaldevo.library.utils.AnimationUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:按条件搜索医生界面
 */
public class DoctorActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    /**
     * Target view for the stateView loading, empty and retry overlays, returned by
     * getStateViewTarget.
     */
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * One container reused by the department, area and sorting panels; each show method refills
     * its two lists before opening it.
     */
    @BindView(R.id.layout_list_view1)
    LinearLayout layoutListView; //科室、地区、默认综合排序 展开收起时的下拉列表
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindString(R.string.str_doctor_search_title)
    String strTitle;
    @BindView(R.id.searchView)
    SearchView searchView;
    /**
     * Left column: top-level departments or areas. It is hidden for sorting, which only uses the
     * right column (morelist).
     */
    @BindView(R.id.mainlist)
    ListView mainlist;
    /**
     * Right column: sub-departments, counties or sort options, depending on which panel last
     * filled it.
     */
    @BindView(R.id.morelist)
    ListView morelist;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_sorting)
    TextView tvSorting;
    /**
     * Labels shown in the sort list. sortValueArray holds the header text for the same positions,
     * and the tapped position itself becomes sortingIndex.
     */
    @BindArray(R.array.sort)
    String[] sortArray;
    @BindArray(R.array.sort_value)
    String[] sortValueArray;
    @BindView(R.id.arrow1)
    ImageView arrow1;
    @BindView(R.id.arrow2)
    ImageView arrow2;
    @BindView(R.id.arrow3)
    ImageView arrow3;
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.arrow4)
    ImageView arrow4;
    @BindView(R.id.tv_type_value)//问诊方式
            TextView tvTypeValue;
    @BindView(R.id.tv_level_value)//选中的医生职级
            TextView tvLevelValue;

    /**
     * Expanded flags for the four panels. Every opening goes through switchPanel, which closes the
     * others first, so at most one is true. onViewClicked and onBackPressed read them to decide
     * whether to close.
     */
    private boolean departmentExpanded = false;
    private boolean areaExpanded = false; //科室、县区是否展开
    private boolean sortingExpanded = false; //默认排序方式是否展开
    private boolean filterExpanded = false; //高级筛选面板是否展开
    private DoctorAdapter doctorAdapter;

    /**
     * One-based page number. initData and onRefresh reset it to 1, onLoadmore increments it, and
     * failed load-more requests roll it back.
     */
    private int page = 1; //第几页
    /**
     * Handed to DoctorAdapter at construction and only changed in place with clear/addAll. The
     * item click handler indexes it by adapter position.
     */
    private List<DoctorBean> doctors = new ArrayList<>(); //当前列表上已有的医生
    /**
     * Data of the latest successful response, used only inside handleResponse.
     */
    private List<DoctorBean> pageDoctors; //每次请求回来的医生

    /**
     * Department filter; empty means it is not sent. It starts from the "department" intent extra
     * and is replaced by a sub-department pick.
     */
    private String department = "";
    private DepartmentSidebarAdapter departmentAdapter;
    private AreaSidebarAdapter areaAdapter;
    private StringListAdapter sortingAdapter;
    private StringListAdapter subDepartmentAdapter;
    private AreaListAdapter countyAdapter;
    private String symptom = "";
    private String keyword = "";//搜索关键词

    /**
     * County name sent as "area"; empty when the user picks 全国, so no area parameter is sent.
     */
    private String area = "";//此处上传的是区县
    /**
     * JSON of selectedLevels, written only when the advanced filter is confirmed. Toggling level
     * tags alone does not change the query.
     */
    private String levels = "";//医生职级：主任医师，副主任医师，主治医师
    /**
     * Position in sortArray, sent as the "sorting" parameter on every request.
     */
    private int sortingIndex = 0;//默认为0
    /**
     * Position of the tapped inquiry tag, sent as "inquiry_type". It updates on tap but reaches
     * the server only with the next request, and cancelling the filter panel does not reset it.
     */
    private int inquiryTypeIndex = 0; //问诊方式
    /**
     * 记录常用搜索中关于科室的选择
     */
    private List<DepartmentBean> departments = new ArrayList<>();
    /**
     * Set only after a successful, non-empty department response. While false, each tap on the
     * department header fetches again.
     */
    private boolean departmentsLoaded = false; //下拉列表是否已加载
    /**
     * Remembered highlight positions, so that reopening the panel restores the previous choice. -1
     * means no sub-department is highlighted.
     */
    private int departmentIndex = 0;
    private int subDepartmentIndex = -1;
    /**
     * Left-column item whose children currently fill morelist; the morelist click handlers read
     * the chosen child from it.
     */
    private AreaBean selectedArea;
    private DepartmentBean selectedDepartment;
    /**
     * 记录常用搜索中关于地区的选择
     */
    private List<AreaBean> areas = new ArrayList<>();

    /**
     * Set on any successful area response. Later taps then reuse the cached areas without a
     * request.
     */
    private boolean areasLoaded = false; //下拉列表是否已加载
    /**
     * Same meaning as departmentIndex and subDepartmentIndex, applied to areas and their counties.
     */
    private int areaIndex = 0;
    private int countyIndex = -1;

    /**
     * 问诊方式
     */
    private List<TagBean> inquiryTypes = new ArrayList<>();

    /**
     * 医生级别
     */
    private List<TagBean> levelTags = new ArrayList<>();
    /**
     * Level texts in the order they were checked; this order sets both the header text and the
     * JSON in levels.
     */
    private List<String> selectedLevels = new ArrayList<>();//记录选中的医生级别

    @Override
    protected void initImmersionBar() {
        // After the status bar setup, also wires the toolbar title and the search box. Submitting
        // a query stores it as keyword and reloads from page 1 with all current filters.
        super.initImmersionBar();
        //隐藏导航栏
        immersionBar.statusBarView(findViewById(R.id.view))
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // keyword stays in effect for every later request, including refresh and
                // load-more, until another query is submitted.
                keyword = query;
                initData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctors;
    }

    @Override
    protected void initView() {
        // Entry filters come from the "department" and "symptom" extras. A department passed in is
        // shown highlighted in the header before any request.
        department = getStringExtra2("department");
        symptom = getStringExtra2("symptom");
        if (StringUtils.isNotEmpty((CharSequence) department)) {
            tvDepartment.setText(department);
            tvDepartment.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        Logger.d("TAG", "initView: " + department + "\n" + symptom);

        // This activity handles both gestures, which map to loadType 1 and 2 in requestDoctors.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));
        // Retry runs a full reload from page 1, not a repeat of the failed page.
        stateView.setOnRetryClickListener(this::initData);
        doctorAdapter = new DoctorAdapter(doctors);
        recyclerview.setAdapter(doctorAdapter);
        // The tapped row's doctor id is passed to DoctorInfoActivity under "doctor_id".
        doctorAdapter.setOnItemClickListener((adapter, view, position) ->
                openActivity(DoctorInfoActivity.class, "doctor_id", doctors.get(position).getId(), false)
        );
        //筛选面板
        initFilterPanel();
    }

    @Override
    protected void initData() {
        // Every filter change funnels through here. loadType 0 replaces the list and sets
        // load-more from the size of the result.
        page = 1;
        //常用搜索： 默认状态
        requestDoctors(page, department, symptom, keyword, levels, area, sortingIndex, inquiryTypeIndex, 0);
        searchView.setShowHistory(true);
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    /**
     * 刷新和加载更多
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // loadType 1 replaces the list without touching load-more, so load-more is re-enabled
        // here. finishRefresh runs as soon as the request is issued, and stateView's loading view
        // covers the wait.
        page = 1;
        //刷新：刷新状态
        requestDoctors(page, department, symptom, keyword, levels, area, sortingIndex, inquiryTypeIndex, 1);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. If the request fails, requestDoctors steps it
        // back. For example, page 2 becomes 3, the request for page 3 fails, and page returns to
        // 2, so the next pull asks for page 3 again.
        page++;
        //加载更多：
        requestDoctors(page, department, symptom, keyword, levels, area, sortingIndex, inquiryTypeIndex, 2);
        smartRefreshLayout.finishLoadmore();
    }

    /**
     * 查询医生，这里对医生的职级、科室、地区、排序类型进行选择后提交
     *
     * @param loadType 0为常用搜索，1为刷新，2为加载更多
     */
    private void requestDoctors(int page, String department, String symptom, String keyword, String levels, String area, int sorting, int inquiryType, int loadType) {
        // Parameters shadow the fields of the same names. Empty text filters are left out of the
        // map, while sorting and inquiry_type are always sent. The page goes to searchDoctors as a
        // separate argument.
        Map<String, Object> doctorParamsMap = new HashMap<>();
        if (StringUtils.isNotEmpty((CharSequence) department)) {
            doctorParamsMap.put("department", department);
        }

        if (StringUtils.isNotEmpty((CharSequence) keyword)) {
            doctorParamsMap.put("keywords", keyword);
        }

        if (StringUtils.isNotEmpty((CharSequence) symptom)) {
            doctorParamsMap.put("symptom", symptom);
        }

        if (StringUtils.isNotEmpty((CharSequence) levels)) {
            doctorParamsMap.put("levels", levels);
        }

        if (StringUtils.isNotEmpty((CharSequence) area)) {
            doctorParamsMap.put("area", area);
        }
        doctorParamsMap.put("sorting", sorting);
        doctorParamsMap.put("inquiry_type", inquiryType);
        Logger.d("TAG", "搜索医生上传参数: " + doctorParamsMap.toString());
        // Every request shows loading. Success switches to content, and a failure or unsuccessful
        // body switches to retry.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().searchDoctors(doctorParamsMap, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<DoctorBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<List<DoctorBean>> doctorBeanBaseBean) {
                        handleResponse(doctorBeanBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        // Rolls back only when the field still equals the page this request asked
                        // for. If a refresh reset the field to 1 while page 3 was loading, 1 != 3,
                        // so the reset is kept.
                        if (loadType == 2 && DoctorActivity.this.page == page) {
                            DoctorActivity.this.page--;
                        }
                        Logger.e("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    /**
                     * 请求回来处理码
                     */
                    private void handleResponse(BaseBean<List<DoctorBean>> doctorBeanBaseBean) {
                        // Any other result counts as failure, handled in the else branch below.
                        if (doctorBeanBaseBean.success()) {
                            stateView.showContent();
                            pageDoctors = doctorBeanBaseBean.getData();
                            switch (loadType) {
                                // Fewer than 16 results is read as the last page. With 12 results,
                                // load-more is turned off. With exactly 16 it stays on, and a
                                // later empty page is caught by case 2. With zero, the empty view
                                // shows and the list is still cleared.
                                case 0:
                                    //常用搜索
                                    if (pageDoctors.size() == 0) {
                                        stateView.showEmpty("没有找到符合条件的医生！");
                                    } else if (pageDoctors.size() < 16) {
                                        //不足16条，表示已经没有更多数据
                                        smartRefreshLayout.setEnableLoadmore(false);
                                    } else {
                                        smartRefreshLayout.setEnableLoadmore(true);
                                    }
                                    doctors.clear();
                                    doctors.addAll(pageDoctors);
                                    doctorAdapter.notifyDataSetChanged();
                                    break;
                                // Unlike case 0, this neither shows the empty view nor changes
                                // load-more; onRefresh has already enabled it.
                                case 1:
                                    //刷新，清空原先的内容
                                    doctors.clear();
                                    doctors.addAll(pageDoctors);
                                    doctorAdapter.notifyDataSetChanged();
                                    break;
                                // Appends instead of replacing. A short page shows a toast and
                                // stops further load-more until a refresh or new search enables
                                // it.
                                case 2:
                                    if (pageDoctors.size() < 16) {
                                        //不足16条，表示已经没有更多数据
                                        showToast("已经到底了");
                                        smartRefreshLayout.setEnableLoadmore(false);
                                    }
                                    doctors.addAll(pageDoctors);
                                    doctorAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            stateView.showRetry();
                            // Same page rollback as onError, for a response the server marks
                            // unsuccessful.
                            if (loadType == 2 && DoctorActivity.this.page == page) {
                                DoctorActivity.this.page--;
                            }
                        }

                    }
                });
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shows the search action and opens the animated searchView. Returning false lets normal
        // menu handling continue after the listener.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        item.setOnMenuItemClickListener(menuItem -> {
            searchView.showWithAnimation();
            return false;
        });
        return true;
    }

    @OnClick({R.id.layout_department, R.id.layout_area, R.id.layout_sorting, R.id.layout_filter,
            R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Each header toggles its panel. Department and area fetch their data only on first use,
        // and the matching show method then opens the panel.
        switch (view.getId()) {
            case R.id.layout_department://科目
                if (departmentExpanded) {
                    closePanel(0);
                } else if (departmentsLoaded) { //已经加载
                    showDepartmentPanel();
                } else {
                    loadDepartments();
                }
                break;
            case R.id.layout_area://地区
                if (areaExpanded) {
                    closePanel(1);
                } else if (areasLoaded) { //已经加载
                    showAreaPanel();
                } else {
                    loadAreas();
                }
                break;
            case R.id.layout_sorting://默认排序
                if (sortingExpanded) {
                    closePanel(2);
                } else {
                    // The sort list is rebuilt on every open so its highlight follows the current
                    // header text.
                    showSortingPanel();
                    switchPanel(2);
                }
                break;
            case R.id.layout_filter://高级筛选
                if (filterExpanded) {
                    closePanel(3);
                } else {
                    // The filter panel's contents were built once in initView, so opening it only
                    // needs the panel switch.
                    switchPanel(3);
                }
                break;

            case R.id.tv_cancel://取消
                // Closes without writing levels, so level taps made since the last confirm do not
                // affect the query.
                closePanel(3);
                break;
            case R.id.tv_sure://确认
                closePanel(3);
                // Copies the checked levels into levels, then reloads from page 1 with them.
                levels = JsonUtils.toJson(selectedLevels);
                initData();
                break;

        }
    }

    /**
     * 科室
     */
    private void loadDepartments() {
        // Loading shows until onError or onComplete hides it. If the response is unsuccessful or
        // empty, no panel opens and departmentsLoaded stays false.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getAllDepartments()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<DepartmentBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseBean<List<DepartmentBean>> listBaseBean) {
                        handleResponse(listBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        showToast("加载失败，请重试");
                        Logger.e("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();

                    }

                    //处理数据
                    private void handleResponse(BaseBean<List<DepartmentBean>> listBaseBean) {
                        // The empty check matters because showDepartmentPanel reads
                        // departments.get(departmentIndex) right away.
                        if (listBaseBean.success() && !listBaseBean.getData().isEmpty()) {
                            departmentsLoaded = true;
                            departments.clear();
                            departments.addAll(listBaseBean.getData());
                            showDepartmentPanel();
                        }

                    }
                });
    }

    /**
     * Describe 科室的下拉面板
     */
    private void showDepartmentPanel() {
        // Rebuilds both columns from the cached departments and restores both highlights. It then
        // opens the panel through switchPanel(0). A tap on the left column only refills the right
        // column and clears its selection. A request happens only when a sub-department on the
        // right is picked.
        mainlist.setVisibility(View.VISIBLE);
        departmentAdapter = new DepartmentSidebarAdapter(context, departments);
        departmentAdapter.setSelectedPosition(departmentIndex);
        mainlist.setAdapter(departmentAdapter);
        selectedDepartment = departments.get(departmentIndex);
        mainlist.setOnItemClickListener((parent, view, position, id) -> {
            departmentIndex = position;
            selectedDepartment = departments.get(departmentIndex);

            subDepartmentAdapter = new StringListAdapter(this, selectedDepartment.getDepartments());
            subDepartmentIndex = -1;
            subDepartmentAdapter.setSelectedPosition(-1);
            morelist.setAdapter(subDepartmentAdapter);
            departmentAdapter.setSelectedPosition(departmentIndex);
        });
        mainlist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        subDepartmentAdapter = new StringListAdapter(this, selectedDepartment.getDepartments());
        subDepartmentAdapter.setSelectedPosition(subDepartmentIndex);
        morelist.setAdapter(subDepartmentAdapter);
        morelist.setOnItemClickListener((parent, view, position, id) -> {
            subDepartmentIndex = position;
            subDepartmentAdapter.setSelectedPosition(subDepartmentIndex);
            closePanel(0);
            // Resolves the picked entry to the value sent as department. 不限 under group 其他 gives
            // an empty string, so no department is sent and the header reads 全科. 不限 under any
            // other group sends that group's own name. Any other entry is sent as written.
            String str = selectedDepartment.getDepartments().get(subDepartmentIndex);
            if (str.equals("不限")) {
                if (selectedDepartment.getName().equals("其他")) {
                    str = "";
                } else {
                    str = selectedDepartment.getName();
                }
            }
            department = str;
            tvDepartment.setText(StringUtils.isNotEmpty((CharSequence) department) ? department : "全科");
            tvDepartment.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            initData();
        });
        switchPanel(0);
    }

    /**
     * 地区
     */
    private void loadAreas() {
        // Same loading and error handling as loadDepartments, but there is no emptiness check, and
        // any successful response marks the areas as loaded.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getAreas()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()) //生命周期管理
                .subscribe(new Observer<BaseBean<List<AreaBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<AreaBean>> listBaseBean) {
                        handleResponse(listBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        showToast("加载失败，请重试");
                        Logger.e("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }

                    private void handleResponse(BaseBean<List<AreaBean>> listBaseBean) {
                        if (listBaseBean.success()) {
                            areasLoaded = true;
                            areas.clear();
                            areas.addAll(listBaseBean.getData());
                            showAreaPanel();
                        }
                    }
                });
    }

    /**
     * Describe 地区的下拉面板
     */
    private void showAreaPanel() {
        // Same two-column pattern as showDepartmentPanel, using areas and their counties. The
        // stored areaIndex and countyIndex restore the highlights.
        mainlist.setVisibility(View.VISIBLE);
        areaAdapter = new AreaSidebarAdapter(context, areas);
        areaAdapter.setSelectedPosition(areaIndex);
        mainlist.setAdapter(areaAdapter);
        selectedArea = areas.get(areaIndex);
        mainlist.setOnItemClickListener((parent, view, position, id) -> {
            areaIndex = position;
            selectedArea = areas.get(areaIndex);
            countyAdapter = new AreaListAdapter(this, selectedArea.getCounties());
            countyIndex = -1;
            countyAdapter.setSelectedPosition(-1);
            morelist.setAdapter(countyAdapter);
            areaAdapter.setSelectedPosition(areaIndex);
        });
        mainlist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        countyAdapter = new AreaListAdapter(this, selectedArea.getCounties());
        countyAdapter.setSelectedPosition(countyIndex);
        morelist.setAdapter(countyAdapter);
        morelist.setOnItemClickListener((parent, view, position, id) -> {
            countyIndex = position;
            countyAdapter.setSelectedPosition(countyIndex);
            closePanel(1);
            String str = selectedArea.getCounties().get(countyIndex).getName();
            // 全国 sends no area filter, yet the header still shows 全国. Any other county name is
            // sent as the area.
            area = str.equals("全国") ? "" : str;
            tvArea.setText(str);
            tvArea.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            initData();
        });
        switchPanel(1);
    }

    /**
     * 显示 【默认排序】面板
     */
    private void showSortingPanel() {
        // Finds the current header text in sortValueArray to highlight it. Arrays.binarySearch
        // needs the array in ascending order, and returns a negative number when the text is not
        // found.
        String value = tvSorting.getText().toString().trim();
        int index = Arrays.binarySearch(sortValueArray, value);
        Logger.d("TAG", "数组下标: " + index);
        mainlist.setVisibility(View.GONE);
        sortingAdapter = new StringListAdapter(this, sortArray);
        sortingAdapter.setSelectedPosition(index);
        morelist.setAdapter(sortingAdapter);
        morelist.setOnItemClickListener((parent, view, position, id) -> {
            sortingAdapter.setSelectedPosition(position);
            sortingAdapter.notifyDataSetChanged();
            // The same position picks the header text from sortValueArray and becomes
            // sortingIndex, so both arrays must list options in the same order.
            tvSorting.setText(sortValueArray[position]);//使用数组
            tvSorting.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

            closePanel(2);
            sortingIndex = position;
            initData();
        });
    }

    /**
     * Describe:高级筛选
     */
    private void initFilterPanel() {
        //问诊方式
        RecyclerView recyclerView1 = ViewUtils.findView(activity, R.id.rv_inquiry_type);
        // Inquiry tags are built in code, and the tapped position is sent as inquiry_type. 不限 is
        // 0, 图文 1, 电话 2 and 视频 3, so reordering them changes what the server receives.
        ChoiseTagAdapter tagAdapter = new ChoiseTagAdapter();
        tagAdapter.setChoiceMode(1);
        recyclerView1.setAdapter(tagAdapter);
        inquiryTypes.add(new TagBean("不限"));
        inquiryTypes.add(new TagBean("图文"));
        inquiryTypes.add(new TagBean("电话"));
        inquiryTypes.add(new TagBean("视频"));
        tagAdapter.setData(inquiryTypes);
        // Pre-checks 不限, matching the default inquiryTypeIndex of 0.
        tagAdapter.setItemChecked(0, true);
        tagAdapter.setOnItemClickListener((position, view) -> onInquiryTypeSelected(position));
        //医生职级
        RecyclerView recyclerView2 = ViewUtils.findView(activity, R.id.rv_level);
        ChoiseTagAdapter tagAdapter1 = new ChoiseTagAdapter();
        tagAdapter1.setChoiceMode(2);
        recyclerView2.setAdapter(tagAdapter1);
        // Level tags are sent by their text, not their position, through selectedLevels and
        // levels.
        levelTags.add(new TagBean("主任医师"));
        levelTags.add(new TagBean("副主任医师"));
        levelTags.add(new TagBean("主治医师"));
        tagAdapter1.setData(levelTags);
        tagAdapter1.setOnItemClickListener((position, view) -> {
            //把选中的职级托到下面
            toggleLevel(position);
        });
    }

    /**
     * 医生级别选择状态
     */
    private void toggleLevel(int position) {
        //选中的存到集合，如果点击相同的职级，则移出集合
        if (levelTags.get(position).isChecked()) {//已经被选中，可以加到集合中
            // Reads the tapped tag's isChecked at click time: checked adds its text, unchecked
            // removes the first equal entry.
            selectedLevels.add(levelTags.get(position).getTag());
        } else {
            selectedLevels.remove(levelTags.get(position).getTag());
        }
        // Joins the selection with spaces. Checking 主任医师 then 主治医师 shows "主任医师 主治医师", and clearing
        // them all shows 不限.
        if (selectedLevels.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedLevels.size(); i++) {
                stringBuilder.append(selectedLevels.get(i) + " ");
            }
            tvLevelValue.setText(stringBuilder.toString().trim());
        } else {
            tvLevelValue.setText("不限");
        }

    }

    /**
     * 选中的问诊方式
     */
    private void onInquiryTypeSelected(int position) {
        // Updates the label and the index together. The choice reaches the server only on the next
        // request, such as the one sent by confirm.
        tvTypeValue.setText(inquiryTypes.get(position).getTag());
        inquiryTypeIndex = position;
    }

    /**
     * 切换面板
     *
     * @param position 0为科室， 1为地区，2为排序方式，3为高级筛选
     */
    private void switchPanel(int position) {
        // Closes whichever of the other three panels is open, then opens the requested one. Since
        // panels 0 to 2 share layoutListView, switching between them slides that one view out and
        // back in. Any position outside 0 to 3 does nothing.
        if (position == 0) {
            if (areaExpanded) {
                closePanel(1);
            }
            if (sortingExpanded) {
                closePanel(2);
            }
            if (filterExpanded) {
                closePanel(3);
            }
        }
        if (position == 1) {
            if (departmentExpanded) {
                closePanel(0);
            }
            if (sortingExpanded) {
                closePanel(2);
            }
            if (filterExpanded) {
                closePanel(3);
            }
        }
        if (position == 2) {
            if (departmentExpanded) {
                closePanel(0);
            }
            if (areaExpanded) {
                closePanel(1);
            }
            if (filterExpanded) {
                closePanel(3);
            }
        }
        if (position == 3) {
            if (departmentExpanded) {
                closePanel(0);
            }
            if (areaExpanded) {
                closePanel(1);
            }
            if (sortingExpanded) {
                closePanel(2);
            }
        }
        openPanel(position);
    }

    /**
     * 打开
     *
     * @param position 0为科室， 1为地区，2为排序方式，3为高级筛选
     */
    private void openPanel(int position) {
        // Turns the header arrow 180 degrees and sets the flag. Panels 0 to 2 slide in
        // layoutListView, and panel 3 slides in layoutFilter.
        if (position == 0) {
            ViewCompat.animate(arrow1).rotation(180).start();
            departmentExpanded = true;
            AnimationUtils.slideInFromTop(layoutListView);
        }
        if (position == 1) {
            ViewCompat.animate(arrow2).rotation(180).start();
            areaExpanded = true;
            AnimationUtils.slideInFromTop(layoutListView);
        }
        if (position == 2) { //默认综合排序
            ViewCompat.animate(arrow3).rotation(180).start();
            sortingExpanded = true;
            AnimationUtils.slideInFromTop(layoutListView);
        }
        if (position == 3) { //筛选
            ViewCompat.animate(arrow4).rotation(180).start();
            filterExpanded = true;
            AnimationUtils.slideInFromTop(layoutFilter);
        }
    }

    /**
     * 关闭
     *
     * @param position 0为科室， 1为地区,2为排序方式,3为高级筛选
     */
    private void closePanel(int position) {
        // Mirror of openPanel: turns the arrow back to 0, clears the flag and slides the container
        // out. The cancel and confirm paths call it for panel 3 without checking the flag.
        if (position == 0) {
            ViewCompat.animate(arrow1).rotation(0).start();
            departmentExpanded = false;
            AnimationUtils.slideOutTop(layoutListView);
        }
        if (position == 1) {
            ViewCompat.animate(arrow2).rotation(0).start();
            areaExpanded = false;
            AnimationUtils.slideOutTop(layoutListView);
        }
        if (position == 2) {//默认排序
            ViewCompat.animate(arrow3).rotation(0).start();
            sortingExpanded = false;
            AnimationUtils.slideOutTop(layoutListView);
        }
        if (position == 3) {//筛选
            ViewCompat.animate(arrow4).rotation(0).start();
            filterExpanded = false;
            AnimationUtils.slideOutTop(layoutFilter);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press closes one layer, in this order: search box, filter, sorting, area,
        // department. Only when none is open does the activity handle back normally.
        if (searchView.isSearchVisible()) {
            searchView.hide();//搜索界面如果显示则隐藏
        } else if (filterExpanded) { //筛选面板展开时按返回键
            closePanel(3);
        } else if (sortingExpanded) {
            closePanel(2);
        } else if (areaExpanded) {
            closePanel(1);
        } else if (departmentExpanded) {
            closePanel(0);
        } else {
            super.onBackPressed();
        }


    }
}
