/*
 * Robolectric tests of the channel screen Youtube169146: its toolbar, up navigation, ad slot and
 * analytics log, the grid's columns and spacing per screen configuration, and the two ways a user
 * forces a refresh. Before each test a local feed server is started over a temporary folder, and
 * its address is put in the youtube.feed.host system property before any activity is built. The
 * server is closed after each test. The refresh tests first run the services the screen started on
 * creation. They then trigger a refresh, check the queued YouTubeService intent with
 * assertForcedRefreshStarted, run that service and check that the progress display stops.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {

    /**
     * The folder stays empty, so the feed server answers 404 to every channel feed request in
     * these tests.
     */
    @Rule
    public TemporaryFolder feeds = new TemporaryFolder();
    private YouTubeFeedServer server;

    @Before
    public void startFeedServer() throws Exception {
        server = new YouTubeFeedServer(feeds.getRoot());
        // The property is JVM-wide; each test's @Before overwrites it with the new server's port
        // before the activity reads it.
        System.setProperty("youtube.feed.host", server.getHost());
    }

    @After
    public void stopFeedServer() {
        server.close();
    }

    @Test
    public void opensWithTitleUpAdAndAnalyticsAndUpGoesBack() {
        Youtube169146 activity = Robolectric.buildActivity(Youtube169146.class).setup().get();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Cooking Toys Channel 1", toolbar.getTitle());
        // Tests the DISPLAY_HOME_AS_UP bit in the action bar's option mask, so other display
        // options do not affect the result.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The placeholder AdHelper of this build adds exactly one banner view to the container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());
        assertEquals("Screen view: YouTube / Cooking Toys Channel 1", ShadowLog.getLogsForTag("Analytics").get(0).msg);

        // Simulates a tap on the up arrow; the screen must finish rather than start another
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridHasFourSpacedColumnsOnAPortraitPhone() {
        Youtube169146 activity = Robolectric.buildActivity(Youtube169146.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);

        // Four columns is the count with the default, portrait phone configuration.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Rect offsets = new Rect();
        // A fresh, unattached View is passed, so the decoration must give the same offsets
        // whatever the item's position.
        grid.getItemDecorationAt(0).getItemOffsets(offsets, new View(activity), grid, new RecyclerView.State());
        // Two pixels on each of the left, top, right and bottom sides.
        assertEquals(new Rect(2, 2, 2, 2), offsets);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void gridHasFiveColumnsOnAWideLandscapeScreen() {
        Youtube169146 activity = Robolectric.buildActivity(Youtube169146.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);

        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void refreshMenuItemRefreshesRightAfterARefreshEndedAndShowsProgress() {
        Youtube169146 activity = Robolectric.buildActivity(Youtube169146.class).setup().get();
        // Runs the refresh started on creation so it has ended; the menu tap that follows must
        // still start a new refresh straight away.
        Host.runStartedServices();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        MenuItem refresh = menu.findItem(R.id.refresh);

        // Dispatches the refresh item as if it were tapped.
        menu.performIdentifierAction(R.id.refresh, 0);

        assertForcedRefreshStarted(activity);
        // The expanded action view is the progress shown in place of the refresh item.
        assertTrue(refresh.isActionViewExpanded());
        // Running the forced refresh and idling the main looper delivers its end broadcast, which
        // must collapse the progress view again.
        Host.runStartedServices();
        assertFalse(refresh.isActionViewExpanded());
    }

    @Test
    public void pullToRefreshRefreshesRightAfterARefreshEndedAndStopsTheSpinner() throws Exception {
        Youtube169146 activity = Robolectric.buildActivity(Youtube169146.class).setup().get();
        Host.runStartedServices();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);

        // What the layout does at the end of a pull.
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has no public way to fire its listener, so the private support
        // library field is read by reflection; a renamed field would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        assertForcedRefreshStarted(activity);
        Host.runStartedServices();
        // The spinner set on before the pull must be turned off once the refresh service has run.
        assertFalse(swipe.isRefreshing());
    }

    /**
     * peekNextStartedService leaves the intent queued, so a later Host.runStartedServices still
     * runs it. The defaults of -1 and false make a missing CHANNEL_ID or REMOVE_ITEMS_NOT_IN_FEED
     * extra fail the checks.
     */
    private static void assertForcedRefreshStarted(Youtube169146 activity) {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(YouTubeService.class.getName(), service.getComponent().getClassName());
        assertEquals(activity.getString(R.string.Youtube169146_youtube_feed_url), service.getStringExtra("URL"));
        assertTrue(service.getLongExtra("CHANNEL_ID", -1) > 0);
        assertTrue(service.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false));
    }
}
