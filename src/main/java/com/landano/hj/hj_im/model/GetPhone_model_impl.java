/*
 * Reads every phone number row from the device contacts provider into FriendNews objects, sorted
 * by display name. The numbers are normalized, and an empty result becomes null.
 */
package com.landano.hj.hj_im.model;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.landano.hj.hj_im.bean.FriendNews;
import com.landano.hj.hj_im.model.models.GetPhone_model;

import java.util.ArrayList;
import java.util.List;

public class GetPhone_model_impl implements GetPhone_model {

    @Override
    public List<FriendNews> getPhone(Activity activity) {
        return readPhone(activity);
    }

    /**
     * 读取通讯录中的姓名和号码（号码去掉空格和“-”），没有联系人时返回null
     */
    static List<FriendNews> readPhone(Activity activity) {
        // Only two columns are requested, so index 0 below is the display name and index 1 is the
        // number.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // The content resolver can return null instead of a cursor; that is treated like having no
        // contacts.
        if (cursor == null) {
            return null;
        }
        List<FriendNews> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String number = cursor.getString(1);
            // Rows without a number are skipped, so they never reach the upload.
            if (number == null) {
                continue;
            }
            FriendNews friendNews = new FriendNews();
            friendNews.setName(cursor.getString(0));
            // Spaces and dashes are removed; for example, "138 0000-1111" becomes "13800001111".
            friendNews.setPhone(number.replace(" ", "").replace("-", ""));
            list.add(friendNews);
        }
        cursor.close();
        // Returns null instead of an empty list, so callers must check for null.
        return list.size() > 0 ? list : null;
    }
}
