/*
 * Shows watch-history entries in a RecyclerView, each with a circle-cropped Glide image, a title
 * and a description. Tapping the row opens ActivityVideoPlayer with the entry's URL. Tapping the
 * delete icon removes nothing in the adapter itself; it only forwards the view, the entry and its
 * bound position to the listener set through setOnItemClickListener. The list passed to the
 * constructor is read by position and must be kept in step with any notification the host sends.
 */
package com.branofen.official.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branofen.official.R;
import com.branofen.official.activity.ActivityVideoPlayer;
import com.branofen.official.database.RecentDatabaseHelper;
import com.branofen.official.model.ModelHistory;
import com.branofen.official.utils.ImageViewCircleTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.ItemViewHolder> {

    /**
     * The list handed to this instance's constructor.
     */
    private ArrayList<ModelHistory> listHistory;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, so delete taps before that are ignored.
     */
    private OnItemClickListener mOnItemClickListener;
    private RecentDatabaseHelper recentDatabaseHelper;
    private LayoutInflater mInflater;

    /**
     * Replaces any earlier listener, and passing null turns delete taps off again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public AdapterHistory(Context context, ArrayList<ModelHistory> listHistory) {
        this.context = context;
        this.listHistory = listHistory;
        mInflater = LayoutInflater.from(this.context);
        recentDatabaseHelper = new RecentDatabaseHelper(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_history, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final ModelHistory modelHistory = listHistory.get(position);
        // Loads a tenth-size thumbnail first, then the centre-cropped image made circular by
        // ImageViewCircleTransform.
        Glide.with(context)
                .load(modelHistory.getVideoImage())
                .thumbnail(0.1f)
                .centerCrop()
                .transform(new ImageViewCircleTransform(context))
                .into(holder.image);
        holder.title.setText(modelHistory.getVideoTitle());
        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the value captured at bind time, so the listener receives that
                    // index rather than the holder's current adapter position.
                    mOnItemClickListener.onItemClick(v, modelHistory, position);
                }
            }
        });
        holder.description.setText(modelHistory.getVideoDesc());
        // The whole root frame starts playback, while the delete icon inside it has its own
        // listener.
        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityVideoPlayer.class);
                intent.putExtra("url", modelHistory.getVideoUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listHistory.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView description;
        private ImageView imageDelete;
        FrameLayout root_layout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageMain);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.text_description);
            imageDelete = itemView.findViewById(R.id.imageDelete);
            root_layout = itemView.findViewById(R.id.root_layout);
        }
    }

    /**
     * Called for delete taps with the tapped view, the row's entry and the position it was bound
     * at.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, ModelHistory obj, int position);
    }
}
