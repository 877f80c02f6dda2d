/*
 * Holds a title string, three visibility values and one click listener behind getters and setters,
 * plus returnBack, which finishes the activity given to the constructor. The icon and set values
 * start as View.GONE, while isVisible starts at 0, the value of View.VISIBLE.
 */
package com.garnevia.seller_tstc;

import android.app.Activity;
import android.view.View;

public class Titlebar {
    private Activity activity;
    private String title;
    private int isVisible;
    private int iconVisible = View.GONE;
    private int setVisible = View.GONE;
    private View.OnClickListener listener;

    public Titlebar(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVisible(int b) {
        isVisible = b;
    }

    public int getVisible() {
        return isVisible;
    }

    public void setIconVisible(int iconVisible) {
        this.iconVisible = iconVisible;
    }

    public int getIconVisible() {
        return iconVisible;
    }

    public void setSetVisible(int setVisible) {
        this.setVisible = setVisible;
    }

    public int getSetVisible() {
        return setVisible;
    }

    /**
     * Bound to the clicks of the icon and the "set" view.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    /**
     * Takes a View so it can act as a click handler; the view itself is ignored.
     */
    public void returnBack(View view) {
        activity.finish();
    }
}
