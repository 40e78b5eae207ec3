/*
 * Checks that a MessageAdapter row reused for another message shows only that message's views. One
 * ViewHolder is bound in turn to a url, a text and an image message. A second holder, bound to the
 * url message, shows when the preview loads have run.
 */
package com.vallevex.app.fifi;

import static com.vallevex.app.fifi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's rows when the list hands a row on to another message. */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

    private static Message message(String type, String text, UrlMessage url) {
        Message m = new Message();
        m.setType(type);
        m.setMessage(text);
        m.setmUrl(url);
        return m;
    }

    @Test
    public void reusedRowShowsOnlyItsNewMessage() throws Exception {
        AppTestSupport.startServer();
        UrlMessage link = new UrlMessage();
        link.setUrl("http://www.example.com");
        link.setImage("http://chat.example/none.png");
        // Positions 0, 1 and 2 hold a "url", a "txt" and an "img" message, and the binds below use
        // those positions.
        MessageAdapter adapter = new MessageAdapter(Arrays.asList(message("url", null, link),
                message("txt", "Hi", null), message("img", "data:image/png;base64,AAAA", null)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Binding this one holder to several positions in turn is what the list does when it
        // recycles a row.
        MessageAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After the rebind to the text message, the url part left over from position 0 must be
        // hidden.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.urlmsg).getVisibility());

        // previews load one after another: once a later one shows, the row's own has come too
        MessageAdapter.ViewHolder other = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(other, 0);
        waitFor(() -> ((ImageView) other.itemView.findViewById(R.id.url_img)).getDrawable() != null);
        // This row started a preview load while it held the url message. Since then it has been
        // rebound to text, so the load must not put its image into the row.
        assertNull(((ImageView) row.itemView.findViewById(R.id.url_img)).getDrawable());

        adapter.onBindViewHolder(row, 2);
        // Going from text to image must hide the text view and show the image view.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.txtmsg).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.imgmsg).getVisibility());
    }
}
