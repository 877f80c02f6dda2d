/*
 * Shows a list of strings in a full-width drop-down PopupWindow below an anchor view and reports
 * the chosen entry to the caller's Handler. Tapping a row sends a Message with what 0 whose obj is
 * a Bundle holding the entry under "date" and its position under "index", then dismisses the
 * window. The inner adapter draws each row's text, making the first row bold.
 */
package com.garnevia.seller_tstc.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.base.MyAdapter;

import java.util.List;

/**
 * 通用的popwindow 显示列表
 */
public class PopUtils {
    private Context mContext;
    private Activity act;
    private Handler mHandler;
    private LayoutInflater mInflater;
    private PopupWindow popupWindow;
    private List<String> list;

    /**
     * The context is cast to Activity, so passing a non-Activity context throws ClassCastException
     * here; the list and Handler are kept by reference and used at click time.
     */
    public PopUtils(Context context, List<String> list, Handler mHandler) {
        this.mContext = context;
        this.act = (Activity) mContext;
        this.list = list;
        this.mHandler = mHandler;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Each call inflates a fresh view and creates a new PopupWindow, replacing the field; an
     * earlier window is not dismissed here.
     */
    public void showWindow(View view) {
        View popView = mInflater.inflate(R.layout.pop_menu, null);

        ListView lv = (ListView) popView.findViewById(R.id.lv_pop);
        LvAdapter mAdapter = new LvAdapter(mContext, list);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i is used as the list index, so picking the third row sends index 2
                // with the third string under "date".
                String s = list.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("date", s);
                bundle.putInt("index", i);
                Message msg = new Message();
                msg.what = 0;
                // The handler receives the Bundle as msg.obj, not in msg.getData(), so it must
                // cast obj to Bundle to read "date" and "index".
                msg.obj = bundle;
                mHandler.sendMessage(msg);
                // Clearing the field after dismiss means a repeated item click does not dismiss
                // the same window twice.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // true makes it focusable.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        // Zero offsets place the window directly below the anchor view.
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public class LvAdapter extends MyAdapter<String> {
        public LvAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View createView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already has its ViewHolder in its tag, so inflating and looking up
            // tv_menu happen only for new rows.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pop_lv_item, parent, false);
                holder = new ViewHolder();
                holder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_menu.setText(list.get(position));
            // Both branches set the typeface because a recycled row that was once row 0 would
            // otherwise keep the bold face.
            if (position == 0){
                holder.tv_menu.setTypeface(Typeface.DEFAULT_BOLD);
            }else{
                holder.tv_menu.setTypeface(Typeface.DEFAULT);
            }
            return convertView;
        }

         class ViewHolder {
            TextView tv_menu;
        }
    }
}
