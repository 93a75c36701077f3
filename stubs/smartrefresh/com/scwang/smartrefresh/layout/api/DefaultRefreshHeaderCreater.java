// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater:
// makes the header of every layout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
