package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.net.Uri;

/**
 * Addresses of the feed provider's tables. channels: _id, title, link, last_update. videos: _id,
 * channel_id, video_id, title, description, pubdate, thumb.
 */
public final class FeedContract {

    public static final String AUTHORITY = "com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos.feed";

    public static final class ChannelsContract {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channels");
    }

    public static final class VideosContract {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/videos");
    }
}
