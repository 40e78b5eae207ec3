/*
 * Follows the app's start. It checks the splash screen's choice between login and topics, the
 * wizard's greeting, and the basic details form logging an analytics hit and passing its picks on.
 * It also checks the feedback popup and that every activity in the manifest can be built and
 * destroyed.
 */
package com.vallevex.app.fifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The main looper is advanced three seconds so that the splash screen's delayed work runs, and
     * the intent it started is returned.
     */
    private Intent splash() throws Exception {
        Robolectric.buildActivity(AppProvidedActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return AppTestSupport.waitForStartedActivity();
    }

    @Test
    public void splashOpensLoginWithoutTokenAndTopicsWithOne() throws Exception {
        // With no session the splash opens login. After a login is stored, a second splash opens
        // topics.
        assertEquals(LoginRegistrationActivity.class.getName(), splash().getComponent().getClassName());
        AppTestSupport.login("ann@example.com", "Ann");
        assertEquals(TopicSelectionActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void wizardGreetsStoredNameAndSubmitOpensBasicDetails() throws Exception {
        AppTestSupport.login("ann@example.com", "Ann");
        WizardInitializationActivity wizard = Robolectric.setupActivity(WizardInitializationActivity.class);
        // The greeting uses the name stored by the login, "Ann".
        assertEquals("Welcome Ann!", ((TextView) wizard.findViewById(R.id.userName)).getText().toString());
        wizard.findViewById(R.id.submit).performClick();
        assertEquals(BasicDetailsActivity.class.getName(), AppTestSupport.waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void basicDetailsSendsHitAndHandsChoicesToAdvanceStats() throws Exception {
        BasicDetailsActivity details = Robolectric.setupActivity(BasicDetailsActivity.class);
        details._gender.check(R.id.female);
        // These are spinner positions, not values. The assertions below show age position 5 as
        // "21", feet position 1 as "5", inches position 6 as "6", weight position 5 as "140" and
        // lifestyle position 2 as "Moderately active".
        details._age.setSelection(5);
        details._height_ft.setSelection(1);
        details._height_in.setSelection(6);
        details._weight.setSelection(5);
        details._lifestyle.setSelection(2);
        // The looper is idled so the selections are processed before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        details._cmplt.performClick();

        String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
        // Tracker logs "send " followed by the hit map. Because HitBuilders keeps the fields in a
        // TreeMap, they print in key order with ", " between them, which is why the custom
        // dimensions can be matched as one substring.
        assertTrue(hit, hit.contains("&cd1=21, &cd2=Female, &cd3=5, &cd4=140, &cd5=Moderately active"));
        Intent next = AppTestSupport.waitForStartedActivity();
        assertEquals(AdvanceStatsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Female 21 5 6 140 Moderately active", next.getStringExtra("gender") + " " + next.getStringExtra("user_age")
                + " " + next.getStringExtra("user_heightFT") + " " + next.getStringExtra("user_heightIN")
                + " " + next.getStringExtra("user_weight") + " " + next.getStringExtra("user_style"));
    }

    @Test
    public void feedBackPopupRateOpensFeedBack() throws Exception {
        Robolectric.setupActivity(FeedBackPopupActivity.class).findViewById(R.id.rate).performClick();
        assertEquals(FeedBackActivity.class.getName(), AppTestSupport.waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyActivityInTheManifestOpens() throws Exception {
        // A session is stored first so that screens needing a logged-in user can open.
        AppTestSupport.login("ann@example.com", "Ann");
        Application app = RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES lists every activity declared in the manifest. Each one is loaded by
        // class name and taken from setup through destroy, so a screen that throws on create fails
        // the test.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().pause().stop().destroy();
        }
    }
}
