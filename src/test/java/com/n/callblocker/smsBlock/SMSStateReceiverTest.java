package com.n.callblocker.smsBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.SubscriptionManager;

import com.n.callblocker.Helpers;
import com.n.callblocker.database.dbjava;
import com.n.callblocker.old.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSStateReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final dbjava db = new dbjava(app);

    /** Lower in priority than SMSStateReceiver: it hears the SMS only if that did not abort it. */
    private boolean passedOn;

    private void receive(String from, String text) {
        SmsMessage.SubmitPdu pdu = SmsMessage.getSmsPdu(SubscriptionManager.getDefaultSmsSubscriptionId(),
                SmsManager.STATUS_ON_ICC_READ, null, from, text, System.currentTimeMillis());
        // The submit pdu has no service-centre prefix, so it is copied one byte to the right. The
        // zero first byte gives an empty service-centre address, which the received-pdu layout
        // starts with.
        byte[] deliver = new byte[pdu.encodedMessage.length + 1];
        System.arraycopy(pdu.encodedMessage, 0, deliver, 1, pdu.encodedMessage.length);
        IntentFilter after = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        after.setPriority(0);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn = true;
            }
        }, after);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{deliver});
        sms.putExtra("format", "3gpp");
        // Ordered, so the receivers run one at a time by priority, and a higher one can abort the
        // broadcast before the lower one hears it.
        app.sendOrderedBroadcast(sms, null);
        Helpers.idle();
    }

    private int inboxCopies(String address, String body) {
        int copies = 0;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().toString().equals("content://sms")
                    && address.equals(insert.getContentValues().getAsString("address"))
                    && body.equals(insert.getContentValues().getAsString("body"))) {
                copies++;
            }
        }
        return copies;
    }

    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    /**
     * commit writes synchronously, so the next receive() sees the value.
     */
    private void set(String key, String value) {
        app.getSharedPreferences("BLOCK", 0).edit().putString(key, value).commit();
    }

    @Test
    public void aListedSendersSmsIsStoppedToastedAndCopiedToTheInbox() {
        db.insertSMSNumber("876543210");

        receive("+919876543210", "hello there");

        // The stored 876543210 is the last nine digits of +919876543210, so the SMS is blocked.
        // The toast shows the stored number, the full message is copied back to the inbox once,
        // and without AutoDelete nothing goes to the app's log.
        assertFalse(passedOn);
        assertEquals("BLOCKED Received SMS: 876543210\nhello there", ShadowToast.getTextOfLatestToast());
        assertEquals(1, inboxCopies("+919876543210", "hello there"));
        assertEquals(0, notifications());
        assertEquals(0, Helpers.rows(db.viewSMSBlockedLogdata()));
    }

    @Test
    public void aSenderOnlyTheSuffixCheckMatchesIsStoppedAndCopiedToTheInboxOnce() {
        db.insertSMSNumber("3105550177");

        receive("+13105550177", "hello there");

        // 3105550177 has ten digits, so it does not equal 105550177, the last nine of
        // +13105550177, and matches only by suffix. The single inbox copy shows the message is
        // stored once, not once per check.
        assertFalse(passedOn);
        assertEquals(1, inboxCopies("+13105550177", "hello there"));
    }

    @Test
    public void withNotificationEnabledABlockedSmsIsAlsoNotifiedAndOpensHome() {
        db.insertSMSNumber("5551234");
        set("notifcationStat", "Enabled");

        receive("5551234", "hello there");

        assertFalse(passedOn);
        assertEquals("BLOCKED Received SMS: 5551234\nhello there", ShadowToast.getTextOfLatestToast());
        assertEquals(1, inboxCopies("5551234", "hello there"));
        assertEquals(1, notifications());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("BLOCKED NUMBER: 5551234", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification's PendingIntent wraps an intent for Home, so tapping the notification
        // opens the app.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Home.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void withAutoDeleteABlockedSmsIsKeptInTheAppsLogWithItsDateAndTimeAndNotInTheInbox() {
        db.insertSMSNumber("5551234");
        set("notifcationDelete", "AutoDelete");
        Helpers.setClockTo5March2017Noon();

        receive("5551234", "hello there");

        // With AutoDelete the SMS is kept in the app's log instead of the inbox, and its date and
        // time are stored together in one field, taken from the fixed clock.
        assertFalse(passedOn);
        assertEquals(0, inboxCopies("5551234", "hello there"));
        assertEquals(0, notifications());
        Cursor log = db.viewSMSBlockedLogdata();
        assertTrue(log.moveToFirst());
        assertEquals("5551234", log.getString(log.getColumnIndex("number")));
        assertEquals("hello there", log.getString(log.getColumnIndex("sms")));
        assertEquals("5-3-2017 12:00:00", log.getString(log.getColumnIndex("smsdati")));
        log.close();

        set("notifcationStat", "Enabled");
        receive("5551234", "hello again");
        assertEquals(0, inboxCopies("5551234", "hello again"));
        // With notifications also enabled, auto-delete still holds and one notification is added;
        // the log now holds both messages.
        assertEquals(1, notifications());
        assertEquals(2, Helpers.rows(db.viewSMSBlockedLogdata()));
    }

    @Test
    public void anUnlistedSendersSmsPassesAndNothingIsStored() {
        db.insertSMSNumber("5551234");

        receive("5550000", "hello there");

        // Only an unlisted sender reaches the lower-priority receiver, and nothing is copied,
        // logged or notified.
        assertTrue(passedOn);
        assertEquals(0, inboxCopies("5550000", "hello there"));
        assertEquals(0, Helpers.rows(db.viewSMSBlockedLogdata()));
        assertEquals(0, notifications());
    }
}
