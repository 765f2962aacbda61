/*
 * Handles each start intent on the IntentService worker thread, one at a time. It announces the
 * start, then downloads and parses the channel's Atom feed into one ContentValues per entry. It
 * writes these to the feed provider by update-or-insert and, when asked, deletes the videos the
 * feed dropped. Any read or parse failure aborts the whole feed before anything is stored, and the
 * finishing broadcast is sent in both outcomes.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads a channel's YouTube feed into the feed provider. Started with the extras URL, CHANNEL_ID
 * and REMOVE_ITEMS_NOT_IN_FEED; announces FEED_STARTING and, whether the feed loaded or not,
 * FEED_PROCESSED, each with the URL.
 */
public class YouTubeService extends IntentService {

    private static final String TAG = "YouTubeService";
    private static final String ACTION_PREFIX = "com.example.best.cooking.toys.videos.kids.bestcookingtoysvideos.intent.action.";
    private static final String ATOM = "http://www.w3.org/2005/Atom";
    private static final String YT = "http://www.youtube.com/xml/schemas/2015";
    private static final String MEDIA = "http://search.yahoo.com/mrss/";

    public YouTubeService() {
        super("YouTubeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("URL");
        // A missing CHANNEL_ID gives -1, which is then stored as the videos' channel_id.
        long channelId = intent.getLongExtra("CHANNEL_ID", -1);
        broadcast("FEED_STARTING", url);
        try {
            List<ContentValues> videos = readFeed(url);
            storeVideos(channelId, videos, intent.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false));
        } catch (IOException | XmlPullParserException | ParseException e) {
            // The stored videos stay as they are.
            Log.w(TAG, "Feed not loaded: " + url, e);
        }
        // Sent after success and failure alike, so a screen waiting on this URL learns that the
        // load ended.
        broadcast("FEED_PROCESSED", url);
    }

    private void broadcast(String action, String url) {
        Intent intent = new Intent(ACTION_PREFIX + action);
        intent.putExtra("URL", url);
        sendBroadcast(intent);
    }

    /**
     * The system property youtube.feed.host, when set (for example http://127.0.0.1:8089), takes the
     * place of the feed URL's scheme and host.
     */
    private static URL feedLocation(String url) throws IOException {
        URL location = new URL(url);
        String host = System.getProperty("youtube.feed.host");
        // Only the path and query of the feed URL are kept, appended to the property's value,
        // which must carry the scheme and host.
        return host == null || host.isEmpty() ? location : new URL(host + location.getFile());
    }

    /**
     * Reads the Atom feed's entries: video_id, title, pubdate, thumb and description of each.
     */
    private static List<ContentValues> readFeed(String url) throws IOException, XmlPullParserException, ParseException {
        SimpleDateFormat published = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        List<ContentValues> videos = new ArrayList<>();
        ContentValues video = null;
        InputStream in = feedLocation(url).openStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            // next() after nextText() steps past the end tag that nextText() stopped on; continue
            // also passes through next().
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                String namespace = parser.getNamespace();
                if (event == XmlPullParser.START_TAG) {
                    if (ATOM.equals(namespace) && name.equals("entry")) {
                        video = new ContentValues();
                    } else if (video == null) {
                        continue;
                    } else if (YT.equals(namespace) && name.equals("videoId")) {
                        video.put("video_id", parser.nextText());
                    } else if (ATOM.equals(namespace) && name.equals("title")) {
                        video.put("title", parser.nextText());
                    } else if (ATOM.equals(namespace) && name.equals("published")) {
                        // The publication time with its UTC offset is converted to the local
                        // format of TimeUtils, which the provider sorts as text. A malformed time
                        // throws ParseException and loses the whole feed.
                        video.put("pubdate", TimeUtils.formatDate(published.parse(parser.nextText())));
                    } else if (MEDIA.equals(namespace) && name.equals("thumbnail")) {
                        // The thumbnail's address is in its url attribute, not in its text.
                        video.put("thumb", parser.getAttributeValue(null, "url"));
                    } else if (MEDIA.equals(namespace) && name.equals("description")) {
                        video.put("description", parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG && ATOM.equals(namespace) && name.equals("entry")) {
                    // An entry without a video id is dropped, since stored rows are matched by it.
                    if (video.containsKey("video_id")) {
                        videos.add(video);
                    }
                    video = null;
                }
            }
        } finally {
            // Closing in finally releases the stream even when parsing throws.
            in.close();
        }
        return videos;
    }

    /**
     * Stores each video for the channel, over the row it has already. With removeItemsNotInFeed, the
     * channel's videos that the feed no longer lists are deleted.
     */
    private void storeVideos(long channelId, List<ContentValues> videos, boolean removeItemsNotInFeed) {
        ContentResolver contentResolver = getContentResolver();
        String channel = Long.toString(channelId);
        // The selection args are the channel first, then each video id, in the order of the ?
        // marks. For ids aaa and bbb, placeholders is "?, ?" and keep holds channel, aaa, bbb.
        List<String> keep = new ArrayList<>();
        StringBuilder placeholders = new StringBuilder();
        keep.add(channel);
        for (ContentValues video : videos) {
            String videoId = video.getAsString("video_id");
            // Put before the update, so both the update and the fallback insert carry the channel.
            video.put("channel_id", channelId);
            // Zero updated rows means this channel has no row for the video yet.
            if (contentResolver.update(FeedContract.VideosContract.CONTENT_URI, video,
                    "channel_id = ? AND video_id = ?", new String[]{channel, videoId}) == 0) {
                contentResolver.insert(FeedContract.VideosContract.CONTENT_URI, video);
            }
            keep.add(videoId);
            placeholders.append(placeholders.length() == 0 ? "?" : ", ?");
        }
        if (removeItemsNotInFeed) {
            contentResolver.delete(FeedContract.VideosContract.CONTENT_URI,
                    "channel_id = ? AND video_id NOT IN (" + placeholders + ")", keep.toArray(new String[0]));
        }
    }
}
