/*
 * Shows a chain of custom dialogs asking the user to rate the app. A positive answer leads to a
 * second dialog that can open the rating flow through AppRater. A negative answer leads to one
 * that can open a feedback email. The email's subject line is built from the app name, its
 * version, the device model and the Android release.
 */
package com.eltavik.interceptedcalls.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.lafonapps.common.rate.AppRater;
import com.eltavik.interceptedcalls.R;
import com.eltavik.interceptedcalls.views.CustomDialog;

/**
 * @Description 评论和反馈dialog弹框工具类
 */
public class AlertUtil {
    /**
     * 评价和反馈窗口
     */
    public static void showAlertDialog(final Activity activity) {
        // The first dialog only dismisses itself and opens a follow-up dialog, so at most one of
        // these dialogs is visible at a time.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.comment_message));
        // The positive button carries the "nice" answer and the negative button carries the
        // "terrible" answer.
        builder.setPositiveButton(activity.getString(R.string.nice),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.comment_nice));
                        // In both follow-up dialogs the positive button only cancels, while the
                        // negative button performs the action.
                        builder.setPositiveButton(activity.getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton(activity.getString(R.string.goto_comment),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Rating starts only after the follow-up dialog is
                                        // dismissed, using the activity captured by the outer
                                        // method.
                                        new AppRater().goRating(activity);
                                    }
                                });
                        builder.create(R.layout.nice_dialog_layout).show();
                    }
                });

        builder.setNegativeButton(activity.getString(R.string.terrible),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.send_suggest));
                        builder.setPositiveButton(activity.getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton(activity.getString(R.string.goto_send),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        gotoEmail(activity);
                                    }
                                });
                        builder.create(R.layout.mail_dialog_layout).show();
                    }
                });
        builder.create(R.layout.comment_dialog_layout).show();
    }

    /**
     * Reads versionName of this package from PackageManager.
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to read the version yields the fixed text "1.0", so the email subject is
            // still built.
            return "1.0";
        }
    }

    public static void gotoEmail(Activity activity) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:support@mail.example"));
        // Produces text such as "name(version)", with the version falling back as described in
        // getVersion.
        String app = activity.getString(R.string.app_name) + "(" + getVersion(activity) + ")";
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        // The subject joins app, device model and Android release with dashes, for example
        // "name(version)-model-release".
        data.putExtra(Intent.EXTRA_SUBJECT, app + "-" + model + "-" + version);
        activity.startActivity(data);
    }
}
