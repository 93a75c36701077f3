/*
 * Supplies rows of area names to a ListView, reusing each row view through a holder kept in the
 * view's tag and drawing the text of one chosen row in the accent color. The selection is only an
 * index held here. Callers change it with setSelectedPosition and then have to make the list
 * redraw, because nothing here notifies observers.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.AreaBean;

import java.util.List;

/**
 * ListView适配器
 */
public class AreaListAdapter extends BaseAdapter {

    // 上下文
    private Context context;
    // 展示数据列表
    private List<AreaBean> items;
    // 选中的id
    private int selectedPosition = -1;
    // holder
    private ViewHolder holder;

    /**
     * The list is kept by reference, so later edits to it appear only once the owning list is told
     * to refresh.
     */
    public AreaListAdapter(Context context, List<AreaBean> items) {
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
        // The row index doubles as the id, so an id stays tied to an item only while the list
        // order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list, null);
            // The shared holder field is reassigned on every call, so it always refers to the row
            // being bound right now.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置数据
        holder.text.setText(items.get(position).getName());
        // 如果position == selectedPosition 更换选中项的文字颜色
        holder.text.setTextColor(position == selectedPosition ? ContextCompat.getColor(context, R.color.colorAccent): ContextCompat.getColor(context, R.color.text_color_deep));

        return convertView;
    }

    /**
     * The index starts at -1, so no row is highlighted until this is called.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private static class ViewHolder {
        TextView text;
        public ViewHolder(View itmeView) {
            this.text = (TextView) itmeView.findViewById(R.id.mainitem_txt);
        }
    }

}
