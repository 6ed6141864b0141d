package com.selravo.wjz.model.view;

/**
 * Marker row of a bill list: the chart pager at the top.
 */
public class ChartHeaderItem {
}
