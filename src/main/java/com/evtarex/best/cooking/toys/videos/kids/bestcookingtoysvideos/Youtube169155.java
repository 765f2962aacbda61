/*
 * Renders a YouTube feed as a grid of 16:9 video items by returning fixed layout values, a feed
 * address from resources and a VideoGridAdapter to the YouTubeActivityBase superclass. onCreate
 * sets up the swipe container so a pull gesture calls refreshFeed(true), and clearItems and
 * onRefreshFinished toggle that container's spinner. The binding helper and parent checker sit in
 * static fields, so every instance of this class shares them.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube169155 extends YouTubeActivityBase {
    /**
     * Filled by the first getItemBindingUtils call and, being static, kept after the activity that
     * created it is gone.
     */
    private static DefaultItemBindingUtils itemBindingUtils = null;
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
    /**
     * Stays null if the layout lacks swipe_container, which is why every use is guarded.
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
     * Minimum spans and columns both equal 4, as does the portrait maximum, so portrait's range is
     * fixed at 4 while landscape can widen to 5.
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
     * Looked up in string resources on each call; final prevents subclasses from substituting
     * another feed.
     */
    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube169155_youtube_feed_url);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "YouTube";
    }

    /**
     * Creates the helper on first use; from then on every caller, from any instance, gets that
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
     * Same resource as the toolbar title from onCreate, so analytics records the title shown on
     * screen.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Youtube169155_activity_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Youtube169155_activity_title);
        // Comes after super.onCreate since the id is only found once a content view is set; a
        // missing id means no refresh gesture.
        this.swipeRefresh = findViewById(R.id.swipe_container);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    Youtube169155.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.youtube_main);
    }

    /**
     * Adds this screen's items before super runs, and returns super's verdict on whether to
     * display the menu.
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
     * Shows the spinner while items are cleared until onRefreshFinished hides it; both are skipped
     * without a container.
     */
    @Override
    protected final void clearItems() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(true);
        }
    }
}
