/*
 * Shows DoctorBean entries as doctor cards in item_doctor rows. convert forwards each row to
 * fillDoctorItem, which loads the avatar and fills the name, department, hospital, level, score,
 * working years and specialty text.
 */
package com.jaldevo.health.elder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.DoctorBean;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.holder.BaseViewHolderHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DoctorAdapter extends BaseQuickAdapter<DoctorBean, BaseViewHolderHelper> {

    public DoctorAdapter(@Nullable List data) {
        super(R.layout.item_doctor, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, DoctorBean item) {
        BaseViewHolderHelper viewHolderHelper = (BaseViewHolderHelper) helper;
        fillDoctorItem(viewHolderHelper, (DoctorBean) item);
    }

    protected void fillDoctorItem(BaseViewHolderHelper helper, DoctorBean data) {
        AutoUtils.autoSize(helper.itemView);
        // Gender 1 picks the women's header drawable and the female icon. Any other value,
        // including 0, gets the men's ones. The header drawable is what loadImageFallback receives
        // along with the avatar URL. The sub-department is preferred whenever
        // StringUtils.isNotEmpty reports text in it; otherwise the department is shown.
        helper.loadImageFallback(R.id.iv_header,data.getAvatarUrl(),data.getGender()==1?R.drawable.icon_header_women:R.drawable.icon_header_man)
                .setText(R.id.tv_doctor_name,data.getName())
                .setText(R.id.tv_doctor_department,StringUtils.isNotEmpty((CharSequence) data.getSubDepartment())?data.getSubDepartment():data.getDepartment())
                .setText(R.id.tv_doctor_hospital,data.getHospital())
                .setText(R.id.tv_doctor_level,data.getLevel())
                .setText(R.id.tv_doctor_score,data.getScore())
                .setText(R.id.tv_doctor_work_year,data.getWorkYears())
                .setImageResource(R.id.iv_gender,data.getGender()==1?R.drawable.icon_female:R.drawable.icon_male)
                .setText(R.id.tv_specialty,"专治:"+data.getExpertise());
    }
}
