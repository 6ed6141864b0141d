package com.selravo.wjz.model.view;

/**
 * Marker row of a bill list: the advice (suggestion) placeholder at the top.
 */
public class PlaceholderItem {
}
