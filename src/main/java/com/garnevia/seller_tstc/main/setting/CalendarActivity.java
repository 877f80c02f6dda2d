/*
 * Builds a grid of the current month for one store and colours the days the server already lists
 * for the chosen mode. onCreate derives the month string, the leading offset and the day count,
 * installs an adapter that reads those fields and the shared marked set, then calls loadMarks.
 * loadMarks replaces marked with the server's list and redraws the grid. choose sends one day to
 * either the full or the close call, and each successful change is followed by a fresh read of the
 * marks.
 */
package com.garnevia.seller_tstc.main.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.Utils.UIUtils;
import com.garnevia.seller_tstc.View.ToastUtil;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.bean.CheckBean;
import com.garnevia.seller_tstc.databinding.TitleBarBinding;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.seller_tstc.network.HttpResult;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import rx.Subscriber;

/**
 * 客满日历 / 休日日历: the current month's days, with the days already marked (full or closed,
 * after the "title" extra) coloured; choosing a day sends it to the server and reloads the marks.
 */
public class CalendarActivity extends BaseActivity {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private boolean isFull;
    private long storeInfoId;
    private String month;
    /** Grid cells before day 1: the week header row plus the blanks before the first weekday. */
    private int offset;
    private int days;
    private Set<String> marked = new HashSet<>();
    private BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        String title = getIntent().getStringExtra("title");
        // Full-house mode applies only when the title equals the guest_full string; any other
        // title, or none, selects closed-day mode for both loading and choosing.
        isFull = getString(R.string.guest_full).equals(title);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle(title);
        titlebar.setVisible(View.VISIBLE);
        TitleBarBinding.bind(findViewById(R.id.title_calendar)).setTitle(titlebar);

        storeInfoId = (long) SharedPreferencesUtils.getParam(this, "storeInfoId", 0L);
        Calendar calendar = Calendar.getInstance();
        month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
        ((TextView) findViewById(R.id.tv_calendar_month)).setText(month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts from SUNDAY = 1, matching the Sunday-first header. If the 1st is a
        // Wednesday (4), offset is 7 + 4 - 1 = 10: cells 0-6 are the header, 7-9 are blank, and
        // cell 10 shows day 1.
        offset = 7 + calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // With 30 days and offset 10, getCount returns 40.
        days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        GridView gridView = (GridView) findViewById(R.id.gv_calendar);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return offset + days;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean isEnabled(int position) {
                // Header and blank cells are disabled, so they do not respond to taps.
                return position >= offset;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells keep their old text and colours, so every property is set again
                // below.
                TextView tv = convertView == null ? new TextView(CalendarActivity.this) : (TextView) convertView;
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        UIUtils.dip2px(CalendarActivity.this, 44)));
                tv.setGravity(Gravity.CENTER);
                // Cells before offset give day 0 or less: with offset 10, cell 8 gives -1 and
                // stays blank, while cell 10 gives 1.
                int day = position - offset + 1;
                // The day >= 1 check keeps header and blank cells from being looked up.
                boolean isMarked = day >= 1 && marked.contains(date(day));
                tv.setText(position < 7 ? WEEK[position] : day >= 1 ? String.valueOf(day) : "");
                tv.setTextColor(isMarked ? Color.WHITE : position < 7 ? Color.GRAY : Color.DKGRAY);
                // Marked days get white text on the fixed highlight colour; all other cells get a
                // white background.
                tv.setBackgroundColor(isMarked ? 0xFFFF8C00 : Color.WHITE);
                return tv;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same bound as isEnabled, so only real days reach choose.
                if (position >= offset) {
                    choose(date(position - offset + 1));
                }
            }
        });
        loadMarks();
    }

    private String date(int day) {
        // Zero-padded so that lookups in marked match: day 5 becomes the month string followed by
        // -05, and the set must hold exactly that text.
        return String.format(Locale.CHINA, "%s-%02d", month, day);
    }

    //已标记的日期
    private void loadMarks() {
        HttpMethods.getInstance().check(new Subscriber<CheckBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only logged; the previous marks stay on screen.
                LogUtil.e("日历错误e=" + e.getMessage());
            }

            @Override
            public void onNext(CheckBean checkBean) {
                String dates = isFull ? checkBean.getHouseFull() : checkBean.getClosedShop();
                // Cleared first, so days the server no longer lists lose their colour.
                marked.clear();
                if (dates != null && !dates.equals("")) {
                    // Entries are kept exactly as split, so any spacing around the commas would
                    // stop them matching date().
                    marked.addAll(Arrays.asList(dates.split(",")));
                }
                adapter.notifyDataSetChanged();
            }
        }, storeInfoId, month);
    }

    //客满或休息
    private void choose(String date) {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // No reload on failure, so the grid keeps its earlier marks.
                ToastUtil.showToast(CalendarActivity.this, "请求失败");
            }

            @Override
            public void onNext(HttpResult result) {
                ToastUtil.showToast(CalendarActivity.this, result.getMessage().getContent());
                // Reloads after showing the server's message, so the grid shows the new state of
                // the chosen day.
                loadMarks();
            }
        };
        // Uses the same mode choice as loadMarks, so a day sent through full is read back from the
        // full-house list.
        if (isFull) {
            HttpMethods.getInstance().full(subscriber, storeInfoId, date, month);
        } else {
            HttpMethods.getInstance().close(subscriber, storeInfoId, date, month);
        }
    }
}
