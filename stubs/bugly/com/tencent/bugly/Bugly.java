// Stand-in for Bugly's entry point (com.tencent.bugly:crashreport_upgrade): init starts the
// upgrade check of Beta. No crash report is sent, and the app id is not read.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Beta.init(context);
    }
}
