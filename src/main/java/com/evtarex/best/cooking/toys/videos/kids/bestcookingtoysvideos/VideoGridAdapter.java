/*
 * Binds each cursor row to a card view through the activity's ItemBindingUtils, and keeps every
 * thumbnail at a fixed width:height ratio by resizing it after each layout. The adapter reads the
 * cursor but does not own it. swapCursor replaces the cursor and redraws everything, and the item
 * count stays zero until a cursor arrives.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

/**
 * Shows the loader's videos as cards: the thumbnail at the given aspect ratio under a play icon,
 * the title, the date and the description. Tapping a card opens the video.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.ViewHolder> {

    private final AndromoRecyclerActivity activity;
    private final int ratioWidth;
    private final int ratioHeight;
    private final java.text.DateFormat dateFormat;
    private Cursor cursor;

    /**
     * @param aspectRatio width:height of the thumbnails, as "16:9"
     */
    public VideoGridAdapter(AndromoRecyclerActivity activity, String aspectRatio) {
        this.activity = activity;
        // "16:9" gives ratioWidth 16 and ratioHeight 9. Text without a colon, or with parts that
        // aren't numbers, throws here.
        String[] ratio = aspectRatio.split(":");
        ratioWidth = Integer.parseInt(ratio[0]);
        ratioHeight = Integer.parseInt(ratio[1]);
        // Dates are shown in the device's short date format, which is read once per adapter.
        dateFormat = DateFormat.getDateFormat(activity);
    }

    /**
     * The loader owns the cursor and closes it.
     */
    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.video_grid_item, parent, false));
        holder.thumbnail.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Integer math: a 320-pixel-wide thumbnail at 16:9 gets 320 * 9 / 16 = 180. Once
                // the height matches, no new layout is requested, so the resize does not repeat.
                final int height = (right - left) * ratioHeight / ratioWidth;
                if (height != bottom - top) {
                    // A new height can't be asked for while the layout runs.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.getLayoutParams().height = height;
                            view.requestLayout();
                        }
                    });
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads videoId at tap time, so a holder reused for another row opens the video it
                // shows now.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=" + holder.videoId)));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row must exist. Moving the shared cursor here makes every read below come from this
        // position.
        cursor.moveToPosition(position);
        ItemBindingUtils bindingUtils = activity.getItemBindingUtils();
        // getColumnIndexOrThrow fails if the loader's projection lacks a column, so the query must
        // include video_id, pubdate, title, description and thumb.
        holder.videoId = cursor.getString(cursor.getColumnIndexOrThrow("video_id"));
        String pubdate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        // Text that TimeUtils can't parse is shown as stored, and a null date leaves the field
        // empty.
        Date date = pubdate == null ? null : TimeUtils.parseDate(pubdate);
        bindingUtils.bindText(holder.title, cursor.getString(cursor.getColumnIndexOrThrow("title")));
        bindingUtils.bindText(holder.date, date == null ? pubdate : dateFormat.format(date));
        bindingUtils.bindText(holder.description, cursor.getString(cursor.getColumnIndexOrThrow("description")));
        bindingUtils.bindImage(holder.thumbnail, cursor.getString(cursor.getColumnIndexOrThrow("thumb")));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView date;
        final TextView description;
        /**
         * Set on every bind, unlike the views, which are found once per holder.
         */
        String videoId;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            description = itemView.findViewById(R.id.description);
        }
    }
}
