/*
 * Holds the views of one rank card. They are looked up once here, so RankAdapter.bindRank only
 * sets colour and text.
 */
package com.daldeza.askmeprizes;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RankViewHolder extends RecyclerView.ViewHolder {

    TextView rankNumber;
    TextView rankName;
    TextView rankPoints;
    CardView cardView;

    RankViewHolder(View view) {
        super(view);
        // Each cast requires the view with that id in rank_card to be of the matching type.
        cardView = (CardView) view.findViewById(R.id.rank_cardview);
        rankNumber = (TextView) view.findViewById(R.id.rank_number);
        rankName = (TextView) view.findViewById(R.id.rank_name);
        rankPoints = (TextView) view.findViewById(R.id.rank_points);
    }
}
