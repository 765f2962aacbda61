/*
 * Robolectric tests that run the feed screens against a local feed server reading a temporary
 * folder, then check the provider's rows and the grid. Before each test the server starts, the
 * youtube.feed.host property points YouTubeService at it, and a three-video feed file is written.
 * Each test starts screens, runs the services they started, and rewrites or deletes the file to
 * change what the next refresh reads. The provider's default newest-first order fixes the order of
 * every list compared.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedLoadingTest {

    private static final String FEED = "PLACEHOLDER_CHANNEL_01.txt";

    @Rule
    public TemporaryFolder feeds = new TemporaryFolder();
    private YouTubeFeedServer server;
    private final ContentResolver contentResolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void startFeedServer() throws Exception {
        server = new YouTubeFeedServer(feeds.getRoot());
        // Set before any screen starts its service, since feedLocation reads the property on each
        // load.
        System.setProperty("youtube.feed.host", server.getHost());
        // One tab-separated video per line: id, title, description and publication time. The
        // ampersand checks that a title with an XML special character arrives unchanged.
        writeFeed("aaa\tOldest & first\tDescription A\t2026-10-01T10:00:00+00:00",
                "bbb\tNewest\tDescription B\t2026-12-01T10:00:00+00:00",
                "ccc\tMiddle\tDescription C\t2026-11-01T10:00:00+00:00");
    }

    @After
    public void stopFeedServer() {
        server.close();
    }

    @Test
    public void automaticRefreshStoresTheFeedAndTheScreenShowsIt() throws Exception {
        Youtube169146 activity = Robolectric.buildActivity(Youtube169146.class).setup().get();
        Host.runStartedServices();

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits for the loader to deliver the cursor and for the grid to lay out all three cards.
        Host.idleUntil(() -> grid.getChildCount() == 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // Newest first by publication time, not in the feed's order.
        assertEquals(Arrays.asList("Newest", "Middle", "Oldest & first"), titles);
        assertEquals(Arrays.asList("bbb", "ccc", "aaa"), storedVideoIds());
    }

    @Test
    public void laterRefreshRemovesVideosGoneFromTheFeedAndAnUnknownChannelKeepsThem() throws Exception {
        Youtube169146 activity = Robolectric.buildActivity(Youtube169146.class).setup().get();
        Host.runStartedServices();

        writeFeed("aaa\tRenamed\tDescription A\t2026-10-01T10:00:00+00:00",
                "bbb\tNewest\tDescription B\t2026-12-01T10:00:00+00:00");
        activity.refreshFeed(true);
        Host.runStartedServices();
        // ccc is gone because the rewritten feed no longer lists it.
        assertEquals(Arrays.asList("bbb", "aaa"), storedVideoIds());

        // With the file gone the feed can't be read, so the service fails before storing anything
        // and both videos stay.
        assertTrue(new File(feeds.getRoot(), FEED).delete());
        activity.refreshFeed(true);
        Host.runStartedServices();
        assertEquals(Arrays.asList("bbb", "aaa"), storedVideoIds());
        // The refresh ended: its spinner stopped and the next one may start.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_container)).isRefreshing());
        // A new service starting shows that the failed refresh did not leave the screen treating
        // one as still running.
        activity.refreshFeed(true);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aScreenReturnedToAfterAnotherFeedsScreenRefreshesItsOwnFeed() throws Exception {
        ActivityController<Youtube169146> first = Robolectric.buildActivity(Youtube169146.class).setup();
        Host.runStartedServices();
        first.pause().stop();
        Robolectric.buildActivity(Youtube169147.class).setup();
        Host.runStartedServices();
        // Brings the first screen back after the second screen's feed has loaded.
        first.restart().start().resume();

        writeFeed("ddd\tAdded later\tDescription D\t2026-12-10T10:00:00+00:00");
        first.get().refreshFeed(true);
        Host.runStartedServices();
        // Only ddd remaining shows that the refresh loaded the first screen's own feed and dropped
        // its earlier videos.
        assertEquals(Arrays.asList("ddd"), storedVideoIds());
    }

    @Test
    public void automaticRefreshIsSkippedWithinFiveMinutesOfTheLastOne() {
        Youtube169146 activity = Robolectric.buildActivity(Youtube169146.class).setup().get();
        Host.runStartedServices();

        // Four minutes is inside the five-minute window, so no service starts; six minutes is
        // outside it.
        setLastUpdateMinutesAgo(4);
        activity.refreshFeed(false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        setLastUpdateMinutesAgo(6);
        activity.refreshFeed(false);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aChannelLinkIsStoredOnce() {
        ContentValues channel = new ContentValues();
        channel.put("title", "Channel");
        channel.put("link", "https://www.youtube.com/feeds/videos.xml?channel_id=X");

        // The second insert finds the link and returns the first row's URI instead of a new one.
        assertEquals(contentResolver.insert(FeedContract.ChannelsContract.CONTENT_URI, channel),
                contentResolver.insert(FeedContract.ChannelsContract.CONTENT_URI, channel));
        try (Cursor channels = contentResolver.query(FeedContract.ChannelsContract.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, channels.getCount());
        }
    }

    private void writeFeed(String... videos) throws Exception {
        Files.write(new File(feeds.getRoot(), FEED).toPath(), Arrays.asList(videos), StandardCharsets.UTF_8);
    }

    private List<String> storedVideoIds() {
        List<String> ids = new ArrayList<>();
        try (Cursor videos = contentResolver.query(FeedContract.VideosContract.CONTENT_URI, new String[]{"video_id"}, null, null, null)) {
            while (videos.moveToNext()) {
                ids.add(videos.getString(0));
            }
        }
        return ids;
    }

    private void setLastUpdateMinutesAgo(int minutes) {
        ContentValues values = new ContentValues();
        // Long arithmetic: 4 minutes puts last_update 240,000 ms before now.
        values.put("last_update", TimeUtils.formatDate(new Date(System.currentTimeMillis() - minutes * 60_000L)));
        // With no selection every channel is updated, so the count of 1 also checks that exactly
        // one channel is stored.
        assertEquals(1, contentResolver.update(FeedContract.ChannelsContract.CONTENT_URI, values, null, null));
    }
}
