/*
 * Feeds department names to a sidebar ListView and marks one entry as current. The current entry
 * gets a white background, a visible left bar and a hidden right arrow; the rest get color_f8, no
 * bar and the arrow. Row views come from item_list and are recycled, with their child views cached
 * in a holder in the tag. The index starts at 0, so the first department is marked from the start.
 * setSelectedPosition only stores the new index, and the caller has to trigger a redraw.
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
import com.jaldevo.health.elder.bean.DepartmentBean;

import java.util.List;

public class DepartmentSidebarAdapter extends BaseAdapter {

    // 上下文
    private Context context;
    // 展示数据列表
    private List<DepartmentBean> items;
    // 选中的id
    private int selectedPosition = 0;
    // holder
    private SidebarHolder holder;

    /**
     * Keeps the caller's list itself, not a copy, so getCount and getView always read its current
     * contents.
     */
    public DepartmentSidebarAdapter(Context context, List<DepartmentBean> items) {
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
        // Uses the position as id; ids shift if departments are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the ListView passes one; its tag already holds the SidebarHolder
        // set when it was first inflated.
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
        this.selectedPosition = position;
    }

    /**
     * Caches the title, container layout, left bar and arrow; the casts require those ids in
     * item_list to be a TextView, LinearLayout and ImageView.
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
