package com.vallevex.app.fifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent splash() throws Exception {
        Robolectric.buildActivity(AppProvidedActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return AppTestSupport.waitForStartedActivity();
    }

    @Test
    public void splashOpensLoginWithoutTokenAndTopicsWithOne() throws Exception {
        assertEquals(LoginRegistrationActivity.class.getName(), splash().getComponent().getClassName());
        AppTestSupport.login("ann@example.com", "Ann");
        assertEquals(TopicSelectionActivity.class.getName(), splash().getComponent().getClassName());
    }
}
