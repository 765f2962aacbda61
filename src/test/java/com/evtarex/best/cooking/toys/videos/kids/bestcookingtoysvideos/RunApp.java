/*
 * A manual run rather than a check: it asserts nothing. With no screen property it renders the
 * launcher and prints its texts.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Starts the app in its host, Robolectric, with the feed server replacement serving stubs/feeds:
 * mvn test -Dtest=RunApp [-Dscreen=Youtube169148]. It opens the launcher and taps the named
 * screen's entry, runs the services the app starts, waits for the feed, then saves
 * target/screen.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // try-with-resources stops the server even when a step throws; the stubs/feeds path is
        // resolved against the working directory.
        try (YouTubeFeedServer server = new YouTubeFeedServer(new File("stubs/feeds"))) {
            System.setProperty("youtube.feed.host", server.getHost());
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // An empty default skips the navigation, so the launcher itself is drawn.
            String screen = System.getProperty("screen", "");
            if (!screen.isEmpty()) {
                ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                // Takes the screen's row from its index in R.array.activity_000_classes, so this
                // relies on the launcher rows following that array's order.
                int position = Arrays.asList(activity.getResources().getStringArray(R.array.activity_000_classes)).indexOf(screen);
                list.performItemClick(list.getChildAt(position), position, position);
                Intent started = shadowOf(activity).getNextStartedActivity();
                // Builds the class named in the started intent and passes the intent along, so the
                // screen gets the same extras it would get on a device.
                activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                Host.runStartedServices();
                final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
                // Waits for at least one card to be bound; Host.idleUntil gives up with an
                // AssertionError after ten seconds.
                Host.idleUntil(() -> grid.getChildCount() > 0);
                // Gives the thumbnails time to arrive.
                long end = System.currentTimeMillis() + 1000;
                // Keeps idling the main looper for a fixed second instead of sleeping, so work
                // posted by the image loads can still run.
                Host.idleUntil(() -> System.currentTimeMillis() > end);
            }
            View root = activity.getWindow().getDecorView();
            // The decor view has already been laid out by setup, so its size gives the size of the
            // picture.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect here.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png. The screen shows:");
            printTexts(root);
        }
    }

    /**
     * Walks the view tree depth first. It prints a TextView only when it is shown and has text,
     * and descends only into ViewGroups, so hidden or empty labels are left out.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
