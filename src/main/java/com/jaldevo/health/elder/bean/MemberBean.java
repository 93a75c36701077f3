/*
 * Holds one user's profile: identity, region codes, contact details, body data, points and counts,
 * plus the fitsleep, wx_, wb_ and qq_ account fields. Most accessors pass fields through
 * unchanged. A few derive values: getArea joins the three region fields, getBirthday replaces a
 * value rejected by StringUtils.isNotEmpty with an empty string, and isMember and hasFitsleep turn
 * int flags into booleans. Being Serializable, a whole profile can be passed wherever Java
 * serialization is used.
 */
package com.jaldevo.health.elder.bean;

import com.jaldevo.library.utils.StringUtils;

import java.io.Serializable;

public class MemberBean  implements Serializable {

    private int id;        //用户ID
    private String name;        //姓名
    /**
     * gender, category and physical_condition are plain ints returned as stored; no accessor
     * interprets their values.
     */
    private int gender;
    private int category;        //用户类型
    private String id_number;        //身份证
    /**
     * province, city and county hold codes, per their comments, and getArea concatenates them in
     * that order with no separator.
     */
    private String province;    // '省编号',
    private String city; // '市编号',
    private String county;    // '县编号',
    private String address;        //地址
    private String mobile;        //电话
    private String birthday;        //生日
    private int physical_condition;
    private int bonus_point;
    /**
     * height and weight are Strings here, so any numeric use needs parsing by the caller.
     */
    private String height; //身高 cm
    private String weight; //体重 kg
    private int is_member;    //是否是积分商城的正式会员，0不是 1是
    private String avatar_url;    //头像Url
    /**
     * equip_count, order_count and ranking are stored as given; the class never computes them from
     * other fields.
     */
    private int equip_count; //健康用品总数
    private int order_count; //订单相关总数
    private int ranking;    //老人中的排名
    private String community; //所在的社区
    private String nickname;
    private String manager;
    private String  fitsleep_mac;
    private String  identifier;
    private String  wx_openid;
    private String  wx_headimgurl;
    private int  has_fitsleep; //是否绑定fitsleep
    private String  wb_nickname; //微博的nickname
    private String  wb_uid;
    private String  wb_avatar_large;
    private String  qq_nickname;
    private String  qq_openid;
    private String  qq_header_url;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getIdNumber() {
        return id_number;
    }

    public void setIdNumber(String id_number) {
        this.id_number = id_number;
    }

    /**
     * Java string concatenation turns a null part into the text "null". With province "P1", city
     * "C2" and county "X3" the result is "P1C2X3", but if city was never set it becomes
     * "P1nullX3".
     */
    public String getArea() {
        return getProvince()+getCity()+getCounty();
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        // Returns the stored text when StringUtils.isNotEmpty accepts it and the empty string
        // otherwise, so callers get "" in place of a rejected value.
        return StringUtils.isNotEmpty(birthday) ? birthday : "";
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getPhysicalCondition() {
        return  physical_condition;
    }

    public void setPhysicalCondition(int  physical_condition) {
        this. physical_condition =  physical_condition;
    }

    /**
     * getPoint and setPoint read and write bonus_point; the accessor names drop the "bonus" part.
     */
    public int getPoint() {
        return bonus_point;
    }

    public void setPoint(int bonus_point) {
        this.bonus_point = bonus_point;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Only the value 1 counts as a member. The default 0 and any other int give false. setIsMember
     * takes the raw int, so the setter and getter use different types.
     */
    public boolean isMember() {
        return is_member == 1;
    }

    public void setIsMember(int is_member) {
        this.is_member = is_member;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }

    public void setAvatarUrl(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getEquipCount() {
        return equip_count;
    }

    public void setEquipCount(int equip_count) {
        this.equip_count = equip_count;
    }

    public int getOrderCount() {
        return order_count;
    }

    public void setOrderCount(int order_count) {
        this.order_count = order_count;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getFitsleepMac() {
        return fitsleep_mac;
    }

    public void setFitsleepMac(String fitsleep_mac) {
        this.fitsleep_mac = fitsleep_mac;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getWxOpenid() {
        return wx_openid;
    }

    public void setWxOpenid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getWxHeadimgurl() {
        return wx_headimgurl;
    }

    public void setWxHeadimgurl(String wx_headimgurl) {
        this.wx_headimgurl = wx_headimgurl;
    }

    /**
     * Follows the same rule as isMember: the result is true only when has_fitsleep is exactly 1.
     */
    public boolean hasFitsleep() {
        return has_fitsleep == 1;
    }

    public void setHasFitsleep(int has_fitsleep) {
        this.has_fitsleep = has_fitsleep;
    }

    public String getWbNickname() {
        return wb_nickname;
    }

    public void setWbNickname(String wb_nickname) {
        this.wb_nickname = wb_nickname;
    }

    public String getWbUid() {
        return wb_uid;
    }

    public void setWbUid(String wb_uid) {
        this.wb_uid = wb_uid;
    }

    public String getWbAvatarLarge() {
        return wb_avatar_large;
    }

    public void setWbAvatarLarge(String wb_avatar_large) {
        this.wb_avatar_large = wb_avatar_large;
    }

    public String getQqNickname() {
        return qq_nickname;
    }

    public void setQqNickname(String qq_nickname) {
        this.qq_nickname = qq_nickname;
    }

    public String getQqOpenid() {
        return qq_openid;
    }

    public void setQqOpenid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getQqHeaderUrl() {
        return qq_header_url;
    }

    public void setQqHeaderUrl(String qq_header_url) {
        this.qq_header_url = qq_header_url;
    }

}
