package com.selravo.wjz.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test help for the tasks: run one through the app's runner and wait for its end, wait for a
 * condition while the main looper runs, sign a user in, record the bus events.
 */
public final class Tasks {

    private static final long WAIT_MS = 20000;

    private Tasks() {
    }

    /** Runs the task through TaskRunner and returns once its callback came. */
    public static void runAndWait(Task task) {
        final List<Task> done = new ArrayList<>();
        TaskRunner.run(task, done::add);
        until(() -> !done.isEmpty());
    }

    /** Runs the main looper (and lets other threads work) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("still waiting after " + WAIT_MS + " ms", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void signIn(long uid, String token) {
        PreferenceStore session = new PreferenceStore(RuntimeEnvironment.getApplication(), UserSession.PREF_NAME);
        session.putLong("user_id", uid);
        session.putString("token", token);
    }

    /** Records every bus event posted while registered. */
    public static class Recorder {

        private final List<BusEvent> events = new ArrayList<>();

        public void register() {
            EventBus.getDefault().register(this);
        }

        public void unregister() {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }

        @Subscribe
        public synchronized void onEvent(BusEvent event) {
            events.add(event);
        }

        /** The data of the events of the type, in the order posted. */
        public synchronized List<Object> of(int type) {
            List<Object> data = new ArrayList<>();
            for (BusEvent event : events) {
                if (event.getType() == type) {
                    data.add(event.getData());
                }
            }
            return data;
        }
    }
}
