/*
 * First-run guide screen: four full-screen drawables and a final layout with an entry button fill
 * a ViewPager, while a row of dot views mirrors the current page. init builds both lists in step,
 * so page i and dot i share an index. The page listener moves the highlight, and the entry button
 * opens IndexActivity and finishes this activity so back does not return to the guide.
 */
package com.landano.hj.app;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landano.hj.R;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.ui.BaseAutoActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseAutoActivity{
	
	private LayoutInflater inflater;
	
	private List<View> groupView;
	
	private ViewPager viewpager ;
	
	private Button button;
	
	private Adapters adapter;

	/** 底部点点点 */
	private LinearLayout bottom_pointlayout;
	/** 底部点点点图片组 */
	private List<RoundedImageView> bottompointlist;

	@Override
	public void onCreate() {
		init();
	}

	@Override
	public int setContentViews() {
		return R.layout.guideactiviyt;
	}
	
	private void init() {
		
		// The result of this database call only picks which log message is written; the guide is
		// built either way.
		boolean created = HJDBManage.getI().GuideCreateTab("2333!");
		if(created){
			Log.i("GuideActivity", "创建成功!");
		}else{
			Log.i("GuideActivity", "创建失败!");
		}
		inflater = getLayoutInflater();
		groupView = new ArrayList<View>();
		bottompointlist = new ArrayList<RoundedImageView>();
		
		bottom_pointlayout = (LinearLayout) findViewById(R.id.bottom_pointlayout);
		
		int[] imagepath = {R.drawable.guide1,R.drawable.guide2,R.drawable.guide3,R.drawable.guide4};
		
		// The bound matches the four entries of imagepath; adding a drawable means changing both.
		for (int i = 0; i < 4; i++) {
			
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(imagepath[i]);
			groupView.add(imageView);
			
			View view = inflater.inflate(R.layout.pagerpoint, null);
			RoundedImageView point = (RoundedImageView) view.findViewById(R.id.point);
			bottompointlist.add(point);
			bottom_pointlayout.addView(view);
			
		}
				
		// A fifth dot for the entry page keeps the dot count equal to the page count, five each.
		View entryPointView = inflater.inflate(R.layout.pagerpoint, null);
		RoundedImageView entryPoint = (RoundedImageView) entryPointView.findViewById(R.id.point);
		bottompointlist.add(entryPoint);
		bottom_pointlayout.addView(entryPointView);
		
		// Dot 0 starts highlighted because page 0 is shown first.
		if (bottompointlist.size()!= 0) {
			bottompointlist.get(0).setImageResource(R.drawable.index_item2_shape_colos1);
		}
		
		// Appended last, so the entry page sits at index 4 after the four images.
		View view = inflater.inflate(R.layout.view_guid_04, null);
		groupView.add(view);
		
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new Adapters();
		viewpager.setAdapter(adapter);
		
		button = (Button) view.findViewById(R.id.guid_entry);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuideActivity.this, IndexActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Index of the currently highlighted dot; its default 0 matches the initial highlight.
			private int mark;
			
			@Override
			public void onPageSelected(int position) {
				// Skips a page that has no matching dot; with five of each this does not happen.
				if (bottompointlist == null || bottompointlist.size() <= position) {
					return;
				}
				// Reset the previous dot before lighting the new one; swiping from page 0 to 1
				// resets dot 0 and lights dot 1.
				bottompointlist.get(mark).setImageResource(R.drawable.index_item2_shape_colos2);
				mark = position;
				bottompointlist.get(position).setImageResource(R.drawable.index_item2_shape_colos1);
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}

	private class Adapters extends PagerAdapter{

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(groupView.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			View view = groupView.get(position);
			// Pages come straight from groupView, so each View is created once and only attached
			// and detached as the pager scrolls.
			container.addView(view,0);
			return view;
		}

		@Override
		public int getCount() {
			return groupView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
	}

}
