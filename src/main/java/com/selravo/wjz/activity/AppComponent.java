package com.selravo.wjz.activity;

/**
 * Fills the fields that screens mark for injection; MyApplication.getComponent() hands it out.
 */
public class AppComponent {
}
