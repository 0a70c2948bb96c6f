/*
 * Holds one page of partners. Each row has an id, a real name, a mobile number and a company name,
 * plus a checked flag for picking rows on screen.
 */
package com.valtavik.ordermanage.module.bean;

/**
 * 一页合作商; checked is kept on the device only
 */
public class PartnerPageBean extends PageBean<PartnerPageBean.DatasBean> {
    public static class DatasBean {
        private String id;
        private String realName;
        private String mobile;
        private String compName;
        /**
         * transient, so Java serialization skips it, and so do JSON libraries such as Gson by
         * default; every new row starts unchecked, including each row of a newly loaded page.
         */
        private transient boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
