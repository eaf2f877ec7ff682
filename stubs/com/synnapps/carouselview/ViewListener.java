// Stand-in for com.synnapps.carouselview.ViewListener: supplies a CarouselView's pages.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
