/*
 * A single shared instance of a Single source; when subscribed, it emits the Boolean that
 * AppConfigHolder's syncConfig returns.
 */
package com.selravo.wjz.common.task;

import com.selravo.wjz.db.dao.AppConfigHolder;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class ConfigSubscriber implements SingleOnSubscribe<Boolean> {
    private static final ConfigSubscriber INSTANCE = new ConfigSubscriber();

    private ConfigSubscriber() {
    }

    public static SingleOnSubscribe<Boolean> getInstance() {
        return INSTANCE;
    }

    /**
     * It runs on the thread chosen by subscribeOn, a new thread in InitRequestTask.
     */
    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
        emitter.onSuccess(AppConfigHolder.getInstance().syncConfig());
    }
}
