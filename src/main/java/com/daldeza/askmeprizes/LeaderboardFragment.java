/*
 * Shows the weekly leaderboard, a fixed explainer line above a RecyclerView of rank cards.
 * Building the adapter starts the ranks request, so each call to onCreateView sends a new request.
 * onDestroy cancels pending requests through ApiClient.cancelAll, using this fragment, which is
 * also what the adapter passes to createApiClient.
 */
package com.daldeza.askmeprizes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LeaderboardFragment extends Fragment {

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RankAdapter adapter;

    private void bindExplainer(View view) {
        TextView explainerTextView = (TextView) view.findViewById(R.id.ranks_explainer);
        // The SpannableString carries no spans; the text itself is fixed.
        SpannableString explainerText = new SpannableString(
                "Ranks are calculated weekly, starting on Monday at 12.00AM UTC.");
        explainerTextView.setText(explainerText, TextView.BufferType.SPANNABLE);
    }

    private void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.ranks_recyclerview);
        this.layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The RankAdapter constructor starts loading ranks at once, and rows appear once the
        // response is parsed.
        this.adapter = new RankAdapter(this, getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // Both helpers look up views inside the newly inflated layout, so they must run after
        // inflate and before the view is returned.
        bindExplainer(view);
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so requests started for this fragment cannot deliver to its
        // adapter once the fragment is gone.
        ApiClient.cancelAll(this);
    }
}
