/*
 * Pages through a list of images in a ViewPager, each page a zoomable PhotoView filled by Glide
 * from the image's URL. instantiateItem creates the view, adds it to the pager container and
 * returns the view itself as the page key. isViewFromObject compares against that key, and
 * destroyItem removes that same view again.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaldevo.health.elder.bean.ImageBean;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {

    private List<ImageBean> images;
    private Context context;

    public PhotoViewAdapter(Context context, List<ImageBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The page count is the list size; an empty list gives zero pages.
        return images.size() > 0 ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        return createPhotoView(parent, position);
    }

    @NonNull
    public View createPhotoView(@NonNull ViewGroup parent, int position) {
        final PhotoView photoView = new PhotoView(parent.getContext());
        // Loads run at high priority with DiskCacheStrategy.ALL, so a page visited again can be
        // served from the disk cache.
        final RequestOptions options = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(images.get(position).getImageUrl()).apply(options).into(photoView);
        // The view must be added to the container here, because the pager itself only keeps the
        // returned object; it fills the whole page.
        parent.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the PhotoView returned from instantiateItem, so the cast holds.
        container.removeView(((PhotoView)object));
    }


}
