/*
 * Stores one administrative area as a row of AREA_BEAN, and also carries a counties list that is
 * never persisted. AreaDao.saveAll flattens that tree into one row per area. The address selector
 * reads the rows back one level at a time by matching parentid against a parent's id.
 */
package com.jaldevo.health.elder.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * 行政区, 存在表AREA_BEAN里, 按parentid查下一级.
 * 接口返回的地区带counties(下一级), 不存表.
 */
@Entity
public class AreaBean {

    /**
     * The area's own id is the primary key, so saving an area whose id is already stored replaces
     * that row.
     */
    @Id
    private long id;
    private String name;
    private String zipcode;
    private String areacode;
    private int depth;  //级别
    /**
     * An int while id is a long. queryByParentId compares it with a long parent id, so only parent
     * ids within int range can match.
     */
    private int parentid;
    private String parentname;
    /**
     * Transient keeps counties out of the table. saveAll stops descending wherever this list is
     * null.
     */
    @Transient
    private List<AreaBean> counties;

    /**
     * Takes every persisted column and nothing for counties, so an area built here has counties
     * null.
     */
    public AreaBean(long id, String name, String zipcode, String areacode, int depth, int parentid, String parentname) {
        this.id = id;
        this.name = name;
        this.zipcode = zipcode;
        this.areacode = areacode;
        this.depth = depth;
        this.parentid = parentid;
        this.parentname = parentname;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public List<AreaBean> getCounties() {
        return counties;
    }
}
