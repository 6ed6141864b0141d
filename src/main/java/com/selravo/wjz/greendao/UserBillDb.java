package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.UserBill;

/**
 * A bill as it is stored and handed to the bill tasks: the entity of the table user_bill, filled
 * from a UserBill with {@link #assignment(UserBill)}.
 */
public class UserBillDb extends UserBill {

    private static final long serialVersionUID = 1L;

    /**
     * Copies every field of the given bill into this one.
     *
     * @return this entity
     */
    public UserBillDb assignment(UserBill bill) {
        copyFrom(bill);
        return this;
    }
}
