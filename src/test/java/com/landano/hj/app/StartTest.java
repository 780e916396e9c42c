/*
 * Drives app start-up through Robolectric. A launch from SplashActivity lands on GuideActivity, or
 * on IndexActivity once HJDBManage holds a guide record. The home screen's four tab buttons each
 * swap in their own fragment. The Fresh rule gives each test a clean state, so the first-run guide
 * appears unless a test writes the guide record itself. The last test saves a login with
 * HJDBManage and reruns the application's onCreate to check that start-up restores the user.
 */
package com.landano.hj.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.hj_goods.MarketFragment;
import com.landano.hj.hj_im.ImIndexFragment;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.hj_index.fragment.IndexFragment;
import com.landano.hj.hj_my.MyIndexFragment;
import com.landano.hj.task.HJCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.util.MD5;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/**
	 * Builds the same MAIN/LAUNCHER intent a home-screen launch would send. It then returns the
	 * activity that SplashActivity starts next, as reported by TestSupport.next.
	 */
	private Activity launch() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		return TestSupport.next(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
	}

	@Test
	public void firstRunShowsTheGuideWhoseEntryButtonOpensHome() {
		Activity guide = launch();
		assertTrue(guide instanceof GuideActivity);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(5, pager.getAdapter().getCount());
		// Jumps without animation to the last of the five guide pages, where the entry button is
		// expected; index 4 is the fifth page.
		pager.setCurrentItem(4, false);
		TestSupport.await(() -> true);
		guide.findViewById(R.id.guid_entry).performClick();
		assertTrue(TestSupport.next(guide) instanceof IndexActivity);
	}

	@Test
	public void laterRunsGoStraightHome() {
		// Writing a guide record before launch makes the splash screen skip the guide and go to
		// IndexActivity.
		HJDBManage.getI().GuideCreateTab("2333!");
		assertTrue(launch() instanceof IndexActivity);
	}

	@Test
	public void eachTabShowsItsFragment() {
		final IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		int[] tabs = {R.id.index_tab_market, R.id.index_tab_im, R.id.index_tab_my, R.id.index_tab_home};
		Class<?>[] shown = {MarketFragment.class, ImIndexFragment.class, MyIndexFragment.class, IndexFragment.class};
		// For each tab, only its own fragment may be visible among the four listed fragment
		// classes, and other fragments in the manager are ignored. The clicked tab button must
		// also end up selected. Example: at i = 1, ImIndexFragment must be visible while
		// MarketFragment, MyIndexFragment and IndexFragment must not.
		for (int i = 0; i < tabs.length; i++) {
			index.findViewById(tabs[i]).performClick();
			TestSupport.await(() -> true);
			for (Fragment f : index.getSupportFragmentManager().getFragments()) {
				for (Class<?> tab : shown) {
					if (tab == f.getClass()) {
						assertEquals(tab == shown[i], f.isVisible());
					}
				}
			}
			assertTrue(index.findViewById(tabs[i]).isSelected());
		}
	}

	@Test
	public void startUpReplaysTheSavedLogin() {
		HJDBManage.getI().LogInaddCache("13800000000", MD5.md5("123456"), new HJCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure() {
			}
		});
		// Calling onCreate again makes the application read the cached login. The test waits until
		// HJApplication holds a user, then checks that user's id.
		RuntimeEnvironment.getApplication().onCreate();
		TestSupport.await(() -> HJApplication.getUsers() != null);
		assertEquals("34504322", HJApplication.getUsers().getUser_id());
	}
}
