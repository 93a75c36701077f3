// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener:
// an OnMultiPurposeListener that ignores everything, for callers that override a few steps. The
// app's own copy of it, com.scwang.smartrefresh.layout.c.f, already does that.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.c.f;

public class SimpleMultiPurposeListener extends f {
}
