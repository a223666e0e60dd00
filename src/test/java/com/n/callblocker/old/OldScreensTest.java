/*
 * Drives the app's older activities under Robolectric and checks both what they show and what they
 * write to dbjava. Each test fills the call and SMS lists or logs, opens a screen with open(),
 * then clicks list items, dialog buttons and menu items. press() and typeInDialog() always act on
 * the newest AlertDialog, so each dialog step must come after the step that opened it. listed()
 * reads the database directly, and started() removes the next started activity from the queue, so
 * calling it again checks the next navigation.
 */
package com.n.callblocker.old;

import static com.n.callblocker.Helpers.idle;
import static com.n.callblocker.Helpers.provide;
import static com.n.callblocker.Helpers.rows;
import static com.n.callblocker.Helpers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.n.callblocker.R;
import com.n.callblocker.callLog.CallLog_DataObject;
import com.n.callblocker.database.dbjava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    private final dbjava db = new dbjava(RuntimeEnvironment.getApplication());

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and
     * adapters exist when a test reads them.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the dialog that is newest after the click. That is the follow-up dialog if the click
     * opened one, or else the same dialog.
     */
    private static AlertDialog press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The newest dialog must hold the editTextDialogUserInput field; otherwise findViewById gives
     * null and setText throws a NullPointerException.
     */
    private static AlertDialog typeInDialog(String number, int button) {
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editTextDialogUserInput)).setText(number);
        return press(button);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next
     * navigation. If the queue is empty it returns null and this line throws.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * True if the number has at least one row in the SMS list (sms true) or the call list, read
     * from the database and not from any screen.
     */
    private boolean listed(boolean sms, String number) {
        return rows(sms ? db.noSMSChecking(number) : db.noChecking(number)) > 0;
    }

    @Test
    public void homeOpensOnNumAmongFiveTabsAndItsButtonOpensSetti() {
        Home home = open(Home.class);

        TabHost tabs = home.getTabHost();
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals(0, tabs.getCurrentTab());
        assertNotNull(tabs.getCurrentView().findViewById(R.id.lvExp));

        // imageButton1 is checked only through the activity its click starts.
        home.findViewById(R.id.imageButton1).performClick();
        assertEquals(Setti.class.getName(), started(home));
    }

    @Test
    public void numCountsBothListsAndAddsATypedNumberUnderTheChosenMode() {
        db.insertNumber("111");
        db.insertSMSNumber("222");
        Num num = open(Num.class);
        // Each group title holds its list's row count in brackets; the capitals and spacing must
        // match the screen's strings exactly.
        assertEquals("CAll BlOCKING NUMBER     (1)", num.listAdapter.getGroup(0));
        assertEquals("SMS BLOCKING NUMBER     (1)", num.listAdapter.getGroup(1));
        assertEquals("222", num.listAdapter.getChild(1, 0));

        // An empty field is refused with a toast, and nothing is added.
        num.et.setText("");
        num.imgbtnClick(null);
        assertEquals("InVaild Number!!", ShadowToast.getTextOfLatestToast());

        String[] added = {"Call & SMS Number Added", " CALL Number Added", "SMS Number Added"};
        // Each pass types 300, 301 or 302 and clicks item mode in the chooser: 0 blocks calls and
        // SMS, 1 calls only, 2 SMS only, as the three asserts after the loop confirm. Every choice
        // also starts Home.
        for (int mode = 0; mode < 3; mode++) {
            num.et.setText("30" + mode);
            num.imgbtnClick(null);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mode);
            assertEquals(added[mode], ShadowToast.getTextOfLatestToast());
            assertEquals(Home.class.getName(), started(num));
        }
        assertTrue(listed(false, "300") && listed(true, "300"));
        assertTrue(listed(false, "301") && !listed(true, "301"));
        assertTrue(!listed(false, "302") && listed(true, "302"));
    }

    @Test
    public void numDeletesATappedNumberFromBothListsAndItsMenuClearsAndOpensTheOtherScreens() {
        db.insertNumber("444");
        db.insertSMSNumber("444");
        db.insertSMSNumber("555");
        Num num = open(Num.class);

        // The group must be expanded first so its child rows exist. Position 1 is then the first
        // child, 444, because position 0 is the group header.
        num.expListView.expandGroup(0);
        num.expListView.performItemClick(null, 1, 0);
        assertEquals("444", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // NEGATIVE is the delete button here: it removes 444 from both lists, while 555, which is
        // only in the SMS list, stays.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(listed(false, "444") || listed(true, "444"));
        assertTrue(listed(true, "555"));
        // Takes the activity started after the delete off the queue, so the menu checks below read
        // their own navigations.
        started(num);

        // clearlog empties both the call and SMS lists and also starts an activity, which the next
        // started() removes.
        shadowOf(num).clickMenuItem(R.id.clearlog);
        assertEquals(0, rows(db.viewBlockeddata()) + rows(db.viewSMSBlockeddata()));
        started(num);
        // Each menu item starts its own screen; the intents are read from the queue in the order
        // the items were clicked.
        int[] items = {R.id.addlogNo, R.id.addContact, R.id.setti};
        Class<?>[] screens = {CallLog.class, Contact_db.class, Setti.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(num).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), started(num));
        }
        // help opens a titled dialog instead of starting an activity.
        shadowOf(num).clickMenuItem(R.id.help);
        assertEquals("HELP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void blockedNosCountsChangesDeletesAndAddsCallNumbers() {
        db.insertNumber("111");
        db.insertNumber("222");
        Blocked_Nos screen = open(Blocked_Nos.class);
        assertEquals("( 2 )", text(screen, R.id.textView2));
        assertEquals("111", screen.lv.getItemAtPosition(0));

        // A tap opens a dialog; its NEGATIVE leads to a second dialog with an input field, where
        // 112 replaces the tapped 111.
        screen.lv.performItemClick(null, 0, 0);
        press(DialogInterface.BUTTON_NEGATIVE);
        typeInDialog("112", DialogInterface.BUTTON_NEGATIVE);
        // The long press at position 1 opens a delete confirmation, accepted with NEGATIVE; the
        // asserts show the row deleted was 222.
        screen.lv.getOnItemLongClickListener().onItemLongClick(screen.lv, null, 1, 1);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(listed(false, "112"));
        assertFalse(listed(false, "111") || listed(false, "222"));

        // The empty-number toast differs from Num's, and a valid number goes straight to the call
        // list with no mode chooser.
        screen.et.setText("");
        screen.imgbtnClick(null);
        assertEquals("No VAlid Number!!", ShadowToast.getTextOfLatestToast());
        screen.et.setText("333");
        screen.imgbtnClick(null);
        assertEquals("Number Added", ShadowToast.getTextOfLatestToast());
        assertTrue(listed(false, "333"));
    }

    @Test
    public void smsBlockedNoCountsChangesAndDeletesSmsNumbers() {
        db.insertSMSNumber("111");
        db.insertSMSNumber("222");
        SmsBlockedNo screen = open(SmsBlockedNo.class);
        assertEquals("( 2 )", text(screen, R.id.textView2));

        // Unlike Blocked_Nos, a tap here goes straight to the input dialog, and the edited 112
        // shows at the top of the list at once.
        screen.lv.performItemClick(null, 0, 0);
        typeInDialog("112", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("112", screen.lv.getItemAtPosition(0));
        // The long press at position 1 then deletes 222, which leaves the count at one.
        screen.lv.getOnItemLongClickListener().onItemLongClick(screen.lv, null, 1, 1);
        press(DialogInterface.BUTTON_NEGATIVE);

        assertEquals("( 1 )", text(screen, R.id.textView2));
        assertTrue(listed(true, "112"));
        assertFalse(listed(true, "111") || listed(true, "222"));
    }

    @Test
    public void theLogsListTheBlockedCallsAndSmsWithTheirCounts() {
        db.insertCallLog("5550000", "5-3-2017", "12:00:00");
        db.insertSMSLog("5556789", "hello there", "5-3-2017 12:00:00");

        Blocked_Log calls = open(Blocked_Log.class);
        assertEquals("( 1 )", text(calls, R.id.textView2));
        // Each log row joins number, date and time into one string with newline and tab
        // separators, matched exactly.
        assertEquals("Number: 5550000\n Date: 5-3-2017\t Call Time: 12:00:00", calls.lv.getItemAtPosition(0));

        SmsBlockedLog sms = open(SmsBlockedLog.class);
        assertEquals("( 1 )", text(sms, R.id.textView2));
        assertEquals("Number: 5556789\n SMS: hello there\n Date: 5-3-2017 12:00:00",
                ((ListView) sms.findViewById(R.id.listView1)).getItemAtPosition(0));
    }

    /**
     * Tab index 2 holds Blocked_Log. A view inside the tab's content has the embedded activity as
     * its context, which is how the test reaches that activity.
     */
    private static Blocked_Log thirdTab(Home home) {
        home.getTabHost().setCurrentTab(2);
        return (Blocked_Log) home.getTabHost().getCurrentView().findViewById(R.id.textView2).getContext();
    }

    @Test
    public void blockedLogsMenuClearsTheBlockedCallsShownInHomesThirdTab() {
        db.insertCallLog("5550000", "5-3-2017", "12:00:00");
        db.insertCallLog("5550001", "5-3-2017", "12:01:00");
        Blocked_Log log = thirdTab(open(Home.class));
        assertEquals("( 2 )", text(log, R.id.textView2));

        // The options menu is built by hand so its size and titles can be checked without opening
        // it.
        RoboMenu menu = new RoboMenu(log);
        log.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        assertEquals("Clear All", menu.getItem(0).getTitle());
        assertEquals("About Us", menu.getItem(1).getTitle());

        // Clearing also starts Home; a new Home is then opened to confirm the tab reloads and
        // shows a count of zero.
        shadowOf(log).clickMenuItem(R.id.clearlog);
        assertEquals(0, rows(db.viewBlockedLogdata()));
        assertEquals(Home.class.getName(), started(log));
        assertEquals("( 0 )", text(thirdTab(open(Home.class)), R.id.textView2));
    }

    @Test
    public void callLogListsCallsNewestFirstAndBlocksATappedNumberInTheListChosenLast() {
        // The two rows differ in DATE, so newest-first order puts 555 0002 (date 2000) at position
        // 0, and its TYPE of 2 shows as OUTGOING.
        provide(Calls.CONTENT_URI, new String[]{Calls.NUMBER, Calls.TYPE, Calls.DATE, Calls.DURATION},
                new Object[]{"555 0001", "1", "1000", "10"}, new Object[]{"555 0002", "2", "2000", "20"});
        CallLog screen = open(CallLog.class);
        for (Cursor managed : shadowOf(screen).getManagedCursors()) {
            assertFalse("a closed cursor that the activity requeries on restart", managed.isClosed());
        }

        CallLog_DataObject newest = (CallLog_DataObject) screen.lv.getItemAtPosition(0);
        assertEquals("Phone Number:- 555 0002", newest.getNumber());
        assertEquals("Call Type:- OUTGOING", newest.getCallInfo());
        assertEquals(1, newest.getImageNumber());

        // The tap opens a confirm dialog, and its NEGATIVE opens a mode chooser. Clicking items
        // only moves the selection, so nothing is stored until POSITIVE, and the last pick, item
        // 2, means SMS only. The number is stored without its space, as 5550002.
        screen.lv.performItemClick(null, 0, 0);
        AlertDialog blockMode = press(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(blockMode).clickOnItem(1);
        shadowOf(blockMode).clickOnItem(2);
        assertFalse(listed(false, "5550002") || listed(true, "5550002"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("SMS Number Added", ShadowToast.getTextOfLatestToast());
        assertTrue(listed(true, "5550002") && !listed(false, "5550002"));
        assertEquals(Home.class.getName(), started(screen));
    }

    @Test
    public void contactDbListsEveryNumberOfEveryContactAndBlocksAHeldOne() {
        // One contact that has a phone number, plus two phone rows, gives Ann two list entries;
        // position 1 holds the second number.
        provide(Contacts.CONTENT_URI, new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER},
                new Object[]{"1", "Ann", "1"});
        provide(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, new Object[]{"555 123"}, new Object[]{"555 456"});
        Contact_db screen = open(Contact_db.class);

        assertEquals(" Name:- Ann\n Number:555 456", screen.lv.getItemAtPosition(1));
        // After NEGATIVE confirms, item 0 is picked and then item 1 before POSITIVE. Only the last
        // pick, calls only, is stored, with the space removed to give 555456.
        screen.lv.getOnItemLongClickListener().onItemLongClick(screen.lv, null, 1, 1);
        AlertDialog blockMode = press(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(blockMode).clickOnItem(0);
        shadowOf(blockMode).clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(listed(false, "555456") && !listed(true, "555456"));
        // Exactly one row: the number is stored once, not once for each item clicked.
        assertEquals(1, rows(db.noChecking("555456")));
    }

    @Test
    public void settiShowsAndKeepsTheNotificationChoicesThatTheReceiversRead() {
        Setti setti = open(Setti.class);
        CheckBox call = (CheckBox) setti.findViewById(R.id.callNotification);
        CheckBox sms = (CheckBox) setti.findViewById(R.id.smsNotification);
        CheckBox autoDelete = (CheckBox) setti.findViewById(R.id.smsAutoDelete);
        // Defaults when nothing is saved: call notifications on, SMS notifications and auto-delete
        // off.
        assertTrue(call.isChecked() && !sms.isChecked() && !autoDelete.isChecked());

        // Each click flips a box and saves it at once, under the keys and values that
        // SMSStateReceiverTest and CallBlockerReceiverTest set for the receivers; their spelling
        // must stay as it is.
        call.performClick();
        sms.performClick();
        autoDelete.performClick();

        SharedPreferences block = setti.getSharedPreferences("BLOCK", 0);
        assertFalse(block.getBoolean("Notification", true));
        assertEquals("Enabled", block.getString("notifcationStat", null));
        assertEquals("AutoDelete", block.getString("notifcationDelete", null));
        // A new Setti reads the saved values back into its boxes.
        Setti again = open(Setti.class);
        assertFalse(((CheckBox) again.findViewById(R.id.callNotification)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.smsAutoDelete)).isChecked());
    }

    @Test
    public void backAsksWhetherToExitAndRateUsWithoutAStoreAppSaysSo() {
        // With checkActivities(true), starting an activity that nothing handles throws as on a
        // phone, which is the case in which the rate-us button shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Class<?>[] screens = {Num.class, Blocked_Nos.class, Blocked_Log.class};
        for (Class<?> screen : screens) {
            Activity shown = open(screen.asSubclass(Activity.class));
            shown.onBackPressed();
            assertEquals("Do you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            // NEGATIVE is the rate-us button. No store activity can start, so the screen toasts
            // and stays open.
            press(DialogInterface.BUTTON_NEGATIVE);
            assertEquals("No app to open the store!!", ShadowToast.getTextOfLatestToast());
            assertFalse(shown.isFinishing());
        }
    }
}
