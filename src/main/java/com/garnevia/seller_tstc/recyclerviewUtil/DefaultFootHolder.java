/*
 * Standard footer that shows a message and a progress spinner for each load state, and retries
 * loading when tapped after an error.
 */
package com.garnevia.seller_tstc.recyclerviewUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;

public class DefaultFootHolder extends BaseFootHolder implements OnItemClickListener {

    ProgressBar progressBar;
    TextView textView;

    public DefaultFootHolder(Context context, int layoutRes) {
        super(context, layoutRes);
    }


    @Override
    public void initView(View rootView) {
        progressBar= (ProgressBar) rootView.findViewById(R.id.pb_foot);
        textView= (TextView) rootView.findViewById(R.id.tv_foot);
    }

    @Override
    protected void setFootByState(DefaultAdapter.LoadState state) {
        // COMPLETE matches no branch, so in that state the text and spinner stay as they were.
        TextView tv = (TextView) getView(R.id.tv_foot);
        if (state == DefaultAdapter.LoadState.NONE) {
            tv.setText("没有更多数据");
            getView(R.id.pb_foot).setVisibility(View.GONE);
        } else if (state == DefaultAdapter.LoadState.ERROR) {
            tv.setText("网络错误，点击加载更多");
            getView(R.id.pb_foot).setVisibility(View.GONE);
        } else if (state == DefaultAdapter.LoadState.HASMORE) {
            tv.setText("正在加载");
            getView(R.id.pb_foot).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, BaseHolder itemHolder, int position) {
        Log.d("wisely", "----------foot 被点击了");
        //出错状态下点击重新加载
        if (getState() == DefaultAdapter.LoadState.ERROR) {
            setState(DefaultAdapter.LoadState.HASMORE);
            OnFootClickListener onFootClickListener = getOnFootClickListener();
            // Needs an OnFootClickListener; DefaultAdapter sets itself in onCreateViewHolder.
            onFootClickListener.onFootClicked();
        }
    }
}
