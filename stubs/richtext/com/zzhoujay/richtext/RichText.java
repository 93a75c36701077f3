package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

/**
 * Stand-in for RichText: hands the HTML on to android.text.Html and sets the result into the
 * TextView, with clickable links. Pictures are not fetched; Html leaves a placeholder for each.
 */
public class RichText {

    public static boolean debugMode;

    private final RichTextConfig config;
    private TextView textView;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    /** No pictures are fetched, so there is no picture cache to set up. */
    public static void initCacheDir(Context context) {
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    void render() {
        String source = config.source == null ? "" : config.source;
        if (debugMode) {
            Log.d("RichText", "render " + source.length() + " chars");
        }
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Lets go of the TextView. */
    public void clear() {
        textView = null;
    }

    /** Nothing is cached, so nothing is freed. */
    public static void recycle() {
    }
}
