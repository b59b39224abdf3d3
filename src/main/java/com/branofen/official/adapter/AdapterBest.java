/*
 * Fills a RecyclerView with cards for ModelBest items, using the same lsv_item_home row as the
 * home list. Each bind loads the item's image through Glide with a circular transform, then sets
 * the rating, the name, the view count and a status badge. Tapping the image starts ActivityDetail
 * and passes the category id as "CAT_ID". The constructor's list is read by position on every bind
 * and never copied.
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
import com.branofen.official.model.ModelBest;
import com.branofen.official.utils.ImageViewCircleTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterBest extends RecyclerView.Adapter<AdapterBest.ItemViewHolder> {

    /**
     * The list handed to this instance's constructor.
     */
    private ArrayList<ModelBest> listHome;
    private Context context;
    /**
     * Shared by every bind and every click handler. It only ever holds whichever item was handled
     * last, not the item of any given row.
     */
    private ModelBest modelBest;
    private LayoutInflater mInflater;

    public AdapterBest(Context context, ArrayList<ModelBest> listHome) {
        this.context = context;
        this.listHome = listHome;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_home, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        modelBest = listHome.get(position);
        // The 0.1f thumbnail request shows a reduced preview until the full image, centre-cropped
        // and made circular, is ready.
        Glide.with(context)
                .load(modelBest.getCategoryImageUrl())
                .thumbnail(0.1f)
                .centerCrop()
                .transform(new ImageViewCircleTransform(context))
                .into(holder.image);
        holder.rating.setText(modelBest.getRating());
        holder.title.setText(modelBest.getCategoryName());
        // A view count of 45, for example, is displayed as "45 Views".
        holder.description.setText(modelBest.getTotalViews() + " Views");
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This re-reads the list at the position fixed when the row was bound, so it
                // relies on the list not having shifted since then.
                modelBest = listHome.get(position);
                Intent intent = new Intent(context, ActivityDetail.class);
                intent.putExtra("CAT_ID", modelBest.getCategoryId());
                context.startActivity(intent);
            }
        });
        holder.status.setText(modelBest.getAnimeStatus());
        // "ongoing" in any letter case selects background_ongoing, and every other value falls
        // back to backround_status. A null status would throw here, because toLowerCase is called
        // on it.
        if (modelBest.getAnimeStatus().toLowerCase().equals("ongoing")) {
            holder.ll_status.setBackgroundResource(R.drawable.background_ongoing);
        } else {
            holder.ll_status.setBackgroundResource(R.drawable.backround_status);
        }
    }

    @Override
    public int getItemCount() {
        return listHome.size();
    }

    /**
     * Each field is found once when the row is created and reused on every rebind of that row.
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
