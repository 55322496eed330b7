/*
 * Refreshes the profile tab on every resume from the application's UserProfile, so changes made
 * while the tab was away show up.
 */
package com.daldeza.askmeprizes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The profile tab: the signed-in user's name, email, rating and points, or a sign-up button. */
public class ProfileFragment extends Fragment {

    private void showProfile(View view) {
        UserProfile profile = AskMeApplication.getInstance().getProfile();
        // Both visibilities are set before the null check, so a profile that has gone since the
        // last resume hides the old details and brings the sign-up button back.
        view.findViewById(R.id.profile_details).setVisibility(profile != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.sign_up_button).setVisibility(profile != null ? View.GONE : View.VISIBLE);
        // Without a profile the text fields keep whatever they showed before, but they stay
        // hidden; with one, missing values show as empty, "-" for rating or "0" for points.
        if (profile == null) return;
        ((TextView) view.findViewById(R.id.profile_name)).setText(profile.getString("name", ""));
        ((TextView) view.findViewById(R.id.profile_email)).setText(profile.getString("email", ""));
        ((TextView) view.findViewById(R.id.profile_rating)).setText(
                "Rating: " + profile.getString(getString(R.string.rating_prefs_key), "-"));
        ((TextView) view.findViewById(R.id.profile_points)).setText(
                profile.getString(getString(R.string.points_prefs_key), "0") + " points");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is the view inflated in onCreateView, which always returns one, so it is not
        // null here.
        showProfile(getView());
    }
}
