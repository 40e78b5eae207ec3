package com.vallevex.app.fifi;

import static com.vallevex.app.fifi.AppTestSupport.operator;
import static com.vallevex.app.fifi.AppTestSupport.waitFor;
import static com.vallevex.app.fifi.AppTestSupport.waitForServer;
import static com.vallevex.app.fifi.AppTestSupport.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chat with the stand-in's operator, through ChatActivity and ChatFragment. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    ActivityController<ChatActivity> controller;
    View chat;
    RecyclerView list;

    // opens the chat and waits for the operator's acknowledgement
    @Before
    public void openChat() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.login("ann@example.com", "Ann");
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        chat = controller.get().getFragmentManager().findFragmentById(R.id.container).getView();
        list = (RecyclerView) chat.findViewById(R.id.messages);
        waitFor(() -> chat.findViewById(R.id.send_button).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.message_input).getVisibility());
    }

    // leaves the chat, which closes its connection: the next chat gets the same socket
    @After
    public void leaveChat() {
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    // the list's row at position, once it shows
    private View row(int position) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean onRight(View view) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0;
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void sentTextShowsOnTheRightAndReachesOperator() throws Exception {
        RecyclerView.Adapter shown = list.getAdapter();
        ((EditText) chat.findViewById(R.id.message_input)).setText("Hello fifi");
        chat.findViewById(R.id.send_button).performClick();
        TextView text = (TextView) row(0).findViewById(R.id.txtmsg);
        assertEquals("Hello fifi", text.getText().toString());
        assertTrue(onRight(text));
        assertSame(shown, list.getAdapter());
        waitForServer("user says: {\"message\":\"Hello fifi\"}");
    }

    @Test
    public void operatorTextUrlAndImageShow() throws Exception {
        operator("Hi Ann");
        TextView text = (TextView) row(0).findViewById(R.id.txtmsg);
        assertEquals("Hi Ann", text.getText().toString());
        assertTrue(!onRight(text));

        operator("{\"type\":\"url\",\"message\":{\"url\":\"http://www.example.com\",\"image\":\"http://chat.example/none.png\","
                + "\"title\":\"Walking\",\"content\":\"Ten minutes a day\"}}");
        View url = row(1);
        assertEquals(View.VISIBLE, url.findViewById(R.id.urlmsg).getVisibility());
        assertEquals("Walking Ten minutes a day", ((TextView) url.findViewById(R.id.url_title)).getText() + " "
                + ((TextView) url.findViewById(R.id.url_content)).getText());

        operator("{\"type\":\"img\",\"message\":\"data:image/png;base64," + Base64.getEncoder().encodeToString(png()) + "\"}");
        ImageView image = (ImageView) row(2).findViewById(R.id.imgmsg);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
    }

    @Test
    public void pickedImageIsSentAndShownUnlessUnreadable() throws Exception {
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        shadowOf(controller.get()).clickMenuItem(R.id.attach);
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file + ".gone"))));
        assertEquals("Image could not be sent !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ImageView image = (ImageView) row(0).findViewById(R.id.imgmsg);
        assertNotNull(image.getDrawable());
        assertTrue(onRight(image));
        waitForServer("user says: {\"image\":\"data:image/jpeg;base64,");
    }

    @Test
    public void operatorAsksForFeedbackAndItsButtonOpensFeedBack() throws Exception {
        operator("feedback");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate).performClick();
        assertEquals(FeedBackActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingAfterAcknowledgementEndsChatAndAsksForFeedback() throws Exception {
        int ended = AppTestSupport.serverOutput.toString().split("user ended the chat", -1).length;
        controller.pause().stop().destroy();
        assertEquals(FeedBackPopupActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        waitFor(() -> AppTestSupport.serverOutput.toString().split("user ended the chat", -1).length > ended);
    }
}
