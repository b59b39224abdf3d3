/*
 * Binds the ModelLatest rows of ActivityLatest into lsv_item_home rows. Each row shows a round
 * cover image, the rating, the name, the view count and the status. A tap on the cover opens
 * ActivityDetail for that category. The constructor keeps the caller's list reference, so after a
 * notify call the rows follow changes the caller makes to that list.
 */
package com.branofen.official.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branofen.official.R;
import com.branofen.official.activity.ActivityDetail;
import com.branofen.official.model.ModelLatest;
import com.branofen.official.utils.ImageViewCircleTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Same row binding as AdapterAction, over the ModelLatest items of ActivityLatest.
 */
public class AdapterLatest extends RecyclerView.Adapter<AdapterLatest.ItemViewHolder> {

    private ArrayList<ModelLatest> listLatest;
    private Context context;

    public AdapterLatest(Context context, ArrayList<ModelLatest> listLatest) {
        this.context = context;
        this.listLatest = listLatest;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_home, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ModelLatest modelLatest = listLatest.get(position);
        // Glide first shows a thumbnail at a tenth of the full size, then the full image.
        // centerCrop runs before the circle transform crops the result round.
        Glide.with(context)
                .load(modelLatest.getCategoryImageUrl())
                .thumbnail(0.1f)
                .centerCrop()
                .transform(new ImageViewCircleTransform(context))
                .into(holder.image);
        holder.rating.setText(modelLatest.getRating());
        holder.title.setText(modelLatest.getCategoryName());
        // The view count is shown as received, followed by the word, so "4300" becomes "4300
        // Views".
        holder.description.setText(modelLatest.getTotalViews() + " Views");
        // Only the cover image is clickable. The listener captures this row's item, so a recycled
        // holder gets a fresh listener on every bind.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityDetail.class);
                intent.putExtra("CAT_ID", modelLatest.getCategoryId());
                context.startActivity(intent);
            }
        });
        holder.status.setText(modelLatest.getAnimeStatus());
        // The match ignores case, so "Ongoing" and "ONGOING" both get the ongoing background.
        // Every other status, such as "Completed", gets the plain one.
        if (modelLatest.getAnimeStatus().toLowerCase().equals("ongoing")) {
            holder.ll_status.setBackgroundResource(R.drawable.background_ongoing);
        } else {
            holder.ll_status.setBackgroundResource(R.drawable.backround_status);
        }
    }

    @Override
    public int getItemCount() {
        return listLatest.size();
    }

    /**
     * Looks up the six row views once per inflated row, so binding needs no further findViewById
     * calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView rating;
        private ImageView image;
        private TextView title;
        private TextView description;
        private TextView status;
        LinearLayout ll_status;
        public ItemViewHolder(View itemView) {
            super(itemView);
            rating = itemView.findViewById(R.id.rating);
            image = itemView.findViewById(R.id.imageMain);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            status = itemView.findViewById(R.id.status);
            ll_status = itemView.findViewById(R.id.ll_status);
        }
    }
}
