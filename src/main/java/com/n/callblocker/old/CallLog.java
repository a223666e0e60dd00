/*
 * Lists the device call log and lets the user pick a number to block. GetSearchResults reads every
 * call log row into CallLog_DataObject items with text labels, onCreate reverses them and hands
 * them to ItemListBaseAdapter, and a tap strips the label and passes the bare number to addNumber.
 * addNumber shows an editable prompt, then a mode dialog whose ADD button stores the number
 * through dbjava for calls, SMS or both, and then moves to Home.
 */
package com.n.callblocker.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import com.n.callblocker.callLog.CallLog_DataObject;
import com.n.callblocker.database.dbjava;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;

public class CallLog extends Activity {

	dbjava db;
	ListView lv;
	ArrayAdapter<String>adapt ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_log);

		lv=(ListView) findViewById(R.id.listView1);
		ArrayList<CallLog_DataObject> image_details = GetSearchResults();				
		// The provider query passes no sort order, so this reverses whatever order the rows were
		// returned in.
		Collections.reverse(image_details);

		lv.setAdapter(new ItemListBaseAdapter(this, image_details));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Object o = lv.getItemAtPosition(position);
				CallLog_DataObject obj_itemDetails = (CallLog_DataObject)o;
				// The number field holds "Phone Number:- " followed by the number. Splitting on "-" turns
				// "Phone Number:- 12345" into ["Phone Number:", " 12345"], and the space is
				// stripped later. A number that itself contains "-" is cut at its first dash.
				String[] str2=obj_itemDetails.getNumber().split("-");
				// Only the text before a line break is kept; with "Phone Number:- 12345" this
				// gives " 12345", whose leading space is removed later.
				String[] str=str2[1].split("\n");
				System.out.println("str2: "+str[0]);
				str2[1]=str[0];
				Toast.makeText(CallLog.this, ":"+str2[1], Toast.LENGTH_LONG).show();
				addNumber(str2[1]);

			}
		});
	}

	//method to add number
	private void addNumber(String no){
		
		LayoutInflater li = LayoutInflater.from(getBaseContext());
		View promptsView = li.inflate(R.layout.inputalert, null);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CallLog.this);
		alertDialogBuilder.setView(promptsView);
		
		final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
		// The prompt starts with the picked number so it can be edited before blocking.
		userInput.setText(no);
		// set dialog message
		alertDialogBuilder
		.setCancelable(false)
		.setNegativeButton("Add",	new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int id) {
				// get user input and set it to result
				// edit text
				System.out.println(" Ok Button.");
				
				userInput.addTextChangedListener(new TextWatcher() {                   

					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						System.out.println("In TextChanged Editable..");
						String result =s.toString().replaceAll(" ", "");
						// setText below fires this watcher again; on that second pass the text has
						// no spaces, so the comparison fails and the recursion stops.
						if(!s.toString().equals(result)) {
					           
							System.out.println("new resu: "+result);
							userInput.setText(result);
			                  // setText moves the cursor, so it is put back at the end of the
			                  // text.
			                  userInput.setSelection(result.length()); 
			                  System.out.println("length: "+result.length());
			              }
					}
			    });
				
				String result = userInput.getText().toString();
				System.out.println("Result Length: "+result.length());
				// Spaces are removed directly here, because the watcher above reacts only to later
				// edits; " 12345" becomes "12345".
				String result1 =result.replaceAll(" ", "");
				System.out.println("Result11 Length: "+result1.length());
				System.out.println("Value : " + result1);
				// The array order fixes the checked positions: 0 is BOTH, 1 is CALL and 2 is SMS.
				CharSequence[] items = {"BOTH","CALL","SMS"}; 
				AlertDialog.Builder builder = new AlertDialog.Builder(CallLog.this);
				builder.setTitle("Block Mode");
				
				// A choice of -1 means nothing starts selected. A tap only marks an option; ADD runs
				// the inserts of the option marked last, once, and then moves to Home.
				final DialogInterface.OnClickListener insert = new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	
	                	if("BOTH".equals(items[which])){
							System.err.println("BOTH");
							
							db=new dbjava(getApplicationContext());
							long g=db.insertSMSNumber(result1);
							long f=db.insertNumber(result1);
							// BOTH stores the number in the SMS list and then the call list; the
							// toast shows only when both inserts return a positive id, and a
							// partial success only reaches the log.
							if(g>0 && f>0){
								Log.w("id","inserted");
								Toast.makeText(getApplicationContext(), "Call & SMS Number Added", Toast.LENGTH_SHORT).show();
							}else{
								Log.w("id","not inserted");
							}
							
						}
						
						else if("CALL".equals(items[which])){
							System.err.println("CALL");
							
							db=new dbjava(getApplicationContext());
							long g=db.insertNumber(result1);
							if(g>0){
								Log.w("id","inserted");
								Toast.makeText(getApplicationContext(), " CALL Number Added", Toast.LENGTH_SHORT).show();
							}else{
								Log.w("id","not inserted");
							}
							
						}
						
						else if("SMS".equals(items[which])){
							System.err.println("SMS");
							
							db=new dbjava(getApplicationContext());
							long g= db.insertSMSNumber(result1);
							if(g>0){
								Log.w("id","inserted");
								Toast.makeText(getApplicationContext(), "SMS Number Added", Toast.LENGTH_SHORT).show();
							}else{
								Log.w("id","not inserted");
							}
							
						}	
	                }
	            };
				builder.setSingleChoiceItems(items, -1, null);
				builder.setPositiveButton("ADD", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// getCheckedItemPosition gives -1 when no mode is marked, so nothing is
						// stored, yet the screen still moves to Home.
						int mode = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
						if (mode >= 0) {
							insert.onClick(dialog, mode);
						}

						Intent inte= new Intent(getBaseContext(),Home.class);
						startActivity(inte);
						CallLog.this.finish();
						overridePendingTransition(R.drawable.fade_in, R.drawable.fade_out);
					}
				});
			
				builder.show();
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

	@SuppressWarnings("deprecation")
	private ArrayList<CallLog_DataObject> GetSearchResults(){

		ArrayList<CallLog_DataObject> results = new ArrayList<CallLog_DataObject>();
		try {
			Cursor managedCursor = getContentResolver().query( android.provider.CallLog.Calls.CONTENT_URI,null, 
					null, null,null); 
			int number1 = managedCursor.getColumnIndex( android.provider.CallLog.Calls.NUMBER ); 
			int type1 = managedCursor.getColumnIndex( android.provider.CallLog.Calls.TYPE ); 
			int date1 = managedCursor.getColumnIndex( android.provider.CallLog.Calls.DATE); 
			int duration1 = managedCursor.getColumnIndex( android.provider.CallLog.Calls.DURATION);

			while ( managedCursor.moveToNext() ) { 
				String phNumber = managedCursor.getString( number1 ); 
				String callType = managedCursor.getString( type1 ); 
				String callDate = managedCursor.getString( date1 ); 
				// DATE holds milliseconds since the epoch; java.sql.Date prints only the
				// yyyy-mm-dd part, so the time of day is not shown.
				Date callDayTime = new Date(Long.valueOf(callDate)); 
				
				String callDuration = managedCursor.getString( duration1 ); 
				String dir = null; 
				// Types other than outgoing, incoming and missed leave the call info and image unset,
				// but the row is still added.
				int dircode = Integer.parseInt( callType ); 

				CallLog_DataObject item_details= new CallLog_DataObject();
				// onItemClick splits this text on "-" to recover the number, so changing the label
				// breaks that parsing.
				item_details.setNumber("Phone Number:- "+phNumber);

				item_details.setItemDescription(" \nCall Date:- "+callDayTime+" \nCall duration in sec :- "+callDuration);
				switch( dircode ) 
				{ 
				case android.provider.CallLog.Calls.OUTGOING_TYPE: 
					dir = "OUTGOING";
					item_details.setCallInfo("Call Type:- "+dir);
					item_details.setImageNumber(1);
					break; 

				case android.provider.CallLog.Calls.INCOMING_TYPE: 
					dir = "INCOMING"; 
					item_details.setCallInfo("Call Type:- "+dir);
					item_details.setImageNumber(2);
					break; 

				case android.provider.CallLog.Calls.MISSED_TYPE: 
					dir = "MISSED"; 
					item_details.setCallInfo("Call Type:- "+dir);
					item_details.setImageNumber(3);
					break; 
				} 
				results.add(item_details);
			}
			managedCursor.close();
		} catch (Exception e) {
			System.err.println("exe:"+e);
		}
		return results;
	}

}
