/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a bottom navigation bar and an
 * expandable group of floating action buttons, each of which swaps fragments into the same content
 * frame. At creation it reads the "BLOCK" preferences before building the drawer, so the drawer
 * header switch can show the stored blocking flag; the switch then writes that flag back under the
 * same key. Numbers typed into a dialog, and the clear-all menu action, go through dbjava. After
 * each such change, updateUI asks the blocked-number list and the blocked-call log to refresh.
 */
package com.n.callblocker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.n.callblocker.callBlock.BlockedCallLog;
import com.n.callblocker.callBlock.BlockedCallNoList;
import com.n.callblocker.callBlock.CallBlock;
import com.n.callblocker.callLog.CallLogViews;
import com.n.callblocker.contactsView.ContactsView;
import com.n.callblocker.database.dbjava;

/**
 * Implements the drawer's item listener so that menuViews can register this activity itself as the
 * receiver of drawer item clicks.
 */
public class Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Each database action assigns a new dbjava here instead of reusing one from onCreate, so the
     * field only refers to the instance made most recently.
     */
    private dbjava db;
    /**
     * The main button plus three sub-buttons; animateFAB shows and hides the three sub-buttons
     * together.
     */
    private FloatingActionButton fab, contact_fab, calllog_fab, number_fab;

    /**
     * Tag and tag are joined as a prefix on this class's log messages.
     */
    private final String Tag = " CallBlocker ";
    private final String tag = " Main ";

    /**
     * Loaded once in initViews and reused by animateFAB on every toggle.
     */
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * Filled by getSessionValue from "BlockStatus", which defaults to true when the key is absent,
     * and read once by menuViews to set the switch; toggling the switch later does not update this
     * field.
     */
    boolean blockServiceStatus = false;


    /**
     * Assigned in getSessionValue; the switch listener writes through it, so getSessionValue has
     * to run before the switch can be used.
     */
    SharedPreferences mpref;
    /**
     * Flipped by animateFAB on every call, so each call undoes the previous one.
     */
    private Boolean isFabOpen = false;
    TextView servicestatus;
    /**
     * Read from "Notification" with a default of true; in this class it is only logged.
     */
    boolean notificationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before menuViews: that method reads blockServiceStatus and the switch listener
        // uses mpref. In the other order the switch would show the field's default of false and
        // mpref would still be null.
        getSessionValue();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("CallBlocker");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's home icon, and syncState makes the icon
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // menuViews also commits the dashboard fragment, so content is shown before the buttons
        // are wired in initViews.
        menuViews();
        initViews();
        AppRater.app_launched(this);

    }

        @Override
        public void onBackPressed () {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Back first closes an open drawer; it leaves the activity through the superclass only
            // when the drawer is already closed.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }

    @Override
    public boolean onCreateOptionsMenu( Menu menu){
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        //Check to see which item was being clicked and perform appropriate action

        int id = item.getItemId();
        // Items handled here keep true; only ids that match neither branch are passed to the
        // superclass.
        boolean result = true;
        if (id == R.id.action_settings) {
            // This id loads the CallLogViews fragment into the content frame, the same fragment
            // the call-log floating button opens.
            Fragment fragment = new CallLogViews();

            //replacing the fragment
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
            return true;
        } else if (id == R.id.action_clearall) {
            // Clear-all runs four deletes, each a dbjava call whose returned count is logged as
            // success when positive and as failure otherwise. The call-log delete is nested inside
            // the first try, so if deleteNumber throws, deleteCallLog is skipped as well.
            try {
                db = new dbjava(getApplicationContext());
                int flag = db.deleteNumber();

                if (flag > 0) {
                    System.out.println("Numbers Deleted");
                } else {
                    System.out.println("Deleteion Failed");
                }
                try {
                    db = new dbjava(getApplicationContext());
                    int flag1 = db.deleteCallLog();
                    if (flag1 > 0)
                        System.out.println("Call Log Cleared");
                    else
                        System.out.println("Deleteion Failed..!");
                } catch (Exception e) {
                    System.err.println("menu exe: " + e);
                }
            } catch (Exception e) {
                System.err.println("menu exe: " + e);
            }
            // The two SMS deletes have their own try blocks, so they run whatever happened to the
            // two deletes above.
            try {
                db = new dbjava(getApplicationContext());
                int flag2 = db.deleteSMSNumber();

                if (flag2 > 0) {
                    System.out.println("Numbers Deleted");
                } else {
                    System.out.println("Deleteion Failed");
                }
            } catch (Exception e) {
                System.err.println("menu exe: " + e);
            }
            try {
                db = new dbjava(getApplicationContext());
                int flag3 = db.deleteSMSCallLog();
                if (flag3 > 0)
                    System.out.println("Call Log Cleared");
                else
                    System.out.println("Deleteion Failed..!");
            } catch (Exception e) {
                System.err.println("menu exe: " + e);
            }
            // Refreshes after all four attempts, even when some of them failed.
            updateUI();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    /**
     * Maps a drawer item id to a fragment. The feedback item opens a rating dialog and leaves
     * fragment null, so the current content stays in place. Any other id also leaves the content
     * unchanged, and the drawer is closed in every case.
     */
    private void displaySelectedScreen ( int itemId){

        //creating fragment object
        Fragment fragment = null;

        //initializing the fragment object which is selected
        switch (itemId) {
            case R.id.nav_menu_dashboard:
                fragment = new CallBlock();
                break;
            case R.id.nav_menu_feedback:
                // The second argument is passed as null.
                AppRater.showRateDialog(this, null);
                break;


        }

        //replacing the fragment
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
        }

        //closing drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Also runs when menuViews calls this at startup, while the drawer is already closed.
        drawer.closeDrawer(GravityCompat.START);
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.

        int id = item.getItemId();

        //calling the method displayselectedscreen and passing the id of selected menu
        displaySelectedScreen(id);

        // Returning true tells the navigation view that the item was handled.
        return true;
    }

    /**
     * Registers the drawer listener, loads the dashboard fragment, then sets up the header title
     * and the blocking switch from the stored flag.
     */
    void menuViews() {

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Every run of onCreate, including after the activity is recreated, replaces the content
        // with a new dashboard fragment.
        displaySelectedScreen(R.id.nav_menu_dashboard);

        // The switch and both labels sit in the first header view of the navigation view.
        View nav_headerView = navigationView.getHeaderView(0);

        TextView servicetitle = (TextView) nav_headerView.findViewById(R.id.nav_men_header);
        servicetitle.setText("Call Blocker");

        servicestatus = (TextView) nav_headerView.findViewById(R.id.servicestatus);
        servicestatus.setText("Enabled");
        final Switch sButton = (Switch) nav_headerView.findViewById(R.id.switch_btn);

        // The checked state is set before the listener is attached below, so this setChecked does
        // not write back to the preferences.
        if (blockServiceStatus) {
            sButton.setChecked(true);
            servicestatus.setText("Enabled");
        } else {
            sButton.setChecked(false);
            servicestatus.setText("Disabled");
        }

        sButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton cb, boolean on) {
                // The "BlockStatus" flag written here is the same key read in getSessionValue, so
                // the choice persists across launches in the "BLOCK" preferences file.
                SharedPreferences.Editor editor = mpref.edit();
                // commit writes synchronously, so the new value is stored before the label
                // changes.
                if (on) {
                    editor.putBoolean("BlockStatus" , true);
                    editor.commit();
                    servicestatus.setText("Enabled");
                } else {
                    editor.putBoolean("BlockStatus" , false);
                    editor.commit();
                    servicestatus.setText("Disabled");
                }
            }
        });
    }

    /**
     * Binds the four buttons and the bottom bar, loads the animations, and attaches every click
     * handler.
     */
    private void initViews() {
        fab = (FloatingActionButton) findViewById(R.id.add_fab);
        number_fab = (FloatingActionButton) findViewById(R.id.number_fab);
        contact_fab = (FloatingActionButton) findViewById(R.id.contact_fab);
        calllog_fab = (FloatingActionButton) findViewById(R.id.calllog_fab);

        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);

        // The main button only opens or closes the group.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                animateFAB();
            }
        });

        // Each sub-button calls animateFAB before its own action; because that flips isFabOpen,
        // the group collapses from the open state it was clicked in.
        number_fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                animateFAB();
                addNumberPopup();
            }
        });

        contact_fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                animateFAB();
                // Replacing the fragment swaps out whatever screen is showing for the contacts
                // view.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, new ContactsView());
                ft.commit();
            }
        });

        calllog_fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                animateFAB();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, new CallLogViews());
                ft.commit();
            }
        });
        // The bottom bar handler always returns true, so every tapped item is shown as selected,
        // whether or not it maps to a fragment.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                bottomNavigationBar(item);
                return true;
            }
        });
    }

    /**
     * Only action_one maps to a fragment; other ids leave fragment null and the content unchanged.
     * Any exception raised while building or committing is printed rather than passed on.
     */
    private void bottomNavigationBar(MenuItem item) {
        try {
            Fragment fragment = null;
            switch (item.getItemId()) {
                case R.id.action_one:
                    fragment = new CallBlock();
                    break;

            }
            if (fragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A two-state toggle. From closed it rotates the main button forward, plays the open animation
     * on the three sub-buttons and makes them clickable; from open it does the reverse.
     * Clickability changes alongside the animations, because a view Animation only changes how a
     * button is drawn, not whether it receives clicks.
     */
    public void animateFAB() {

        if (isFabOpen) {

            fab.startAnimation(rotate_backward);
            number_fab.startAnimation(fab_close);
            contact_fab.startAnimation(fab_close);
            calllog_fab.startAnimation(fab_close);
            number_fab.setClickable(false);
            contact_fab.setClickable(false);
            calllog_fab.setClickable(false);
            isFabOpen = false;
            Log.d("Milo", "close");

        } else {
            fab.startAnimation(rotate_forward);
            number_fab.startAnimation(fab_open);
            contact_fab.startAnimation(fab_open);
            calllog_fab.startAnimation(fab_open);
            number_fab.setClickable(true);
            contact_fab.setClickable(true);
            calllog_fab.setClickable(true);
            isFabOpen = true;
            Log.d("Milo", "open");

        }
    }

    /**
     * Shows a dialog for a number. Its "Add" button strips spaces and, if anything is left, opens
     * a second dialog where choosing a block mode inserts the number at once; "Save" in that
     * second dialog only refreshes.
     */
    private void addNumberPopup() {

        LayoutInflater li = LayoutInflater.from(getBaseContext());

        // Inflated with no parent; the dialog supplies the container once the view is set.
        View promptsView = li.inflate(R.layout.inputalert, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Main.this);
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);

        // Not cancelable, so back presses and taps outside do not close it; only its two buttons
        // do.
        alertDialogBuilder
                .setCancelable(false)
                .setNegativeButton("Add",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                Log.v(Tag, tag + " Ok Button.");

                                // Once attached, any later edit is rewritten without spaces and
                                // the cursor is moved to the end. For example, "12 34" becomes
                                // "1234" with the cursor at 4.
                                userInput.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        Log.v(Tag, tag + "In TextChanged Editable..");
                                        String result = s.toString().replaceAll(" ", "");
                                        // The equality check ends the recursion: setText fires
                                        // this watcher again, but the second pass finds no spaces
                                        // and changes nothing.
                                        if (!s.toString().equals(result)) {
                                            Log.v(Tag, tag + "new resu: " + result);
                                            userInput.setText(result);
                                            userInput.setSelection(result.length());
                                            Log.v(Tag, tag + "length: " + result.length());
                                        }
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                });

                                final String result = userInput.getText().toString();
                                System.out.println("Result Length: " + result.length());
                                // Spaces are removed before the length check, so " 98 76 " is
                                // stored as "9876".
                                final String result1 = result.replaceAll(" ", "");
                                System.out.println("Result11 Length: " + result1.length());


                                System.out.println("Value : " + result1);
                                // Input made only of spaces, such as "   ", strips to an empty
                                // string and gets the error toast instead of the mode dialog.
                                if (result1.length() > 0) {

                                    // The listener receives an index into this array, and each
                                    // branch below matches the chosen label by string comparison.
                                    final CharSequence[] items = {"CALL"};
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
                                    builder.setTitle("Block Mode");
                                    // Save adds nothing itself; inserts happen when an item is
                                    // chosen, and this button only refreshes the lists.
                                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {

                                        @Override

                                        public void onClick(DialogInterface dialog, int which) {

                                            updateUI();

                                        }

                                    });
                                    // Passing -1 means no item starts checked. Choosing an item
                                    // acts right away, and the dialog stays open until Save is
                                    // pressed.
                                    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // "BOTH" inserts the number into the SMS table and the
                                            // call table through two separate calls.
                                            if ("BOTH".equals(items[which])) {
                                                Log.i(Tag, tag + "BOTH");
                                                db = new dbjava(getApplicationContext());
                                                long number1 = db.insertSMSNumber(result1);
                                                long number2 = db.insertNumber(result1);

                                                // The toast needs both returned ids to be positive;
                                                // if either insert fails, only a log line is
                                                // written, and the other insert stays stored.
                                                if (number1 > 0 && number2 > 0) {
                                                    Log.v(Tag, tag + "No inserted");
                                                    Toast.makeText(getApplicationContext(), "Call & SMS Number Added", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Log.v(Tag, tag + "No not inserted");

                                                }
                                                updateUI();
                                            } else if ("CALL".equals(items[which])) {
                                                Log.i(Tag, tag + "CALL");
                                                db = new dbjava(getApplicationContext());
                                                // A positive id from insertNumber is taken as
                                                // success and triggers the toast.
                                                long number1 = db.insertNumber(result1);

                                                if (number1 > 0) {
                                                    Log.v(Tag, tag + " No inserted");
                                                    Toast.makeText(getApplicationContext(), " CALL Number Added", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    Log.v(Tag, tag + "not inserted");
                                                }
                                                updateUI();

                                            } else if ("SMS".equals(items[which])) {
                                                Log.v(Tag, tag + " SMS");

                                                db = new dbjava(getApplicationContext());
                                                // The "SMS" label inserts only into the SMS table,
                                                // with the same positive-id check.
                                                long number1 = db.insertSMSNumber(result1);

                                                if (number1 > 0) {
                                                    Log.v(Tag, tag + " No inserted");
                                                    Toast.makeText(getApplicationContext(), "SMS Number Added", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    Log.v(Tag, tag + " No not inserted");
                                                }
                                                updateUI();

                                            }
                                        }
                                    });
                                    builder.show();

                                } else {
                                    Toast.makeText(Main.this, "Enter Valid Number !", Toast.LENGTH_SHORT).show();
                                }

                            }
                        })
                .setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // cancel closes this dialog without reading the input.
                                dialog.cancel();
                            }

                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Calls the static Refresh methods of BlockedCallNoList and BlockedCallLog, passing this
     * activity, after every change to stored numbers.
     */
    private void updateUI() {
        BlockedCallNoList.Refresh(this);
        BlockedCallLog.Refresh(this);
    }

    /**
     * Opens the private "BLOCK" preferences and caches the handle in mpref. It keeps "BlockStatus"
     * and "Notification", both defaulting to true, in fields; the three string settings are only
     * printed, each with the default shown when missing.
     */
    void getSessionValue(){
        mpref  = getSharedPreferences("BLOCK", MODE_PRIVATE);
        blockServiceStatus = mpref.getBoolean("BlockStatus" , true);
        Log.e(Tag, tag + " blockServiceStatus:" + blockServiceStatus);
        notificationStatus = mpref.getBoolean("Notification" , true);
        Log.e(Tag, tag + " notificationStatus:" + notificationStatus);

        String noti_status = mpref.getString("notifcationStat", "Disabled");
        System.out.println("Noti_status: " + noti_status);

        String noti_delete = mpref.getString("notifcationDelete", "Disabled");
        System.out.println("Noti_Delete_Status: " + noti_delete);

        String Call_noti_status = mpref.getString("call_notifcationStat", "Enabled");
        System.out.println("Call_noti_status: " + Call_noti_status);

    }
}
