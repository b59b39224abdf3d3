/*
 * Shows genre names in a RecyclerView of lsv_item_genre cards. On every bind, each card gets a
 * solid background colour picked at random from a fixed palette. Tapping a card opens
 * ActivityLatest with "FROM" set to "GENRE" and the genre name under "GENRE".
 */
package com.branofen.official.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branofen.official.R;
import com.branofen.official.activity.ActivityLatest;
import com.branofen.official.model.ModelGenre;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdapterGenre extends RecyclerView.Adapter<AdapterGenre.ItemViewHolder> {
    /**
     * The list handed to this instance's constructor.
     */
    private ArrayList<ModelGenre> listGenre;
    private Context context;
    private LayoutInflater mInflater;

    public AdapterGenre(Context context, ArrayList<ModelGenre> listGenre) {
        this.context = context;
        this.listGenre = listGenre;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_genre, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ModelGenre modelGenre = listGenre.get(position);
        holder.title.setText(modelGenre.getGenName());
        holder.itemView.requestLayout();
        // The palette is rebuilt on each bind and holds twelve hex strings in the "#RRGGBB" form
        // that Color.parseColor accepts.
        List<String> colors = new ArrayList<>();
        colors.add("#5E97F6"); //Blue
        colors.add("#9CCC65"); //Gren
        colors.add("#FF8A65"); //orange
        colors.add("#9E9E9E"); //grey
        colors.add("#9FA8DA"); //ungu
        colors.add("#90A4AE"); //grey2
        colors.add("#AED581"); //hijau
        colors.add("#F6BF26"); //kuning
        colors.add("#FFA726"); //orange terang
        colors.add("#4DD0E1"); //cyan
        colors.add("#BA68C8"); //purple
        colors.add("#A1887F"); //brown
        // A new random pick on each bind means a card can change colour whenever it is rebound,
        // such as after scrolling back into view. nextInt(12) yields 0 to 11, so i = 2 selects
        // "#FF8A65".
        Random RANDOM = new Random();
        int i = RANDOM.nextInt(colors.size());
        // A plain rectangle filled with the chosen colour replaces the card's whole background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(colors.get(i)));
        holder.card_view.setBackground(drawable);
        // The listener sits on rootView and captures this bind's item, so the genre sent is always
        // the one the card shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityLatest.class);
                intent.putExtra("FROM", "GENRE");
                intent.putExtra("GENRE", modelGenre.getGenName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listGenre.size();
    }

    /**
     * Resolves the title, the card and the clickable root once per inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        CardView card_view;
        RelativeLayout rootView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.episode_title);
            card_view = itemView.findViewById(R.id.card_view);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }
}
