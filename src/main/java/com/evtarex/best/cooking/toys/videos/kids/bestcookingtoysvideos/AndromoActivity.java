package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of every screen: sets the screen's layout, makes its toolbar the action bar with Up to the
 * launcher list, and reports each screen view to analytics.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.logScreenView(getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
    }

    protected void setToolbarTitle(int titleId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The launcher list that reaches this screen lies right under it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /**
     * A screen's parent can be reached by Up when the parent lists the screen's class, named
     * relative to the package. The style names the parent's look only.
     */
    public static class ParentReachabilityChecker {
        public boolean isReachable(AndromoActivity activity, String style) {
            String className = activity.getClass().getName().substring(activity.getPackageName().length() + 1);
            return Arrays.asList(activity.getParentClassNamesArray()).contains(className);
        }
    }
}
