// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.listener.OnLoadmoreListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    /** A load began; the listener ends it with {@link RefreshLayout#finishLoadmore()}. */
    void onLoadmore(RefreshLayout refreshlayout);
}
