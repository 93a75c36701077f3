// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.listener.OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** A refresh began; the listener ends it with {@link RefreshLayout#finishRefresh()}. */
    void onRefresh(RefreshLayout refreshlayout);
}
