package com.landano.hj.hj_index.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.LookForCalls;
import com.landano.hj.hj_goods.fragment.AllFindFragment;
import com.landano.hj.hj_goods.fragment.MyFindFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		return ((JSONObject) ((com.alibaba.fastjson.JSONArray) ((com.landano.hj.hj_goods.adapter.BusinessListAdapter) list.getAdapter())
				.getData()).get(position)).getString("hj_l_desc");
	}

	@Test
	public void allRequestsRefreshOnBroadcastAndLoadTheNextPage() {
		TestSupport.logIn("13900000000");
		for (int i = 1; i <= 19; i++) {
			LookForCalls.post("求购翡翠手镯，第" + i + "条找货信息");
		}
		Business business = Robolectric.buildActivity(Business.class).setup().get();
		final ListView all = list(business, AllFindFragment.class);
		TestSupport.await(() -> all.getAdapter().getCount() == 20);
		assertEquals("求购翡翠手镯，第19条找货信息", desc(all, 0));

		LookForCalls.post("求购翡翠手镯，第20条找货信息");
		business.sendBroadcast(new Intent("all_Refresh"));
		TestSupport.await(() -> "求购翡翠手镯，第20条找货信息".equals(desc(all, 0)));
		assertEquals(20, all.getAdapter().getCount());

		all.setSelection(19);
		TestSupport.await(() -> all.getAdapter().getCount() == 21);
		assertEquals("求购冰种飘花手镯，圈口56-58，预算2万以内", desc(all, 20));
	}

	@Test
	public void myRequestsTabListsOnlyMine() {
		TestSupport.logIn("13900000000");
		LookForCalls.post("求购翡翠手镯，行家自营发布的找货");
		LookForCalls.switchTo("13800000000");
		Business business = Robolectric.buildActivity(Business.class).setup().get();
		business.findViewById(R.id.myfind_text).performClick();
		final ListView mine = list(business, MyFindFragment.class);
		TestSupport.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
		assertEquals("求购冰种飘花手镯，圈口56-58，预算2万以内",
				((JSONObject) ((com.landano.hj.hj_goods.adapter.MyBusinessListAdapter) mine.getAdapter()).getData().get(0)).getString("hj_l_desc"));
		final ListView all = list(business, AllFindFragment.class);
		TestSupport.await(() -> all.getAdapter().getCount() == 2);
	}
}
