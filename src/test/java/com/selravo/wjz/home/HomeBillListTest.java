/*
 * Robolectric tests of the main screen's home bill list on a fixed 360×640 dp screen, using bills
 * inserted through BudgetManager before the activity starts. Helpers find rows by adapter view
 * type, scroll a position into view to get its bound view and read texts by view id. After each
 * action a test calls settle, or polls with waitFor where the list refreshes later, before
 * asserting on bill rows, day sections and the cost/income header.
 */
package com.selravo.wjz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selravo.wjz.Idle.settle;
import static com.selravo.wjz.Idle.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.db.dao.AppConfigHolder;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.model.api.response.RespBillAdd;
import com.selravo.wjz.model.api.response.RespBootPic;
import com.selravo.wjz.mvp.presenter.home.BasePresenter;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The home bill list as the main screen shows it, on bills stored through the app's db helper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeBillListTest {

    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Ten hours into the given day of this month, so adding an HOUR keeps a bill on the same day;
     * day 2 is month start + 34 h.
     */
    private static long monthDay(int day) {
        return DateUtils.getMonthStart(0) + (day - 1) * DAY + 10 * HOUR;
    }

    private static long store(long time, double cash, int direction, long category) {
        UserBillDb bill = new UserBillDb();
        bill.setCash_time(time);
        bill.setCash(cash);
        bill.setDirection((short) direction);
        bill.setCatelog1(category);
        return BudgetManager.getInstance().insert(bill);
    }

    private static MainViewActivity start() {
        MainViewActivity activity = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        settle();
        return activity;
    }

    private static RecyclerView list(MainViewActivity activity) {
        return activity.findViewById(R.id.swipe_target);
    }

    /** Adapter positions of the rows of one layout. */
    private static List<Integer> rows(MainViewActivity activity, int layout) {
        // View types are compared with layout resource ids, giving that layout's positions in
        // adapter order.
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        List<Integer> found = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == layout) {
                found.add(i);
            }
        }
        return found;
    }

    /**
     * Bills are drawn with either of two layouts, so both are counted.
     */
    private static int billRows(MainViewActivity activity) {
        return rows(activity, R.layout.item_account_adapter_view).size()
                + rows(activity, R.layout.item_account_adapter_view_center).size();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition only finds laid-out positions; an
     * off-screen one would give null here.
     */
    private static View row(MainViewActivity activity, int position) {
        RecyclerView recycler = list(activity);
        recycler.scrollToPosition(position);
        settle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first collection of every TextView's text under a view, the view itself included.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * The last adapter item is the footer; the cast requires its view to be a TextView.
     */
    private static String footer(MainViewActivity activity) {
        RecyclerView recycler = list(activity);
        int last = recycler.getAdapter().getItemCount() - 1;
        return ((TextView) row(activity, last)).getText().toString();
    }

    @Test
    public void showsTheMonthsBillsByDayNewestFirstWithTotals() {
        // Day 1 has an expense of 10; day 2 has an expense of 20.5 and, an hour later, an income
        // of 100.
        store(monthDay(1), 10, 0, 1);
        store(monthDay(2), 20.5, 0, 2);
        store(monthDay(2) + HOUR, 100, 1, 11);

        MainViewActivity activity = start();

        List<Integer> sections = rows(activity, R.layout.item_account_adapter_yestoday_top);
        // Two day sections, newest first, so index 0 is day 2 with 20.50 spent and 100.00 earned.
        assertEquals(2, sections.size());
        View newest = row(activity, sections.get(0));
        assertTrue(text(newest, R.id.item_account_riqi).startsWith(DateUtils.format(monthDay(2), "M月d日")));
        assertEquals("支出:¥20.50 收入:¥100.00", text(newest, R.id.tv_account_jine));
        assertEquals("支出:¥10.00 收入:¥0.00", text(row(activity, sections.get(1)), R.id.tv_account_jine));
        // Three bill rows, and the header sums the month: cost 10 + 20.5 = 30.50, income 100.00.
        assertEquals(3, billRows(activity));
        assertEquals("30.50", text(activity.findViewById(R.id.ly_cost_income_head), R.id.tv_head_cost));
        assertEquals("100.00", text(activity.findViewById(R.id.ly_cost_income_head), R.id.tv_head_income));

        // The month before: its header over the list, which holds its bill too, on one page.
        long lastMonth = DateUtils.getMonthStart(0) - 5 * DAY;
        store(lastMonth, 60, 0, 1);
        // The presenter is a private field, read by reflection to load the month at offset −1.
        BasePresenter<?> presenter = ReflectionHelpers.getField(activity, "presenter");
        presenter.loadMonth(-1);
        settle();
        // A single page in the container, with the header switched to the previous month's period
        // and its 60.00 cost.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ly_page_container)).getChildCount());
        assertEquals(DateUtils.format(lastMonth, "yyyy年M月"), text(activity.findViewById(R.id.ly_cost_income_head), R.id.tv_head_period));
        assertEquals("60.00", text(activity.findViewById(R.id.ly_cost_income_head), R.id.tv_head_cost));
        // The 60 bill joins the three already listed, making 4 bill rows.
        assertEquals(4, billRows(activity));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfDaysUntilNoMore() {
        // 25 bills one day apart, the newest an hour before this month starts, so each falls on
        // its own day.
        for (int i = 0; i < 25; i++) {
            store(DateUtils.getMonthStart(0) - i * DAY - HOUR, 1, 0, 1);
        }
        MainViewActivity activity = start();
        // The first page stops at 20 of the 25 days while the footer shows its text for days still
        // to load.
        assertEquals(20, rows(activity, R.layout.item_account_adapter_yestoday_top).size());
        assertEquals("加载中…", footer(activity));

        // Back to the top, then a scroll far past the end reaches the footer and starts the next
        // page; waitFor polls until all 25 days are in.
        list(activity).scrollToPosition(0);
        settle();
        list(activity).scrollBy(0, 100000);
        waitFor(() -> rows(activity, R.layout.item_account_adapter_yestoday_top).size() == 25);
        assertEquals("没有更多了", footer(activity));
    }

    @Test
    public void tappingADayFoldsAndUnfoldsItsBills() {
        // Day 1 holds two bills and day 2 one, three bill rows in all.
        store(monthDay(1), 10, 0, 1);
        store(monthDay(1) + HOUR, 12, 0, 1);
        store(monthDay(2), 5, 0, 2);
        MainViewActivity activity = start();
        assertEquals(3, billRows(activity));

        // Sections run newest first, so index 1 is day 1; tapping it hides its two bills, leaving
        // day 2's single row.
        int day1 = rows(activity, R.layout.item_account_adapter_yestoday_top).get(1);
        row(activity, day1).performClick();
        settle();
        assertEquals(1, billRows(activity));

        // Positions are looked up again after the fold, and tapping day 1 once more brings back
        // all three rows.
        row(activity, rows(activity, R.layout.item_account_adapter_yestoday_top).get(1)).performClick();
        settle();
        assertEquals(3, billRows(activity));
    }

    @Test
    public void chartsShowTheMonthByCategoryAndByDay() {
        // An expense of 30 in category 1 and an income of 200 in category 11; the chart row must
        // show the expense heading, the two labels checked and both month totals. The collected
        // texts go into each failure message.
        store(monthDay(1), 30, 0, 1);
        store(monthDay(2), 200, 1, 11);
        MainViewActivity activity = start();

        View chart = row(activity, rows(activity, R.layout.adapter_item_home_chart_view).get(0));
        List<String> shown = texts(chart);
        assertTrue(shown.toString(), shown.contains("支出分类"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("餐饮")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("工资")));
        assertTrue(shown.toString(), shown.contains("本月支出 30.00"));
        assertTrue(shown.toString(), shown.contains("本月收入 200.00"));
    }

    @Test
    public void aChartKeyWithoutAChartGetsNoPage() {
        // The update has no where clause, so every row of the chart config table gets these three
        // keys.
        ContentValues keys = new ContentValues();
        keys.put("chart_keys", "2|5|11");
        DbOpenHelper.getInstance().getWritableDatabase().update(DbOpenHelper.T_CHART_CONFIG, keys, null, null);
        MainViewActivity activity = start();

        View chart = row(activity, rows(activity, R.layout.adapter_item_home_chart_view).get(0));
        // Three keys give the top chart pager 2 pages, so one key yields none.
        assertEquals(2, ((android.support.v4.view.ViewPager) chart.findViewById(R.id.viewpager_topchart_id)).getAdapter().getCount());
    }

    @Test
    public void aYearEventReloadsListAndHeaderForThatYear() {
        // Two bills in 2024 (40 and 2) and one this month, each on its own day: three sections at
        // first.
        store(DateUtils.parse("20240315", "yyyyMMdd") + HOUR, 40, 0, 1);
        store(DateUtils.parse("20240720", "yyyyMMdd") + HOUR, 2, 0, 1);
        store(monthDay(1), 7, 0, 1);
        MainViewActivity activity = start();
        assertEquals(3, rows(activity, R.layout.item_account_adapter_yestoday_top).size());

        // Event 305 carries the year 2024; the list narrows to that year's two days and the header
        // shows the year with cost 40 + 2 = 42.00.
        EventBus.getDefault().post(new BusEvent(305, 2024));
        waitFor(() -> rows(activity, R.layout.item_account_adapter_yestoday_top).size() == 2);
        View header = activity.findViewById(R.id.ly_cost_income_head);
        assertEquals("2024年", text(header, R.id.tv_head_period));
        assertEquals("42.00", text(header, R.id.tv_head_cost));
    }

    @Test
    public void billEventsUpdateListDayTotalsAndMonthStats() {
        store(monthDay(1), 10, 0, 1);
        MainViewActivity activity = start();
        View header = activity.findViewById(R.id.ly_cost_income_head);

        // The bill is stored before event 4, which carries it re-read by id; the day then holds
        // two bills and both the header and the day total read 10 + 5 = 15.00.
        UserBillDb added = new UserBillDb();
        added.setCash_time(monthDay(1) + HOUR);
        added.setCash(5.0);
        added.setCatelog1(2L);
        long id = BudgetManager.getInstance().insert(added);
        RespBillAdd event = new RespBillAdd();
        event.setData(BudgetManager.getInstance().queryById(id));
        EventBus.getDefault().post(new BusEvent(4, event));
        settle();
        assertEquals(2, billRows(activity));
        assertEquals("15.00", text(header, R.id.tv_head_cost));
        int section = rows(activity, R.layout.item_account_adapter_yestoday_top).get(0);
        assertEquals("支出:¥15.00 收入:¥0.00", text(row(activity, section), R.id.tv_account_jine));

        // Raising the stored amount to 8 and posting event 6 gives 10 + 8 = 18.00.
        added.setCash(8.0);
        BudgetManager.getInstance().update(added);
        event.setData(BudgetManager.getInstance().queryById(id));
        EventBus.getDefault().post(new BusEvent(6, event));
        settle();
        assertEquals("18.00", text(header, R.id.tv_head_cost));

        // Event 17 carries only the deleted id; the row goes and cost is back to 10.00.
        BudgetManager.getInstance().delete(id);
        EventBus.getDefault().post(new BusEvent(17, id));
        settle();
        assertEquals(1, billRows(activity));
        assertEquals("10.00", text(header, R.id.tv_head_cost));

        // An income is stored with no bill event; after the payload-less event 12 a second day
        // appears and the header shows the income.
        store(monthDay(3), 1, 1, 11);
        EventBus.getDefault().post(new BusEvent(12));
        waitFor(() -> rows(activity, R.layout.item_account_adapter_yestoday_top).size() == 2);
        assertEquals("1.00", text(header, R.id.tv_head_income));
    }

    @Test
    public void marqueeEventShowsTheNoticeAndClosingHidesIt() {
        MainViewActivity activity = start();
        LinearLayout notice = activity.findViewById(R.id.li_notice_layout_id);
        RespBootPic.AdMarquee marquee = new Gson().fromJson("{\"id\":7,\"content\":\"记账送好礼\"}", RespBootPic.AdMarquee.class);

        // The marquee, parsed from JSON with id 7, fills the notice, which is then shown with a
        // nonzero height.
        EventBus.getDefault().post(new BusEvent(212, marquee));
        settle();
        assertEquals("记账送好礼", text(notice, R.id.tv_top_notice_txtid));
        assertTrue(notice.isShown());
        assertTrue(notice.getHeight() > 0);

        // Closing empties the notice layout and saves true under admarquee7, a key built from the
        // marquee id, in the ad_filename preferences.
        notice.findViewById(R.id.iv_close_marquee).performClick();
        assertEquals(0, notice.getChildCount());
        assertTrue(new PreferenceStore(activity, "ad_filename").getBoolean("admarquee7", false));
    }

    @Test
    public void storedAdviceShowsAboveTheListAndClosingSavesAndHidesIt() {
        // An advice row for the default sheet goes straight into the advice table before the
        // screen starts; its suggestion row shows only once loaded, hence waitFor.
        ContentValues advice = new ContentValues();
        advice.put("advice_id", 31L);
        advice.put("user_sheet_id", String.valueOf(DbOpenHelper.DEFAULT_SHEET_ID));
        advice.put("advice_content", "本月餐饮已超预算");
        DbOpenHelper.getInstance().getWritableDatabase().insert(DbOpenHelper.T_BUDGET_ADVICE, null, advice);
        store(monthDay(1), 10, 0, 1);

        MainViewActivity activity = start();
        waitFor(() -> !rows(activity, R.layout.item_suggest).isEmpty());
        View suggest = row(activity, rows(activity, R.layout.item_suggest).get(0));
        assertEquals("本月餐饮已超预算", text(suggest, R.id.tv_rich));

        // Closing the suggestion removes its row, leaves no stored advice for the sheet and leaves
        // its text in none of the list's views.
        suggest.findViewById(R.id.iv_clear).performClick();
        waitFor(() -> rows(activity, R.layout.item_suggest).isEmpty());
        assertTrue(AppConfigHolder.getAdviceDao().queryBySheet(String.valueOf(DbOpenHelper.DEFAULT_SHEET_ID)).isEmpty());
        assertFalse(texts(list(activity)).contains("本月餐饮已超预算"));
    }
}
