/*
 * Supplies a ViewPager with two tabs, a test drive feedback list and a service tab, titled from
 * the titles array. getCount and getPageTitle both read that array, and getItem creates a new
 * fragment for each of its two positions. FragmentStatePagerAdapter decides when getItem is
 * called.
 */
package com.calraro.kia.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.calraro.kia.Fragments.ServiceTab;
import com.calraro.kia.Fragments.TestDriveFeedbackList;

public class PageAdapter extends FragmentStatePagerAdapter {

    private int numTabs;
    private FragmentManager fragmentManager;


    /**
     * The order must match the cases in getItem: index 0 is Test Drive and index 1 is Service.
     */
    private String[] titles = new String[]{"Test Drive","Service"};
    public PageAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        this.numTabs = numTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates to the superclass.
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TestDriveFeedbackList();
            case 1:
                return new ServiceTab();
            default:
                // Not reached while titles has two entries, since getCount bounds the positions.
                return null;
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
