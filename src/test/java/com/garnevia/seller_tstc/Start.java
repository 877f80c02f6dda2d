package com.garnevia.seller_tstc;

import android.app.Activity;

import com.garnevia.seller_tstc.loading.LancherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher against the seller server stand-in, prints the screen it
 * settles on with its visible texts, and writes a screenshot to target/start.png.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server is set up before the launcher is built, so the requests sent on start reach
        // it.
        AppHost.server();
        Activity launcher = Robolectric.buildActivity(LancherActivity.class).setup().get();
        // setup() takes the launcher through create, start and resume; follow() then takes it on
        // to the screen it opens.
        Activity reached = AppHost.follow(launcher);
        System.out.println("Screen reached: " + reached.getClass().getName());
        System.out.println("Visible texts: " + AppHost.visibleTexts(reached.getWindow().getDecorView()));
        System.out.println("Screenshot: " + AppHost.screenshot(reached, "start.png"));
    }
}
