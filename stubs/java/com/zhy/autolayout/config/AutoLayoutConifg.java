// Stand-in for AutoLayout's com.zhy.autolayout.config.AutoLayoutConifg (the library's own spelling),
// which no registry serves. The app's layouts are plain Android ones, so this only keeps the setting.
package com.zhy.autolayout.config;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg instance = new AutoLayoutConifg();

    private boolean useDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return instance;
    }

    /** Measure the screen including the system bars. */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }
}
