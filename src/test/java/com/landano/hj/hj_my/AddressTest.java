/*
 * Exercises the address book: the User_Address list, the Add_Address screen and the AddressManager
 * screen for one address, with every test logging in first. Helpers add addresses straight through
 * BaseHttpimpl, read list rows as joined text, open a row, and hand a finished child's result back
 * to the list through Robolectric's shadow, because child activities are not really stacked. The
 * tests check the validation toasts, that the first address counts as the default, and that the
 * default moves when set and survives a deletion.
 */
package com.landano.hj.hj_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.activity.AddressManager;
import com.landano.hj.hj_my.activity.Add_Address;
import com.landano.hj.hj_my.activity.User_Address;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/** Adds an address through the server as the logged-in user; returns the server's answer. */
	public static BaseResult handle(int id, String name, String address, String mobile, boolean isDefault) {
		// The one-element array lets the anonymous callback hand its result to this method;
		// success and failure both fill it, so the wait ends either way and the caller inspects
		// the BaseResult.
		final BaseResult[] out = new BaseResult[1];
		Httpstatus done = new Httpstatus() {
			@Override
			public void onSuccess(BaseResult result) {
				out[0] = result;
			}

			@Override
			public void onFailure(BaseResult result) {
				out[0] = result;
			}
		};
		// Needs a logged-in user because the access token comes from HJApplication.getUserKey();
		// the tests pass id 0 whenever they add a new address.
		new BaseHttpimpl().HandleAddress(HJApplication.getUserKey().getAccess_token(), id, name, address, mobile, isDefault,
				BaseCallback.Builder(done));
		TestSupport.await(() -> out[0] != null);
		return out[0];
	}

	/** The rows the address list shows: name (with [默认]) and phone. */
	static List<String> rows(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.Address_My);
		List<String> out = new ArrayList<String>();
		// The adapter is null until the server's list has loaded, and an empty list is returned
		// then instead of failing.
		if (list.getAdapter() == null) {
			return out;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh through getView with no recycled view, and its texts are
			// joined by spaces with newlines removed, giving for example the name, [默认], the phone
			// and the address in one string.
			out.add(String.join(" ", TestSupport.texts(list.getAdapter().getView(i, null, list))).replace("\n", ""));
		}
		return out;
	}

	static Activity list() {
		Activity screen = Robolectric.buildActivity(User_Address.class).setup().get();
		// Returns only once the adapter exists, that is after the first load of the address list.
		TestSupport.await(() -> ((ListView) screen.findViewById(R.id.Address_My)).getAdapter() != null);
		return screen;
	}

	/** Hands the child's result back to the screen that started it. */
	public static void back(Activity from, Activity child) {
		// The child must already have called finish(); receiveResult then delivers its result code
		// and intent to the list, and the tests wait for the rows to change afterwards.
		assertTrue(child.isFinishing());
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static AddressManager open(Activity list, int row) {
		ListView lv = (ListView) list.findViewById(R.id.Address_My);
		// Clicks through the ListView's item listener with a freshly built row view, position and
		// id both set to row, and returns the AddressManager screen this starts.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		return TestSupport.next(list);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void addingAnAddressChecksTheInputAndListsIt() {
		TestSupport.logIn("13800000000");
		Activity list = list();
		// A freshly logged-in user starts with no addresses.
		assertTrue(rows(list).isEmpty());
		list.findViewById(R.id.Address_next_Button).performClick();
		Add_Address add = TestSupport.next(list);
		type(add, R.id.add_name, "张三");
		// A 7-digit phone is rejected with a toast and the screen stays open; once the phone has
		// 11 digits the same tap saves and closes it.
		type(add, R.id.add_phone, "1381234");
		type(add, R.id.add_address, "广东省广州市天河路1号");
		add.findViewById(R.id.righttext).performClick();
		assertEquals("输入条目有误", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		type(add, R.id.add_phone, "13812345678");
		add.findViewById(R.id.righttext).performClick();
		TestSupport.await(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		back(list, add);
		TestSupport.await(() -> rows(list).size() == 1);
		// The only address is listed as the default even though nothing asked for that.
		assertEquals("张三 [默认] 13812345678 广东省广州市天河路1号", rows(list).get(0));
	}

	@Test
	public void editingAnAddressChecksThePhoneAndSavesIt() {
		TestSupport.logIn("13800000000");
		// The address is added with isDefault false, yet it appears as the default in the list.
		handle(0, "张三", "广州市天河路1号", "13812345678", false);
		Activity list = list();
		AddressManager edit = open(list, 0);
		edit.findViewById(R.id.righttext).performClick(); // 修改 → 可编辑
		assertEquals("完成", ((android.widget.TextView) edit.findViewById(R.id.righttext)).getText().toString());
		// A 10-digit phone gives the phone error toast; an emptied name then gives the name error,
		// and only with both fixed does the save finish.
		type(edit, R.id.edt_tell, "1381234567");
		edit.findViewById(R.id.righttext).performClick();
		assertEquals("手机号出错", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edt_name, "");
		edit.findViewById(R.id.righttext).performClick();
		assertEquals("用户名出错", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edt_name, "李四");
		type(edit, R.id.edt_tell, "13987654321");
		edit.findViewById(R.id.righttext).performClick();
		TestSupport.await(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		back(list, edit);
		TestSupport.await(() -> rows(list).get(0).startsWith("李四"));
		assertEquals("李四 [默认] 13987654321 广州市天河路1号", rows(list).get(0));
	}

	@Test
	public void settingTheDefaultAndDeletingKeepOneDefault() {
		TestSupport.logIn("13800000000");
		// Both addresses are added as not default, but the first added is shown as default and the
		// second is not.
		handle(0, "张三", "广州市天河路1号", "13812345678", false);
		handle(0, "李四", "揭阳市阳美村", "13987654321", false);
		Activity list = list();
		assertEquals("张三 [默认] 13812345678 广州市天河路1号", rows(list).get(0));
		assertEquals("李四 13987654321 揭阳市阳美村", rows(list).get(1));

		AddressManager second = open(list, 1);
		// The BindPhone_Center button on the manage screen makes this address the default and
		// closes the screen.
		second.findViewById(R.id.BindPhone_Center).performClick();
		TestSupport.await(second::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		back(list, second);
		// The default mark moves to the second row and the first row loses it, so only one address
		// carries it.
		TestSupport.await(() -> rows(list).get(1).contains("[默认]"));
		assertFalse(rows(list).get(0).contains("[默认]"));

		AddressManager def = open(list, 1);
		// The second row, now the default, is deleted, and the one remaining address is shown as
		// default again.
		def.findViewById(R.id.address_delete).performClick();
		TestSupport.await(def::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		back(list, def);
		TestSupport.await(() -> rows(list).size() == 1);
		assertEquals("张三 [默认] 13812345678 广州市天河路1号", rows(list).get(0));
	}
}
