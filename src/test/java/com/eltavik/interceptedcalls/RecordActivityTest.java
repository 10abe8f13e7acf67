/*
 * Drives RecordActivity under Robolectric against the shared DataManager store. Two records saved
 * before the screen starts must show as two list rows. Confirming the dialog from the txt_done
 * button must empty both the list and the store. A second tap on an empty list must then show the
 * clear_tips toast.
 */
package com.eltavik.interceptedcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltavik.interceptedcalls.activity.RecordActivity;
import com.eltavik.interceptedcalls.database.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Before
    public void setUp() {
        // Empties the shared DataManager singleton first, so records left by other tests can't
        // change the counts below.
        DataManagerTest.clearAll();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRecordsAndClearsThemAfterTheConfirm() {
        DataManager.getInstance().updateInfo(DataManagerTest.record("111", "2026-01-01 10:00", 3));
        DataManager.getInstance().updateInfo(DataManagerTest.record("222", "2026-01-02 11:00", 1));
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        ListView listView = (ListView) activity.findViewById(R.id.list_record);
        assertEquals(2, listView.getAdapter().getCount());
        // Asks the adapter for a fresh row view instead of reading laid-out children. Index 1
        // holds "111", the first-saved and earlier record, so the list puts "222" before it.
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("111", text(row, R.id.record_phone));
        assertEquals("2026-01-01 10:00", text(row, R.id.record_date));
        // The 3 is the count passed to record() for "111".
        assertEquals("Intercepted 3 times", text(row, R.id.record_num));

        activity.findViewById(R.id.txt_done).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the dialog click posted to the main looper before the list and store are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, listView.getAdapter().getCount());
        assertTrue(DataManager.getInstance().getRecordList().isEmpty());

        activity.findViewById(R.id.txt_done).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clear_tips), ShadowToast.getTextOfLatestToast());
    }
}
