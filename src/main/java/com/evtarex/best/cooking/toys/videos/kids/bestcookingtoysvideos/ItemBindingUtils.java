package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Puts an item's values into the views of its card.
 */
public interface ItemBindingUtils {

    void bindText(TextView view, String text);

    /**
     * Shows the image at the URL in the view once it has loaded, and a placeholder until then.
     */
    void bindImage(ImageView view, String url);
}
