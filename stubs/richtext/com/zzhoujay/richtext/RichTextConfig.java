// Stand-in for RichText's RichTextConfig: the settings of one rich text, built by RichText.from.
package com.zzhoujay.richtext;

import android.widget.TextView;

public class RichTextConfig {

    public static class RichTextConfigBuild {

        private final String source;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Fixes the size of pictures; none are fetched here. */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            return this;
        }

        /** Scales pictures; none are fetched here. */
        public RichTextConfigBuild scaleType(ImageHolder.ScaleType scaleType) {
            return this;
        }

        /** Renders the text into the TextView and returns the rich text that holds it. */
        public RichText into(TextView textView) {
            return new RichText(source, textView);
        }
    }
}
