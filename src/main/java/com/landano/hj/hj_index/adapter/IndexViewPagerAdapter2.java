/*
 * Gives a ViewPager two pages inflated from the same layout, built once in the constructor and
 * attached or detached as they scroll. Only the first page's eight round images get click
 * listeners. The second page's copies get none.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landano.hj.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IndexViewPagerAdapter2 extends PagerAdapter {
    private List<View> pages;
    private Activity activity;

    public IndexViewPagerAdapter2(Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        View view1 = inflater.inflate(R.layout.index_viewpager2, null);
        View view2 = inflater.inflate(R.layout.index_viewpager2, null);

        // Each ID must exist in that layout and name a CircleImageView. A missing ID returns null
        // and the call on it throws NullPointerException. Another view type makes the cast throw
        // ClassCastException.
        int[] imageIds = {R.id.index_viewpager2_img1, R.id.index_viewpager2_img2,
                R.id.index_viewpager2_img3, R.id.index_viewpager2_img4, R.id.index_viewpager2_img5,
                R.id.index_viewpager2_img6, R.id.index_viewpager2_img7, R.id.index_viewpager2_img8};
        for (int i = 0; i < imageIds.length; i++) {
            // The lookups use view1 only, so view2 keeps its images as inflated.
            CircleImageView image = (CircleImageView) view1.findViewById(imageIds[i]);
            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }

        pages = new ArrayList<View>();
        pages.add(view1);
        pages.add(view2);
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
        // Returning the page view itself is what lets isViewFromObject match it by identity.
        return pages.get(position);
    }
}
