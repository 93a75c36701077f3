/*
 * Lists MedicineBean entries as time rows from item_drugs_time, each with a read-only checkbox and
 * a dose panel shown only for checked entries. The list is held by reference in the public
 * medicines field, so changes to the beans appear once the adapter is notified and the rows
 * rebind. Row clicks go to an optional OnItemClickListener with the bound position. The adapter
 * itself changes no data on click.
 */
package com.jaldevo.health.elder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.MedicineBean;
import com.jaldevo.library.widget.SmoothCheckBox;

import java.util.List;

@SuppressLint("SetTextI18n")
public class ChoiseTimeDoseAdapter extends RecyclerView.Adapter {

    /**
     * The constructor stores the caller's list directly, so the adapter and the caller share one
     * list.
     */
    public List<MedicineBean> medicines;
    /**
     * Used to resolve the time-text colours in onBindViewHolder.
     */
    private Context context;
    public ChoiseTimeDoseAdapter(Context ctx, List<MedicineBean> medicine) {

        this.medicines = medicine;
        this.context = ctx;

    }

    /**
     * Looks up the six child views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        public LinearLayout doseLayout;
        public SmoothCheckBox checkBox;
        public TextView timeView;
        public TextView doseView;
        public ImageView addButton;
        public ImageView minusButton;
        public MyHolder(View itemView) {
            super(itemView);

            //绑定布局
             doseLayout = itemView.findViewById(R.id.layout_dose);
             checkBox = itemView.findViewById(R.id.checkbox);
             timeView = itemView.findViewById(R.id.tv_time);
             doseView = itemView.findViewById(R.id.tv_dose);
             addButton = itemView.findViewById(R.id.iv_add);
             minusButton = itemView.findViewById(R.id.iv_minus);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still applies its layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drugs_time, parent, false);

        MyHolder holder = new MyHolder(inflate);
        return  holder;
    }

    @Override
    //在绑定该ViewHolder时执行 显示UI的core
    //用于将每一项的UI与具体的数据绑定在一起
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        MyHolder viewHolder = (MyHolder)holder;

        MedicineBean medicine = medicines.get(position);


        viewHolder.checkBox.setChecked(medicine.isChecked());
        // Disabled so a tap cannot change the box directly; the state it shows comes only from the
        // bean.
        viewHolder.checkBox.setEnabled(false);

        if(medicine.isChecked()){

            viewHolder.doseLayout.setVisibility(View.VISIBLE);
            viewHolder.timeView.setTextColor(ContextCompat.getColor(context,  R.color.text_color_blue));
        }else {
            viewHolder.doseLayout.setVisibility(View.GONE);
            viewHolder.timeView.setTextColor(ContextCompat.getColor(context,  R.color.text_color_52));
        }

        viewHolder.timeView.setText(medicine.getTime());
        // Concatenating with an empty string makes the argument text, so the dose is never taken
        // as a string resource id.
        viewHolder.doseView.setText(medicine.getDose()+"");

        // 如果设置了回调，则设置点击事件
        if (listener != null) {
            // The lambda captures the position given at bind time, and that position is what the
            // listener receives.
            viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(v, position));
        }
    }
    @Override
    public int getItemCount() {
        return medicines.size();
    }

    // 创建ItemClickListener接口 自定义的点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 声明点击监听器
    private OnItemClickListener listener;

    // 设置item的点击监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        // onBindViewHolder attaches a click handler only while a listener is present, so only rows
        // bound after this call get one.
        this.listener = listener;
    }
}
