/*
 * Base activity that lists a YouTube feed's videos from a content provider and refreshes that feed
 * through YouTubeService. refreshFeed inserts a channel row for the feed URL and reads it back. It
 * skips the refresh if the last one is under five minutes old; otherwise it blanks last_update,
 * registers a response receiver and starts the service. When the service broadcasts completion,
 * the receiver writes a new last_update and hides the progress state. A cursor loader filtered by
 * channelId fills the list, so refreshFeed must run before the loader is created; receivers are
 * added in onCreate and onResume and removed in onPause, which also stops the service.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * YouTube specific handling of refreshing.
 */

abstract public class YouTubeActivityBase extends AndromoRecyclerActivity implements LoaderManager.LoaderCallbacks {
    /**
     * This activity's own feed URL, set in onCreate; the receivers match broadcasts against it.
     */
    private String feedUrl;
    /**
     * Non-null while a refresh is in flight; refreshFeed returns at once while it is set, so only
     * one refresh runs at a time.
     */
    private YouTubeResponseReceiver responseReceiver;
    private YouTubeStartReceiver startReceiver;
    private MenuItem refreshMenuItem;
    /**
     * Set when showRefreshing ran before the options menu existed, so that onCreateOptionsMenu can
     * apply it later.
     */
    private boolean refreshPending;
    /**
     * Position of this activity's class in the activity_000_classes array, or -1 if no entry
     * matches.
     */
    int activityIndex = -1;
    /**
     * Id of the channel row for feedUrl. It stays -1 until refreshFeed reads the row back, and
     * both the last_update statements and the loader's selection filter by it.
     */
    private long channelId = -1;

    public final void refreshFeed(final boolean forced) {

        if (responseReceiver != null) {
            return;
        }

        if (feedUrl == null || feedUrl.equals("")) {
            return;
        }

        ContentResolver contentResolver = this.getContentResolver();

        // Insert the channel for this URL and read it back to get its id.
        ContentValues channelValues = new ContentValues();
        channelValues.put("title", feedUrl);
        channelValues.put("link", feedUrl);
        Uri channelUri = contentResolver.insert(FeedContract.ChannelsContract.CONTENT_URI, channelValues);

        boolean shouldUpdate = true;
        String currentTime = TimeUtils.getCurrentTime();

        Cursor cursor = contentResolver.query(channelUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {

            channelId = ContentUris.parseId(channelUri);
            if (!forced) {

                // Non-forced refreshes are throttled by comparing the stored last_update plus 5
                // minutes with now. For example, with a last update at 10:00 and now at 10:03, the
                // expiry 10:05 is later, compareValue is positive and the refresh is skipped; at
                // 10:06 it is negative and the refresh runs.
                String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
                if (lastUpdate != null && !lastUpdate.equals("")) {
                    Date dateLastUpdate = TimeUtils.parseDate(lastUpdate);
                    if (dateLastUpdate != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateLastUpdate);
                        calendar.add(Calendar.MINUTE, 5);

                        Date dateExpires = calendar.getTime();
                        Date dateNow = TimeUtils.parseDate(currentTime);

                        // Starting at -1 means a failed parse of either date leads to a refresh.
                        int compareValue = -1;
                        if (dateExpires != null && dateNow != null) {
                            compareValue = dateExpires.compareTo(dateNow);
                        }

                        if (compareValue >= 0)
                            shouldUpdate = false;
                    }
                }
            }

            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // A null or empty cursor means the channel row could not be read back, so no refresh
            // is started.
            shouldUpdate = false;
        }

        if (shouldUpdate) {
            // Only automatic refreshes clear the list; a refresh the user asks for keeps the
            // current items.
            if (!forced)
                clearItems();

            // listen for the end of feed processing
            IntentFilter filter = new IntentFilter("com.example.best.cooking.toys.videos.kids.bestcookingtoysvideos.intent.action.FEED_PROCESSED");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            responseReceiver = new YouTubeResponseReceiver();
            registerReceiver(responseReceiver, filter);
            // last_update is blanked before the service starts, so if this refresh never
            // completes, the next non-forced call finds an empty value and refreshes again.
            ContentValues cv = new ContentValues();
            cv.put("last_update", "");
            contentResolver.update(FeedContract.ChannelsContract.CONTENT_URI, cv, "_id=?", new String[]{"" + channelId});
            Intent intent = new Intent(this, YouTubeService.class);
            intent.putExtra("URL", feedUrl);
            intent.putExtra("CHANNEL_ID", channelId);
            intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
            this.startService(intent);
        } else {
            unregisterResponseReceiver();
        }
    }


    /**
     * Registered only for the length of one refresh. It acts only on broadcasts whose URL extra
     * equals this activity's feed, so completions for other feeds are ignored. A STARTING extra
     * shows progress, and any other matching broadcast ends the refresh.
     */
    public class YouTubeResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            boolean starting = intent.getBooleanExtra("STARTING", false);
            if (intent.getAction().equals("com.example.best.cooking.toys.videos.kids.bestcookingtoysvideos.intent.action.FEED_STARTING")) {
                showRefreshing();
            } else if (url != null && url.equals(feedUrl)) {
                if (starting) {
                    showRefreshing();
                } else {
                    hideRefreshing();
                    unregisterResponseReceiver();

                    // Set last update time to database.
                    String timeNow = TimeUtils.getCurrentTime();
                    // This timestamp is what the five-minute check in refreshFeed reads on the
                    // next non-forced call.
                    ContentResolver contentResolver = getContentResolver();
                    ContentValues cv = new ContentValues();
                    cv.put("last_update", timeNow);
                    contentResolver.update(FeedContract.ChannelsContract.CONTENT_URI, cv, "_id=?", new String[]{"" + channelId});
                }
            }
        }
    }

    protected abstract void onRefreshFinished();

    protected abstract void clearItems();

    /**
     * Stays registered while the activity is in the foreground, so progress shows for any starting
     * broadcast whose URL matches this feed.
     */
    public class YouTubeStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            if (url != null && url.equals(feedUrl))
                showRefreshing();
        }
    }

    /**
     * The null check lets completion, onPause and refreshFeed all call this without unregistering
     * the same receiver twice.
     */
    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    private void registerStartReceiver() {
        if (startReceiver == null) {
            IntentFilter filter = new IntentFilter("com.example.best.cooking.toys.videos.kids.bestcookingtoysvideos.intent.action.FEED_STARTING");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            startReceiver = new YouTubeStartReceiver();
            registerReceiver(startReceiver, filter);
        }
    }

    /**
     * If the menu has not been created yet, the request is kept in refreshPending rather than
     * lost.
     */
    protected final void showRefreshing() {
        if (refreshMenuItem != null) {
            MenuItemCompat.expandActionView(refreshMenuItem);
            refreshPending = false;
        } else {
            refreshPending = true;
        }
    }

    /**
     * onRefreshFinished runs on every call, including the one from onPause, whether or not a
     * refresh was active.
     */
    protected final void hideRefreshing() {
        if (refreshMenuItem != null) {
            MenuItemCompat.collapseActionView(refreshMenuItem);
        }
        onRefreshFinished();
        refreshPending = false;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // save variables in activity scope
        feedUrl = getFeedUrl();
        // find the index of this activity in activity list
        if (activityIndex == -1) {
            // Compares the full class name with the package name plus each array entry; the index
            // stays -1 if nothing matches.
            String[] activityClassArray = this.getResources().getStringArray(
                    R.array.activity_000_classes);
            String className = this.getClass().getName();
            String packagePrefix = this.getPackageName() + ".";
            int index = -1;
            for (int i = 0; i < activityClassArray.length; i++) {
                if (className.equals(packagePrefix + activityClassArray[i])) {
                    index = i;
                    break;
                }
            }
            activityIndex = index;
        }

        // register the receiver
        registerStartReceiver();

        // Refresh feed on startup.
        refreshFeed(false);

        // Create the loader which will retrieve data from database.
        if (feedUrl != null && !feedUrl.equals("")) {

            // refreshFeed above has already set channelId, which onCreateLoader puts in its
            // selection; loader id 1 is the only id onLoadFinished handles.
            getSupportLoaderManager().initLoader(1, null, this);
        }

        // ad container
        LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        AdHelper.loadAds(this, adContainer);
    }

    // gets called to create the loader
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // create the loader
        Loader<Cursor> loader;

        // get the datetime of last update
        String lastUpdate = null;

        // define a projection containing all we need
        String[] projection = new String[]{"_id", "title", "video_id",
                "description", "pubdate", "thumb"};

        // Initialize query.
        String selection = "channel_id = ?";
        String channelIdString = Long.toString(channelId);
        String[] selectionArgs = new String[]{channelIdString};

        // If a date is stored under this channel id, only videos with last_update at or after it
        // are loaded; otherwise every video of the channel is selected.
        SharedPreferences lastUpdateDates = this.getSharedPreferences("com.example.best.cooking.toys.videos.kids.bestcookingtoysvideos.YouTubeRefreshDates", Context.MODE_PRIVATE);
        if (lastUpdateDates != null) {
            lastUpdate = lastUpdateDates.getString(channelIdString, null);
        }

        if (lastUpdate != null) {
            selection += " AND last_update >= ?";
            selectionArgs = new String[]{channelIdString, lastUpdate};
        }

        // configure the loader
        loader = new CursorLoader(this, FeedContract.VideosContract.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);

        // return the loader, which is now configured, to be used
        return loader;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // A broadcast may have asked for progress before the menu existed, so the pending state is
        // applied once the refresh item is found.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (refreshPending)
            showRefreshing();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        Cursor cursor = (Cursor) data;

        switch (loader.getId()) {
            case 1:
                // The loaded cursor goes to the list; onLoaderReset passes null so the list stops
                // using the old cursor.
                swapCursor(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        swapCursor(null);
    }

    abstract protected String getFeedUrl();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.refresh:
                // A menu refresh is forced: it skips the five-minute throttle and does not clear
                // the list.
                refreshFeed(true);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregister receivers
        if (startReceiver != null) {
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }

        unregisterResponseReceiver();
        hideRefreshing();

        // Stop service on pause.
        Intent intent = new Intent(this, YouTubeService.class);
        this.stopService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate; the null check in registerStartReceiver
        // prevents a second registration, and refreshFeed returns early if the first call already
        // started a refresh.
        registerStartReceiver();

        // Refresh on resume.
        refreshFeed(false);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
