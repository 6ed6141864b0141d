package com.selravo.wjz.mvp.model;

/**
 * The data model behind one sheet page.
 */
public interface BaseHomeModel {
}
