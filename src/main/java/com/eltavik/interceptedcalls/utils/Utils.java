/*
 * Reads every phone number in the device contacts into a list of strings.
 */
package com.eltavik.interceptedcalls.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 通讯录工具类
 */
public class Utils {
    /**
     * The phone numbers of all contacts as stored; empty, never null, when there are none.
     */
    public static List<String> getContacts(Context context) {
        List<String> numberList = new ArrayList<>();
        // The projection holds only the number column, so getString(0) reads it. With no
        // selection, every phone row of every contact comes back, duplicates included, in stored
        // form such as with a country prefix.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor leaves the list empty. The cursor is closed only after all rows are
        // copied.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                numberList.add(cursor.getString(0));
            }
            cursor.close();
        }
        return numberList;
    }
}
