/*
 * Presents a YouTube feed as a grid of 16:9 video items by returning fixed layout and decoration
 * values, a feed address from resources and a VideoGridAdapter to the YouTubeActivityBase
 * superclass. After the superclass creates the screen, onCreate hooks the swipe container so a
 * pull gesture calls refreshFeed(true), while clearItems and onRefreshFinished show and hide its
 * spinner. The binding helper and parent checker are static and shared by every instance.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube169152 extends YouTubeActivityBase {
    /**
     * Starts null and is filled by the first getItemBindingUtils call; being static, it then
     * outlives any single activity instance.
     */
    private static DefaultItemBindingUtils itemBindingUtils = null;
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
    /**
     * Null if the layout lacks swipe_container; every method that touches it checks for that.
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
     * Both this and getLayoutColumns give 4, equal to the portrait maximum, so in portrait the
     * span bounds meet at 4 while landscape allows up to 5.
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

    @Override
    protected final String getFeedUrl() {
        // Fetched from a string resource per call; final prevents subclasses from swapping the
        // feed source.
        return getString(R.string.Youtube169152_youtube_feed_url);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "YouTube";
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Creates the helper once, then hands every later caller, from any instance, the same
        // object.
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

    @Override
    protected String getActivityTitleForAnalytics() {
        // Same resource as the toolbar title in onCreate, so analytics and the screen agree on the
        // title.
        return getString(R.string.Youtube169152_activity_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Youtube169152_activity_title);
        // Runs after super.onCreate because the id is only found once a content view is set; if it
        // is absent, no pull gesture is wired.
        this.swipeRefresh = findViewById(R.id.swipe_container);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    Youtube169152.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.youtube_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This screen's items are inflated before super adds anything, and super's return value
        // decides whether the menu appears.
        getMenuInflater().inflate(R.menu.youtube_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onRefreshFinished() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected final void clearItems() {
        // Shows the spinner when items are cleared; onRefreshFinished hides it again, and both do
        // nothing without a container.
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(true);
        }
    }
}
