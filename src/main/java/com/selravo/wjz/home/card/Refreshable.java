/*
 * Single-method contract for things that can refresh; ContentHolder extends it.
 */
package com.selravo.wjz.home.card;

public interface Refreshable {

    void refresh();
}
