/*
 * Carries an InitRequestTask, a preference store, a user id and a date string into an RxJava
 * callback. When the config sync Single ends, it runs the owner's budget advice fetch with those
 * values.
 */
package com.selravo.wjz.common.task;

import com.selravo.wjz.utils.PreferenceStore;

import io.reactivex.functions.BiConsumer;

final class BudgetAdviceConsumer implements BiConsumer<Object, Object> {
    private final PreferenceStore store;
    private final long userId;
    private final String dateString;
    private final InitRequestTask owner;

    private BudgetAdviceConsumer(InitRequestTask owner, PreferenceStore store, long userId, String dateString) {
        this.owner = owner;
        this.store = store;
        this.userId = userId;
        this.dateString = dateString;
    }

    public static BiConsumer<Object, Object> create(InitRequestTask owner, PreferenceStore store, long userId, String dateString) {
        return new BudgetAdviceConsumer(owner, store, userId, dateString);
    }

    /**
     * Both arguments are ignored, so a value and an error lead to the same fetch.
     */
    @Override
    public void accept(Object synced, Object error) throws Exception {
        owner.fetchBudgetAdvice(store, userId, dateString);
    }
}
