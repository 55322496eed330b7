/*
 * Supplies the main pager with its four pages: getItem builds a new fragment for a position,
 * getPageTitle reads that position's label from TITLES, and the length of TITLES fixes the page
 * count.
 */
package com.daldeza.askmeprizes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The main screen's tabs: questions, profile, leaderboard and help. */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Questions", "Profile", "Leaderboard", "Help"};

    MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 each map to their own fragment; position 3, the last with a title,
        // reaches the default branch, as would any other index.
        switch (position) {
            case 0:
                return new QuestionsFragment();
            case 1:
                return new ProfileFragment();
            case 2:
                return new LeaderboardFragment();
            default:
                return new HelpWebViewFragment();
        }
    }

    @Override
    public int getCount() {
        // Adding a page means adding a title here and a case in getItem, in the same order, or
        // labels and pages fall out of step.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
