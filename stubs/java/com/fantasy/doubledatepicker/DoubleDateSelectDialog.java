// Stand-in for com.fantasy.doubledatepicker.DoubleDateSelectDialog (not served by any registry): a dialog
// with a start and an end DatePicker, both bounded by the allowed smallest/biggest "yyyy-MM-dd" dates and
// starting at the default one, and a 确定 button. Confirming with start <= end hands both dates
// ("yyyy-MM-dd") to OnDateSelectFinished and closes; start > end shows a toast and stays open.
// The views are built in code and tagged "start", "end" and "confirm" (find them with findViewWithTag).
package com.fantasy.doubledatepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

public class DoubleDateSelectDialog extends Dialog {

    public interface OnDateSelectFinished {
        void onSelectFinished(String startTime, String endTime);
    }

    private final DatePicker startPicker;
    private final DatePicker endPicker;
    private OnDateSelectFinished onDateSelectFinished;

    public DoubleDateSelectDialog(Context context, String allowedSmallestTime, String allowedBiggestTime,
                                  String defaultChooseDate) {
        super(context);
        setTitle("选择日期");
        Calendar min = parse(allowedSmallestTime);
        Calendar max = parse(allowedBiggestTime);
        max.add(Calendar.DAY_OF_MONTH, 1);
        max.add(Calendar.MILLISECOND, -1);   // the whole last day is allowed
        Calendar chosen = parse(defaultChooseDate);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        startPicker = addPicker(content, "开始日期", "start", min, max, chosen);
        endPicker = addPicker(content, "结束日期", "end", min, max, chosen);

        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setTag("confirm");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        content.addView(confirm);

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    public void setOnDateSelectFinished(OnDateSelectFinished onDateSelectFinished) {
        this.onDateSelectFinished = onDateSelectFinished;
    }

    private void confirm() {
        startPicker.clearFocus();   // commits a date typed into the spinners
        endPicker.clearFocus();
        String start = format(startPicker);
        String end = format(endPicker);
        if (start.compareTo(end) > 0) {
            Toast.makeText(getContext(), "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (onDateSelectFinished != null) {
            onDateSelectFinished.onSelectFinished(start, end);
        }
        dismiss();
    }

    private DatePicker addPicker(LinearLayout content, String label, String tag, Calendar min, Calendar max,
                                 Calendar chosen) {
        TextView title = new TextView(getContext());
        title.setText(label);
        content.addView(title);
        DatePicker picker = new DatePicker(getContext());
        picker.setTag(tag);
        picker.setCalendarViewShown(false);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        picker.updateDate(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        content.addView(picker);
        return picker;
    }

    private static Calendar parse(String date) {
        String[] parts = date.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return calendar;
    }

    private static String format(DatePicker picker) {
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1,
                picker.getDayOfMonth());
    }
}
