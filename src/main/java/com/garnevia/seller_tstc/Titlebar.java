package com.garnevia.seller_tstc;

import android.app.Activity;
import android.view.View;

/**
 * Title bar binding data: the text, a visibility int, and a back action.
 */
public class Titlebar {
    private Activity activity;
    private String title;
    /**
     * Holds a View visibility constant such as View.VISIBLE or View.GONE; defaults to 0.
     */
    private int isVisible;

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

    /**
     * Bound to the back view's click; it finishes the owning activity.
     */
    public void returnBack(View view) {
        activity.finish();
    }
}
