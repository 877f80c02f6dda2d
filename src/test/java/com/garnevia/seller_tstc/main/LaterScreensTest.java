/*
 * These Robolectric tests cover the closed-day and full-day calendar, the message reminder list
 * fed by a local broadcast, and the transaction records list with its totals, date range, paging
 * and detail screen. Fragments run inside a bare FragmentActivity made by host(). The calendar
 * screen is opened with a title extra that chooses its mode. choose() taps a day and then waits
 * both for the server's toast and for the cell's colour. Day positions are found by searching the
 * grid's cells, because the grid's leading cells depend on the weekday of the 1st.
 */
package com.garnevia.seller_tstc.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.garnevia.seller_tstc.AppHost;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.bean.RemindBean;
import com.garnevia.seller_tstc.main.message.BusinessCenterActivity;
import com.garnevia.seller_tstc.main.message.SetActivity;
import com.garnevia.seller_tstc.main.setting.CalendarActivity;
import com.garnevia.seller_tstc.recyclerviewUtil.DefaultAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Closed/full days, message reminders, transaction records. */
@RunWith(RobolectricTestRunner.class)
public class LaterScreensTest {
    /**
     * ARGB background colour of a marked day cell, compared with the cell's ColorDrawable by
     * color().
     */
    private static final int MARKED = 0xFFFF8C00;
    private Application app;

    @Before
    public void setUp() {
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
        AppHost.saveLogin(app, "shop01", 11L, 1001L, "星河停车场", "on", true, false);
    }

    @Test
    public void closedAndFullDays() {
        // The date values are all built from today, so the expectations follow whatever month the
        // test runs in.
        Calendar c = Calendar.getInstance();
        String month = new SimpleDateFormat("yyyy-MM").format(c.getTime());
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);

        GridView full = calendar(app.getString(R.string.guest_full));
        Activity fullScreen = (Activity) full.getContext();
        assertEquals("客满日历", text(fullScreen.findViewById(R.id.tv_title)));
        assertEquals(month, text(fullScreen.findViewById(R.id.tv_calendar_month)));
        // The search skips the first seven cells and walks forward to the cell showing "1".
        int first = 7;
        while (!text(cell(full, first)).equals("1")) first++;
        // Leading cells put the 1st under its weekday, counting Sunday as 0. For a month that
        // starts on a Wednesday (DAY_OF_WEEK 4), first is 10 and 10 % 7 is 3.
        assertEquals(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY, first % 7);
        // The grid ends on the last day of the month. In that example, 10 + 31 = 41 cells for a
        // 31-day month.
        assertEquals(first + days, full.getCount());
        int day15 = first + 14;
        assertEquals("15", text(cell(full, day15)));

        // Marking a day on the full calendar is answered with a "已设置" toast for that date, and the
        // cell turns MARKED.
        choose(full, day15, "已设置" + month + "-15", true);

        GridView closed = calendar(app.getString(R.string.no_work));
        // On the closed-day calendar the same cell is set and then cancelled, with the mark
        // following each answer.
        choose(closed, day15, "已设置" + month + "-15", true);
        choose(closed, day15, "已取消" + month + "-15", false);
        // the full day is still marked when the screen opens again; unmark it
        GridView again = calendar(app.getString(R.string.guest_full));
        AppHost.settle(() -> color(cell(again, day15)) == MARKED);
        choose(again, day15, "已取消" + month + "-15", false);
    }

    @Test
    public void messageReminders() {
        MessageRemindFragment reminders = new MessageRemindFragment();
        FragmentActivity host = host(reminders);
        // the fragment's view is made again
        host.getSupportFragmentManager().beginTransaction().detach(reminders).commitNow();
        // The broadcast is sent only after the view is rebuilt, so the list found below belongs to
        // the new view.
        host.getSupportFragmentManager().beginTransaction().attach(reminders).commitNow();
        RemindBean bean = new RemindBean();
        bean.setTitle("收款提醒");
        bean.setContent("成功收款25.00元");
        bean.setTime("12:30");
        // LocalBroadcastManager.sendBroadcast delivers later through the main looper, which is why
        // the list is awaited instead of read at once.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.garnevia.tstc.Park.www").putExtra("bean", bean));
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recyleView);
        AppHost.settle(() -> list.getChildCount() > 0);
        // Exactly one item means the broadcast added one row even though the fragment's view was
        // made twice.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("收款提醒", text(row.findViewById(R.id.tv_msg_title)));
        assertEquals("成功收款25.00元", text(row.findViewById(R.id.tv_msg_content)));
        assertEquals("12:30", text(row.findViewById(R.id.tv_msg_time)));

        View set = host.findViewById(R.id.tv_title_set);
        assertEquals(View.VISIBLE, set.getVisibility());
        // The reminder screen shows the title's settings text in place of the title icon.
        assertEquals(View.GONE, host.findViewById(R.id.iv_title_icon).getVisibility());
        set.performClick();
        Activity settings = AppHost.follow(host);
        assertEquals(SetActivity.class, settings.getClass());
        // The seller name comes from the login saved in setUp.
        assertEquals("星河停车场", text(settings.findViewById(R.id.tv_sellername)));
    }

    @Test
    public void transactionRecords() throws Exception {
        // the first load fails: the foot row says so, and tapping it is harmless
        AppHost.pointAppAt(AppHost.closedPort());
        // The finally block points the app back at the normal server even when an assertion fails,
        // so the second half and later tests are not left offline.
        try {
            FragmentActivity offline = host(new TransactionRecordsFragemnt());
            RecyclerView rows = (RecyclerView) offline.findViewById(R.id.recyleView);
            AppHost.settle(() -> rows.findViewById(R.id.tv_foot) != null
                    && text(rows.findViewById(R.id.tv_foot)).equals("网络错误，点击加载更多"));
            // The test only requires this tap on the failed foot row not to throw.
            rows.getChildAt(0).performClick();
        } finally {
            AppHost.pointAppAt(0);
        }

        FragmentActivity host = host(new TransactionRecordsFragemnt());
        TextView totals = (TextView) host.findViewById(R.id.tv_price_detail);
        // The totals text stays empty until the first page arrives, so its length marks the end of
        // the load.
        AppHost.settle(() -> totals.length() > 0);
        assertEquals("总收入¥77.5 微信¥65.0 支付宝¥12.5", text(totals));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        // The default range runs from yesterday to today, joined with " ～ ".
        assertEquals(f.format(c.getTime()) + " ～ " + today, text(host.findViewById(R.id.tv_select_time)));
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recyleView);
        // The first page of the default range holds 4 records.
        assertEquals(4, ((DefaultAdapter<?>) list.getAdapter()).getData().size());
        // The row may not be laid out on the first pass, so the test waits for it before reading
        // it.
        AppHost.settle(() -> row(list, "临时停车 粤B·C5678") != null);
        View row = row(list, "临时停车 粤B·C5678");
        assertEquals("¥12.50", text(row.findViewById(R.id.tv_record_amount)));
        row.performClick();
        // Tapping a record opens BusinessCenterActivity, which fills its fields once its own
        // request answers.
        Activity detail = AppHost.follow(host);
        assertEquals(BusinessCenterActivity.class, detail.getClass());
        AppHost.settle(() -> text(detail.findViewById(R.id.tv_name)).length() > 0);
        assertEquals("临时停车 粤B·C5678", text(detail.findViewById(R.id.tv_name)));
        assertEquals("¥12.50", text(detail.findViewById(R.id.tv_price)));
        assertEquals("收款成功", text(detail.findViewById(R.id.tv_now_state)));
        assertEquals("支付宝", text(detail.findViewById(R.id.tv_pay_method)));
    }

    @Test
    public void transactionRangeAndPaging() {
        FragmentActivity host = host(new TransactionRecordsFragemnt());
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recyleView);
        DefaultAdapter<?> adapter = (DefaultAdapter<?>) list.getAdapter();
        AppHost.settle(() -> adapter.getData() != null);
        // Scrolling to the last position binds the foot row. With only 4 records, the foot reports
        // that there is no more data.
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppHost.settle(() -> list.findViewById(R.id.tv_foot) != null);
        TextView foot = (TextView) list.findViewById(R.id.tv_foot);
        assertEquals("没有更多数据", text(foot));

        // last month's 1st to 22nd: its 11 records, 10 a page
        host.findViewById(R.id.iv_title_icon).performClick();
        // The dialog opened by the title icon is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // c is now the 1st of last month. In January this rolls back to month index 11 of the
        // previous year.
        c.add(Calendar.MONTH, -1);
        ((DatePicker) dialog.findViewById(android.R.id.content).findViewWithTag("start"))
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        ((DatePicker) dialog.findViewById(android.R.id.content).findViewWithTag("end"))
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 22);
        // Confirming sets the range text immediately and starts loading from the first page.
        dialog.findViewById(android.R.id.content).findViewWithTag("confirm").performClick();
        String month = new SimpleDateFormat("yyyy-MM").format(c.getTime());
        assertEquals(month + "-01 ～ " + month + "-22", text(host.findViewById(R.id.tv_select_time)));
        // The new range has 11 records, so the first page stops at 10 and the foot changes to
        // loading.
        AppHost.settle(() -> adapter.getData().size() == 10);
        assertEquals("总收入¥255.5 微信¥128.0 支付宝¥127.5", text(host.findViewById(R.id.tv_price_detail)));
        assertEquals("正在加载", text(foot));

        // binding the foot row loads the next page
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Binding the foot row again fetches page two, which adds the 11th record and ends paging.
        AppHost.settle(() -> adapter.getData().size() == 11);
        assertEquals("没有更多数据", text(foot));
        // Position 10 is the 11th record. Scrolling there binds its row so row() can find it.
        list.scrollToPosition(10);
        AppHost.settle(() -> row(list, "临时停车 粤B·F1001") != null);

        // a new view of the fragment starts again from the first page of the default range
        Fragment records = host.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching rebuilds the view with a new adapter, and it loads the default
        // range's 4 records again instead of the chosen range.
        host.getSupportFragmentManager().beginTransaction().detach(records).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(records).commitNow();
        DefaultAdapter<?> again = (DefaultAdapter<?>) ((RecyclerView) host.findViewById(R.id.recyleView)).getAdapter();
        AppHost.settle(() -> again.getData() != null);
        assertEquals(4, again.getData().size());
    }

    private static FragmentActivity host(Fragment fragment) {
        // commitNow adds the fragment synchronously, so its view exists as soon as this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private GridView calendar(String title) {
        Intent intent = new Intent(app, CalendarActivity.class).putExtra("title", title);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        // A condition that is already true just lets the month's marks load before the grid is
        // returned.
        AppHost.settle(() -> true);
        return (GridView) screen.findViewById(R.id.gv_calendar);
    }

    /** Picks the day, waits for the server's answer as a toast and for the day's new mark. */
    private static void choose(GridView grid, int position, String answer, boolean marked) {
        // No view is passed, and both the position and the id are the cell position.
        grid.performItemClick(null, position, position);
        // The toast alone is not enough, because the same text can still be the latest toast from
        // an earlier pick. The cell's colour has to match as well.
        AppHost.settle(() -> answer.equals(ShadowToast.getTextOfLatestToast())
                && (color(cell(grid, position)) == MARKED) == marked);
    }

    private static TextView cell(GridView grid, int position) {
        // Asking the adapter for a fresh view with no convertView shows the cell's current data,
        // whether or not the cell is laid out.
        return (TextView) grid.getAdapter().getView(position, null, grid);
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Only rows that are currently laid out are searched. Null means the named record is not on
     * screen.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tv_record_name);
            if (tv != null && name.equals(text(tv))) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
