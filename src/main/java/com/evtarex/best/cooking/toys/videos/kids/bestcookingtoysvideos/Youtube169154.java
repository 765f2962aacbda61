/*
 * Lists a YouTube feed as a grid of 16:9 video items by handing YouTubeActivityBase fixed layout
 * and decoration numbers, a feed address from resources and a VideoGridAdapter. Once the
 * superclass has created the screen, onCreate attaches a pull-to-refresh listener that calls
 * refreshFeed(true), and clearItems and onRefreshFinished show and hide the container's spinner.
 * The binding helper and parent checker are static, shared by every instance.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube169154 extends YouTubeActivityBase {
    /**
     * Null until the first getItemBindingUtils call; as a static field it then persists beyond any
     * single activity.
     */
    private static DefaultItemBindingUtils itemBindingUtils = null;
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
    /**
     * Null when the layout has no swipe_container; each method using it checks this first.
     */
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0f;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }

    /**
     * This and getLayoutColumns both return 4, the same as the portrait maximum, so portrait's
     * span bounds meet at 4 while landscape may reach 5.
     */
    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }

    /**
     * Taken from a string resource each call; final stops subclasses from changing which feed
     * loads.
     */
    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube169154_youtube_feed_url);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "YouTube";
    }

    /**
     * The first call builds the helper, and all later callers, from any instance, receive that
     * same one.
     */
    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBindingUtils();
        }
        return itemBindingUtils;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new VideoGridAdapter(this, "16:9");
    }

    /**
     * Reads the same resource as the toolbar title in onCreate, keeping analytics and the screen
     * title aligned.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Youtube169154_activity_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Youtube169154_activity_title);
        // Placed after super.onCreate because the id is only found once a content view is set; if
        // missing, no refresh gesture is attached.
        this.swipeRefresh = findViewById(R.id.swipe_container);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    Youtube169154.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.youtube_main);
    }

    /**
     * Inflates this screen's items before super's, and super's return value governs whether the
     * menu shows.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.youtube_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onRefreshFinished() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Clearing turns the spinner on; onRefreshFinished turns it off, and both do nothing when no
     * container exists.
     */
    @Override
    protected final void clearItems() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(true);
        }
    }
}
