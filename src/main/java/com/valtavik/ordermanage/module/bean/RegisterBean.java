/*
 * Holds one account's fields for sign-up and for editing: the login mobile and password, the
 * contact's real name, the company name, phone, address and business scope, and compType. The
 * tests show the company form storing compType "1" and the person form "2".
 */
package com.valtavik.ordermanage.module.bean;

/**
 * 账户信息; compType "1" is a company, "2" a person
 */
public class RegisterBean {
    private String id;
    private String mobile;
    /**
     * The password is held as a plain string in this bean.
     */
    private String password;
    private String realName;
    private String compName;
    private String compTel;
    private String address;
    private String busiScope;
    /**
     * A string, not an int, so compare it with "1".equals(compType), which also copes with null.
     */
    private String compType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompTel() {
        return compTel;
    }

    public void setCompTel(String compTel) {
        this.compTel = compTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusiScope() {
        return busiScope;
    }

    public void setBusiScope(String busiScope) {
        this.busiScope = busiScope;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }
}
