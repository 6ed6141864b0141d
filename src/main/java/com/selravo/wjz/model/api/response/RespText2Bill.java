package com.selravo.wjz.model.api.response;

import com.selravo.wjz.model.api.UserBill;

/**
 * The bill the server read from a text (status "0000"), not yet saved.
 */
public class RespText2Bill extends RespTBase<UserBill> {
}
