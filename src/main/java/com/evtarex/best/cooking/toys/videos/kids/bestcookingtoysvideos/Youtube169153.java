/*
 * Displays a YouTube feed as a grid of 16:9 video items by answering YouTubeActivityBase hooks
 * with fixed layout values, a feed address from resources and a VideoGridAdapter. onCreate
 * connects the swipe container so a pull gesture calls refreshFeed(true); clearItems and
 * onRefreshFinished then switch the same container's spinner on and off. The binding helper and
 * parent checker live in static fields, so every instance of this class shares them.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube169153 extends YouTubeActivityBase {
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
    /**
     * Remains null when the layout has no swipe_container view, hence the null checks wherever it
     * is used.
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
     * Minimum spans and column count are both 4, matching the portrait maximum, so portrait's
     * range collapses to 4 while landscape can go to 5.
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
     * Resolved from a string resource on each call; final keeps subclasses from redirecting the
     * feed.
     */
    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube169153_youtube_feed_url);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new VideoGridAdapter(this, "16:9");
    }

    /**
     * Built on the first call; each later call from any instance gets the same helper back.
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
        setToolbarTitle(R.string.Youtube169153_activity_title);
        // Has to come after super.onCreate, because the id is only found once a content view
        // exists; without it the gesture is never wired.
        this.swipeRefresh = findViewById(R.id.swipe_container);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    Youtube169153.this.refreshFeed(true);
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
     * Inflates this screen's entries ahead of super, and returns super's result on whether the
     * menu is displayed.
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
     * Turning the spinner on here pairs with onRefreshFinished turning it off; both are skipped if
     * no container was found.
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
     * Shares its resource with the toolbar title from onCreate, so analytics logs the same title
     * the user sees.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Youtube169153_activity_title);
    }
}
