/*
 * Plain data holder for version update info, with a getter and setter per field and no checks on
 * any value.
 */
package com.valtavik.ordermanage.module.bean;

/**
 * 描述:版本更新信息
 */

public class UpdateBean {

    /**
     * downPath : 下载的地址
     * remark : 备注
     * systemVersion : 系统本身编号
     * force : 是否强制更新
     */

    private String downPath;
    private String remark;
    private int systemVersion;
    /**
     * Stored as an int, not a boolean; the code here gives no meaning to its values.
     */
    private int force;

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(int systemVersion) {
        this.systemVersion = systemVersion;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }
}
