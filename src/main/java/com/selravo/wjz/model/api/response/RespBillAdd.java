package com.selravo.wjz.model.api.response;

import com.selravo.wjz.model.api.UserBill;

import java.io.Serializable;

/**
 * The answer to storing a bill: the stored bill. It is also the payload of the bus events 4 (bill
 * added) and 6 (bill edited).
 */
public class RespBillAdd implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserBill data;

    public UserBill getData() {
        return data;
    }

    public void setData(UserBill data) {
        this.data = data;
    }
}
