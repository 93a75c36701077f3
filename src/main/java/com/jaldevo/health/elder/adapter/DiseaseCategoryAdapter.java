/*
 * Shows a two-level disease category list in one RecyclerView. View type 0 rows are ParentBean
 * categories and type 1 rows are ChildrenBean diseases, each with its own layout registered in the
 * constructor. Tapping a parent expands or collapses its children in place through the base class
 * and rotates the arrow icon. Tapping a child opens DiseaseSynopsisActivity with the disease id
 * and name as extras. The stored activity is used only to start that screen.
 */
package com.jaldevo.health.elder.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.DiseaseSynopsisActivity;
import com.jaldevo.health.elder.bean.ChildrenBean;
import com.jaldevo.health.elder.bean.ParentBean;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;

import java.util.List;

//疾病分类列表
public class DiseaseCategoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolderHelper> {
    private Activity activity;
    public DiseaseCategoryAdapter(List<MultiItemEntity> data, Activity activity) {
        super(data);
        this.activity = activity;
        // These type numbers must match what each item's getItemType returns, because
        // fillCategoryItem casts by them: 0 to ParentBean and 1 to ChildrenBean.
        addItemType(0, R.layout.item_disease_parent_category);
        addItemType(1, R.layout.item_disease_children_category);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, MultiItemEntity item) {

        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;

        fillCategoryItem(viewHolderHelper, (MultiItemEntity) item);
    }

    protected void fillCategoryItem(BaseViewHolderHelper helper, MultiItemEntity data) {
        // A view type other than 0 or 1 binds nothing.
        switch (helper.getItemViewType()){
            case 0://一级分类
                ParentBean parentBean = (ParentBean)data;
                ImageView rightImg = (ImageView) helper.getView(R.id.iv_right);
                helper.loadImage(R.id.iv_parent_category,parentBean.getUrl(),R.drawable.icon_default_square)
                        .setText(R.id.tv_parent_category,parentBean.getCategory())
                        .setImageResource(R.id.iv_right,parentBean.isExpanded()?R.drawable.ic_bottom:R.drawable.icon_arrow_right);

                //item的点击事件
                helper.itemView.setOnClickListener(v -> {
                    //收起/扩展
                    int pos = helper.getAdapterPosition();
                    // The position is read when the click happens rather than at bind time,
                    // because expanding or collapsing a parent above shifts this row's index.
                    Logger.debug(TAG, "Level 1 item pos: " + pos);
                    if (parentBean.isExpanded()) {
                        // Passing false skips the base class's row animation. Only the arrow
                        // animates, turning back to 0 degrees on collapse and to 180 on expand.
                        this.collapse(pos,false);
                        ViewCompat.animate(rightImg).rotation(0).start();
                    }else{
                        ViewCompat.animate(rightImg).rotation(180).start();
                        this.expand(pos, false);
                    }
                });
                break;
            case 1://二级分类
                ChildrenBean childrenBean = (ChildrenBean)data;
                helper.loadImage(R.id.iv_children_category,childrenBean.getUrl(),R.drawable.icon_default_square)
                        .setText(R.id.tv_children_name,childrenBean.getDiseaseName());

                //item的点击事件
                helper.itemView.setOnClickListener(v -> {
                    // The id and name come from the bean captured at bind time. They are passed
                    // under the keys diseaseId and diseaseName, and the receiving screen must read
                    // the same keys.
                    int diseaseId = childrenBean.getDiseaseId();
                    String diseaseName = childrenBean.getDiseaseName();
                    Logger.info("TAG", "convert: " + diseaseName);
                    Intent intent = new Intent();
                    intent.putExtra("diseaseId", diseaseId);
                    intent.putExtra("diseaseName", diseaseName);
                    intent.setClass(activity, DiseaseSynopsisActivity.class);
                    activity.startActivity(intent);
                });
                break;
        }

    }
}
