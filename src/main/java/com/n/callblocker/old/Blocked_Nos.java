/*
 * Shows the call numbers stored by dbjava as a list and lets the user add, edit, delete or clear
 * them. onCreate loads viewBlockeddata into the list and a count label. A tap confirms and then
 * opens an edit prompt that calls updateNumber, and a long press confirms and calls deleteNo. An
 * insert or update that succeeds, and every delete or clear, leaves by starting an activity and
 * finishing: an update restarts this screen from its own intent, and the others open Home.
 * onResume runs onCreate again, so the list is reloaded each time the screen comes to the front.
 */
package com.n.callblocker.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;

public class Blocked_Nos extends Activity {

	EditText et;
	dbjava db;
	Cursor c;
	/**
	 * Rows read in the current load, shown in the label; the finally block resets it to 0 so the
	 * next onCreate run from onResume starts counting again.
	 */
	int count =0;
	TextView tv;
	ListView lv;
	/**
	 * Numbers in cursor order; this list backs the adapter, so list positions match rows read.
	 */
	ArrayList<String> data ;
	ArrayAdapter<String>adapt ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bloced_nos);

		et=(EditText) findViewById(R.id.editText1);
		tv=(TextView) findViewById(R.id.textView2);
		lv=(ListView) findViewById(R.id.listView1);

		// Any exception while opening the database or building the list lands in the catch below,
		// which shows a toast instead of ending the activity.
		try {
			db= new dbjava(this);
			data=new ArrayList<String>();
			c=db.viewBlockeddata();
			System.out.println("VIEW Blocked Data");
			// A null cursor and a cursor with no rows both leave the list empty and the label at
			// "( 0 )".
			if(c!=null){
				if(c.moveToFirst()){
					do {
						// Each row's "num" column is read as text and shown as-is.
						final String num=c.getString(c.getColumnIndex("num"));
						System.out.println("No: "+num);
						data.add(num);
						count++;
					} while (c.moveToNext()); 
				}else{
					System.out.println("Invalid Login");
				}
			}else{
				System.out.println("Db Empty");
			}
			// With three rows read the label shows "( 3 )".
			tv.setText("( "+String.valueOf(count)+" )");
			System.out.println("..");
			adapt=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,data); 
			adapt.notifyDataSetChanged();
			lv.setAdapter(adapt);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int index, long id) {
					Log.d("in", "onItemClick");
					// The shown text is the stored number, and it is the key later passed to
					// updateNumber.
					final String item = lv.getItemAtPosition(index).toString();
					AlertDialog.Builder alertDialog= new AlertDialog.Builder(Blocked_Nos.this);
					alertDialog.setTitle("Update Number");
					alertDialog.setMessage(item);
					alertDialog.setIcon(R.drawable.ic_launcher);
					// Yes is attached to the negative slot and No to the positive one, so Yes is
					// the button that opens the edit prompt.
					alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
						//dialog box
						@Override
						public void onClick(final DialogInterface dialog, int which) {

							System.out.println("alert yes button");

							// get input dialog view
							LayoutInflater li = LayoutInflater.from(getBaseContext());
							View promptsView = li.inflate(R.layout.inputalert, null);

							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Blocked_Nos.this);
							alertDialogBuilder.setView(promptsView);

							final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
							// The prompt starts with the old number so the user edits it rather
							// than retyping it.
							userInput.setText(""+item);
							alertDialogBuilder
							.setCancelable(false)
							.setNegativeButton("OK",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id) {
									// get user input and set it to result
									// edit text
									System.out.println(" Ok Button.");

									String result = userInput.getText().toString();

									System.out.println("Value : " + result);
									db= new dbjava(getApplicationContext());
									// updateNumber swaps the old number item for the typed result;
									// a positive return is taken as success, and on failure the
									// screen stays as it was.
									long flag= db.updateNumber(item,result);
									System.out.println("Flag value: "+flag);
									if(flag>0){
										System.out.println("Number Updated");
										// Starting this activity's own intent and finishing builds
										// a fresh instance, which reloads the list from the
										// database.
										Intent starterIntent=getIntent();
										startActivity(starterIntent);
										finish();
										overridePendingTransition(R.anim.fadein, R.anim.fadeout);
									}else{
										System.err.println("Number Updation Failed..!");
									}
								}
							})
							.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});							

							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();
							// show it
							alertDialog.show();
							

						}

					});
					alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.show();
				}

			});
			//list view long click
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View v,
						int index, long id) {

					Log.d("in", "onLongClick");
					final String item = lv.getItemAtPosition(index).toString();
					AlertDialog.Builder alertDialog= new AlertDialog.Builder(Blocked_Nos.this);
					alertDialog.setTitle("Delete Number");
					alertDialog.setMessage(item);
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
						//dialog box
						@Override
						public void onClick(final DialogInterface dialog, int which) {
							System.out.println("alert yes button");
							db = new dbjava(getApplicationContext());
							int flag = db.deleteNo(item);
							// A result of 1 is a delete that succeeded. Both branches then fall
							// through to the code below, which opens Home.
							if(flag>0){
								System.out.println("Number Deleted..");
							}else{
								System.err.println("Number Not Deleted..!");
							}
							Blocked_Nos.this.finish();
							Intent inte= new Intent(getApplicationContext(),Home.class);
							startActivity(inte);
							finish();
							overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						}

					});
					alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.show();
					// Returning true consumes the long press, so the tap handler does not also
					// open the update dialog.
					return true;

				}
			});
		} catch (Exception e) {

			System.err.println("exee: "+e);
			Toast.makeText(getApplicationContext(), "Blocked Numbers Not Loaded..!", Toast.LENGTH_SHORT).show();
		}finally{
			
			c.close();
			count=0;
		}
		
	}
	//image button click
	public void imgbtnClick(View v){
		
		String no= et.getText().toString();
		// Empty input shows a toast and stores nothing.
		if(!no.equals("") && !no.equals(null)){
			
			db= new dbjava(getApplicationContext());
			
			// insertNumber returns a row id; a positive id means the number was stored, and the
			// screen then clears the field and moves to Home, while a non-positive id only logs.
			long id= db.insertNumber(no);
			if(id>0){
				Log.w("id","inserted");
				Toast.makeText(getApplicationContext(), "Number Added", Toast.LENGTH_SHORT).show();
				et.setText("");
				updateList();
				Intent inte= new Intent(getApplicationContext(),Home.class);
				startActivity(inte);
				finish();
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}else{
				Log.w("id","not inserted");
			}
		
			adapt.notifyDataSetChanged();
		}else{
			Toast.makeText(getApplicationContext(), "No VAlid Number!!", Toast.LENGTH_SHORT).show();
	}
	}

	private void updateList() {
		c.requery();

	}
	@Override
	public void onResume() { 
		super.onResume(); 
		// Reloads the list from the database on every resume; on first start onCreate and then
		// onResume both run, so the load happens twice, and the count reset in finally keeps the
		// label from doubling.
		onCreate(null);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.blocking_number_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.clearlog:
			System.out.println("CLear Log Menu ");
			try {
				db= new dbjava(getApplicationContext());
				// deleteNumber removes all stored call numbers; the screen goes to Home whether or
				// not any row was removed.
				int flag= db.deleteNumber();
				if(flag>0){
					System.out.println("Numbers Deleted");
				}else{
					System.out.println("Deleteion Failed");
				}
				Blocked_Nos.this.finish();
				Intent inte= new Intent(getApplicationContext(),Home.class);
				startActivity(inte);
				finish();
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);

			} catch (Exception e) {
				System.err.println("menu exe: "+e);
			}
			System.out.println("deleted...");
			return true;

		// About only logs and shows nothing.
		case R.id.aboutus:
			System.out.println("About Us Menu ");
			return true;

		case R.id.addlogNo:
			System.out.println("Add from Call Log");
			// Opens the call log picker and finishes this screen, so returning does not come back
			// here.
			Intent intee= new Intent(getApplicationContext(),CallLog.class);
			startActivity(intee);
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			return true;

		case R.id.addContact:
			System.out.println("Add from Contact");
			Intent intee1= new Intent(getApplicationContext(),Contact_db.class);
			startActivity(intee1);
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			return true;

		case R.id.help:
			System.out.println("Help Menu ");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The text is HTML so that br tags become line breaks once Html.fromHtml parses it.
			String message = "<p> Touch Number for Update <br> \n Hold Number for Delete <br> \n Menu for Option </p>";
			
			// The message TextView is looked up after show() because the dialog's views exist only
			// once it is shown.
			TextView msgTxt = (TextView) builder
					.setTitle("HELP")
					.setIcon(R.drawable.ic_launcher)
					.setMessage(Html.fromHtml(message)).show()
					.findViewById(android.R.id.message);
			msgTxt.setMovementMethod(LinkMovementMethod.getInstance());
			return true;


		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Yes goes to the launcher, finishes and ends the process with System.exit(0); Rate Us opens
	 * the store page and finishes this screen only if an app could open it, otherwise it shows a
	 * toast and stays.
	 */
	private void doExit(){
		AlertDialog.Builder alertDialog= new AlertDialog.Builder(this);
		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//Interface: Application Close.
				Log.i("HA", "Finishing");
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				Blocked_Nos.this.finish();
				System.exit(0);

			}

		});
		alertDialog.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Builds a store link from this app's own package name.
				Uri uri = Uri.parse("market://details?id="+ getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), "No app to open the store!!", Toast.LENGTH_SHORT).show();
					return;
				}
				Blocked_Nos.this.finish();
				overridePendingTransition(R.drawable.fade_in, R.drawable.fade_out);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog here and is consumed, so onBackPressed does not open it again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
