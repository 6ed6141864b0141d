package com.selravo.wjz.model.api.response;

import java.io.Serializable;

/**
 * Reply envelope of the app server's older endpoints: status "0000" is success, message says why
 * not.
 */
public class RespBase implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
