/*
 * Holds the views of one question card and the Question currently bound to it.
 * QuestionsAdapter.bindQuestion fills these fields. A tap anywhere on the card starts
 * QuestionDetailActivity and passes that Question as an intent extra.
 */
package com.daldeza.askmeprizes;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set on every bindQuestion call, so a recycled holder always opens the question it currently
     * shows.
     */
    Question question;

    CardView cardView;
    TextView subjectView;
    TextView timeLeftView;
    TextView priceView;
    NetworkImageView photoView;

    QuestionViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.cardview);
        subjectView = (TextView) itemView.findViewById(R.id.question_subject);
        timeLeftView = (TextView) itemView.findViewById(R.id.question_timeleft);
        priceView = (TextView) itemView.findViewById(R.id.question_price);
        photoView = (NetworkImageView) itemView.findViewById(R.id.question_photo);
        // The whole card is the click target, not only one of its child views.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent questionDetailIntent = new Intent(v.getContext(), QuestionDetailActivity.class);
        // The detail screen has to read the extra with this same key.
        questionDetailIntent.putExtra("com.daldeza.askme.QUESTION_DATA", this.question);
        v.getContext().startActivity(questionDetailIntent);
    }
}
