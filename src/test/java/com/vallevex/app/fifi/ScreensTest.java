/*
 * Drives single screens through Robolectric and checks what they show or start. It covers a
 * missing input raising a toast, a tapped topic reaching the chat fragment, the topic menu's two
 * entries, the size form refusing an empty field, and a profile WebView loading the URL it was
 * handed.
 */
package com.vallevex.app.fifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void loginWithEmptyEmailAsksForIt() {
        // The email field is left untouched, so the click submits an empty email.
        Robolectric.setupActivity(LoginRegistrationActivity.class).findViewById(R.id.submit).performClick();
        assertEquals("This field required!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedTopicOpensChatFragmentWithIt() throws Exception {
        // A stored session is set up first, so the topic screen opens as it would for a logged-in
        // user.
        AppTestSupport.login("ann@example.com", "Ann");
        TopicSelectionActivity topics = Robolectric.setupActivity(TopicSelectionActivity.class);
        // The item at position 1 is tapped, and the assertion below expects it to be "Nutrition".
        shadowOf((ListView) topics.findViewById(R.id.topics)).performItemClick(1);
        Intent chat = AppTestSupport.waitForStartedActivity();
        ActivityController<ChatActivity> activity = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        // The topic arrives in the intent that ChatActivity is built with, and it is read back
        // from the fragment in R.id.container.
        assertEquals("Nutrition", ((ChatFragment) activity.get().getFragmentManager().findFragmentById(R.id.container)).topicSelect);
        // The activity is taken through the rest of its lifecycle so it does not outlive the test.
        activity.pause().stop().destroy();
    }

    @Test
    public void topicMenuOpensProfileAndMyStats() {
        TopicSelectionActivity topics = Robolectric.setupActivity(TopicSelectionActivity.class);
        shadowOf(topics).clickMenuItem(R.id.profile);
        // Each clickMenuItem queues one started intent, and getNextStartedActivity takes them in
        // order. So profile is checked before my_stats is clicked.
        assertEquals(ProfileUpdateActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
        shadowOf(topics).clickMenuItem(R.id.my_stats);
        assertEquals(StatusUpdateActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void advanceStatsWithAnEmptySizeAsksForIt() {
        AdvanceStatsDetailsActivity stats = Robolectric.setupActivity(AdvanceStatsDetailsActivity.class);
        // Indices 0 to 6 are filled and the field at index 7 is left empty, so the toast below
        // comes from that one blank size.
        for (int i = 0; i < 7; i++) {
            stats._sizes[i].setText("10");
        }
        stats._submitButton.performClick();
        assertEquals("This field required!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileLoadsItsInputUrl() {
        // The URL comes in the "inputUrl" extra, and the WebView's last loaded URL must match it
        // exactly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("inputUrl", "http://www.example.com");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        assertEquals("http://www.example.com", shadowOf((WebView) profile.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
