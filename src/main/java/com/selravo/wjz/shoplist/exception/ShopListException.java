/*
 * Unchecked Android runtime exception carrying only a message string for shopping-list errors.
 */
package com.selravo.wjz.shoplist.exception;

import android.util.AndroidRuntimeException;

public class ShopListException extends AndroidRuntimeException {
    public ShopListException(String name) {
        super(name);
    }
}
