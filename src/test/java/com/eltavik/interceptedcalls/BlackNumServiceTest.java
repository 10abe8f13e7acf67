/*
 * Robolectric tests for how BlackNumService filters ringing calls, and for BootCompletedReceiver.
 * Each test writes the switch flags straight into the SharedPreferences files and keys
 * MainActivity uses. It then starts the service, simulates a ring through the shadow
 * TelephonyManager and reads the outcome from DataManager's record table. Blacklist mode records
 * only listed numbers, and protection mode records only numbers missing from contacts. With no
 * flag saved, nothing is recorded. setUp empties the shared database so counts start at zero.
 */
package com.eltavik.interceptedcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.eltavik.interceptedcalls.broadcastreceiver.BootCompletedReceiver;
import com.eltavik.interceptedcalls.database.DataManager;
import com.eltavik.interceptedcalls.model.InterceptedInfo;
import com.eltavik.interceptedcalls.service.BlackNumService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BlackNumServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's contacts: one number. */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"+8613900000000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        DataManagerTest.clearAll();
    }

    private void save(String file, String key) {
        // commit writes synchronously, so the flag is in place before the service starts and reads
        // it.
        app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
    }

    private void startService() {
        // create and then one start command, as startService would give. The service must be
        // listening for call state once this returns.
        Robolectric.buildService(BlackNumService.class).create().startCommand(0, 1);
    }

    private void ring(String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The checks after each ring assume the service has handled it by the time this call
        // returns.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
    }

    @Test
    public void blacklistModeRecordsAndCountsMatchingNumbers() {
        save("sp_status", "status");
        // The blacklist holds the number with a prefix while the call arrives without one. The
        // record is then keyed by the incoming form.
        DataManager.getInstance().updateBlackInfo(DataManagerTest.entry("Spam", "+8613800000000"));
        startService();
        ring("13800000000");
        InterceptedInfo info = DataManager.getInstance().queryById("13800000000");
        assertEquals(1, info.getNum());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), info.getDate());
        ring("13800000000");
        assertEquals(2, DataManager.getInstance().queryById("13800000000").getNum());
        // A number that is not on the blacklist leaves no record.
        ring("13700000000");
        assertNull(DataManager.getInstance().queryById("13700000000"));
        ring(""); // a withheld number
        assertNull(DataManager.getInstance().queryById(""));
    }

    @Test
    public void restartedServiceRecordsEachRingOnce() {
        save("sp_status", "status");
        DataManager.getInstance().updateBlackInfo(DataManagerTest.entry("Spam", "13800000000"));
        // Two start commands on one instance must not leave two listeners, or one ring would count
        // as 2.
        Robolectric.buildService(BlackNumService.class).create().startCommand(0, 1).startCommand(0, 2);
        ring("13800000000");
        assertEquals(1, DataManager.getInstance().queryById("13800000000").getNum());
    }

    @Test
    public void protectionModeLetsContactsThrough() {
        save("sp_protect", "protect_status");
        // Registering this provider gives Utils.getContacts one prefixed number. Without it, as in
        // the next test, the contact list is empty.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        startService();
        // Matches the contact despite the prefix, so the call goes through unrecorded.
        ring("13900000000");
        assertNull(DataManager.getInstance().queryById("13900000000"));
        ring("13700000000");
        assertEquals(1, DataManager.getInstance().queryById("13700000000").getNum());
    }

    @Test
    public void protectionModeWithoutContactsRecordsEveryNumber() {
        save("sp_protect", "protect_status");
        startService();
        ring("13900000000");
        // With no contacts, every incoming number counts as unknown and is recorded.
        assertEquals(1, DataManager.getInstance().queryById("13900000000").getNum());
    }

    @Test
    public void bothSwitchesOffRecordNothing() {
        DataManager.getInstance().updateBlackInfo(DataManagerTest.entry("Spam", "13800000000"));
        startService();
        ring("13800000000");
        // Even a blacklisted number is let through when neither flag is saved.
        assertTrue(DataManager.getInstance().getRecordList().isEmpty());
    }

    @Test
    public void bootAppliesTheSavedSwitches() {
        // Consumes the stop left from application start-up, so the next read sees only the
        // receiver's.
        shadowOf(app).getNextStoppedService(); // App's own start-up stop
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With no flag saved, boot stops the service. After a flag is saved, the same broadcast
        // starts it.
        assertEquals(BlackNumService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        save("sp_status", "status");
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(BlackNumService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
