/*
 * Checks that the launcher list has ten entries, Cooking Toys Channel 1 to 10, and that tapping
 * one starts that channel's screen.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheTenScreensAndOpensTheOneTapped() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        assertEquals(10, list.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals("Cooking Toys Channel " + (i + 1), list.getAdapter().getItem(i));
        }

        // Position and id 2 pick the third entry, Cooking Toys Channel 3, whose screen must be
        // Youtube169148.
        list.performItemClick(null, 2, 2);
        assertEquals(Youtube169148.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
