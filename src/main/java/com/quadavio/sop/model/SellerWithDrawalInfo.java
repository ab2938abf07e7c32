/*
 * Public fields with getters only. err stays null unless set, so reading getErr().content needs a
 * null check for a withdrawal without an error.
 */
package com.quadavio.sop.model;

/**
 * One withdrawal of a seller; err carries the reason of a failed one.
 */
public class SellerWithDrawalInfo {
    public String remark;
    public String createtime;
    public float amount;
    public String statusname;
    public Err err;

    public String getRemark() {
        return remark;
    }

    public String getCreatetime() {
        return createtime;
    }

    public float getAmount() {
        return amount;
    }

    public String getStatusname() {
        return statusname;
    }

    public Err getErr() {
        return err;
    }

    public static class Err {
        public String content;
    }
}
