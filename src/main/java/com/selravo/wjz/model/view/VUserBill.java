package com.selravo.wjz.model.view;

import com.selravo.wjz.model.api.UserBill;

/**
 * A bill as a value for the bill detail screen (passed in its intent), filled from a UserBill
 * with {@link #assignment(UserBill)}.
 */
public class VUserBill extends UserBill {

    private static final long serialVersionUID = 1L;

    /** The other party of a borrowing bill. */
    private String user_member;

    public String getUser_member() {
        return user_member;
    }

    public void setUser_member(String user_member) {
        this.user_member = user_member;
    }

    /**
     * Copies every field of the given bill into this value.
     *
     * @return this value
     */
    public VUserBill assignment(UserBill bill) {
        copyFrom(bill);
        return this;
    }
}
