/*
 * Footer row of a list that tracks a load state and redraws itself only when that state changes.
 * The adapter feeds the state through setData or setState, which forwards it to setFootByState in
 * the subclass. Clicks are passed on to a stored OnFootClickListener.
 */
package com.garnevia.seller_tstc.recyclerviewUtil;

import android.content.Context;
import android.view.View;

public abstract class BaseFootHolder extends BaseHolder<DefaultAdapter.LoadState> {

    /**
     * Starts as HASMORE, so a first setState(HASMORE) triggers no redraw and the layout's own
     * initial look remains.
     */
    private DefaultAdapter.LoadState state=DefaultAdapter.LoadState.HASMORE;
    private OnFootClickListener onFootClickListener;

    public BaseFootHolder(Context context, int layoutRes) {
        super(context, layoutRes);
    }


    @Override
    public void setData(DefaultAdapter.LoadState data) {
        setState(data);
    }

    /**
     * 状态改变时才更新Foot显示
     *
     * @param state
     */
    public void setState(DefaultAdapter.LoadState state) {
        if (this.state!=state){
            this.state = state;
            onStateChanged(state);
        }

    }

    public DefaultAdapter.LoadState getState() {
        return state;
    }


    public void setOnFootClickListener(OnFootClickListener onFootClickListener) {
        this.onFootClickListener = onFootClickListener;
    }

    public OnFootClickListener getOnFootClickListener() {
        return onFootClickListener;
    }

    public void onStateChanged(DefaultAdapter.LoadState state) {
        setFootByState(state);
    }

    public abstract void initView(View rootView);

    /**
     * 根据状态修改Foot显示
     *
     * @param state
     */
    protected abstract void setFootByState(DefaultAdapter.LoadState state);


}
