/*
 * Wraps a package ServiceBean as an entry in a sectioned list. The header constructor sets a title
 * and an icon int, while the item constructor leaves icon at 0 unless setIcon is called.
 */
package com.jaldevo.health.elder.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class PackageSection extends SectionEntity<PackageBean.ServiceBean> implements Serializable{
    private int  icon;

    public PackageSection(boolean isHeader, String header,int icon) {
        super(isHeader, header);
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public PackageSection(PackageBean.ServiceBean t) {
        super(t);
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }


}
