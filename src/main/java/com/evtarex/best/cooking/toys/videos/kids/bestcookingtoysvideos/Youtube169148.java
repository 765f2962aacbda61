/*
 * Configures one feed screen on top of YouTubeActivityBase: it supplies the layout, toolbar title,
 * feed URL resource, grid adapter and fixed grid and decoration settings through overrides the
 * base class reads. After super.onCreate, onCreate looks up the swipe container and, if it exists,
 * makes a pull gesture call refreshFeed(true). clearItems turns the refresh spinner on and
 * onRefreshFinished turns it off. The reachability checker and item binding helper are static, so
 * every instance of this class shares them.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube169148 extends YouTubeActivityBase {
    
    /**
     * Static, so one checker serves every instance; isParentReachable passes it this activity and
     * the "material" string.
     */
    private static AndromoActivity.ParentReachabilityChecker parentReachabilityChecker = new AndromoActivity.ParentReachabilityChecker();
    /**
     * Stays null until the first getItemBindingUtils call, which creates it; after that all
     * instances of this class share it.
     */
    private static DefaultItemBindingUtils defaultItemBindingUtils;
    
    private SwipeRefreshLayout swipeRefreshLayout;
    
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setToolbarTitle(R.string.Youtube169148_activity_title);
        
        // findViewById returns null when the current layout has no swipe_container view; the null
        // checks here and in the two refresh hooks then leave the spinner untouched.
        swipeRefreshLayout = findViewById(R.id.swipe_container);
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		        @Override
		        public final void onRefresh() {
		        	// Qualified with the outer class because a bare this inside the anonymous
		        	// listener would mean the listener; every swipe passes true.
		        	Youtube169148.this.refreshFeed(true);
		        }
		    });
		}        
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.youtube_list_options_menu, menu);
		// The list menu is inflated before the base class runs, so the base class sees these items
		// and decides the return value.
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    protected boolean getHandleCustomWindowColor() { return false; }
    
	@Override
	protected boolean isParentReachable() {
        return parentReachabilityChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
    @Override
    protected void setContentView() {
        setContentView(R.layout.youtube_main);
    }
	
    @Override
    protected String getActivityTitleForAnalytics() {
    	return getString(R.string.Youtube169148_activity_title);
    }
    
	@Override
	protected RecyclerView.Adapter createAdapter() {
	    return new VideoGridAdapter(this, "16:9");
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		// The first call creates the helper, and later calls from any instance return that same
		// object.
		if (defaultItemBindingUtils == null) {
			defaultItemBindingUtils = new DefaultItemBindingUtils();
		}
		return defaultItemBindingUtils;
	}
	
	@Override protected String getFeedUrl() { return getString(R.string.Youtube169148_youtube_feed_url); }
	@Override protected void onRefreshFinished() { if (swipeRefreshLayout != null) { swipeRefreshLayout.setRefreshing(false); } }
	/**
	 * This override removes no items. It only switches the spinner on, and it stays on until
	 * onRefreshFinished switches it off.
	 */
	@Override protected void clearItems() { if (swipeRefreshLayout != null) { swipeRefreshLayout.setRefreshing(true); } }
  
	/**
	 * Fixed grid settings read by the base class. Only the landscape maximum (5) differs from the
	 * column count and portrait maximum (4).
	 */
	@Override protected boolean getLayoutMatchNaturalSpanSize() { return true; }
	@Override protected float getLayoutMinSpanSize() { return 180.0f; }
	@Override protected float getLayoutMaxSpanSize() { return 0.0f; }
	@Override protected int getLayoutColumns() { return 4; }
	@Override protected int getLayoutMinSpans() { return 4; }
	@Override protected int getLayoutMaxSpansPortrait() { return 4; }
	@Override protected int getLayoutMaxSpansLandscape() { return 5; }
	@Override protected int getLayoutStyle() { return 0; }
	
	@Override protected int getDecorationType() { return 1; }
	@Override protected float getDecorationSize() { return 4.0f; }
	
	@Override protected String getActivityTypeForAnalytics() { return "YouTube"; }
}
