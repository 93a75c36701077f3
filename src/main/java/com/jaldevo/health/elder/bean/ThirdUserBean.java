/*
 * Holds the profile and credential data of a user from a third-party login: access token, openid
 * and unionid, nickname, avatar URL, gender, location and token lifetime, plus type_name naming
 * the login source. Every field is a String, including expires_in. The five argument constructors
 * each fill a different subset and leave the rest null, so which getters return data depends on
 * which constructor built the object; the no-argument constructor plus setters covers any other
 * combination. It is Serializable, so the whole object can be serialized as one unit.
 */
package com.jaldevo.health.elder.bean;

import java.io.Serializable;

public class ThirdUserBean implements Serializable{

    private String token;
    private String openid;
    private String username;
    private String header_url;
    private String city;
    private String country;
    private String province;
    private String unionid;
    private String gender;
    /**
     * Token lifetime kept as text; nothing here converts it to a number.
     */
    private String expires_in;
    private String type_name;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeaderUrl() {
        return header_url;
    }

    public void setHeaderUrl(String header_url) {
        this.header_url = header_url;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTypeName() {
        return type_name;
    }

    public void setTypeName(String type_name) {
        this.type_name = type_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    public String getExpiresIn() {
        return expires_in;
    }

    public void setExpiresIn(String expires_in) {
        this.expires_in = expires_in;
    }


    public ThirdUserBean() {
    }

    /**
     * Fills every field. Arguments arrive in a different order from the fields: type_name first,
     * then token, openid, username, header_url, gender, country, province, city, unionid and
     * expires_in; swapping two adjacent String arguments still compiles without error.
     */
    public ThirdUserBean(String type_name, String token, String openid, String username, String header_url, String gender, String country, String province, String city, String unionid, String expires_in) {
        this.token = token;
        this.openid = openid;
        this.username = username;
        this.header_url = header_url;
        this.city = city;
        this.country = country;
        this.type_name = type_name;
        this.province = province;
        this.unionid = unionid;
        this.gender = gender;
        this.expires_in = expires_in;
    }

    /**
     * Profile-only form: same order as the full constructor minus token and expires_in, which
     * remain null.
     */
    public ThirdUserBean(String type_name, String openid, String username, String header_url, String gender, String country, String province, String city, String unionid) {
        this.openid = openid;
        this.username = username;
        this.header_url = header_url;
        this.city = city;
        this.country = country;
        this.type_name = type_name;
        this.province = province;
        this.unionid = unionid;
        this.gender = gender;
    }

    /**
     * Leaves token, expires_in and the three location fields null.
     */
    public ThirdUserBean(String type_name, String openid, String username, String header_url, String gender, String unionid) {
        this.openid = openid;
        this.username = username;
        this.header_url = header_url;
        this.type_name = type_name;
        this.unionid = unionid;
        this.gender = gender;
    }

    /**
     * Smallest profile form; unionid is also left null here.
     */
    public ThirdUserBean(String type_name, String openid, String username, String header_url, String gender) {
        this.openid = openid;
        this.username = username;
        this.header_url = header_url;
        this.type_name = type_name;
        this.gender = gender;
    }

    /**
     * Credential-only form: sets type_name, token, openid and expires_in, leaving every profile
     * field null.
     */
    public ThirdUserBean(String type_name, String token, String openid,String expires_in) {
        this.token = token;
        this.openid = openid;
        this.expires_in = expires_in;
        this.type_name = type_name;
    }

}
