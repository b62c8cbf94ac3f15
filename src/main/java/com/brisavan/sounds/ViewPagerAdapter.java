/*
 * Supplies a two-page pager. Page 0 wraps the shared holder's full working list in a list
 * fragment, and page 1 wraps its favorite working list. The holder is the DataHolder singleton,
 * fetched once in the constructor.
 */
package com.brisavan.sounds;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private static int NUM_ITEMS = 2;
    private DataHolder dataHolder;
    /**
     * Set by the most recent getItem call. FragmentPagerAdapter calls getItem only when it first
     * builds a page's fragment, so this value need not match the page on screen.
     */
    private int selected = 0;

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        dataHolder = DataHolder.getInstance();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                selected = 0;
                return ListViewFragment.newInstance(dataHolder.getAllWorkingList());
            case 1:
                selected = 1;
                return ListViewFragment.newInstance(dataHolder.getFavoriteWorkingList());

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    public int getSelected() {
        return selected;
    }

    // Returns the tab title
    @Override
    public CharSequence getPageTitle(int position) {
        // The zero-based position gives "Tab 0" and "Tab 1".
        return "Tab " + position;
    }
}
