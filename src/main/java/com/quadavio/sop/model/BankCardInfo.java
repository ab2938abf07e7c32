/*
 * Serializable bean of a bank card, read through getters but with public fields that can still be
 * written directly.
 */
package com.quadavio.sop.model;

import java.io.Serializable;

/**
 * The bank card a seller withdraws to.
 */
public class BankCardInfo implements Serializable {
    public long id;
    public String bankimgurl;
    public String bankname;
    public String realname;
    /**
     * Kept as the full text given; nothing here masks or checks the number.
     */
    public String bankcardno;

    public long getId() {
        return id;
    }

    public String getBankimgurl() {
        return bankimgurl;
    }

    public String getBankname() {
        return bankname;
    }

    public String getRealname() {
        return realname;
    }

    public String getBankcardno() {
        return bankcardno;
    }
}
