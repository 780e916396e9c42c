/*
 * Gives a ViewPager four pages, each a separate inflation of the same layout, built once in the
 * constructor and reused. instantiateItem attaches the stored view for a position and destroyItem
 * detaches it, so pages are never recreated while the adapter lives.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landano.hj.R;

import java.util.ArrayList;
import java.util.List;

public class IndexViewPagerAdapter1 extends PagerAdapter {
    private List<View> pages;

    public IndexViewPagerAdapter1(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Four separate inflations are needed because one View can have only one parent, so a
        // single instance could not sit in two pages at once.
        View view1 = inflater.inflate(R.layout.splashactivity, null);
        View view2 = inflater.inflate(R.layout.splashactivity, null);
        View view3 = inflater.inflate(R.layout.splashactivity, null);
        View view4 = inflater.inflate(R.layout.splashactivity, null);

        pages = new ArrayList<View>();
        pages.add(view1);
        pages.add(view2);
        pages.add(view3);
        pages.add(view4);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
