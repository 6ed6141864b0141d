/*
 * Runs InitRequestTask through the app's runner against the ServerRule server and checks what the
 * start-up requests leave behind. That covers preference values, bus event 212 with the marquee
 * and 217 with the left menu, and event 36 carrying the task's hashCode as the sign that it ended.
 * The first test also passes the budget advice to TaskService and waits until the open home screen
 * shows it. A run where every request fails must still end and store nothing, and a bare execute
 * must post its end at once.
 */
package com.selravo.wjz.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selravo.wjz.Idle;
import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.InitRequestTask;
import com.selravo.wjz.db.dao.AppConfigHolder;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.model.api.response.RespBootPic;
import com.selravo.wjz.model.api.response.RespConstList;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The startup requests (InitRequestTask) through the app's runner against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InitRequestTaskTest {

    /**
     * Supplies the server that users, advice and failing paths are set on.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Registered in setUp and unregistered in tearDown.
     */
    private final Tasks.Recorder bus = new Tasks.Recorder();

    @Before
    public void setUp() throws Exception {
        // The application's own start-up run (to the default address) is over first.
        ServerRule.awaitAnswers();
        // Registering only after awaitAnswers keeps events from the application's own start-up out
        // of the recording.
        bus.register();
    }

    @After
    public void tearDown() {
        bus.unregister();
    }

    @Test
    public void startupStoresTheServersAnswersAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.User user = server.server().createUser("小明");
        // Writes the session preferences, so the task's requests go out as this user.
        Tasks.signIn(user.uid, user.token);
        long sheetId = AppState.getInstance().getCurrentSheetId();
        // Advice for the current sheet, so the home page for that sheet can list it.
        server.server().addBudgetAdvice(user.uid, sheetId, "本月餐饮已超预算", "wjz://budget/setting");

        // The main screen is open while the start-up requests run.
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // The home screen is set up and settled before the task runs, so it is already open when
        // the advice is stored.
        Idle.settle();
        InitRequestTask task = new InitRequestTask();
        Tasks.runAndWait(task);

        PreferenceStore prefs = new PreferenceStore(app);
        assertEquals("记账就用微记账", prefs.getString("share_app_title", ""));
        assertTrue(prefs.getString("cons_list", "").contains("记得记下今天的每一笔"));
        assertEquals("https://wjz.example/credit_card", prefs.getString("sp_to_credit_card_url", ""));
        assertTrue(new PreferenceStore(app, "ad_filename").getString("ad_splash", "").contains("/boot/1.jpg"));
        // The ad preferences store the splash picture's path and the ad id of 1.
        assertEquals(1L, new PreferenceStore(app, "ad_filename").getLong("ad_id", 0L));
        assertEquals("记账满七天，送一个月会员", ((RespBootPic.AdMarquee) bus.of(212).get(0)).getContent());
        List<?> menu = (List<?>) bus.of(217).get(0);
        assertEquals("账单查询", ((RespConstList.Left_menu_defineModel) menu.get(0)).getName());
        // Event 36 carries the hashCode of the task that ended, which tells this run apart from
        // others.
        assertTrue(bus.of(36).contains(task.hashCode()));

        // The advices went to TaskService, which stores them for the home advice row, and the
        // home page that is open shows them under the notice.
        Intent store = shadowOf(app).getNextStartedService();
        assertEquals(TaskService.class.getName(), store.getComponent().getClassName());
        Robolectric.buildService(TaskService.class, store).create().startCommand(0, 1);
        // The service stores the advice off the main thread, so the test waits until the sheet's
        // advice rows appear.
        Tasks.until(() -> !AppConfigHolder.getAdviceDao().queryBySheet(String.valueOf(sheetId)).isEmpty());
        BudgetAdviceDb advice = AppConfigHolder.getAdviceDao().queryBySheet(String.valueOf(sheetId)).get(0);
        assertEquals("本月餐饮已超预算", advice.getAdvice_content());
        RecyclerView list = home.findViewById(R.id.swipe_target);
        // Waits until the home list's first item uses the suggest layout and its text is the
        // stored advice.
        Idle.waitFor(() -> list.getAdapter().getItemViewType(0) == R.layout.item_suggest && "本月餐饮已超预算".equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rich)).getText().toString()));

        // A second start within the day: const list and advices are fresh, and it still finishes.
        InitRequestTask again = new InitRequestTask();
        // A second run within the day must still post its end.
        Tasks.runAndWait(again);
        assertTrue(bus.of(36).contains(again.hashCode()));
    }

    @Test
    public void failingServerStillFinishes() {
        StandInServer.User user = server.server().createUser("小红");
        Tasks.signIn(user.uid, user.token);
        // Each of the four start-up paths fails on its next request.
        for (String path : new String[]{"base/const_list", "base/boot_pic", "base/left_menu", "campaign/budget_advice"}) {
            server.server().failNext(path);
        }

        InitRequestTask task = new InitRequestTask();
        Tasks.runAndWait(task);

        // The task still posts its end event even when every request failed.
        assertTrue(bus.of(36).contains(task.hashCode()));
        // A failed request leaves the stored share title at its default.
        assertEquals("", new PreferenceStore(RuntimeEnvironment.getApplication()).getString("share_app_title", ""));
        assertTrue(bus.of(212).isEmpty());
        assertTrue(bus.of(217).isEmpty());
    }

    @Test
    public void withoutACallbackItEndsAtOnce() {
        InitRequestTask task = new InitRequestTask();
        // Called directly, with no callback from TaskRunner.
        task.execute();
        // Checked without any waiting, so the end event must have been posted before execute
        // returned.
        assertTrue(bus.of(36).contains(task.hashCode()));
    }
}
