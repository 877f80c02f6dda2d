/*
 * Holds a context and a list for ListView subclasses. getView hands each row to createView with
 * the same arguments, so reusing convertView is left to the subclass.
 */
package com.garnevia.seller_tstc.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView通用适配器，子类只需实现createView
 */
public abstract class MyAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public MyAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, so ListView asks for no items from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);
}
