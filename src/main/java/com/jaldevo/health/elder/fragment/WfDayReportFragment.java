/*
 * Shows a paged list of daily body-fat reports for one report type and opens a report's details on
 * tap. initView wires pull-to-refresh, load-more, the list and its click handler. initData,
 * onRefresh and onLoadmore all go through loadData with a mode: 0 for a first load or retry, 1 for
 * a refresh and 2 for the next page. loadData fetches a page on an IO thread and handles the
 * result on the main thread, tied to the fragment lifecycle. It then rewrites reports in place and
 * notifies the adapter; load-more is switched off after a page of fewer than 16 items and back on
 * by a refresh.
 */
package com.jaldevo.health.elder.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.ReportDetailsActivity;
import com.jaldevo.health.elder.adapter.WfDayReportAdapter;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.WeightReportBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.fragment.BaseFragment;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WfDayReportFragment
  extends BaseFragment
  implements OnLoadmoreListener, OnRefreshListener
{
  WfDayReportAdapter adapter;
  @BindView(R.id.layout)
  FrameLayout flContent;
  private int reportType;
  /**
   * Holds only the most recent page from the server; the items on screen are accumulated in
   * reports.
   */
  private List<WeightReportBean> reportList;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.smartrefresh)
  SmartRefreshLayout refreshLayout;
  /**
   * Pages start at 1. initData() and onRefresh() reset it, and onLoadmore() advances it.
   */
  private int page=1;
  /**
   * Passed to the adapter and read by position in the click handler, so it is changed in place and
   * each change is followed by notifyDataSetChanged.
   */
  private ArrayList<WeightReportBean> reports=new ArrayList<>();

  protected int getLayoutId()
  {
    return R.layout.layout_smartrefreshview;
  }

  protected void initView()
  {
    if (getArguments() != null) {
      // Falls back to the field's current value when the key is absent; reading the argument keeps
      // the type after the fragment is recreated from its arguments.
      reportType = getArguments().getInt("reportType", reportType);
    }
    this.refreshLayout.setOnRefreshListener((OnRefreshListener) this);
    this.refreshLayout.setOnLoadmoreListener((OnLoadmoreListener) this);
    this.recyclerview.setLayoutManager(new LinearLayoutManager(this.activity));
    this.recyclerview.addItemDecoration(new RecycleViewDivider(this.activity, 1, 4, R.color.text_color_4));
    this.adapter = new WfDayReportAdapter(this.reports, this.activity);
    this.recyclerview.setAdapter(this.adapter);
    this.adapter.setOnItemClickListener((adapter, view, position) -> {
      Bundle bundle = new Bundle();
      // The adapter position indexes reports, which lines up only while every change to reports is
      // followed by notifyDataSetChanged.
      bundle.putInt("id", this.reports.get(position).getId());
      bundle.putInt("category", 3);
      openActivity(ReportDetailsActivity.class, bundle, false);
    });
    // Retry goes through initData, so it restarts at page 1 in mode 0 rather than repeating the
    // failed page.
    this.stateView.setOnRetryClickListener(this::initData);
  }

  protected void initData()
  {
    this.page = 1;
    loadData(this.reportType, page, 0);
  }

  protected View getStateTargetView()
  {
    return flContent;
  }

  public static WfDayReportFragment newInstance(int reportType)
  {
    WfDayReportFragment fragment = new WfDayReportFragment();
    // Both the field and the argument are set; initView later reads the argument back.
    fragment.reportType = reportType;
    Bundle args = new Bundle();
    args.putInt("reportType", reportType);
    fragment.setArguments(args);
    return fragment;
  }

  public void onRefresh(RefreshLayout refreshHeader)
  {
    page = 1;
    loadData(reportType, page, 1);
    // finishRefresh runs as soon as the request starts, so the header closes before any data
    // arrives.
    refreshLayout.finishRefresh();
    // A short page may have switched load-more off; the list restarts at page 1, so it is turned
    // back on.
    refreshLayout.setEnableLoadmore(true);
  }

  public void onLoadmore(RefreshLayout refreshHeader)
  {
    // page advances before the request, e.g. from 1 to 2 after the first load, so loadData asks
    // for the next page.
    page += 1;
    loadData(reportType, page, 2);
    refreshLayout.finishLoadmore();
  }

  private void loadData(int reportType, int pageNo, int loadMode)
  {
    this.stateView.showLoading();
    RetrofitManager.getInstance().getApi().getDayReports(reportType, pageNo).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Observer<BaseBean<List<WeightReportBean>>>() {
      public void onSubscribe(Disposable disposable){}

      public void onNext(BaseBean<List<WeightReportBean>> bean) {
        handleBean(bean);
      }

      public void onError(Throwable throwable) {
        stateView.showRetry();
        Logger.error("TAG", new StringBuilder().append("loadData----").append(throwable.getMessage()).toString());
      }

      public void onComplete(){}

      public void handleBean(BaseBean<List<WeightReportBean>> bean) {
        // A failed call goes to onError and shows retry, while a response that the server marks
        // unsuccessful shows the error state instead.
        if (bean.success())
        {
          stateView.showContent();
          reportList = bean.getData();
          switch (loadMode)
          {
            // First load or retry: everything is replaced, and an empty page shows the empty state
            // ("no body-fat records yet") instead of the list.
            case 0:
              reports.clear();
              reports.addAll(reportList);
              adapter.notifyDataSetChanged();
              if (reportList.size() == 0)
              {
                stateView.showEmpty("还没有体脂记录", R.drawable.icon_empty_report);
              } else {
                if (reportList.size() < 16)
                  refreshLayout.setEnableLoadmore(false);//1到15条数据 根本不加载更多
              }
              break;
            // Refresh replaces the list but neither checks for an empty page nor disables
            // load-more; onRefresh has just re-enabled it.
            case 1:
              if (reports.size() > 0)
                reports.clear();
              reports.addAll(reportList);
              adapter.notifyDataSetChanged();
              break;
            // Next page: a page under 16 items, e.g. 9, shows the "reached the bottom" toast and
            // disables load-more, and its items are still appended.
            case 2:
              if (reportList.size() < 16)
              {
                showToast("已经到底了");
                refreshLayout.setEnableLoadmore(false);
              }
              reports.addAll(reportList);
              adapter.notifyDataSetChanged();
          }
        }
        else
        {
          stateView.showError();
        }
      }
    });
  }
}
