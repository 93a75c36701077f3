/*
 * Feeds area names to a sidebar ListView in which one entry is styled as selected: white
 * background, left bar shown and right arrow hidden. Every other row gets the color_f8 background,
 * no bar and a visible arrow. Rows are inflated from item_list and reused through a holder stored
 * in the view's tag. The selection starts at 0, so the first entry is highlighted before any call
 * to setSelectedPosition. After changing it, the caller must refresh the list.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.AreaBean;

import java.util.List;

/**
 * ListView适配器
 */
public class AreaSidebarAdapter extends BaseAdapter {

    // 上下文
    private Context context;
    // 展示数据列表
    private List<AreaBean> items;
    // 选中的id
    private int selectedPosition = 0;
    // holder
    private SidebarHolder holder;

    public AreaSidebarAdapter(Context context, List<AreaBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and given a holder only when the ListView offers no recycled view, so
        // the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list, null);
            holder = new SidebarHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SidebarHolder) convertView.getTag();
        }

        // 设置数据
        holder.title.setText(items.get(position).getName());
        // 如果position == selectedPosition 更换选中项的背景颜色
        holder.layout.setBackgroundColor(position == selectedPosition ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.color_f8));
        // ImageView 选中为不显示反之则显示
        holder.arrow.setVisibility(position == selectedPosition ? View.GONE : View.VISIBLE);
        // 左侧选中条显示
        holder.leftBar.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public void setSelectedPosition(int position) {
        // Only stores the index; the list repaints with the new selection only after the adapter
        // is notified.
        this.selectedPosition = position;
    }

    /**
     * Looks up the four child views once per row. item_list must hold mainitem_txt,
     * mainitem_layout, view_left and iv_right with matching view types.
     */
    public class SidebarHolder {
        public TextView title;
        public LinearLayout layout;
        public View leftBar;
        public ImageView arrow;
        public SidebarHolder(View itmeView) {
            this.title = (TextView) itmeView.findViewById(R.id.mainitem_txt);
            this.layout = (LinearLayout) itmeView.findViewById(R.id.mainitem_layout);
            this.leftBar = itmeView.findViewById(R.id.view_left);
            this.arrow = (ImageView) itmeView.findViewById(R.id.iv_right);
        }
    }

}
