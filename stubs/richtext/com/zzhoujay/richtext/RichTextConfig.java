package com.zzhoujay.richtext;

import android.widget.TextView;

// Stand-in for RichText's RichTextConfig: the settings of one rich text, built by RichText.from.
public class RichTextConfig {

    final String source;
    boolean autoFix = true;
    ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.center_inside;

    private RichTextConfig(String source) {
        this.source = source;
    }

    public static class RichTextConfigBuild {

        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        public RichTextConfigBuild autoFix(boolean autoFix) {
            config.autoFix = autoFix;
            return this;
        }

        public RichTextConfigBuild scaleType(ImageHolder.ScaleType scaleType) {
            config.scaleType = scaleType;
            return this;
        }

        /** Renders the text into the TextView and returns the rich text that holds it. */
        public RichText into(TextView textView) {
            RichText richText = new RichText(config, textView);
            richText.render();
            return richText;
        }
    }
}
