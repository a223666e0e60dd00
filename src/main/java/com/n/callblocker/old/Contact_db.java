/*
 * Lists every phone number stored in the device contacts, one row per number, and lets a long
 * press on a row add that number to a block list. onCreate walks the contacts cursor and queries
 * the phone rows of each contact that reports a number. It formats each name and phone pair into a
 * two-line string, which the long-press handler later splits back apart. addNumber then shows an
 * editable prompt whose Add button strips spaces and opens a Block Mode chooser. The chooser's ADD
 * button writes the number through dbjava to the call list, the SMS list or both, then opens Home
 * and finishes this screen.
 */
package com.n.callblocker.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;

/**
 * The list view, adapter and row strings are fields so the long-press handler can read rows back
 * from the list after onCreate has finished.
 */
public class Contact_db extends Activity {

	ListView lv;
	ArrayAdapter<String> adapt;
	/**
	 * Row strings in the form " Name:- <name>\n Number:<phone>"; the long-press handler depends on
	 * exactly this layout.
	 */
	ArrayList<String> data;
	/**
	 * Replaced with a new dbjava each time a block mode is written.
	 */
	dbjava db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_db);

		lv = (ListView) findViewById(R.id.listView1);
		data = new ArrayList<String>();

		// Any exception while loading, such as a null cursor or a non-numeric HAS_PHONE_NUMBER
		// value, goes to the catch below, which shows a toast; if it happens before the adapter is
		// set, the list stays empty and has no long-press handler.
		try {
			ContentResolver cr = getContentResolver();
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, null);

			// An empty cursor skips the loop but still reaches close and the adapter setup, giving
			// an empty list.
			if (cur.getCount() > 0) {

				while (cur.moveToNext()) {

					String id = cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts._ID));

					String name = cur
							.getString(cur
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					// A contact without a phone adds no row; a contact with two phones adds two
					// rows with the same name.
					if (Integer
							.parseInt(cur.getString(cur
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

						// Selects only the phone rows whose CONTACT_ID equals this contact's _ID,
						// passed as a bound argument.
						Cursor pCur = cr
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = ?", new String[] { id },
										null);

						while (pCur.moveToNext()) {

							String phone = pCur
									.getString(pCur
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

							// Example: name A with phone 12 34 gives " Name:- A\n Number:12 34".
							data.add(" Name:- " + name + "\n Number:" + phone);
						}

						pCur.close();
					}
				}
			}
			cur.close();

			adapt = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, data);
			adapt.notifyDataSetChanged();
			lv.setAdapter(adapt);
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int pos, long id) {

					Log.d("in", "onLongClick");
					String item = lv.getItemAtPosition(pos).toString();
					System.out.println("Item: " + item);
					// Splitting on the newline gives " Name:- A" and " Number:12 34"; splitting
					// the second part on the colon gives " Number" and "12 34", so only the text
					// between the first and second colon is passed on, spaces kept.
					String[] str1 = item.split("\n");
					System.out.println("str1[1]:" + str1[1]);
					String[] str2 = str1[1].split(":");
					System.out.println("str2[1]: " + str2[1]);

					addNumber(str2[1]);
					return true;
				}

			});

		} catch (Exception e) {

			System.err.println("exece: " + e);
			Toast.makeText(getApplicationContext(), "Contacts Not Loaded..!", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Shows the inputalert layout with its field prefilled with the number so it can be edited
	 * before blocking. Tapping outside does not dismiss it; Add sits on the negative button and
	 * Cancel on the positive one.
	 */
	private void addNumber(String no) {
		LayoutInflater li = LayoutInflater.from(getBaseContext());
		View promptsView = li.inflate(R.layout.inputalert, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set the input layout to the alert dialog builder
		alertDialogBuilder.setView(promptsView);
		final EditText userInput = (EditText) promptsView
				.findViewById(R.id.editTextDialogUserInput);
		userInput.setText(no);

		// set dialog buttons
		alertDialogBuilder
				.setCancelable(false)
				.setNegativeButton("Add", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						System.out.println(" Ok Button.");

						// Registered only once Add is pressed, so it reacts only to edits made
						// after that point. afterTextChanged removes spaces and moves the cursor
						// to the end; its own setText fires the watcher again, but that second
						// pass finds no spaces and stops.
						userInput.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {
							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {

								System.out.println("In TextChanged Editable..");

								String result = s.toString().replaceAll(" ", "");
								if (!s.toString().equals(result)) {

									System.out.println("new resu: " + result);

									userInput.setText(result);
									userInput.setSelection(result.length());
									System.out.println("length: "
											+ result.length());
								}
							}
						});

						String result = userInput.getText().toString();

						System.out.println("Result Length: " + result.length());

						// Spaces are stripped here whether or not the watcher has run, e.g. "12
						// 34" becomes "1234"; the final copy can be read by the inner listeners.
						final String result1 = result.replaceAll(
								" ", "");

						System.out
								.println("Result11 Length: " + result1.length());

						System.out.println("Value : " + result1);

						// The checked position read by ADD indexes this array, so 0 is BOTH, 1 is
						// CALL and 2 is SMS.
						final CharSequence[] items = { "BOTH", "CALL", "SMS" };

						AlertDialog.Builder builder = new AlertDialog.Builder(
								Contact_db.this);
						builder.setTitle("Block Mode");

						// Picking a choice only marks it. ADD writes the choice marked last to
						// the database, once, and returns to Home.
						final DialogInterface.OnClickListener insert =
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int item) {

										// BOTH writes to the SMS table and then the call table;
										// the toast needs both results above zero, while a partial
										// success only logs.
										if ("BOTH".equals(items[item])) {

											System.err.println("BOTH");

											db = new dbjava(
													getApplicationContext());
											long g = db.insertSMSNumber(result1);
											long g1 = db.insertNumber(result1);

											if (g > 0 && g1 > 0) {
												Log.w("id", "inserted");
												Toast.makeText(
														getApplicationContext(),
														"Call & SMS Number Added",
														Toast.LENGTH_SHORT)
														.show();

											} else
												Log.w("id", "not inserted");

										} else if ("CALL"
												.equals(items[item])) {

											System.err.println("CALL");

											db = new dbjava(
													getApplicationContext());
											long g = db.insertNumber(result1);

											if (g > 0) {
												Log.w("id", "inserted");
												Toast.makeText(
														getApplicationContext(),
														" CALL Number Added",
														Toast.LENGTH_SHORT)
														.show();
											} else
												Log.w("id", "not inserted");

										} else if ("SMS"
												.equals(items[item])) {

											System.err.println("SMS");

											db = new dbjava(
													getApplicationContext());
											long g = db.insertSMSNumber(result1);

											if (g > 0) {
												Log.w("id", "inserted");
												Toast.makeText(
														getApplicationContext(),
														"SMS Number Added",
														Toast.LENGTH_SHORT)
														.show();
											} else
												Log.w("id", "not inserted");

										}
									}
								};
						// Starts with nothing checked (-1) and a null listener, so tapping a
						// choice only changes the list's checked state.
						builder.setSingleChoiceItems(items, -1, null);
						builder.setPositiveButton("ADD",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {

										// getCheckedItemPosition returns -1 when nothing was
										// picked; then nothing is inserted, but Home still opens.
										int mode = ((AlertDialog) arg0).getListView().getCheckedItemPosition();
										if (mode >= 0) {
											insert.onClick(arg0, mode);
										}
										// Finishing after starting Home removes this screen from
										// the back stack; the fade pair replaces the default
										// transition.
										Intent inte = new Intent(
												getBaseContext(), Home.class);
										startActivity(inte);
										finish();

										overridePendingTransition(
												R.drawable.fade_in,
												R.drawable.fade_out);
									}
								});
						builder.show();
					}
				})
				.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {

								// Closes the prompt without touching the database.
								dialog.cancel();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

}
