/*
 * Hosts a two-page ViewPager of goods lists, with an all-finds page at index 0 and a my-finds page
 * at index 1, and two tab labels above it. Tab clicks go to Business_presenter_impl, which is
 * handed this activity as its Business_view. The view-side callbacks toMyFind and toEFind move the
 * pager. Page selection recolours the labels by swapping the two ColorStateLists captured from the
 * layout. A guide image is shown when GuideHelper.guideCheck allows it for this class name.
 */
package com.landano.hj.hj_index.activity;

import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.hj_goods.fragment.AllFindFragment;
import com.landano.hj.hj_goods.fragment.MyFindFragment;
import com.landano.hj.hj_goods.presenter.impl.Business_presenter_impl;
import com.landano.hj.hj_goods.view.Business_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.utils.GuideHelper;

import java.util.ArrayList;
import java.util.List;

public class Business extends BaseAutoActivity implements Business_view {

    private FragmentManager fragmentManager;
    private Business_presenter_impl mpresenter;

    private TextView myfind_text;
    private TextView efind_text;
    private ViewPager goods_viewpager;
    /**
     * Colours each label had in the layout, captured once in init() before any page change. Later
     * selections only swap these two values, and page 0 restores them, so the layout's colours are
     * the page-0 look.
     */
    private ColorStateList myFindTextColors;
    private ColorStateList eFindTextColors;

    @Override
    public int setContentViews() {
        return R.layout.goodsindexfragment;
    }

    @Override
    public void onCreate() {
        // init() runs before the presenter exists, but the click listeners read mpresenter only
        // when clicked, so assigning it afterwards is enough.
        init();
        // The simple class name is the key passed to both the guide check and the GuideHelper, so
        // renaming the class changes the key both receive.
        String className = getClass().getSimpleName();
        if(GuideHelper.guideCheck(this, className)){
            new GuideHelper(this, R.drawable.guide_find_goods, className);
        }
        mpresenter = new Business_presenter_impl(this);
        mpresenter.onCreate();
    }

    private void init(){
        ImageButton back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_();
            }
        });
        myfind_text = (TextView) findViewById(R.id.myfind_text);
        myfind_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpresenter.toMyFind();
            }
        });
        efind_text = (TextView) findViewById(R.id.efind_text);
        efind_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpresenter.toEFind();
            }
        });
        myFindTextColors = myfind_text.getTextColors();
        eFindTextColors = efind_text.getTextColors();
        goods_viewpager = (ViewPager) findViewById(R.id.goods_viewpager);
        fragmentManager = getSupportFragmentManager();
        // List order fixes the page indices: AllFindFragment is 0, reached by toEFind, and
        // MyFindFragment is 1, reached by toMyFind.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new AllFindFragment());
        list.add(new MyFindFragment());
        goods_viewpager.setAdapter(new MyFragmentPagerAdapter(fragmentManager, list));
        goods_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // swap the two tab colours depending on the selected page
                switch(position){
                    case 0:
                        myfind_text.setTextColor(myFindTextColors);
                        efind_text.setTextColor(eFindTextColors);
                    break;
                    case 1:
                        // On page 1 each label takes the other's original colours; for example,
                        // myfind_text shows what efind_text had in the layout.
                        myfind_text.setTextColor(eFindTextColors);
                        efind_text.setTextColor(myFindTextColors);
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void toMyFind() {
        goods_viewpager.setCurrentItem(1);
    }

    @Override
    public void toEFind() {
        goods_viewpager.setCurrentItem(0);
    }

    /**
     * Serves the prebuilt fragments by position, and getCount() is the list size, two here, so the
     * pager asks getItem only for 0 and 1.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter{
        private List<Fragment> list;
        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
