// Stand-in for com.synnapps.carouselview.CarouselView: a support ViewPager whose pages come from
// its ViewListener (setCurrentItem and addOnPageChangeListener are ViewPager's own). It has no
// pages until both a page count and a listener are set. No custom XML attributes.
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends ViewPager and never pages by itself, unlike the library's CarouselView, a FrameLayout
 * around its pager that by default slides on a timer.
 */
public class CarouselView extends ViewPager {
    private int pageCount;
    private ViewListener viewListener;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewListener == null ? 0 : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = viewListener.setViewForPosition(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** Pages are asked for again after any change of count or listener. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        adapter.notifyDataSetChanged();
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        adapter.notifyDataSetChanged();
    }
}
