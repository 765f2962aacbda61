/*
 * Keeps channel and video rows in a SQLite database that is created on first use, and answers
 * content URIs for the channels table, one channel by id, and the videos table. Each call maps its
 * URI to a table through the static matcher. Query attaches the URI to the returned cursor, and
 * each insert, update or delete that changes rows notifies that URI, so loaders watching it
 * reload. Channels are unique by link, and videos are listed newest first unless the caller gives
 * a sort.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the channels and their videos that YouTubeService loads, for the feed screens' loaders.
 */
public class FeedProvider extends ContentProvider {

    private static final int CHANNELS = 1;
    private static final int CHANNEL = 2;
    private static final int VIDEOS = 3;
    /**
     * Any URI that the three patterns below don't match yields NO_MATCH, which table() turns into
     * IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(FeedContract.AUTHORITY, "channels", CHANNELS);
        // The # segment matches digits only, so channels/7 selects the channel whose _id is 7.
        uriMatcher.addURI(FeedContract.AUTHORITY, "channels/#", CHANNEL);
        uriMatcher.addURI(FeedContract.AUTHORITY, "videos", VIDEOS);
    }

    private SQLiteOpenHelper databaseHelper;

    @Override
    public boolean onCreate() {
        // The helper opens or creates the file only when a database is first requested, so
        // onCreate can return true without touching disk.
        databaseHelper = new SQLiteOpenHelper(getContext(), "feeds.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                        + " link TEXT UNIQUE, last_update TEXT)");
                db.execSQL("CREATE TABLE videos (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                        + " video_id TEXT, title TEXT, description TEXT, pubdate TEXT, thumb TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case CHANNELS:
            case CHANNEL:
                return "channels";
            case VIDEOS:
                return "videos";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        // A single-channel URI replaces any selection the caller passed with its own id.
        if (uriMatcher.match(uri) == CHANNEL) {
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        if (sortOrder == null && table.equals("videos")) {
            // Newest first, as the feed lists them.
            sortOrder = "pubdate DESC";
        }
        Cursor cursor = databaseHelper.getReadableDatabase().query(table, projection,
                selection, selectionArgs, null, null, sortOrder);
        // Lets the cursor's owner learn of later notifyChange calls for this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * A channel whose link is stored already is not inserted again: its row's URI is returned.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if (table.equals("channels")) {
            // MAX over no rows is NULL, so -1 means no channel has this link. Without this lookup,
            // a repeated link would break the UNIQUE constraint and insertOrThrow would throw.
            long id = DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(_id), -1) FROM channels WHERE link = ?",
                    new String[]{values.getAsString("link")});
            if (id != -1) {
                // Nothing changed, so no notification is sent.
                return ContentUris.withAppendedId(uri, id);
            }
        }
        long id = db.insertOrThrow(table, null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = databaseHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        // Only calls that change rows notify, so watching cursors don't reload for calls that
        // changed nothing.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = databaseHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
