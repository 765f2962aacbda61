/*
 * Tests the video cards of the channel screen. The first test stores a channel and one video
 * through the content provider, waits for the grid to bind it, then checks the texts, the 16:9
 * thumbnail and the intent a tap sends. The second test inflates a card on its own to check the
 * play icon's tint from its color states, and from TintableImageView.setImageTint.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoCardTest {

    @Test
    public void cardsShowStoredVideosAtSixteenByNineAndATapOpensTheVideo() throws Exception {
        Youtube169146 activity = Robolectric.buildActivity(Youtube169146.class).setup().get();
        ContentResolver contentResolver = activity.getContentResolver();
        ContentValues channel = new ContentValues();
        channel.put("link", activity.getString(R.string.Youtube169146_youtube_feed_url));
        // insert returns the new row's URI; its last path segment is the row id, which links the
        // video to this channel.
        long channelId = Long.parseLong(contentResolver.insert(FeedContract.ChannelsContract.CONTENT_URI, channel).getLastPathSegment());
        ContentValues video = new ContentValues();
        video.put("channel_id", channelId);
        video.put("video_id", "abc123");
        video.put("title", "Toy oven cupcakes");
        video.put("description", "Tiny cupcakes");
        // The publication date goes in as yyyy-MM-dd HH:mm:ss text.
        video.put("pubdate", "2026-12-01 10:00:00");
        contentResolver.insert(FeedContract.VideosContract.CONTENT_URI, video);

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Only one video is stored, so exactly one card must appear; a thumbnail height above zero
        // shows the card has been laid out.
        Host.idleUntil(() -> grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.thumbnail).getHeight() > 0);
        View card = grid.getChildAt(0);
        assertEquals("Toy oven cupcakes", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("Tiny cupcakes", ((TextView) card.findViewById(R.id.description)).getText().toString());
        View thumbnail = card.findViewById(R.id.thumbnail);
        // The height is derived from the width with integer division: a width of 320 must give 320
        // * 9 / 16 = 180, and 100 must give 56.
        Host.idleUntil(() -> thumbnail.getHeight() == thumbnail.getWidth() * 9 / 16);

        card.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The stored video_id abc123 must end up as the v parameter of the YouTube watch URL.
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=abc123"), intent.getData());
    }

    @Test
    public void playIconTakesTheTintOfItsStateAndFromCode() {
        // Inflated with the application and no parent, so no activity or grid is involved.
        View card = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.video_grid_item, null);
        TintableImageView playIcon = (TintableImageView) card.findViewById(R.id.play_icon);
        int normal = RuntimeEnvironment.getApplication().getResources().getColor(R.color.play_normal);
        int pressed = RuntimeEnvironment.getApplication().getResources().getColor(R.color.play_pressed);

        assertEquals(new PorterDuffColorFilter(normal, PorterDuff.Mode.SRC_IN), playIcon.getColorFilter());
        // The card is pressed, not the icon, yet the icon's filter must switch to the pressed
        // color.
        card.setPressed(true);
        assertEquals(new PorterDuffColorFilter(pressed, PorterDuff.Mode.SRC_IN), playIcon.getColorFilter());

        // A single-color list gives the same red filter in every state, still applied with SRC_IN.
        TintableImageView.setImageTint(playIcon, R.drawable.play_icon, ColorStateList.valueOf(Color.RED));
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), playIcon.getColorFilter());
        // A null tint list must remove the filter altogether.
        TintableImageView.setImageTint(playIcon, R.drawable.play_icon, null);
        assertNull(playIcon.getColorFilter());
        // A null view must be rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> TintableImageView.setImageTint(null, 0, null));
    }
}
