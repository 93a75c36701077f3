// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.RefreshLayout: what
// listeners and headers may call back on the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh and hides the header. */
    RefreshLayout finishRefresh();

    /** Ends a running load and hides the footer. */
    RefreshLayout finishLoadmore();

    /** Whether pulling up at the end of the content loads more. */
    RefreshLayout setEnableLoadmore(boolean enable);
}
