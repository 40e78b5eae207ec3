/*
 * Runs the screens whose work goes over HTTP against the server started before each test. It then
 * checks what the app stored or showed and what the server logged. Logins go through
 * LoginRegistrationActivity and are read back from SessionManagement. Stats, profile and feedback
 * screens are filled, submitted and read back through a fresh StatusUpdateActivity. After a click,
 * each check waits on the next started activity, a view condition or a server log line rather than
 * asserting straight away, because the results come after the click returns.
 */
package com.vallevex.app.fifi;

import static com.vallevex.app.fifi.AppTestSupport.waitFor;
import static com.vallevex.app.fifi.AppTestSupport.waitForServer;
import static com.vallevex.app.fifi.AppTestSupport.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs that run through the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @Before
    public void startServer() throws Exception {
        // This runs before every test, since each one's screens make requests that need the
        // server.
        AppTestSupport.startServer();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Only the email is filled before submitting. A login that goes through opens
     * WizardInitializationActivity, and the session is then read back through the login activity
     * as Context.
     */
    private HashMap<String, String> loginAs(String email) throws Exception {
        LoginRegistrationActivity login = Robolectric.setupActivity(LoginRegistrationActivity.class);
        login._email.setText(email);
        login._submitButton.performClick();
        Intent wizard = waitForStartedActivity();
        assertEquals(WizardInitializationActivity.class.getName(), className(wizard));
        return new SessionManagement(login).getUserDetails();
    }

    @Test
    public void loginStoresKnownUserAndRegistersNewOne() throws Exception {
        HashMap<String, String> ann = loginAs("ann@example.com");
        // A known email comes back with its stored first name, last name and id, joined here with
        // spaces.
        assertEquals("Ann Lee 5a1f00000000000000000001", ann.get("fname") + " " + ann.get("lname") + " " + ann.get("id"));
        assertFalse(ann.get("token").isEmpty());
        // The session keeps a non-empty token but no password entry.
        assertNull(ann.get("pass"));
        WizardInitializationActivity wizard = Robolectric.setupActivity(WizardInitializationActivity.class);
        assertEquals("Welcome Ann!", ((TextView) wizard.findViewById(R.id.userName)).getText().toString());

        // An unknown email also reaches the wizard, and the server logs that it registered that
        // address.
        assertEquals("new@example.com", loginAs("new@example.com").get("email"));
        waitForServer("registered new@example.com");
    }

    @Test
    public void profileUpdateFillsFromServerAndSaves() throws Exception {
        AppTestSupport.login("bob@example.com", "Bob");
        ProfileUpdateActivity profile = Robolectric.setupActivity(ProfileUpdateActivity.class);
        // The fields are filled only once the server answers, so the test waits for the first name
        // before reading the others.
        waitFor(() -> profile.fname.getText().toString().equals("Bob"));
        // Bob's social link reads "Connect via Facebook", while Ann's reads "Connect via general
        // login", so the label depends on the account.
        assertEquals("Ray 1-7-1985 Connect via Facebook", profile.lname.getText() + " " + profile.dob.getText() + " " + profile.sociallink.getText());
        profile.lname.setText("Rayner");
        profile.password.setText("bob-pass");
        profile.btn.performClick();
        // A save that goes through opens the topic screen and writes the new last name into the
        // session.
        assertEquals(TopicSelectionActivity.class.getName(), className(waitForStartedActivity()));
        assertEquals("Rayner", new SessionManagement(profile).getUserDetails().get("lname"));
        // the password travels in the body, so the logged URL doesn't hold it
        assertFalse(AppTestSupport.serverOutput.toString().contains("bob-pass"));
        ProfileUpdateActivity again = Robolectric.setupActivity(ProfileUpdateActivity.class);
        // A fresh profile screen shows the saved password, which shows that the save reached the
        // server.
        waitFor(() -> again.password.getText().toString().equals("bob-pass"));
    }

    private static void assertRefused(ProfileUpdateActivity profile) {
        // The toast count is taken before the click, so the check proves that one new "Update
        // failed!" toast appeared and not an earlier one with the same text.
        int shown = ShadowToast.shownToastCount();
        profile.btn.performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Update failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileUpdateRefusesShortPasswordAndEmptyFields() throws Exception {
        AppTestSupport.login("ann@example.com", "Ann");
        ProfileUpdateActivity profile = Robolectric.setupActivity(ProfileUpdateActivity.class);
        waitFor(() -> profile.sociallink.getText().toString().equals("Connect via general login"));
        // A three-character password is refused. "secret1" is set next so that the later refusals
        // come only from the emptied first name and then the emptied birth date.
        profile.password.setText("abc");
        assertRefused(profile);
        profile.password.setText("secret1");
        profile.fname.setText("");
        assertRefused(profile);
        profile.fname.setText("Ann");
        profile.dob.setText("");
        assertRefused(profile);
    }

    private StatusUpdateActivity status(String email) throws Exception {
        // The login passes a null name. The helper waits until the progress dialog is gone, by
        // which point the stored stats have been shown.
        AppTestSupport.login(email, null);
        StatusUpdateActivity status = Robolectric.setupActivity(StatusUpdateActivity.class);
        waitFor(() -> !status.progressDialog.isShowing());
        return status;
    }

    private static String shown(StatusUpdateActivity s) {
        // Twelve views are read in a fixed order: age, height, weight and lifestyle, then the
        // eight sizes. They are joined with single spaces and trimmed, giving strings such as "34
        // 5.6 140 Very active 21 38 28 30 13 11 9 6".
        TextView[] views = {s._age, s._height, s._weight, s._lifestyle, s._thigh, s._hip, s._waist, s._navel, s._neck, s._bicep, s._forearm, s._wrist};
        StringBuilder text = new StringBuilder();
        for (TextView view : views) {
            text.append(view.getText()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void statusShowsStoredStatsAndOpensTheirUpdate() throws Exception {
        StatusUpdateActivity status = status("ann@example.com");
        assertEquals("34 5.6 140 Very active 21 38 28 30 13 11 9 6", shown(status));
        status.submit.performClick();
        Intent update = waitForStartedActivity();
        assertEquals(UpdateBasicDetailActivity.class.getName(), className(update));
        // Height "5.6" is split into feet "5" and inches "6". Only the thigh and wrist sizes are
        // checked among the size extras.
        assertEquals("Female 34 5 6 140 Very active 21 6", update.getStringExtra("gender_key") + " " + update.getStringExtra("age_key")
                + " " + update.getStringExtra("height_ft_key") + " " + update.getStringExtra("height_in_key")
                + " " + update.getStringExtra("weight_key") + " " + update.getStringExtra("lifestyle_key")
                + " " + update.getStringExtra("thigh_size_key") + " " + update.getStringExtra("wrist_size"));

        // a height with no inches part, submitted twice
        new URL("http://api.healthapp.example/api/user/updatestats?email=eve%40example.com&gender=Female&height=5").openStream().close();
        // Eve's stored height is "5", with no inches part. Submit is clicked twice and only the
        // second intent is checked: inches become "0" and feet stay "5".
        StatusUpdateActivity eve = status("eve@example.com");
        eve.submit.performClick();
        waitForStartedActivity();
        eve.submit.performClick();
        update = waitForStartedActivity();
        assertEquals("5 0", update.getStringExtra("height_ft_key") + " " + update.getStringExtra("height_in_key"));

        status("bob@example.com").submit.performClick();
        // For Bob the submit does not open the update screen. Instead it shows this toast,
        // compared text for text.
        assertEquals("Ckeack Interent Connection  !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advanceStatsAndTheirUpdateSave() throws Exception {
        AppTestSupport.login("dee@example.com", "Dee");
        // These extras mirror what BasicDetailsActivity hands on in StartTest, with the same keys.
        Intent handed = new Intent(RuntimeEnvironment.getApplication(), AdvanceStatsDetailsActivity.class)
                .putExtra("gender", "Male").putExtra("user_age", "40").putExtra("user_heightFT", "6")
                .putExtra("user_heightIN", "1").putExtra("user_weight", "180").putExtra("user_style", "Sedentary");
        AdvanceStatsDetailsActivity stats = Robolectric.buildActivity(AdvanceStatsDetailsActivity.class, handed).setup().get();
        for (int i = 0; i < stats._sizes.length; i++) {
            // The eight sizes get 20 to 27 by index. Feet 6 and inches 1 then show as height "6.1"
            // on the status screen.
            stats._sizes[i].setText(String.valueOf(20 + i));
        }
        stats._submitButton.performClick();
        assertEquals(TopicSelectionActivity.class.getName(), className(waitForStartedActivity()));
        assertEquals("40 6.1 180 Sedentary 20 21 22 23 24 25 26 27", shown(status("dee@example.com")));

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UpdateBasicDetailActivity.class)
                .putExtra("gender_key", "Male").putExtra("age_key", "40").putExtra("height_ft_key", "6")
                .putExtra("height_in_key", "1").putExtra("weight_key", "180").putExtra("lifestyle_key", "Sedentary")
                .putExtra("thigh_size_key", "20").putExtra("hip_size", "21").putExtra("waist_size", "22").putExtra("navel_size", "23")
                .putExtra("neck_size", "24").putExtra("bicep_size", "25").putExtra("forearm_size", "26").putExtra("wrist_size", "27");
        UpdateBasicDetailActivity update = Robolectric.buildActivity(UpdateBasicDetailActivity.class, edit).setup().get();
        ((EditText) update.findViewById(R.id.weight)).setText("175");
        // Weight goes from 180 to 175, and the size at index 2 goes from 22 to 21.
        update._sizes[2].setText("21");
        update._submitButton.performClick();
        // A successful update finishes the screen instead of starting another, so the test waits
        // for isFinishing before reading the stats back.
        waitFor(update::isFinishing);
        assertEquals("40 6.1 175 Sedentary 20 21 21 23 24 25 26 27", shown(status("dee@example.com")));
    }

    @Test
    public void feedBackReachesServerAndOpensTopics() throws Exception {
        AppTestSupport.login("ann@example.com", "Ann");
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        ((RatingBar) feedback.findViewById(R.id.rating)).setRating(4);
        feedback._comment.setText("Very helpful");
        feedback._submitButton.performClick();
        assertEquals(TopicSelectionActivity.class.getName(), className(waitForStartedActivity()));
        // The server's log line records both the rating and the comment sent with it.
        waitForServer("feedback from ann@example.com: rating 4, comment \"Very helpful\"");
    }

    @Test
    public void splashTaskOpensTopicsOnlyForSucess() throws Exception {
        // AppProvidedActivity.AsyncHttpTask calls no fixed address: a local server gives its two answers
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler answers with the request path minus its leading slash, so a request to
        // ".../sucess" gets the body "sucess". Port 0 lets the system pick a free port, which is
        // read back below.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().substring(1).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            AppProvidedActivity splash = Robolectric.setupActivity(AppProvidedActivity.class);
            // Only the body "sucess" leads to the topic screen; "success" leads to
            // BasicDetailsActivity instead.
            splash.new AsyncHttpTask().execute(base + "sucess");
            assertEquals(TopicSelectionActivity.class.getName(), className(waitForStartedActivity()));
            splash.new AsyncHttpTask().execute(base + "success");
            assertEquals(BasicDetailsActivity.class.getName(), className(waitForStartedActivity()));
        } finally {
            // The server is stopped even if an assertion fails, with no delay for open exchanges.
            server.stop(0);
        }
    }
}
