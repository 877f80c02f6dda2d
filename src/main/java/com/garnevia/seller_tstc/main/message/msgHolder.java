package com.garnevia.seller_tstc.main.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.bean.RemindBean;
import com.garnevia.seller_tstc.recyclerviewUtil.BaseHolder;

/**
 * 消息提醒条目: title, time and content of one RemindBean.
 */
public class msgHolder extends BaseHolder<RemindBean> {

    // Set in initView, which runs before this class's field initialisers: no inline values.
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvTime;

    public msgHolder(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void initView(View rootView) {
        // Inflated without a parent, so the row gets its full width here.
        rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // These ids must exist in the layout given to the constructor. Otherwise the fields stay
        // null and setData throws.
        tvTitle = (TextView) rootView.findViewById(R.id.tv_msg_title);
        tvContent = (TextView) rootView.findViewById(R.id.tv_msg_content);
        tvTime = (TextView) rootView.findViewById(R.id.tv_msg_time);
    }

    @Override
    public void setData(RemindBean data) {
        // data must not be null. A null title, content or time just shows as empty text.
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
        tvTime.setText(data.getTime());
    }
}
