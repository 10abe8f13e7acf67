/*
 * Robolectric tests for the main screen, the application class and the settings screen. They check
 * several things. App starts BlackNumService at launch only when a switch flag is saved. The
 * protection and blacklist rows flip their flags, their labels and the service, and each refuses
 * while the other mode is on. A denied CALL_PHONE request changes nothing. Rows open their
 * screens, and back must be pressed twice to exit. The two-step rating dialog ends at either the
 * store page or a feedback mail. Flags are read from the same SharedPreferences files the service
 * tests write.
 */
package com.eltavik.interceptedcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import com.eltavik.interceptedcalls.activity.MainActivity;
import com.eltavik.interceptedcalls.activity.RecordActivity;
import com.eltavik.interceptedcalls.activity.SettingActivity;
import com.eltavik.interceptedcalls.application.App;
import com.eltavik.interceptedcalls.service.BlackNumService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean saved(String file, String key) {
        // Defaults to false, the same as a flag never written.
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Test
    public void appStartsTheServiceOnlyForASavedSwitch() {
        assertTrue(app instanceof App);
        // Nothing is started at launch because a fresh test has no saved flag.
        assertNull(shadowOf(app).getNextStartedService());
        MainActivity activity = start();
        // Labels name the action on offer: with protection off, the row shows protect_on.
        assertEquals(app.getString(R.string.protect_on), text(activity, R.id.txt_protect));
        assertEquals(app.getString(R.string.black_open), text(activity, R.id.txt_status));

        app.getSharedPreferences("sp_protect", Context.MODE_PRIVATE).edit().putBoolean("protect_status", true).commit();
        // Running onCreate again repeats the launch check, now with the flag saved.
        app.onCreate();
        assertEquals(BlackNumService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.protect_off), text(start(), R.id.txt_protect));
    }

    private void drainStoppedServices() {
        // Empties the shadow's queue of stopped services so the next read returns only what the
        // step under test caused.
        while (shadowOf(app).getNextStoppedService() != null) {
        }
    }

    @Test
    public void protectionOnRefusesTheBlacklistAndOffStopsTheService() {
        // Both permissions are granted up front so turning protection on proceeds without a
        // runtime request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        MainActivity activity = start();
        activity.findViewById(R.id.rl_protect).performClick();
        // Turning protection on asks for confirmation first. The flag is written only after the
        // positive button and a looper idle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved("sp_protect", "protect_status"));
        // Turning protection on also clears the blacklist flag, so only one mode is on at a time.
        assertFalse(saved("sp_status", "status"));
        assertEquals(BlackNumService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.protect_off), text(activity, R.id.txt_protect));

        // While protection is on, the blacklist switch and the blacklist screen are both refused
        // with the same toast, and no screen opens.
        activity.findViewById(R.id.rl_switch).performClick();
        assertEquals(app.getString(R.string.close_switch), ShadowToast.getTextOfLatestToast());
        // Resets the toast record so the second check cannot pass on the first toast.
        ShadowToast.reset();
        activity.findViewById(R.id.rl_black_list).performClick();
        assertEquals(app.getString(R.string.close_switch), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clears both queues so that the stop below comes from turning protection off and any
        // start would be new.
        shadowOf(app).clearStartedServices();
        drainStoppedServices();
        // Turning protection off needs no confirmation. It saves false and stops the service.
        activity.findViewById(R.id.rl_protect).performClick();
        assertFalse(saved("sp_protect", "protect_status"));
        assertEquals(BlackNumService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void blacklistSwitchFlipsAndIsSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = start();
        // The blacklist switch turns on with a single tap, without a dialog, and starts the
        // service.
        activity.findViewById(R.id.rl_switch).performClick();
        assertTrue(saved("sp_status", "status"));
        assertEquals(app.getString(R.string.black_close), text(activity, R.id.txt_status));
        assertEquals(BlackNumService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        drainStoppedServices();
        activity.findViewById(R.id.rl_switch).performClick();
        assertFalse(saved("sp_status", "status"));
        assertEquals(BlackNumService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void deniedCallPermissionChangesNothing() {
        MainActivity activity = start();
        activity.findViewById(R.id.rl_switch).performClick();
        // Without a grant, the tap requests CALL_PHONE. The result is delivered by hand as denied.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_call), ShadowToast.getTextOfLatestToast());
        assertFalse(saved("sp_status", "status"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void rowsOpenTheirScreensAndBackTwiceExits() {
        MainActivity activity = start();
        activity.findViewById(R.id.rl_intercepted).performClick();
        assertEquals(RecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.img_set).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The first back press only warns. A second press right after finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void tapInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        // Each dialog button is expected to close its own dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void niceOpensTheStorePage() {
        MainActivity activity = start();
        activity.findViewById(R.id.img_rate).performClick();
        // Positive on the first dialog and then negative on the second ends at the store page. The
        // next test's two negatives end at a feedback mail instead.
        tapInLatestDialog(R.id.dialog_positive);
        tapInLatestDialog(R.id.dialog_negative);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.eltavik.interceptedcalls", intent.getDataString());
    }

    @Test
    public void terribleSendsFeedbackMail() {
        MainActivity activity = start();
        activity.findViewById(R.id.img_rate).performClick();
        tapInLatestDialog(R.id.dialog_negative);
        tapInLatestDialog(R.id.dialog_negative);
        assertMail(shadowOf(activity).getNextStartedActivity());
    }

    static void assertMail(Intent intent) {
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The subject combines the app name and version with the device model and Android release,
        // so the expected text is built from Build at run time.
        assertEquals("Intercepted Calls(1.0)-" + Build.MODEL + "-" + Build.VERSION.RELEASE,
                intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void settingsSendFeedbackAndShowTheVersion() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version row shows the bare version text, with no label or prefix.
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());
        activity.findViewById(R.id.rl_feedback).performClick();
        // Feedback from settings must build the same mail as the rating path.
        assertMail(shadowOf(activity).getNextStartedActivity());
    }
}
