package com.vallevex.app.fifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryAdapterTest {

    @Test
    public void bindsRowAndOpensLinksWithoutScheme() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        ChatHistoryAdapter adapter = new ChatHistoryAdapter(Arrays.asList(
                new ChatDetails("Fifi", "me", image, "www.example.com", "16-12-2026"),
                new ChatDetails("Fifi", "me", null, "hello there", "17-12-2026")));
        // rows are shown in an activity, which opens the link
        Activity app = Robolectric.setupActivity(Activity.class);
        ChatHistoryAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);

        adapter.onBindViewHolder(row, 0);
        assertEquals("Fifi www.example.com 16-12-2026", row.to.getText() + " " + row.medata.getText() + " " + row.datee.getText());
        assertNotNull(row.image.getDrawable());
        row.itemView.performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("http://www.example.com", profile.getStringExtra("inputUrl"));

        adapter.onBindViewHolder(row, 1);
        assertNull(row.image.getDrawable());
        row.itemView.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
