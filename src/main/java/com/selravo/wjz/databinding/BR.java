package com.selravo.wjz.databinding;

/**
 * The ids of the binding variables (the data-binding compiler's BR): every layout here binds its
 * view model under viewModel.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 10;
}
