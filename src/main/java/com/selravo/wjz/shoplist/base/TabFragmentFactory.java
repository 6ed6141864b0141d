/*
 * Lazily created singleton that turns a BaseTabFragment subclass into a TabItem backed by a new
 * instance of that class.
 */
package com.selravo.wjz.shoplist.base;

public class TabFragmentFactory {

    public static volatile TabFragmentFactory instance;

    private TabFragmentFactory() {
    }

    /**
     * Double-checked locking on the volatile field, so threads racing on first use still share one
     * instance.
     */
    public static TabFragmentFactory getInstance() {
        if (instance == null) {
            synchronized (TabFragmentFactory.class) {
                if (instance == null) {
                    instance = new TabFragmentFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Needs an accessible no-arg constructor; if reflection fails it prints the stack trace and
     * returns null, which callers must handle. Each call makes a new fragment, and the title and
     * tag are read from it on each call.
     */
    public TabItem createTab(Class<? extends BaseTabFragment> clazz) {
        BaseTabFragment fragment = null;
        try {
            fragment = clazz.newInstance();
            final BaseTabFragment item = fragment;
            return new TabItem() {
                @Override public String getTitle() {
                    return item.getTitle();
                }

                @Override public BaseTabFragment getFragment() {
                    return item;
                }

                @Override public String getTag() {
                    return item.getTagName();
                }
            };
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
