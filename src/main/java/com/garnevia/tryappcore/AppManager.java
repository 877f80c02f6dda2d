/*
 * Keeps a static stack of the app's open activities and a reference to the one currently resumed,
 * so any code can reach the foreground activity or close them all. addActivity first calls watch,
 * which registers lifecycle callbacks once per Application. Those callbacks keep resumedActivity
 * current and remove destroyed activities from the stack. AppExit finishes every activity still
 * open and clears both.
 */
package com.garnevia.tryappcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 * 同时记录当前处于前台(resumed)的Activity
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;
    private Application application;
    private Activity resumedActivity;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈，并开始跟踪本应用的Activity生命周期
     */
    public void addActivity(Activity activity) {
        // watch must run before the push: on a new Application it clears the stack, which would
        // otherwise drop this activity.
        watch(activity.getApplication());
        activityStack.add(activity);
    }

    /**
     * 本应用当前处于resumed状态的Activity，没有则为null
     */
    public Activity getResumedActivity() {
        return resumedActivity;
    }

    /**
     * 结束所有Activity
     */
    private void finishAllActivity() {
        // Loops over a copy so that removals from the stack, such as onActivityDestroyed makes,
        // can't disturb the iteration; activities already finishing are skipped.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied at once, so later destroyed callbacks find nothing left to remove.
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        finishAllActivity();
        resumedActivity = null;
    }

    private void watch(Application app) {
        // Registering only for a new, non-null Application keeps one set of callbacks per
        // Application, however many activities are added.
        if (app == null || app == application) {
            return;
        }
        application = app;
        // On a different Application, the activities and resumed reference recorded under the
        // previous one are dropped.
        activityStack.clear();
        resumedActivity = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the recorded activity clears the reference, so a pause that arrives after
                // another activity's resume keeps the newer one.
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }
        });
    }
}
