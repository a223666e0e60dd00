/*
 * Robolectric tests that drive Main as a user would: they start it, press its buttons, menus and
 * dialogs, then check the toasts, dialogs, shown texts and the rows dbjava stores. Each test uses
 * one dbjava opened on the test application, seeding tables before start or checking them
 * afterwards. Robolectric gives each test a fresh application, so tables and preferences begin
 * empty, which the launch-count test depends on. start and typeNumber are the shared steps, and
 * idle follows each action whose effect is posted to the main looper.
 */
package com.n.callblocker;

import static com.n.callblocker.Helpers.idle;
import static com.n.callblocker.Helpers.provide;
import static com.n.callblocker.Helpers.rows;
import static com.n.callblocker.Helpers.text;
import static com.n.callblocker.Helpers.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.n.callblocker.callBlock.CallBlock;
import com.n.callblocker.callLog.CallLogViews;
import com.n.callblocker.database.dbjava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Opened on the same application that Main uses, so rows written here are the ones Main reads,
     * and rows Main writes can be checked here.
     */
    private final dbjava db = new dbjava(RuntimeEnvironment.getApplication());

    static Main start() {
        // setup runs the create-to-resume steps, and visible attaches the window so views are laid
        // out and isShown holds for texts.
        Main main = Robolectric.buildActivity(Main.class).setup().visible().get();
        idle();
        return main;
    }

    private static void openSmallButtons(Main main) {
        // The add button toggles the small buttons: a first press opens them and a second closes
        // them, as the number test checks.
        main.findViewById(R.id.add_fab).performClick();
    }

    /**
     * Goes through the whole typed-number path and returns the latest dialog after OK, which for
     * an accepted number is the block mode choice.
     */
    private static AlertDialog typeNumber(Main main, String number) {
        openSmallButtons(main);
        main.findViewById(R.id.number_fab).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(R.id.editTextDialogUserInput)).setText(number);
        // The negative button is the one that submits the typed number.
        input.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startsWithItsDrawerAndTheDashboardOfTheDatabase() {
        // Seeded before start, so the dashboard loads these rows when it is first created.
        db.insertNumber("5551234");
        db.insertCallLog("5550000", "5-3-2017", " 9:05:07");

        Main main = start();

        assertEquals("CallBlocker", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Call Blocker", text(main, R.id.nav_men_header));
        assertEquals("Enabled", text(main, R.id.servicestatus));
        assertTrue(((Switch) main.findViewById(R.id.switch_btn)).isChecked());
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Blocked Numbers\nBlocked Calls\n5551234\n"));
        // The Blocked Calls page is found too, because the pager also creates the neighbouring
        // page and isShown checks only visibility, not position on screen.
        assertTrue(shown, shown.contains("5550000\n5-3-2017\n 9:05:07"));
    }

    @Test
    public void theSwitchTurnsBlockingOffAndOnAndIsKept() {
        Main main = start();
        Switch blocking = (Switch) main.findViewById(R.id.switch_btn);

        // One click turns the switch off, and the choice is written to BlockStatus in the BLOCK
        // preferences.
        blocking.performClick();
        assertFalse(main.getSharedPreferences("BLOCK", 0).getBoolean("BlockStatus", true));
        assertEquals("Disabled", text(main, R.id.servicestatus));

        // A second Main reads the off state back, so it is stored, not just held in memory.
        Main again = start();
        assertFalse(((Switch) again.findViewById(R.id.switch_btn)).isChecked());
        assertEquals("Disabled", text(again, R.id.servicestatus));

        ((Switch) again.findViewById(R.id.switch_btn)).performClick();
        assertTrue(again.getSharedPreferences("BLOCK", 0).getBoolean("BlockStatus", false));
        assertEquals("Enabled", text(again, R.id.servicestatus));
    }

    @Test
    public void drawerAndBottomNavigationShowTheDashboardAndFeedbackAsksForARating() {
        Main main = start();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.nav_menu_feedback, 0);
        assertEquals("Rate CallBlocker", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // With activity checking on, starting the store intent finds no handler and throws, which
        // leads AppRater to its toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("No app to open the store!!", ShadowToast.getTextOfLatestToast());

        // The action_settings menu item puts CallLogViews in the content frame.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CallLogViews);
        drawer.getMenu().performIdentifierAction(R.id.nav_menu_dashboard, 0);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CallBlock);
        // Exactly one fragment sits in Main's manager: the replaced CallLogViews is gone, and the
        // dashboard's tab fragments live in its child manager.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        // recreate rebuilds the activity from saved state; still finding one fragment means the
        // restored dashboard is not added a second time.
        Main recreated = Robolectric.buildActivity(Main.class).setup().recreate().get();
        idle();
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());

        shadowOf(main).clickMenuItem(R.id.action_settings);
        idle();
        // action_one, on the call log screen, leads back to the dashboard.
        main.findViewById(R.id.action_one).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CallBlock);
    }

    @Test
    public void theNumberButtonStoresATypedNumberWithoutSpacesAndRefusesAnEmptyOne() {
        Main main = start();
        View numberButton = main.findViewById(R.id.number_fab);
        openSmallButtons(main);
        // Clickability shows whether the small buttons are open: clickable after one press, not
        // after the second.
        assertTrue(numberButton.isClickable());
        openSmallButtons(main);
        assertFalse(numberButton.isClickable());

        // An empty number is refused with a toast and stores no row.
        typeNumber(main, "");
        assertEquals("Enter Valid Number !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(db.viewBlockeddata()));

        // The spaces inside the number are removed before storing, so the lookup below uses
        // 987654.
        AlertDialog blockMode = typeNumber(main, "98 76 54");
        assertEquals("Block Mode", shadowOf(blockMode).getTitle());
        // Item 0 of the block mode list is the call block list, as the toast confirms.
        shadowOf(blockMode).clickOnItem(0);
        idle();
        assertEquals(" CALL Number Added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(db.noChecking("987654")));
        // The dashboard already shows the new number, without a restart.
        assertTrue(texts(main.getWindow().getDecorView()).contains("987654"));
    }

    @Test
    public void theContactsButtonListsContactNumbersAndATapBlocksOne() {
        // One contact row with a spaced number, returned for the phone query.
        provide(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, new Object[]{"Ann", "555 123"});
        Main main = start();
        openSmallButtons(main);
        main.findViewById(R.id.contact_fab).performClick();
        idle();

        ListView contacts = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // The label is the name, a line break, then the number with its spaces kept; only the
        // stored number loses them.
        assertEquals("Ann\n555 123", contacts.getItemAtPosition(0));
        // A null view is enough, because ContactsView's listener uses only the position.
        contacts.performItemClick(null, 0, 0);
        assertEquals(" CALL Number Added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(db.noChecking("555123")));
    }

    @Test
    public void theCallLogListsCallsByTypeAndATapBlocksTheDigitsOfOne() {
        provide(Calls.CONTENT_URI, new String[]{Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE},
                new Object[]{"+1 (555) 010-9999", 0L, "30", Calls.MISSED_TYPE});
        Main main = start();
        openSmallButtons(main);
        main.findViewById(R.id.calllog_fab).performClick();
        idle();

        RecyclerView calls = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // The first child is the only row, laid out because Main was made visible.
        View call = calls.getChildAt(0);
        assertEquals(android.R.drawable.sym_call_missed,
                shadowOf(((ImageView) call.findViewById(R.id.imgdesc)).getDrawable()).getCreatedFromResId());
        // Tapping the card opens the input dialog with only the digits kept, so +1 (555) 010-9999
        // becomes 15550109999.
        call.performClick();
        android.support.v7.app.AlertDialog input = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("15550109999", ((EditText) input.findViewById(R.id.editTextDialogUserInput)).getText().toString());
        input.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The OK press brings up the block mode list, and item 0 on it chooses the call block
        // list.
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        assertEquals(1, rows(db.noChecking("15550109999")));
        // After blocking, the call log screen starts Main anew; the test checks the started
        // intent, not a running screen.
        assertEquals(Main.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearAllEmptiesTheFourTables() {
        // One row goes into each of the four tables, so any table left uncleared would make the
        // sum below non-zero.
        db.insertNumber("5551234");
        db.insertCallLog("5550000", "5-3-2017", " 9:05:07");
        db.insertSMSNumber("5556789");
        db.insertSMSLog("5556789", "hi", "5-3-2017  9:05:07");
        Main main = start();

        shadowOf(main).clickMenuItem(R.id.action_clearall);
        idle();

        // rows closes each cursor after counting, and a sum of zero means all four tables are
        // empty.
        assertEquals(0, rows(db.viewBlockeddata()) + rows(db.viewBlockedLogdata())
                + rows(db.viewSMSBlockeddata()) + rows(db.viewSMSBlockedLogdata()));
        String shown = texts(main.getWindow().getDecorView());
        // The dashboard updates in place, so neither seeded number is still shown.
        assertFalse(shown, shown.contains("5551234") || shown.contains("5550000"));
    }

    @Test
    public void appRaterAsksAfterItsLaunchCountUntilToldNeverAgain() {
        // Launches 1 to 4 stay below AppRater's threshold of 5 and show no dialog; the counter
        // lives in preferences, so it carries across these separate Main instances.
        for (int launch = 1; launch < 5; launch++) {
            start();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // The fifth launch reaches the threshold, and the rating dialog appears.
        start();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rate);
        // "No, thanks" sets the never-ask flag through that launch's own editor.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // Clears the record of the last dialog, so any dialog found afterwards must come from the
        // next launch.
        ShadowAlertDialog.reset();
        start();
        // The sixth launch sees the flag and returns before counting, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
