/*
 * Loads the weekly ranks and turns them into rank cards. The constructor fires the request;
 * RanksSuccessListener sends the JSON to parseRanks, and RanksErrorListener sends failures to
 * showNetworkError. parseRanks rebuilds the list of top users and records the optional current
 * user, and bindRank highlights the row that matches that user.
 */
package com.daldeza.askmeprizes;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 until the first successful response.
     */
    private List<RankedUser> users = new ArrayList<RankedUser>();
    private final ApiClient ranksLoader;
    private Context context;
    /**
     * Null until a response contains current_user; while null, no row is highlighted.
     */
    private RankedUser currentUser;

    RankAdapter(Fragment fragment, Context context) {
        this.context = context;
        // The fragment is handed to the client so requests can later be cancelled together with
        // that fragment.
        ranksLoader = AskMeApplication.getInstance().createApiClient(context, fragment);
        ranksLoader.loadRanks(context, RanksSuccessListener.create(this), RanksErrorListener.create(this));
    }

    void showNetworkError(VolleyError e) {
        // Shows a long toast made from the network_error_prefix string followed by " and refresh."
        Toast.makeText(context, context.getString(R.string.network_error_prefix) + " and refresh.", Toast.LENGTH_LONG).show();
    }

    void parseRanks(JSONObject response) {
        try {
            // A fresh list replaces the old one, so each response fully replaces the rows rather
            // than adding to them.
            users = new ArrayList<>();
            // current_user is optional, but top_users is required: if it is missing, getJSONArray
            // throws, the exception is caught, and notifyDataSetChanged is never reached.
            if (response.has("current_user")) {
                JSONObject currentUsersJson = response.getJSONObject("current_user");
                int rank = currentUsersJson.getInt("rank");
                String name = currentUsersJson.getString("name");
                int points = currentUsersJson.getInt("points");
                currentUser = new RankedUser(rank, name, points);
            }
            JSONArray usersJSON = response.getJSONArray("top_users");
            for (int i = 0; i < usersJSON.length(); ++i) {
                JSONObject userJSON = usersJSON.getJSONObject(i);
                int rank = userJSON.getInt("rank");
                String name = userJSON.getString("name");
                int points = userJSON.getInt("points");
                RankedUser user = new RankedUser(rank, name, points);
                users.add(user);
            }
            // Tells the RecyclerView to rebind every row from the new list.
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Users match on rank and name; points are not compared.
     */
    private boolean isSameUser(RankedUser currentUser, RankedUser user) {
        return currentUser.rank == user.rank && currentUser.name.equals(user.name);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createRankViewHolder(viewGroup, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRank((RankViewHolder) viewHolder, position);
    }

    public void bindRank(RankViewHolder rankViewHolder, int position) {
        // Both branches set a colour because holders are reused. For example, if the current user
        // is rank 5 "Ann", only the row with rank 5 and name "Ann" turns grey, and every other row
        // is reset to the default card colour.
        if(currentUser != null && isSameUser(currentUser, users.get(position))) {
            rankViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.isklightgreycolour));
        } else {
            rankViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.cardview_light_background));
        }
        // Rank 5 with 120 points is shown as "5." and "120 points".
        rankViewHolder.rankNumber.setText(String.valueOf(users.get(position).rank) + ".");
        rankViewHolder.rankName.setText(users.get(position).name);
        rankViewHolder.rankPoints.setText(String.valueOf(users.get(position).points) + " points");
    }

    public RankViewHolder createRankViewHolder(ViewGroup viewGroup, int position) {
        View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rank_card, viewGroup, false);
        return new RankViewHolder(root);
    }
}
