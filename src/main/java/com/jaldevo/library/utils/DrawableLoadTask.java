/*
 * AsyncTask that fetches one image from a URL on a background thread and then, on the UI thread,
 * sets it as the background of the given ViewGroup. Only urls[0] is used.
 */
package com.jaldevo.library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载一张图片设为layout的背景，execute(url)；下载失败时背景不变
 */
public class DrawableLoadTask extends AsyncTask<String, Void, Drawable> {

    private final Context context;
    private final ViewGroup layout;

    public DrawableLoadTask(Context context, ViewGroup layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    protected Drawable doInBackground(String... urls) {
        // Try-with-resources closes the network stream whether decoding succeeds or throws.
        try (InputStream in = new URL(urls[0]).openStream()) {
            return Drawable.createFromResourceStream(context.getResources(), null, in, null);
        } catch (IOException e) {
            Logger.e("DrawableLoadTask", e);
            // A null result tells onPostExecute to skip the background change, so the layout keeps
            // whatever it had.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        if (drawable != null) {
            layout.setBackground(drawable);
        }
    }
}
