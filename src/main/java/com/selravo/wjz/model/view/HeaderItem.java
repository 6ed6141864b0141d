package com.selravo.wjz.model.view;

/**
 * Marker row of a bill list: a header above the bills.
 */
public class HeaderItem {
}
