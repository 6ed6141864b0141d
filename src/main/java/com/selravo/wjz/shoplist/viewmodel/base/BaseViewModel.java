/*
 * Declares no members; a subclass only binds the type parameter T.
 */
package com.selravo.wjz.shoplist.viewmodel.base;

public abstract class BaseViewModel<T> {

}
