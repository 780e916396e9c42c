/*
 * Builds a fixed fifteen-row home list in which each position has its own section layout. Row 0 is
 * a banner pager, row 1 a notice pager with two indicator images, rows 2 and 5 static sections,
 * and rows 3 and 4 two-goods rows. Rows 6 to 8 are horizontal RecyclerViews, and rows 9, 10 to 13
 * and 14 each use one cached layout. A cached section reuses convertView only when isClassCast
 * confirms its tag is that section's ViewHolder class. The pager and RecyclerView adapters are
 * created once and shared, and the notice pager's selected page is kept in pagermark across
 * re-binds.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class IndexAdapter extends HJ_BaseAdapter {

    /**
     * Holds the manager created by the latest bind of rows 6 to 8; nothing else reads it.
     */
    private LinearLayoutManager manager;
    /**
     * Created once in the constructor: adapter1 serves row 0, adapter2 row 1, and recyadapter
     * every RecyclerView of rows 6 to 8, so re-binding a row attaches the same instance rather
     * than a new one.
     */
    private IndexViewPagerAdapter2 adapter2;
    private IndexViewPagerAdapter1 adapter1;
    private IndexRecyclerViewAdapter recyadapter;
    /**
     * A single listener shared by whichever pager row 1 is currently bound to; it repaints the
     * indicator images last handed to setImg.
     */
    private PagerListener mPagerListener;

    /**
     * Index of the notice page last selected, 0 at start. PagerListener writes it, and the bind of
     * row 1 restores both the pager and the indicators from it.
     */
    private int pagermark=0;


    public IndexAdapter(Activity activity) {
        super(activity);
        adapter1 = new IndexViewPagerAdapter1(activity);
        adapter2 = new IndexViewPagerAdapter2(activity);
        mPagerListener=new PagerListener();
        recyadapter=new IndexRecyclerViewAdapter(activity);
    }

    /**
     * The row count is fixed at fifteen, matching positions 0 to 14 handled in getView; getItem
     * and getItemId echo the position.
     */
    @Override
    public int getCount() {
        return 15;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every cached branch follows one pattern. If convertView exists and its tag is this
        // section's holder, the cached views are reused; otherwise the section layout is inflated,
        // its views are looked up once and the holder is stored as the tag. Passing the null
        // holder still selects the isClassCast overload by its declared type, which fixes the
        // class the tag is cast to.
        if (position == 0) {
            // 轮播
            ViewHolder1 holder = null;
            if (convertView != null) {
                if (isClassCast(holder, convertView)) {
                    holder = (ViewHolder1) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.indexfragment_item1, null);
                    holder = new ViewHolder1();
                    holder.index_viewpager1 = (ViewPager) convertView
                            .findViewById(R.id.index_viewpager1);
                    convertView.setTag(holder);
                }

            } else {
                convertView = inflater.inflate(R.layout.indexfragment_item1, null);
                holder = new ViewHolder1();
                holder.index_viewpager1 = (ViewPager) convertView
                        .findViewById(R.id.index_viewpager1);
                convertView.setTag(holder);
            }
            // The adapter is set on every bind, so a freshly inflated pager gets adapter1 as well
            // as a reused one.
            holder.index_viewpager1.setAdapter(adapter1);
        } else if (position == 1) {
            // 公告
            ViewHolder2 holder = null;

            if (convertView != null) {
                if (isClassCast(holder, convertView)) {
                    holder = (ViewHolder2) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.indexfragment_item2, null);
                    holder = new ViewHolder2();
                    holder.index_viewpager2 = (ViewPager) convertView
                            .findViewById(R.id.index_viewpager1);
                    holder.index_item2_img1 = (RoundedImageView) convertView
                            .findViewById(R.id.index_item2_img1);
                    holder.index_item2_img2 = (RoundedImageView) convertView
                            .findViewById(R.id.index_item2_img2);
                    convertView.setTag(holder);
                }

            } else {
                convertView = inflater.inflate(R.layout.indexfragment_item2, null);
                holder = new ViewHolder2();
                holder.index_viewpager2 = (ViewPager) convertView
                        .findViewById(R.id.index_viewpager1);
                holder.index_item2_img1 = (RoundedImageView) convertView
                        .findViewById(R.id.index_item2_img1);
                holder.index_item2_img2 = (RoundedImageView) convertView
                        .findViewById(R.id.index_item2_img2);
                convertView.setTag(holder);
            }
            holder.index_viewpager2.setAdapter(adapter2);
            // Restores the page saved by PagerListener, so re-binding row 1 after it scrolls back
            // into view keeps the selected page. Example: after a swipe to page 1, pagermark is 1,
            // the pager is set to page 1 and the indicators are swapped, img1 getting colos2 and
            // img2 colos1, the same pairing onPageSelected paints.
            holder.index_viewpager2.setCurrentItem(pagermark);
            if(pagermark==0) {
                holder.index_item2_img1.setImageResource(R.drawable.index_item2_shape_colos1);
                holder.index_item2_img2.setImageResource(R.drawable.index_item2_shape_colos2);
            }else{
                holder.index_item2_img1.setImageResource(R.drawable.index_item2_shape_colos2);
                holder.index_item2_img2.setImageResource(R.drawable.index_item2_shape_colos1);
            }
            // The single shared listener is pointed at the images of the row just bound, so page
            // changes update the visible indicators. It is removed first so a recycled pager holds
            // it only once.
            mPagerListener.setImg(holder.index_item2_img1,holder.index_item2_img2);
            holder.index_viewpager2.removeOnPageChangeListener(mPagerListener);
            holder.index_viewpager2.addOnPageChangeListener(mPagerListener);
        }
        else if(position==2){
            //捷径
            convertView=inflater.inflate(R.layout.indexfragment_item3,null);
        }else if(position==3||position==4){
            //最新发布
            ViewHolder3 holder=null;
            // Rows 2 and 5 inflate a new untagged view on every bind and never reuse convertView.
            // If one of their views is offered to a cached section, its tag is null, isClassCast
            // returns false and the section layout is inflated.
            if (convertView != null) {
                if (isClassCast(holder, convertView)) {
                    holder = (ViewHolder3) convertView.getTag();
                } else {

                    convertView = inflater.inflate(R.layout.indexfragment_item4, null);
                    holder = new ViewHolder3();
                    holder.index_item4_img1 = (RoundedImageView) convertView
                            .findViewById(R.id.image);
                    holder.index_item4_img2 = (RoundedImageView) convertView
                            .findViewById(R.id.goodsimage2);
                    holder.index_item4_text1 = (TextView) convertView.findViewById(R.id.name);
                    holder.index_item4_text2 = (TextView) convertView.findViewById(R.id.goodsname2);
                    holder.index_item4_time1 = (TextView) convertView.findViewById(R.id.time);
                    holder.index_item4_time2 = (TextView) convertView.findViewById(R.id.time2);
                    convertView.setTag(holder);
                }

            } else {
                convertView = inflater.inflate(R.layout.indexfragment_item4, null);
                holder = new ViewHolder3();
                holder.index_item4_img1 = (RoundedImageView) convertView
                        .findViewById(R.id.image);
                holder.index_item4_img2 = (RoundedImageView) convertView
                        .findViewById(R.id.goodsimage2);
                holder.index_item4_text1 = (TextView) convertView.findViewById(R.id.name);
                holder.index_item4_text2 = (TextView) convertView.findViewById(R.id.goodsname2);
                holder.index_item4_time1 = (TextView) convertView.findViewById(R.id.time);
                holder.index_item4_time2 = (TextView) convertView.findViewById(R.id.time2);
                convertView.setTag(holder);
            }
            // Both images of a goods row open GoodsDetail with an Intent that carries no extras.
            // The listeners are replaced on every bind, so a reused row keeps one listener per
            // image.
            holder.index_item4_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity, GoodsDetail.class);
                    activity.startActivity(intent);
                }
            });
            holder.index_item4_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity, GoodsDetail.class);
                    activity.startActivity(intent);
                }
            });
        }else if(position==5){
            //红包
            convertView=inflater.inflate(R.layout.indexfragment_item5,null);

        }else if(position==6||position==7||position==8){
            //最新活动
            ViewHolder4 holder=null;
            if (convertView != null) {
                if (isClassCast(holder, convertView)) {
                    holder = (ViewHolder4) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.indexfragment_item6, null);
                    holder = new ViewHolder4();
                    holder.index_item6_recyclerview = (RecyclerView) convertView
                            .findViewById(R.id.index_item6_recyclerview);
                    holder.index_item6_text = (TextView) convertView.findViewById(R.id.index_item6_text);
                    holder.index_item6_text2 = (TextView) convertView.findViewById(R.id.index_item6_text2);
                    holder.index_item6_x = (TextView) convertView.findViewById(R.id.index_item6_x);
                    convertView.setTag(holder);
                }

            } else {
                convertView = inflater.inflate(R.layout.indexfragment_item6, null);
                holder = new ViewHolder4();
                holder.index_item6_recyclerview = (RecyclerView) convertView
                        .findViewById(R.id.index_item6_recyclerview);
                holder.index_item6_text = (TextView) convertView.findViewById(R.id.index_item6_text);
                holder.index_item6_text2 = (TextView) convertView.findViewById(R.id.index_item6_text2);
                holder.index_item6_x = (TextView) convertView.findViewById(R.id.index_item6_x);
                convertView.setTag(holder);
            }
            // A new horizontal LinearLayoutManager is attached on every bind, because a single
            // LayoutManager can be attached to only one RecyclerView at a time and rows 6 to 8
            // each own a RecyclerView.
            manager =new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.index_item6_recyclerview.setLayoutManager(manager);
            // All of rows 6 to 8 attach the same recyadapter, so up to three RecyclerViews observe
            // one adapter.
            holder.index_item6_recyclerview.setAdapter(recyadapter);
        }else if(position==9){
            // 企业展示
            ViewHolder5 holder=null;
            // Rows 9 to 14 only inflate and cache their views: getView sets no text, image or
            // listener on them, so they show whatever their layouts define.
            if (convertView != null) {
                if (isClassCast(holder, convertView)) {
                    holder = (ViewHolder5) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.indexfragment_item7, null);
                    holder = new ViewHolder5();
                    holder.index_item7_text1 = (TextView) convertView
                            .findViewById(R.id.index_item7_text1);
                    holder.index_item7_text2 = (TextView) convertView.findViewById(R.id.index_item7_text2);
                    holder.index_item7_text3 = (TextView) convertView.findViewById(R.id.index_item7_text3);
                    convertView.setTag(holder);
                }

            } else {
                convertView = inflater.inflate(R.layout.indexfragment_item7, null);
                holder = new ViewHolder5();
                holder.index_item7_text1 = (TextView) convertView
                        .findViewById(R.id.index_item7_text1);
                holder.index_item7_text2 = (TextView) convertView.findViewById(R.id.index_item7_text2);
                holder.index_item7_text3 = (TextView) convertView.findViewById(R.id.index_item7_text3);
                convertView.setTag(holder);
            }

        }else if(position>=10&&position<=13){
            //标题 头像
            ViewHolder6 holder=null;
            // Rows 10 to 13 share one layout and holder type, so a view built for any of them
            // passes isClassCast and is reused for the others.
            if (convertView != null) {
                if (isClassCast(holder, convertView)) {
                    holder = (ViewHolder6) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.indexfragment_item8, null);
                    holder = new ViewHolder6();
                    holder.index_item8_img = (CircleImageView) convertView
                            .findViewById(R.id.index_item8_img);
                    holder.index_item8_text = (TextView) convertView.findViewById(R.id.index_item8_text);
                    holder.index_item8_x = (TextView) convertView.findViewById(R.id.index_item8_x);
                    convertView.setTag(holder);
                }

            } else {
                convertView = inflater.inflate(R.layout.indexfragment_item8, null);
                holder = new ViewHolder6();
                holder.index_item8_img = (CircleImageView) convertView
                        .findViewById(R.id.index_item8_img);
                holder.index_item8_text = (TextView) convertView.findViewById(R.id.index_item8_text);
                holder.index_item8_x = (TextView) convertView.findViewById(R.id.index_item8_x);
                convertView.setTag(holder);
            }
        }else if(position==14){
            //加载更多
            ViewHolder7 holder=null;
            // Row 14 caches its single text view; nothing is written to it and no click handling
            // is attached here.
            if (convertView != null) {
                if (isClassCast(holder, convertView)) {
                    holder = (ViewHolder7) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.indexfragment_item9, null);
                    holder = new ViewHolder7();
                    holder.index_item9_text = (TextView) convertView.findViewById(R.id.index_item9_text);
                    convertView.setTag(holder);
                }

            } else {
                convertView = inflater.inflate(R.layout.indexfragment_item9, null);
                holder = new ViewHolder7();
                holder.index_item9_text = (TextView) convertView.findViewById(R.id.index_item9_text);
                convertView.setTag(holder);
            }
        }
        // Returns either the reused view or the newly inflated one. Every position from 0 to 14 is
        // handled by some branch, and each branch assigns or keeps a non-null view.
        return convertView;
    }

    /**
     * Each holder class corresponds to one section layout. The class stored as the tag is what
     * isClassCast tests, so a view is reused only by the section whose holder it carries.
     */
    private static class ViewHolder1 {
        ViewPager index_viewpager1;
    }

    private static class ViewHolder2 {
        ViewPager index_viewpager2;
        RoundedImageView index_item2_img1;
        RoundedImageView index_item2_img2;
    }

    private static class ViewHolder3 {
        RoundedImageView index_item4_img1;

        RoundedImageView index_item4_img2;

        TextView index_item4_text1;
        TextView index_item4_time1;
        TextView index_item4_text2;
        TextView index_item4_time2;

    }

    private static class ViewHolder4 {
        RecyclerView index_item6_recyclerview;
        TextView index_item6_text;
        TextView index_item6_text2;
        TextView index_item6_x;

    }
    private static class ViewHolder5 {
        TextView index_item7_text1;
        TextView index_item7_text2;
        TextView index_item7_text3;
    }
    private static class ViewHolder6 {
        CircleImageView index_item8_img;
        TextView index_item8_text;
        TextView index_item8_x;
    }
    private static class ViewHolder7 {
        TextView index_item9_text;
    }
    /**
     * The seven overloads differ only in the class the tag is cast to. Each returns true when the
     * tag is a non-null instance of that holder; a tag of another class throws ClassCastException,
     * which is caught, printed and reported as false, making the caller inflate a new view.
     * Assigning v changes only the parameter, so callers read the tag again.
     */
    private boolean isClassCast(ViewHolder1 v, View convertView) {
        boolean bool = false;
        try {
            v = (ViewHolder1) convertView.getTag();
            if (v != null) {
                bool = true;
            }
        } catch (Exception e) {
            bool = false;
            e.printStackTrace();
        }
        return bool;
    }
    private boolean isClassCast(ViewHolder2 v, View convertView) {
        boolean bool = false;
        try {
            v = (ViewHolder2) convertView.getTag();
            if (v != null) {
                bool = true;
            }
        } catch (Exception e) {
            bool = false;
            e.printStackTrace();
        }
        return bool;
    }
    private boolean isClassCast(ViewHolder3 v, View convertView) {
        boolean bool = false;
        try {
            v = (ViewHolder3) convertView.getTag();
            if (v != null) {
                bool = true;
            }
        } catch (Exception e) {
            bool = false;
            e.printStackTrace();
        }
        return bool;
    }
    private boolean isClassCast(ViewHolder4 v, View convertView) {
        boolean bool = false;
        try {
            v = (ViewHolder4) convertView.getTag();
            if (v != null) {
                bool = true;
            }
        } catch (Exception e) {
            bool = false;
            e.printStackTrace();
        }
        return bool;
    }
    private boolean isClassCast(ViewHolder5 v, View convertView) {
        boolean bool = false;
        try {
            v = (ViewHolder5) convertView.getTag();
            if (v != null) {
                bool = true;
            }
        } catch (Exception e) {
            bool = false;
            e.printStackTrace();
        }
        return bool;
    }
    private boolean isClassCast(ViewHolder6 v, View convertView) {
        boolean bool = false;
        try {
            v = (ViewHolder6) convertView.getTag();
            if (v != null) {
                bool = true;
            }
        } catch (Exception e) {
            bool = false;
            e.printStackTrace();
        }
        return bool;
    }
    private boolean isClassCast(ViewHolder7 v, View convertView) {
        boolean bool = false;
        try {
            v = (ViewHolder7) convertView.getTag();
            if (v != null) {
                bool = true;
            }
        } catch (Exception e) {
            bool = false;
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Inner rather than static, so it can write the outer pagermark. It keeps the two indicator
     * images last passed to setImg and repaints them on page selection, which means setImg must
     * run before the first page change; only onPageSelected does any work.
     */
    private class PagerListener implements ViewPager.OnPageChangeListener{
        private RoundedImageView img1;
        private RoundedImageView img2;
        public void setImg(RoundedImageView img1,RoundedImageView img2){
            this.img1=img1;
            this.img2=img2;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Saved before repainting so the next bind of row 1 restores this page. Example:
            // selecting page 2 stores 2 and, like page 1, gives img1 colos2 and img2 colos1, since
            // only page 0 uses the first pairing.
            pagermark=position;
            if(position==0) {
                img1.setImageResource(R.drawable.index_item2_shape_colos1);
                img2.setImageResource(R.drawable.index_item2_shape_colos2);
            }else{
                img1.setImageResource(R.drawable.index_item2_shape_colos2);
                img2.setImageResource(R.drawable.index_item2_shape_colos1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
