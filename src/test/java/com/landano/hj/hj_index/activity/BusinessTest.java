/*
 * Tests Business's two request tabs: paging and broadcast refresh in the all-requests tab, and the
 * my-requests tab listing only the logged-in user's requests. list finds a tab's ListView by
 * fragment class rather than by position, and throws AssertionError naming the class if no such
 * fragment is present. desc reads a row's description from the adapter's data rather than from
 * views, so rows that are not laid out can still be checked.
 */
package com.landano.hj.hj_index.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.LookForCalls;
import com.landano.hj.hj_goods.adapter.BusinessListAdapter;
import com.landano.hj.hj_goods.adapter.MyBusinessListAdapter;
import com.landano.hj.hj_goods.fragment.AllFindFragment;
import com.landano.hj.hj_goods.fragment.MyFindFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	private static ListView list(Business business, Class<? extends Fragment> tab) {
		for (Fragment f : business.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				return (ListView) f.getView().findViewById(R.id.goodslistview);
			}
		}
		throw new AssertionError(tab.getSimpleName());
	}

	private static String desc(ListView list, int position) {
		return ((BusinessListAdapter) list.getAdapter()).getData().getJSONObject(position).getString("hj_l_desc");
	}

	@Test
	public void allRequestsLoadTheNextPageAndRefreshOnBroadcast() {
		TestSupport.logIn("13900000000");
		// Twenty posts plus the seeded request make 21 requests. The first page holds 20, newest
		// first, so row 0 is post 20.
		for (int i = 1; i <= 20; i++) {
			LookForCalls.post("求购翡翠手镯，第" + i + "条找货信息");
		}
		Business business = Robolectric.buildActivity(Business.class).setup().get();
		final ListView all = list(business, AllFindFragment.class);
		TestSupport.await(() -> all.getAdapter().getCount() == 20);
		assertEquals("求购翡翠手镯，第20条找货信息", desc(all, 0));
		// Selecting the last row loads page 2, which holds the one remaining request, the seeded
		// one, at index 20.
		all.setSelection(19);
		TestSupport.await(() -> all.getAdapter().getCount() == 21);
		assertEquals("求购冰种飘花手镯，圈口56-58，预算2万以内", desc(all, 20));

		LookForCalls.post("求购翡翠手镯，第21条找货信息");
		// The "all_Refresh" broadcast makes the tab reload after post 21 is added.
		business.sendBroadcast(new Intent("all_Refresh"));
		// 列表仍停在底部，刷新出的第一页又接着加载第二页：22 条，不重复
		TestSupport.await(() -> "求购翡翠手镯，第21条找货信息".equals(desc(all, 0)) && all.getAdapter().getCount() == 22);
		// A set of 22 distinct lookfor_id values shows the refreshed pages did not repeat a row:
		// 21 posts plus the seeded request.
		Set<String> ids = new HashSet<>();
		for (Object row : ((BusinessListAdapter) all.getAdapter()).getData()) {
			ids.add(((JSONObject) row).getString("lookfor_id"));
		}
		assertEquals(22, ids.size());
	}

	@Test
	public void myRequestsTabListsOnlyMine() {
		TestSupport.logIn("13900000000");
		LookForCalls.post("求购翡翠手镯，行家自营发布的找货");
		// The second login is the seeded request's poster, so the my-requests tab holds only that
		// request. The all-requests tab holds it plus the other user's post, 2 rows.
		TestSupport.logIn("13800000000");
		Business business = Robolectric.buildActivity(Business.class).setup().get();
		business.findViewById(R.id.myfind_text).performClick();
		final ListView mine = list(business, MyFindFragment.class);
		TestSupport.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
		assertEquals("求购冰种飘花手镯，圈口56-58，预算2万以内",
				((MyBusinessListAdapter) mine.getAdapter()).getData().getJSONObject(0).getString("hj_l_desc"));
		final ListView all = list(business, AllFindFragment.class);
		TestSupport.await(() -> all.getAdapter().getCount() == 2);
	}
}
