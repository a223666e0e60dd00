/*
 * Checks what happens when a call rings: ring() sends a ringing phone-state broadcast, and the
 * asserts then read ShadowPhone.endedCalls, the blocked-call log in dbjava and the shadow
 * NotificationManager. Each test first adds the numbers it needs and changes settings through the
 * BLOCK preferences. ring() zeroes endedCalls before it sends, so every count covers a single
 * ring.
 */
package com.n.callblocker.callBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.n.callblocker.Helpers;
import com.n.callblocker.database.dbjava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.PhoneRunner;
import stubs.ShadowPhone;

@RunWith(PhoneRunner.class)
@Config(shadows = ShadowPhone.class)
public class CallBlockerReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final dbjava db = new dbjava(app);
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void ring(String number) {
        // endedCalls is static, so without this reset a count would carry over from earlier rings
        // and tests, and the zero asserts for calls that pass would fail.
        ShadowPhone.endedCalls = 0;
        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        call.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(call);
        Helpers.idle();
    }

    @Test
    public void aListedCallIsEndedLoggedWithTodaysDateAndNotifiedUnlessNotificationIsOff() {
        db.insertNumber("5551234");
        Helpers.setClockTo5March2017Noon();

        ring("5551234");

        assertEquals(1, ShadowPhone.endedCalls);
        Cursor log = db.viewBlockedLogdata();
        assertTrue(log.moveToFirst());
        assertEquals("5551234", log.getString(log.getColumnIndex("number")));
        assertEquals("5-3-2017", log.getString(log.getColumnIndex("calldate")));
        assertEquals("12:00:00", log.getString(log.getColumnIndex("calltime")));
        log.close();
        assertEquals(1, shadowOf(notifications).size());

        notifications.cancelAll();
        app.getSharedPreferences("BLOCK", 0).edit().putBoolean("Notification", false).commit();
        ring("5551234");
        // The count is 1 and not 2 because ring() reset it: with notifications off the call is
        // still ended, and only the notification is left out.
        assertEquals(1, ShadowPhone.endedCalls);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void longNumbersMatchOnTheirLastNineAndUnlistedOrSwitchedOffCallsPass() {
        db.insertNumber("876543210");

        // The stored 876543210 is the last nine digits of +919876543210, so this call matches and
        // is ended.
        ring("+919876543210");
        assertEquals(1, ShadowPhone.endedCalls);

        ring("5550000");
        assertEquals(0, ShadowPhone.endedCalls);

        app.getSharedPreferences("BLOCK", 0).edit().putBoolean("BlockStatus", false).commit();
        ring("+919876543210");
        assertEquals(0, ShadowPhone.endedCalls);
        // Only the first ended call was logged: the unlisted ring and the ring with blocking off
        // added no row.
        assertEquals(1, Helpers.rows(db.viewBlockedLogdata()));
    }
}
