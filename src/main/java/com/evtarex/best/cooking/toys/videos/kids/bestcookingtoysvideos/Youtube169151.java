/*
 * Shows a YouTube feed as a grid of 16:9 video items by answering YouTubeActivityBase hooks with
 * fixed layout numbers, a feed address taken from resources and a VideoGridAdapter. onCreate wires
 * the swipe container so that a pull gesture calls refreshFeed(true), and clearItems and
 * onRefreshFinished switch that container's spinner on and off. The binding helper and parent
 * checker are static, so every instance shares them.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube169151 extends YouTubeActivityBase {
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
    /**
     * Null when the layout has no swipe_container view, so each use below checks it first.
     */
    private SwipeRefreshLayout swipeRefresh;
    private static DefaultItemBindingUtils itemBindingUtils;

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    /**
     * Minimum spans and column count are both 4, the same as the portrait maximum, so portrait's
     * lower and upper bounds coincide while landscape can reach 5.
     */
    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0f;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    /**
     * Read from a string resource on each call; final keeps subclasses from pointing the screen at
     * another feed.
     */
    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube169151_youtube_feed_url);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new VideoGridAdapter(this, "16:9");
    }

    /**
     * The first call creates the helper; every later call, from any instance, returns that same
     * object.
     */
    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBindingUtils();
        }
        return itemBindingUtils;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.youtube_main);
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Youtube169151_activity_title);
        // Must follow super.onCreate, since the id can only be found once a content view is set; a
        // missing id leaves the pull gesture unwired.
        this.swipeRefresh = findViewById(R.id.swipe_container);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    Youtube169151.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Adds this screen's menu items before super runs, and returns super's answer on whether the
     * menu is shown.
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
     * Clearing the list turns the spinner on until onRefreshFinished turns it off; both steps are
     * skipped when there is no container.
     */
    @Override
    protected final void clearItems() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "YouTube";
    }

    /**
     * Uses the same resource as the toolbar title set in onCreate, so analytics reports the title
     * shown on screen.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Youtube169151_activity_title);
    }
}
