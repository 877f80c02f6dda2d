/*
 * Holds one visible flag, which is false until setVisible changes it.
 */
package com.garnevia.seller_tstc.main;

/**
 * 底部导航栏显示/隐藏事件
 */
public class EventResult {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
