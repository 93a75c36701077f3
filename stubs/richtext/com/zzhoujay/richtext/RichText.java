// Stand-in for RichText: hands the HTML on to android.text.Html and sets the result into the
// TextView, with clickable links. Pictures are not fetched; Html leaves a placeholder for each.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

public class RichText {

    public static boolean debugMode;

    private TextView textView;

    RichText(String source, TextView textView) {
        this.textView = textView;
        source = source == null ? "" : source;
        if (debugMode) {
            Log.d("RichText", "render " + source.length() + " chars");
        }
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** No pictures are fetched, so there is no picture cache to set up. */
    public static void initCacheDir(Context context) {
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Lets go of the TextView. */
    public void clear() {
        textView = null;
    }

    /** Nothing is cached, so nothing is freed. */
    public static void recycle() {
    }
}
