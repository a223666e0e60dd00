/*
 * Hangs up incoming calls from numbers found in the block list when the phone starts ringing.
 * onReceive reads the ringing number and checks the BLOCK preferences for the BlockStatus and
 * Notification switches. It trims long numbers before the database lookup and then calls EndCall.
 * Only after a successful hang-up does it record the call with its date and time through
 * insertCallLog and, if enabled, post a notification through notificationCall. mContext is set at
 * the start of onReceive and is the context notificationCall uses, so that method depends on
 * onReceive having run first.
 */
package com.n.callblocker.callBlock;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.n.callblocker.Main;
import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.lang.reflect.Method;

public class CallBlockerReceiver extends BroadcastReceiver {

    private Context mContext;
    private dbjava db;
    /**
     * Kept as a field so the finally block in onReceive can close whatever cursor nocheck
     * returned.
     */
    private Cursor c;
    private static final String TAG = "CALL BLOCK";

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Log.d(TAG, "IncomingCallReceiver");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            String state = bundle.getString(TelephonyManager.EXTRA_STATE);
            Log.d(TAG, "IncomingCallReceiver State: " + state);
            // Only the ringing state is acted on; every other phone state passes through with no
            // effect.
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                String incomingNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // The untrimmed number is kept for the notification text, and the trimmed form is
                // used for the lookup.
                String originalNumber = incomingNumber;
                Log.i(TAG, "Incomng Number: " + incomingNumber);
                // Blocking and notifications both default to on until a preference sets them false.
                SharedPreferences mpref = context.getSharedPreferences("BLOCK", Context.MODE_PRIVATE);

                /* Call Notification status */
                String Call_noti_status= mpref.getString("call_notifcationStat", "Enabled");
                System.out.println("Call_noti_status: "+Call_noti_status);

                boolean blockServiceStatus = mpref.getBoolean("BlockStatus", true);
                boolean NotificationStatus = mpref.getBoolean("Notification", true);
                Log.d(TAG, "INCOMING NUMBER: " + incomingNumber + " Service:" + blockServiceStatus + " Notification:" + NotificationStatus);
                if (blockServiceStatus == true) {
                    try {
                        db = new dbjava(context);
                        // Numbers longer than ten characters are cut to their last nine, so
                        // "+919876543210" (13 characters) becomes "876543210". A number of ten
                        // characters or fewer is looked up unchanged.
                        if (incomingNumber.length() > 10) {
                            incomingNumber = incomingNumber.substring(Math.max(0, incomingNumber.length() - 9));
                        }
                        Log.d(TAG, "INCOMING NUMBER: After " + incomingNumber);

                        c = db.nocheck(incomingNumber);

                        // A non-null cursor is taken as a match. The value written to the call log
                        // is the stored num column, not the incoming number.
                        if (c != null) {
                            String num = c.getString(c.getColumnIndex("num"));
                            System.out.println("in if" + num);

                            Log.d(TAG, "ENDING CALL FROM: " + incomingNumber);
                            // EndCall swallows its own exceptions and reports them as false; a call
                            // that could not be hung up is neither logged nor notified as blocked.
                            if (!EndCall(telephonyManager)) {
                                return;
                            }

                            /* Detected Blocked Time and Date */
                            Time today = new Time(Time.getCurrentTimezone());
                            today.setToNow();
                            // Time.month runs 0–11, so 1 is added: the 5th of March 2017 is
                            // stored as "5-3-2017".
                            int day = today.monthDay;
                            int month = today.month + 1;
                            int year = today.year;
                            String date = day + "-" + month + "-" + year;
                            // %k gives the hour from 0 to 23 padded with a space, so 9:05:07 in
                            // the morning is stored as " 9:05:07".
                            String time = today.format("%k:%M:%S");

                            System.out.println("Date:" + date);
                            System.out.println("Time:" + time);

                            // A failed insert is only printed; the notification below is still
                            // posted.
                            if (db.insertCallLog(num, date, time) > 0) {
                                System.out.println("Blocked Call Details Inserted");
                            }
                            else
                            {
                                System.out.println("Not Inserted..!");
                            }

                            if (NotificationStatus) {
                                notificationCall(originalNumber, date, time);
                            }
                        } else {
                            System.out.println("Empty Db");
                        }
                    } catch (Exception e) {
                        // Any exception, including one from a missing incoming number reaching
                        // length(), is logged and ends handling, and the finally block still
                        // closes the cursor.
                        Log.e(TAG, "EXEC: " + e);
                    }
                    finally
                    {
                        if (c != null) {
                            c.close();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reaches the hidden getITelephony method on TelephonyManager through reflection.
     * setAccessible is needed because that method is not public. Every failure is caught and
     * logged here, and returns false.
     */
    private boolean EndCall(TelephonyManager telephonyManager) {

        try {
            // The method is looked up on the runtime class of the manager, because
            // getDeclaredMethod searches only that class's own declarations.
            Class c = Class.forName(telephonyManager.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony telephonyService = (ITelephony) m.invoke(telephonyManager); // Get the internal ITelephony object
            Log.d("MY PHONE STATE LISTENER", "ENDING CALL");
            telephonyService.endCall();  //end call
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(TAG, "FATAL ERROR: could not connect to telephony subsystem");
            Log.e(TAG, "Exception object: " + e);
            return false;
        }
        Log.d("MY PHONE STATE LISTENER", "CALL ENDED SUCCESSFULLY");
        return true;
    }

    /**
     * Builds a notification with the caller's number as its text. Tapping it opens Main on top of
     * Main's parent back stack.
     */
    private void notificationCall(String No, String date, String time) {
        try {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(mContext)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle("Call bLocked by CALL BLOCKER")
                            .setContentText(No);
            Intent resultIntent = new Intent(mContext, Main.class);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);

            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(Main.class);

            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(resultIntent);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras on each call.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

            mBuilder.setContentIntent(resultPendingIntent);

            NotificationManager mNotificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            // Because the id is fixed, each newly blocked call replaces the previous notification
            // rather than adding another.
            int mNotificationId = 1;
            // Builds the notification and issues it.
            mNotificationManager.notify(mNotificationId, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
