/*
 * Shows the blocked numbers in a two-group expandable list, one group for call blocking and one
 * for SMS blocking, each title carrying its count. prepareListData reads both lists through dbjava
 * into header and child collections that the ExpandableListAdapter displays. Tapping a number
 * offers to delete it from both lists, and imgbtnClick adds the typed number to either list or
 * both. After a change the screen starts Home and finishes itself, and onResume reruns onCreate,
 * so the lists are rebuilt from the database each time the screen comes back. The options menu
 * opens other screens or clears both lists, and the back key asks whether to exit.
 */
package com.n.callblocker.old;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the group titles and a map from each title to its numbers as fields; the child-click
 * handler and imgbtnClick both find groups through these titles.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Num extends Activity {

	ExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	EditText et;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	/**
	 * Cursors for the call and SMS lists; each is closed after it is read.
	 */
	Cursor c, c1;
	dbjava db;
	/**
	 * Row counts shown in the group titles; both are reset at every rebuild.
	 */
	int count = 0;
	int count1 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.num);

		expListView = (ExpandableListView) findViewById(R.id.lvExp);
		et = (EditText) findViewById(R.id.editText1);

		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		expListView.setAdapter(listAdapter);

		// Listview Group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false lets the list expand or collapse the group as usual.
				return false;
			}
		});

		// Listview Group expanded listener
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});

		// Listview Group collasped listener
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, final int childPosition, long id) {

				// The map is keyed by the full title text, count included, so the lookup goes
				// through listDataHeader rather than a fixed title.
				final String item = listDataChild
						.get(listDataHeader.get(groupPosition))
						.get(childPosition).toString();

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						Num.this);
				alertDialog.setTitle("Delete Number");
				alertDialog.setMessage(item);
				alertDialog.setIcon(R.drawable.ic_launcher);

				// Yes is the negative button and No the positive one; Yes deletes the number from
				// both lists, since it may be on either.
				alertDialog.setNegativeButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								System.out.println("alert yes button");

								db = new dbjava(getApplicationContext());
								int flag = db.deleteNo(item);
								int flag1 = db.deleteSMSNo(item);

								// The success message appears when either delete succeeded.
								if (flag > 0 || flag1 > 0) {
									System.out.println("Number Deleted..");
								} else {
									System.err
											.println("Number Not Deleted..!");
								}

								// Home is opened again and this screen finished, so the reloaded
								// tabs show the change.
								Intent inte = new Intent(
										getApplicationContext(), Home.class);
								startActivity(inte);
								finish();
								overridePendingTransition(R.anim.fadein,
										R.anim.fadeout);
							}
						});

				alertDialog.setPositiveButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}
						});
				alertDialog.show();
				// Returning false leaves the click unconsumed; the dialog is already showing.
				return false;
			}
		});
	}

	/**
	 * Fills callno and smsno from the "num" column of each cursor, counting rows as it goes. A
	 * failure partway is logged in the catch, and the two groups still hold the numbers read so
	 * far; a null cursor gives an empty group. Example: three call rows and no SMS rows give
	 * titles ending in (3) and (0).
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		count = 0;
		count1 = 0;

		// Blocked numbers for each group
		List<String> callno = new ArrayList<String>();
		List<String> smsno = new ArrayList<String>();

		try {
			db = new dbjava(this);

			c = db.viewBlockeddata();
			System.out.println("VIEW CALL Blocked Data");

			if (c != null) {

				if (c.moveToFirst()) {
					do {
						String num = c.getString(c
								.getColumnIndex("num"));

						System.out.println("No: " + num);
						callno.add(num);
						count++;

					} while (c.moveToNext());
				}

				else {
					System.out.println("Invalid Login");
				}
				c.close();
			} else
				System.out.println("Db Empty");

			c1 = db.viewSMSBlockeddata();
			System.out.println("VIEW SMS Blocked Data");

			if (c1 != null) {

				if (c1.moveToFirst()) {
					do {
						String num = c1.getString(c1
								.getColumnIndex("num"));

						System.out.println("No: " + num);
						smsno.add(num);
						count1++;

					} while (c1.moveToNext());
				}

				else {
					System.out.println("Invalid Login");
				}
				c1.close();
			} else
				System.out.println("Db Empty");

		} catch (Exception e) {

			System.err.println("NUm Arr List Exe:" + e);
		}

		// Adding header
		listDataHeader.add("CAll BlOCKING NUMBER     (" + count + ")");
		listDataHeader.add("SMS BLOCKING NUMBER     (" + count1 + ")");

		listDataChild.put(listDataHeader.get(0), callno);
		listDataChild.put(listDataHeader.get(1), smsno);
	}

	/**
	 * Adds the number in et to a block list, stored as typed with no space stripping. The number
	 * counts as present only when it exactly matches an entry in both groups, so a number on one
	 * list still reaches the chooser.
	 */
	public void imgbtnClick(View v) {

		String no = et.getText().toString();
		
		// An empty field only shows a toast.
		if(no.equals("")|| no.equals(null))
			Toast.makeText(getApplicationContext(), "InVaild Number!!", Toast.LENGTH_SHORT).show();
		else
		{
			// Already only when the number is on both lists, so either can still be added to.
			if (listDataChild.get(listDataHeader.get(0)).contains(no)
					&& listDataChild.get(listDataHeader.get(1)).contains(no))
				Toast.makeText(getApplicationContext(), "Already!!",
						Toast.LENGTH_SHORT).show();
	
			else {
				System.out.println("Account not found");
				
				// Positions map to the choices: 0 is BOTH, 1 is CALL and 2 is SMS; nothing is
				// checked at first (-1).
				final CharSequence[] items = { "BOTH", "CALL", "SMS" };
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Block Mode");

				// ADD only opens Home and finishes; the insert itself happens as soon as a choice
				// is tapped.
				builder.setPositiveButton("ADD",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								Intent inte = new Intent(getBaseContext(),
										Home.class);
								startActivity(inte);
								finish();
								overridePendingTransition(
										R.drawable.fade_in, R.drawable.fade_out);
							}
						});

				// Tapping a choice writes at once. Each branch rereads and rechecks the field,
				// then opens Home whether or not the insert succeeded. An empty field shows a
				// toast and leaves the chooser open.
				builder.setSingleChoiceItems(items, -1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {

								if ("BOTH".equals(items[item])) {

									System.err.println("BOTH");
									
									String no = et.getText().toString();
									if(no.equals("")|| no.equals(null))
										Toast.makeText(getApplicationContext(), "No VAlid Number!!", Toast.LENGTH_SHORT).show();
									else
									{

										db = new dbjava(
												getApplicationContext());
										long g = db.insertSMSNumber(no);
										long g1 = db.insertNumber(no);
						
										// Both inserts must return above zero for the toast and
										// the cleared field; otherwise only a log line records the
										// result.
										if (g > 0 && g1 > 0) {
											Log.w("id", "inserted");
											Toast.makeText(
													getApplicationContext(),
													"Call & SMS Number Added",
													Toast.LENGTH_SHORT).show();
											et.setText("");
										} else
											Log.w("id", "not inserted");
										
										Intent intee = new Intent(getApplicationContext(), Home.class);
										startActivity(intee);
										finish();
										overridePendingTransition(R.anim.fadein, R.anim.fadeout);	
									}

								} else if ("CALL".equals(items[item])) {

									System.err.println("CALL");

									String no = et.getText().toString();
									if(no.equals("")|| no.equals(null))
										Toast.makeText(getApplicationContext(), "InVaild Number!!", Toast.LENGTH_SHORT).show();
									else
									{
										db = new dbjava(
												getApplicationContext());
										long g = db.insertNumber(no);
						
										if (g > 0) {
											Log.w("id", "inserted");
											Toast.makeText(
													getApplicationContext(),
													" CALL Number Added",
													Toast.LENGTH_SHORT).show();
											et.setText("");
										} else
											Log.w("id", "not inserted");
										
										Intent intee = new Intent(getApplicationContext(), Home.class);
										startActivity(intee);
										finish();
										overridePendingTransition(R.anim.fadein, R.anim.fadeout);	
									}

								} else if ("SMS".equals(items[item])) {

									System.err.println("SMS");

									String no = et.getText().toString();
									if(no.equals("")|| no.equals(null))
										Toast.makeText(getApplicationContext(), "No VAlid Number!!", Toast.LENGTH_SHORT).show();
									else
									{									
										db = new dbjava(
												getApplicationContext());
										long g = db.insertSMSNumber(no);
						
										if (g > 0) {
											Log.w("id", "inserted");
											Toast.makeText(
													getApplicationContext(),
													"SMS Number Added",
													Toast.LENGTH_SHORT).show();
											et.setText("");
										} else
											Log.w("id", "not inserted");
										
										Intent intee = new Intent(getApplicationContext(), Home.class);
										startActivity(intee);
										finish();
										overridePendingTransition(R.anim.fadein, R.anim.fadeout);	
									}

								}
							}
						});
				builder.show();

			}
		}
	}

	/**
	 * Runs when the stopped activity returns, before onStart and onResume, and rebuilds both
	 * collections as new objects.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		System.err.println("IN Restart()");
		prepareListData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rerunning onCreate re-inflates the layout, reloads both lists and attaches a new adapter
		// and listeners, so the screen reflects the database each time it is resumed; null means
		// no saved state is passed in.
		onCreate(null);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.num_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean s = false;

		switch (item.getItemId()) {
		case R.id.setti:
			System.out.println("Settings");

			Intent intees = new Intent(getApplicationContext(), Setti.class);
			startActivity(intees);
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);

			s = true;
			break;
		// Clears both lists through dbjava, then reopens Home. An exception is logged, skips the
		// navigation and leaves this screen open.
		case R.id.clearlog:
			System.out.println("CLear Log Menu ");

			try {
				db = new dbjava(getApplicationContext());
				int flag = db.deleteNumber();
				int flag1 = db.deleteSMSNumber();

				// The success message requires both deletes to succeed.
				if (flag > 0 && flag1 > 0) {
					System.out.println("Numbers Deleted");

				}

				else
					System.out.println("Deleteion Failed");

				finish();
				Intent inte = new Intent(getApplicationContext(), Home.class);
				startActivity(inte);
				finish();
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);

			} catch (Exception e) {
				System.err.println("menu exe: " + e);
			}
			System.out.println("deleted...");
			s = true;
			break;
		// About Us only logs and consumes the item.
		case R.id.aboutus:
			System.out.println("About Us Menu ");

			s = true;
			break;

		case R.id.addlogNo:
			System.out.println("Add from Call Log");

			// Leaves for CallLog and finishes this screen, as the Contact_db item below does.
			Intent intee = new Intent(getApplicationContext(), CallLog.class);
			startActivity(intee);
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			s = true;
			break;

		case R.id.addContact:
			System.out.println("Add from Contact");

			Intent intee1 = new Intent(getApplicationContext(),
					Contact_db.class);
			startActivity(intee1);
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			s = true;
			break;

		case R.id.help:
			System.out.println("Help Menu ");

			
			// show() returns the dialog, and its android.R.id.message view is the TextView that
			// gets LinkMovementMethod, so links in the text respond to taps.
			TextView msg = (TextView) new AlertDialog.Builder(this)
				    .setTitle("HELP")
				    .setIcon(R.drawable.ic_launcher)
				    .setMessage(Html.fromHtml("<p> Touch Number for Update <br> \n Hold Number for Delete <br> \n Menu for Option </p>"))
				    .show()
				    .findViewById(android.R.id.message);
				msg.setMovementMethod(LinkMovementMethod.getInstance());
			s = true;
			break;

		default:
			// Unhandled items go to the base class, which returns false for items it does not
			// handle.
			s = super.onOptionsItemSelected(item);
		}
		return s;
	}

	/**
	 * Asks whether to leave. Yes brings up the device home screen, finishes this activity and ends
	 * the process with System.exit(0). Rate Us opens this app's store page and finishes only if
	 * some app handled the link.
	 */
	private void doExit() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("HA", "Finishing");

						// ACTION_MAIN with CATEGORY_HOME targets the launcher, and
						// FLAG_ACTIVITY_NEW_TASK starts it in its own task.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
						System.exit(0);
					}
				});

		alertDialog.setNegativeButton("Rate Us",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The market: scheme needs an app that handles it. Without one,
						// a toast says so and this screen stays.
						Uri uri = Uri
								.parse("market://details?id=" + getPackageName());
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(i);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(), "No app to open the store!!", Toast.LENGTH_SHORT).show();
							return;
						}
						finish();
						overridePendingTransition(R.drawable.fade_in,
								R.drawable.fade_out);
					}
				});

		alertDialog.setIcon(android.R.drawable.ic_delete);
		alertDialog.setMessage("Do you want to exit?");
		alertDialog.setTitle("CALL & SMS BLOCKER");

		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		doExit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{     
	    
	    // The back key shows the exit prompt here and is consumed, so onBackPressed does not show
	    // it a second time.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	doExit();
	    	return true;
	    }
	 
	    return super.onKeyDown(keyCode, event);
	}

}
