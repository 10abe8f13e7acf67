/*
 * Robolectric tests that drive BlackListActivity and AddBlackActivity through their views and
 * check the outcome in DataManager's database. They cover adding through the floating button and a
 * returned result, renaming and deleting from a row's item menu, bulk deleting in edit mode, and
 * the add screen's empty-field check. Each test starts from an empty database through
 * DataManagerTest.clearAll, because the database outlives single tests. Confirm steps are followed
 * by idling the main looper so work posted by the dialog finishes before the assertions.
 */
package com.eltavik.interceptedcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltavik.interceptedcalls.activity.AddBlackActivity;
import com.eltavik.interceptedcalls.activity.BlackListActivity;
import com.eltavik.interceptedcalls.database.DataManager;
import com.eltavik.interceptedcalls.model.BlackListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Before
    public void setUp() {
        DataManagerTest.clearAll();
    }

    private BlackListActivity start() {
        // setup runs the activity through create, start and resume, so the list reflects the
        // database as it stands now. editModeDeletesTheCheckedEntries starts a fresh activity
        // after adding entries for that reason.
        return Robolectric.buildActivity(BlackListActivity.class).setup().get();
    }

    private ListView list(BlackListActivity activity) {
        return (ListView) activity.findViewById(R.id.list_black);
    }

    private void tapRow(BlackListActivity activity, int position) {
        ListView listView = list(activity);
        // Builds the row straight from the adapter and clicks it, which reaches only a click
        // handler set on the row view itself, not the ListView's item listener.
        listView.getAdapter().getView(position, null, listView).performClick();
    }

    private void confirmLatestDialog() {
        // Takes the newest AlertDialog, so it must be called right after the step that opened the
        // confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void addButtonSavesTheReturnedEntry() {
        BlackListActivity activity = start();
        activity.findViewById(R.id.fab).performClick();
        // Tapping the button must start AddBlackActivity for a result. This intent is the request
        // the reply below answers.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddBlackActivity.class.getName(), request.getComponent().getClassName());

        // Built as AddBlackActivity builds its reply, with the model under the "data" key.
        Intent result = new Intent().putExtra("data", DataManagerTest.entry("Spam", "13800000000"));
        // Delivers the reply to onActivityResult, which must both save the entry and refresh the
        // adapter for the two checks below.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("Spam", DataManager.getInstance().getBlackName("13800000000"));
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    @Test
    public void rowRenamesAndDeletes() {
        DataManager.getInstance().updateBlackInfo(DataManagerTest.entry("Spam", "111"));
        BlackListActivity activity = start();
        tapRow(activity, 0);
        // Menu item 0 is rename. It opens an input dialog whose view is an EditText holding the
        // new name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("Renamed");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Renamed", DataManager.getInstance().getBlackName("111"));

        tapRow(activity, 0);
        // Menu item 1 is delete, which asks for confirmation before removing the entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        confirmLatestDialog();
        assertFalse(DataManager.getInstance().idExists("111"));
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    @Test
    public void editModeDeletesTheCheckedEntries() {
        BlackListActivity activity = start();
        // With an empty list, the done button refuses edit mode and only shows a toast.
        activity.findViewById(R.id.txt_done).performClick();
        assertEquals(toast(R.string.no_black_list), ShadowToast.getTextOfLatestToast());

        DataManager.getInstance().updateBlackInfo(DataManagerTest.entry("One", "111"));
        DataManager.getInstance().updateBlackInfo(DataManagerTest.entry("Two", "222"));
        activity = start();
        activity.findViewById(R.id.txt_done).performClick();
        // Delete with nothing checked shows the hint and removes nothing.
        activity.findViewById(R.id.rl_delete).performClick();
        assertEquals(toast(R.string.check_tips), ShadowToast.getTextOfLatestToast());

        // Select all checks every row and switches its own label to the cancel text, which is how
        // the test confirms both rows are checked.
        activity.findViewById(R.id.rl_selected).performClick();
        assertEquals(toast(R.string.cancel_selected), ((TextView) activity.findViewById(R.id.all_selected)).getText().toString());
        activity.findViewById(R.id.rl_delete).performClick();
        confirmLatestDialog();
        assertTrue(DataManager.getInstance().getBlackList().isEmpty());
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    @Test
    public void addScreenReturnsTheEntryAndRefusesAnEmptyField() {
        AddBlackActivity activity = Robolectric.buildActivity(AddBlackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Spam");
        // Only the name is filled, so save refuses and the activity stays open.
        activity.findViewById(R.id.txt_done).performClick();
        assertEquals(toast(R.string.add_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.txt_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the entry exactly as typed, under the key BlackListActivity reads.
        BlackListModel model = (BlackListModel) shadowOf(activity).getResultIntent().getExtras().getSerializable("data");
        assertEquals("Spam", model.getBlackName());
        assertEquals("13800000000", model.getBlackPhone());
    }
}
