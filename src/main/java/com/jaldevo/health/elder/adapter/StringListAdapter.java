/*
 * Presents plain strings in a ListView using the item_list row, with a holder cached in each row's
 * tag. The text of the row at selectedPosition is drawn in the accent color and the others in
 * text_color_deep. The selection starts at -1, so nothing is highlighted until setSelectedPosition
 * is called. The caller must refresh the list after changing it. Either an array or a list can
 * supply the strings.
 */
package com.jaldevo.health.elder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.utils.StringUtils;

import java.util.List;

/**
 * ListView适配器
 */
public class StringListAdapter extends BaseAdapter {

    // 上下文
    private Context context;
    // 展示数据列表
    private List<String> items;
    // 选中的id
    private int selectedPosition = -1;
    // holder
    private ViewHolder holder;

    public StringListAdapter(Context context, String[] items) {
        this.context = context;
        // The array is turned into a List once here, so later lookups go through that list.
        this.items = StringUtils.asList(items);
    }

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        // The caller's list is used directly, so edits to it affect the count and rows on the next
        // refresh.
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
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in; otherwise its tagged
        // holder is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置数据
        holder.text.setText(items.get(position));
        // 如果position == selectedPosition 更换选中项的文字颜色
        holder.text.setTextColor(position == selectedPosition ? ContextCompat.getColor(context, R.color.colorAccent): ContextCompat.getColor(context, R.color.text_color_deep));

        return convertView;
    }

    public void setSelectedPosition(int position) {
        // Stores the index only; pass -1 to clear the highlight, then refresh the list.
        this.selectedPosition = position;
    }

    private static class ViewHolder {
        TextView text;
        public ViewHolder(View itmeView) {
            this.text = (TextView) itmeView.findViewById(R.id.mainitem_txt);
        }
    }

}
