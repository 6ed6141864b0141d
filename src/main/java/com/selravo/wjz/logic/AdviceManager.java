package com.selravo.wjz.logic;

import android.os.Handler;
import android.os.Looper;

import com.selravo.wjz.greendao.BudgetAdviceDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a sheet's budget advices one after another in the advice row. With auto play each advice
 * is shown for the play interval, then closed (onClose) and the next one shown; after the last,
 * onFinished (not when there was none). Without auto play the first advice stays until the user closes it.
 */
public class AdviceManager {

    private static final AdviceManager INSTANCE = new AdviceManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BudgetAdviceDb> advices = new ArrayList<>();
    private AdviceCallback callback;
    private boolean autoPlay = true;
    private long playInterval = 5000L;
    private BudgetAdviceDb current;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            boolean played = current != null;
            if (played && callback != null) {
                callback.onClose(current);
            }
            if (played) {
                advices.remove(current);
                current = null;
            }
            if (advices.isEmpty()) {
                // With nothing played (no advices) the row is left as it is.
                if (played && callback != null) {
                    callback.onFinished();
                }
                return;
            }
            show(advices.get(0));
            if (autoPlay) {
                handler.postDelayed(this, playInterval);
            }
        }
    };

    public static AdviceManager getInstance() {
        return INSTANCE;
    }

    public interface AdviceCallback {
        void onShow(BudgetAdviceDb advice);

        void onClose(BudgetAdviceDb advice);

        void onFinished();
    }

    public void setAdvices(List<BudgetAdviceDb> list) {
        stop();
        advices.clear();
        advices.addAll(list);
    }

    public void setCallback(AdviceCallback callback) {
        this.callback = callback;
    }

    /**
     * Turning auto play off stops the rotation and shows the first advice at once.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            handler.removeCallbacks(playNext);
            if (!advices.isEmpty()) {
                handler.post(() -> {
                    if (!advices.isEmpty() && current == null) {
                        show(advices.get(0));
                    }
                });
            }
        }
    }

    public void setPlayInterval(long playInterval) {
        this.playInterval = playInterval;
    }

    public void startAfter(long delay) {
        autoPlay = true;
        handler.removeCallbacks(playNext);
        handler.postDelayed(playNext, delay);
    }

    /**
     * The user closed this advice: it leaves the rotation, and the next one shows in its place.
     */
    public void dismiss(BudgetAdviceDb advice) {
        advices.remove(advice);
        if (advice == current) {
            current = null;
            handler.removeCallbacks(playNext);
            if (!advices.isEmpty()) {
                show(advices.get(0));
                if (autoPlay) {
                    handler.postDelayed(playNext, playInterval);
                }
            }
        }
    }

    public void stop() {
        handler.removeCallbacks(playNext);
        current = null;
    }

    private void show(BudgetAdviceDb advice) {
        current = advice;
        if (callback != null) {
            callback.onShow(advice);
        }
    }
}
