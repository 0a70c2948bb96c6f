/*
 * Holds one page of orders as PageBean rows of type DatasBean. A row has the order number, the
 * customer's name, mobile and address, a remark, the service name, two time strings, an account
 * name, a company id, two int statuses and a total. Rows implement Serializable, so a whole row
 * can be put into an Intent extra or a Bundle and passed to another screen; the rows of the other
 * page classes cannot be passed this way.
 */
package com.valtavik.ordermanage.module.bean;

import java.io.Serializable;

/**
 * 一页订单
 */
public class OrderPageBean extends PageBean<OrderPageBean.DatasBean> {
    public static class DatasBean implements Serializable {
        private String id;
        private String orderNo;
        private String custName;
        private String custMobile;
        private String address;
        private String remark;
        private String serviceName;
        /**
         * createDt and expectDt are strings as received; no date parsing happens here.
         */
        private String createDt;
        private String expectDt;
        private String accountName;
        private String compId;
        /**
         * orderStatus and compStatus are separate ints, and this class gives meaning to neither.
         */
        private int orderStatus;
        private int compStatus;
        /**
         * A double, so amounts are binary fractions: 0.1 + 0.2 gives 0.30000000000000004. Round or
         * format before showing or comparing.
         */
        private double orderTotal;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getCustMobile() {
            return custMobile;
        }

        public void setCustMobile(String custMobile) {
            this.custMobile = custMobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getCreateDt() {
            return createDt;
        }

        public void setCreateDt(String createDt) {
            this.createDt = createDt;
        }

        public String getExpectDt() {
            return expectDt;
        }

        public void setExpectDt(String expectDt) {
            this.expectDt = expectDt;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getCompId() {
            return compId;
        }

        public void setCompId(String compId) {
            this.compId = compId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getCompStatus() {
            return compStatus;
        }

        public void setCompStatus(int compStatus) {
            this.compStatus = compStatus;
        }

        public double getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(double orderTotal) {
            this.orderTotal = orderTotal;
        }
    }
}
