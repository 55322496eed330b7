/*
 * Covers the profile tab in MainActivity for signed-in and signed-out users, the withdrawal
 * dialogs and the activity they lead to, and the leaderboard tab. Tests set a user's points
 * directly in the server data before signing in, so the profile shows known balances. The static
 * helpers open the screen, press dialog buttons, and tap the withdrawal row.
 */
package com.daldeza.askmeprizes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTabTest extends AppTestBase {
    static MainActivity main() {
        // The activity is fully set up with the intent action AccountTest.SHOW_PROFILE.
        return Robolectric.buildActivity(MainActivity.class, new Intent(AccountTest.SHOW_PROFILE)).setup().get();
    }

    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void withdraw(Activity a) {
        ((ViewGroup) a.findViewById(R.id.profile_details)).getChildAt(4).performClick();
    }

    @Test
    public void profileShowsUserAndOffersWithdrawal() throws Exception {
        // The user's JSON object in the server is changed before signing in, so the profile loads
        // 1500 points.
        server.user("ada@mail.example").put("points", 1500);
        signInAs("ada@mail.example", "secret1");
        MainActivity a = main();
        View p = a.findViewById(R.id.profile_details);
        assertEquals("Ada ada@mail.example Rating: 4.5 1500 points", text(p, R.id.profile_name) + " " + text(p, R.id.profile_email)
                + " " + text(p, R.id.profile_rating) + " " + text(p, R.id.profile_points));
        assertEquals(View.GONE, a.findViewById(R.id.sign_up_button).getVisibility());
        withdraw(a);
        // The expected texts pair 1500 points with $15.00, and later 2400 points with $24.00.
        assertEquals("Would you like to withdraw $15.00 USD?", AccountTest.dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        // getNextStartedActivity takes the intent the positive button started and checks that it
        // carries both balances.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WithdrawBalanceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("15.00 1500", next.getStringExtra("com.daldeza.askme.DOLLAR_BALANCE") + " "
                + next.getIntExtra("com.daldeza.askme.POINTS_BALANCE", 0));
    }

    @Test
    public void signedOutSignUpAndInsufficientBalance() throws Exception {
        MainActivity a = main();
        assertEquals(View.GONE, a.findViewById(R.id.profile_details).getVisibility());
        a.findViewById(R.id.sign_up_button).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // 1499 is one point under the 1500 minimum that the dialog names, so the refusal appears
        // instead of the offer.
        server.user("ben@mail.example").put("points", 1499);
        signInAs("ben@mail.example", "secret2");
        withdraw(main());
        assertTrue(AccountTest.dialog().startsWith("You need a minimum balance of 1500 points"));
    }

    @Test
    public void withdrawSendsPointsAndUpdatesProfile() {
        signInAs("ada@mail.example", "secret1");
        // The extras carry the same dollar string and points number that the profile dialog passes
        // on.
        Intent i = new Intent().putExtra("com.daldeza.askme.DOLLAR_BALANCE", "24.00").putExtra("com.daldeza.askme.POINTS_BALANCE", 2400);
        WithdrawBalanceActivity w = Robolectric.buildActivity(WithdrawBalanceActivity.class, i).setup().get();
        w.findViewById(R.id.withdraw_button).performClick();
        assertEquals("Withdraw $24.00 USD for 2400 points?", AccountTest.dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        // The withdrawal request finishes asynchronously, and the success dialog shows only once
        // its answer has arrived.
        waitFor(() -> AccountTest.dialog().equals("$24.00 USD is on its way to you."));
        // Both the server record and the app's cached profile must show the points as spent, going
        // from 2400 to 0.
        assertEquals(1, server.withdrawals.size());
        assertEquals(0, server.user("ada@mail.example").optInt("points"));
        assertEquals("0", AskMeApplication.getInstance().getProfile().getString("points", null));
        // With the server down, a second withdrawal must fail and show a toast that asks the user
        // to retry.
        server.stop();
        w.findViewById(R.id.withdraw_button).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Concatenating an empty string turns a missing toast into "null", so endsWith doesn't
        // throw before any toast exists.
        waitFor(() -> (ShadowToast.getTextOfLatestToast() + "").endsWith(" and retry."));
    }

    @Test
    public void leaderboardHighlightsCurrentUser() {
        signInAs("ada@mail.example", "secret1");
        MainActivity a = main();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView r = (RecyclerView) a.findViewById(R.id.ranks_recyclerview);
        waitFor(() -> r.getChildCount() == 5);
        String ranks = "";
        for (int i = 0; i < 5; i++) {
            CardView c = (CardView) r.getChildAt(i);
            ranks += text(c, R.id.rank_number) + text(c, R.id.rank_name) + " ";
            // Only the row at index 1, which is Ada's, the signed-in user, uses the light grey
            // background.
            assertEquals(i == 1, c.getCardBackgroundColor().getDefaultColor() == a.getResources().getColor(R.color.isklightgreycolour));
        }
        assertEquals("1.Eve 2.Ada 3.Ben 4.Dan 5.Cleo ", ranks);
    }

    @Test
    public void leaderboardNetworkError() {
        // The server is stopped before the activity starts, so the leaderboard load fails and
        // shows a toast that asks for a refresh.
        server.stop();
        MainActivity a = main();
        waitFor(() -> ShadowToast.showedToast(a.getString(R.string.network_error_prefix) + " and refresh."));
    }
}
