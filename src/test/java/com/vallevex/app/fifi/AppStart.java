package com.vallevex.app.fifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the stand-in servers, then runs the launcher
 * AppProvidedActivity in Robolectric, its host here, with a stored token when -Dtoken is given;
 * after its 3-second splash it opens the screen that the splash started and prints its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        String token = System.getProperty("token", "");
        if (!token.isEmpty()) {
            new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession(token, null, null, null, null, null, null, null, null, null);
        }
        Robolectric.buildActivity(AppProvidedActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = AppTestSupport.waitForStartedActivity();
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        System.out.println("Splash opened " + next.getComponent().getShortClassName().substring(1));
    }
}
