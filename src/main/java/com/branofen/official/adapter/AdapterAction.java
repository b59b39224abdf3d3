/*
 * Backs a RecyclerView of category cards, each inflated from lsv_item_home. Every card shows a
 * circle-cropped image loaded by Glide, a rating, a name, a view count and a status badge. The
 * host passes the list to the constructor, and the adapter reads it by position on every bind, so
 * changes to that list appear only after the adapter is notified. Tapping a card's image opens
 * ActivityDetail with the item's category id under the "CAT_ID" extra.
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
import com.branofen.official.model.ModelAction;
import com.branofen.official.utils.ImageViewCircleTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterAction extends RecyclerView.Adapter<AdapterAction.ItemViewHolder> {

    /**
     * The list handed to this instance's constructor.
     */
    private ArrayList<ModelAction> listHome;
    private Context context;
    /**
     * Holds the item from the most recent bind or click. Every bind and every click handler
     * overwrites it, so it never reliably belongs to one particular row.
     */
    private ModelAction modelAction;
    private LayoutInflater mInflater;

    public AdapterAction(Context context, ArrayList<ModelAction> listHome) {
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
        modelAction = listHome.get(position);
        // Glide first shows a thumbnail at a tenth of the full size, then swaps in the
        // centre-cropped image passed through ImageViewCircleTransform.
        Glide.with(context)
                .load(modelAction.getCategoryImageUrl())
                .thumbnail(0.1f)
                .centerCrop()
                .transform(new ImageViewCircleTransform(context))
                .into(holder.image);
        holder.rating.setText(modelAction.getRating());
        holder.title.setText(modelAction.getCategoryName());
        // The count gets a " Views" suffix, so a value of 120 is shown as "120 Views".
        holder.description.setText(modelAction.getTotalViews() + " Views");
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup uses the position captured when this row was bound, not the holder's
                // current adapter position.
                modelAction = listHome.get(position);
                Intent intent = new Intent(context, ActivityDetail.class);
                intent.putExtra("CAT_ID", modelAction.getCategoryId());
                context.startActivity(intent);
            }
        });
        holder.status.setText(modelAction.getAnimeStatus());
        // The comparison ignores case, so "Ongoing" and "ONGOING" both get the ongoing background
        // and any other status gets the default badge. getAnimeStatus must not return null here,
        // because toLowerCase is called on its result.
        if (modelAction.getAnimeStatus().toLowerCase().equals("ongoing")) {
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
     * Looks up the row's child views once per inflated row, so later binds reuse them instead of
     * searching the view tree again.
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
