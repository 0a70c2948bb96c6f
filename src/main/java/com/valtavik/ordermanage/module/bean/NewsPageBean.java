/*
 * Holds one page of pushed messages: PageBean's list and totals, with DatasBean as the row type.
 * Each row carries an id, a title, the content, a creation time kept as a string and an int
 * status.
 */
package com.valtavik.ordermanage.module.bean;

/**
 * 一页推送消息; status 6 is read
 */
public class NewsPageBean extends PageBean<NewsPageBean.DatasBean> {
    public static class DatasBean {
        private String id;
        private String pushTitle;
        private String pushContent;
        /**
         * Kept as the string the reply carries; nothing here parses it.
         */
        private String createDt;
        /**
         * A new row starts at 0, which is not the read value.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPushTitle() {
            return pushTitle;
        }

        public void setPushTitle(String pushTitle) {
            this.pushTitle = pushTitle;
        }

        public String getPushContent() {
            return pushContent;
        }

        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        public String getCreateDt() {
            return createDt;
        }

        public void setCreateDt(String createDt) {
            this.createDt = createDt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
