/*
 * Feeds a RecyclerView of announcements, inflating lsv_item_pemberitahuan for each row. Each row's
 * two text views get the title and description of the item at that position. The list given to the
 * constructor is read directly, so it must not change without notifying the adapter.
 */
package com.branofen.official.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branofen.official.R;
import com.branofen.official.model.ModelAnnouncement;

import java.util.ArrayList;

public class AdapterAnnouncement extends RecyclerView.Adapter<AdapterAnnouncement.ItemViewHolder> {
    /**
     * The list handed to this instance's constructor.
     */
    private ArrayList<ModelAnnouncement> listAnnouncement;
    private Context context;
    private LayoutInflater mInflater;

    public AdapterAnnouncement(Context context, ArrayList<ModelAnnouncement> listAnnouncement) {
        this.context = context;
        this.listAnnouncement = listAnnouncement;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_pemberitahuan, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // No click listeners are attached, so a row only displays text.
        ModelAnnouncement modelAnnouncement = listAnnouncement.get(position);
        holder.title.setText(modelAnnouncement.getAnnouncementTitle());
        holder.desc.setText(modelAnnouncement.getAnnouncementDesc());
    }

    @Override
    public int getItemCount() {
        return listAnnouncement.size();
    }

    /**
     * The textBesar view receives the title and textKecil receives the description.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title,desc;
        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textBesar);
            desc = itemView.findViewById(R.id.textKecil);
        }
    }
}
