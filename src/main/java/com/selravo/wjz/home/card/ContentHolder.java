package com.selravo.wjz.home.card;

/**
 * 内容持有类
 */
public interface ContentHolder<T extends CardController> extends Refreshable {
    /**
     * 内容
     *
     * @return
     */
    T getContent();

}
