/*
 * Keeps a launch counter and a never-ask flag in the private "apprater" preferences and shows a
 * three-button rating dialog based on them. app_launched adds one to the counter and commits it on
 * each call. Once the count reaches the threshold it calls showRateDialog with its own editor, so
 * either the rate answer or the decline answer sets the flag through neverAgain. The remind button
 * only closes the dialog, so the next launch asks again. A caller that passes a null editor gets
 * the same dialog with no lasting effect.
 */
package com.n.callblocker;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * Counts the launches of Main and, after enough of them, asks the user to rate the app on its
 * store page, until the user rates it or asks never to be asked again.
 */
public class AppRater {

    /**
     * Compared with >=, so counts 1 to 4 stay silent and count 5 and every later count show the
     * dialog.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the flag is set, the counter is no longer read or increased.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        // Committed before the dialog opens, so the new count survives even if the user leaves
        // without answering.
        editor.commit();

        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(mContext, editor);
        }
    }

    /**
     * With a null editor (the drawer's Feedback item) the answer is not remembered.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(mContext)
                .setTitle("Rate CallBlocker")
                .setMessage("If you enjoy CallBlocker, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate CallBlocker", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before the store is opened, so the user is not asked
                        // again even when no app can show the store page.
                        neverAgain(editor);
                        try {
                            // With no app to handle the market scheme, startActivity throws
                            // ActivityNotFoundException, which is turned into a toast instead of a
                            // crash.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + mContext.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mContext, "No app to open the store!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNeutralButton("Remind me later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        neverAgain(editor);
                    }
                })
                .show();
    }

    private static void neverAgain(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
}
