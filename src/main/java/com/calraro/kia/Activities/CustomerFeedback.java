/*
 * Shows two swipeable tabs, Test Drive Feedback and Service Feedback, each hosted by its own root
 * fragment in a ViewPager linked to a TabLayout. A list inside either tab reports a selection
 * through click(), which stores the chosen record in a public static field and swaps a detail
 * fragment into that tab's container, so Back returns to the list. The drawer icon leaves for the
 * dashboard instead.
 */
package com.calraro.kia.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calraro.kia.Adapters.TestDriveAppointmentsFragmentAdapter;
import com.calraro.kia.Fragments.RootFragment;
import com.calraro.kia.Fragments.RootFragment2;
import com.calraro.kia.Fragments.ServiceTab;
import com.calraro.kia.Fragments.TestDriveTab;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.ServiceBookingListModel;
import com.calraro.kia.Models.TestDriveAppointmentsModel;
import com.calraro.kia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item-click target for the appointment lists, so tab fragments call back into this
 * activity rather than replacing fragments themselves.
 */
public class CustomerFeedback extends AppCompatActivity implements View.OnClickListener, TestDriveAppointmentsFragmentAdapter.OnClickItem {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView secondaryImage, iv_drawer_icon;
    private TextView toolbarTitle;



    /**
     * Static, so it holds the last test drive selection across instances until click() overwrites
     * it; it is reachable without a reference to this activity.
     */
    public static TestDriveAppointmentsModel model;
    /**
     * Same for the last service booking selection, written only by the fragmentIndex 2 branch of
     * click().
     */
    public static ServiceBookingListModel serviceBookingModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_feedback);
        init();
    }

    void init() {
        iv_drawer_icon = findViewById(R.id.iv_drawer_icon);
        secondaryImage = findViewById(R.id.secondary_image);

        toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        secondaryImage.setVisibility(View.VISIBLE);
        // The secondary image is made visible first, then given the feedback drawable through the
        // shared AppModel helper.
        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.customer_feedback);
        iv_drawer_icon.setOnClickListener(this);

        // Pages must be added before setAdapter, since the pager asks getCount and getItem as soon
        // as the adapter is attached.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Order matters: add(1, ...) works only once the list holds one entry; run on an empty
        // list it throws IndexOutOfBoundsException.
        adapter.addFragmentAtIndex(0, new RootFragment(), "Test Drive Feedback");
        adapter.addFragmentAtIndex(1, new RootFragment2(), "Service Feedback");
        viewPager.setAdapter(adapter);
        // TabLayout builds its tab labels from getPageTitle, so the titles given above become the
        // tab texts.
        tabLayout.setupWithViewPager(viewPager);
        toolbarTitle.setText(R.string.Customerfeedback);
    }
    /**
     * Keeps fragments and titles in two parallel lists; index i in both must describe the same
     * page, which is why every method changes both together.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        //The List of fragments that we are going to add to our viewpager
        private final List<Fragment> mFragmentList = new ArrayList<>();
        //The list of titles of the fragments
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Log.i("GETITEMPOSITION",String.valueOf(i));
            // Returns the stored instance rather than a new one; FragmentPagerAdapter calls this
            // only when no fragment exists yet for position i.
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            Log.i("GETCOUNT",String.valueOf(mFragmentList.size()));
            // Reads the outer activity's viewPager, so this adapter is only usable as an inner
            // instance of this activity.
            Log.i("VIEWPAGERCUREENTITEM",String.valueOf(viewPager.getCurrentItem()));

            return mFragmentList.size();
        }


        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        public void removeFragment(int index) {
            mFragmentList.remove(index);
            mFragmentTitleList.remove(index);
        }

        /**
         * positionToAddAt must lie between 0 and the current size; anything else throws
         * IndexOutOfBoundsException from List.add.
         */
        public void addFragmentAtIndex(int positionToAddAt, Fragment fragment, String title) {
            //Add the fragment and it's title at the input positions
            mFragmentList.add(positionToAddAt, fragment);
            mFragmentTitleList.add(positionToAddAt, title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }


    }
    /**
     * Assigned in init(); declared after the inner class but used only once onCreate has run.
     */
    private ViewPagerAdapter adapter;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_drawer_icon) {
            // Passes 3 to the dashboard helper, then finishes so this screen is not left on the
            // back stack.
            AppModel.getInstance().navigateToDashboard(this,3);
            finish();
        }
    }

    @Override
    public void click(int fragmentIndex, Object model1) {
        if (fragmentIndex==1){
            this.model=(TestDriveAppointmentsModel)model1;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Replaces whatever is in root_frame1 with a fresh TestDriveTab, leaving the pager's
            // root fragment itself registered.
            fragmentTransaction.replace(R.id.root_frame1, new TestDriveTab());
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Recording the transaction lets the Back button pop it and restore the previous
            // content of the frame.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }else if (fragmentIndex==2){
            this.serviceBookingModel=(ServiceBookingListModel)model1;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.root_frame2, new ServiceTab());
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
