/*
 * Walks the feedback screen through its two submit checks, a minimum text length and at least one
 * photo, then picks a photo with SellingSupport and submits. The photo grid is tapped at position
 * 0 to open the picker, and it holds two items once one photo is picked.
 */
package com.landano.hj.hj_my;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_my.activity.Feedback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	@Test
	public void sendsTextAndAPhotoAfterItsChecks() throws Exception {
		TestSupport.logIn("13800000000");
		final Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
		EditText text = (EditText) feedback.findViewById(R.id.opinionstext);
		// Two characters, below the ten-character minimum in the toast.
		text.setText("太短");
		feedback.findViewById(R.id.commit).performClick();
		assertEquals("不能小于10个字~", ShadowToast.getTextOfLatestToast());
		text.setText("发布页的地区列表能否加上缅甸的产地？");
		feedback.findViewById(R.id.commit).performClick();
		assertEquals("请至少上传一张图片~", ShadowToast.getTextOfLatestToast());

		// Puts a photo on the device before the picker opens, so pickPhotos(1) has one to choose.
		SellingSupport.photoOnDevice("screen.jpg");
		final RecyclerView grid = (RecyclerView) feedback.findViewById(R.id.feedbak_recycler);
		// Waits for the grid to bind its first tile before tapping that tile's photo view to open
		// the picker.
		TestSupport.await(() -> grid.findViewHolderForAdapterPosition(0) != null);
		grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo).performClick();
		SellingSupport.pickPhotos(1);
		TestSupport.await(() -> grid.getAdapter().getItemCount() == 2);
		// Both checks now pass, so submit finishes the screen with the success toast.
		feedback.findViewById(R.id.commit).performClick();
		TestSupport.await(feedback::isFinishing);
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
	}
}
