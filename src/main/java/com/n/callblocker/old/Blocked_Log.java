/*
 * Shows the blocked-call log as a list with a row count and offers a menu to clear that log.
 * onCreate reads every BlockCallLog row through dbjava, formats each into one text entry and hands
 * the list to an ArrayAdapter. onResume calls onCreate again, so the first launch builds the list
 * twice and each later return rebuilds it from scratch. Back presses open an exit dialog instead
 * of closing the screen.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;

public class Blocked_Log extends Activity {
	
	dbjava db;
	/**
	 * Counts rows during one build and is reset to 0 in finally, so a rebuild from onResume starts
	 * at zero instead of adding to the old total.
	 */
	int count=0;
	Cursor c=null;
	ArrayList<String> data;
	ArrayAdapter<String> adapt;
	ListView lv;
	TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blocked_log);
		
		tv=(TextView)findViewById(R.id.textView2);
		
		lv=(ListView)findViewById(R.id.listView1);
		
		try
		{
			
			db=new dbjava(this); 
			
			// A new list on every build keeps a rerun from appending rows already shown.
			data=new ArrayList<String>(); 
			
			c=db.viewBlockedLogdata();
			
			if(c!=null)
			{
				if(c.moveToFirst())
				{
					do
					{
						//getting it to variable...
						String num=c.getString(c.getColumnIndex("number"));
						String cdat=c.getString(c.getColumnIndex("calldate"));
						String ctim=c.getString(c.getColumnIndex("calltime"));
						
						//adding it to Listview 
						
						data.add("Number: "+num+"\n Date: "+cdat+"\t Call Time: "+ctim);
						// The entry added above puts the number on its first line and the date and
						// call time, tab-separated, on the next; count feeds the "( n )" header.
						count++;
						
					}while(c.moveToNext());
					
				}
				else
				{
					System.err.println("db Empty..!");
				}
			}
			else
			{
				System.err.println("database empty..!");
			}
			
			//setting the count ...
			tv.setText("( "+String.valueOf(count)+" )");System.out.println("..");
			
			//adapter
			adapt=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,data);
			
			//notify
			adapt.notifyDataSetChanged();
			
			//set to list
			lv.setAdapter(adapt);
			
			
		}catch(Exception e)
		{
			System.err.println("Exec: "+e);
		}
		finally
		{
			// Frees the cursor both after a normal build and after a caught exception.
			c.close();
			count=0;
		}
		
				
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Rerunning onCreate with a null bundle reloads the layout and rereads the table, so calls
		// logged while the screen was hidden appear on return.
		onCreate(null);
	}
	
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) 
	 {
		getMenuInflater().inflate(R.menu.blocked_log_menu, menu);
		return true;
	    }
	    
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) 
	 {
	        //define function of menu item...
		 boolean flag=true;
		
		 switch (item.getItemId())
		 {
		 
		 case R.id.clearlog:
			    System.out.println("CLear Log Menu ");
			    try
			    {
			         db = new dbjava(getApplicationContext());
			         
			         // A new helper on the application context performs the clear; deleteCallLog
			         // returns 1 after emptying BlockCallLog and 0 when SQLite throws.
			         int flag1 = db.deleteCallLog();
			    
			         
			         //1 is a clear that succeeded...
			         if(flag1>0)
			         {
			        		System.out.println("Call Log Cleared");
			         }	
			         else
			         {
			        	System.out.println("Deleteion Failed..!");   
			         }
			         
			         //when work will finish go up...
			         
			         Intent inte=new Intent(getApplicationContext(), Home.class);
			        	// After the clear, Home is started and this screen finished with a fade,
			        	// so the emptied log is not shown here.
			        	startActivity(inte);
	                	finish();
	                	overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	                	
			    }catch(Exception e)
			    {
			    	System.err.println("menu exe: "+e);
			    }
			 
			     System.out.println("deleted...");
			     break;
			    
		 // About Us only logs; flag stays true, so the selection is reported as handled.
		 case R.id.aboutus:
			    System.out.println("About Us Menu ");
			    break;
			    
		 default : flag=super.onOptionsItemSelected(item);
		 }
		 return flag;	
	 }
	 
	 // Menu onClick Event Ending Here...........................................
	    
	 // Exit Function Starting Here..............................................
	    
	     private void doExit()
	     {
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	         @Override
	         public void onClick(DialogInterface dialog, int which)
	         {
	             Log.i("HA", "Finishing");
	             // Yes sends the user to the launcher, finishes this activity and then ends the
	             // whole process with System.exit(0).
	             Intent intent = new Intent(Intent.ACTION_MAIN);
	             intent.addCategory(Intent.CATEGORY_HOME);
	             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	             startActivity(intent);
	             finish();
	             System.exit(0);
	         }
	     });
	     
	     alertDialog.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
	         @Override
	         public void onClick(DialogInterface dialog, int which) 
	         {
	             // Rate Us opens the app's store page through a market URI. If no app can handle
	             // it, a toast is shown and the screen stays open; otherwise the screen finishes.
	             Uri uri = Uri.parse("market://details?id=" + getPackageName());
	             Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	             try {
	                 startActivity(intent);
	             } catch (ActivityNotFoundException e) {
	                 Toast.makeText(getApplicationContext(), "No app to open the store!!", Toast.LENGTH_SHORT).show();
	                 return;
	             }
	             finish();
	             overridePendingTransition(R.drawable.fade_in, R.drawable.fade_out);
	         }
	     });
	
	     alertDialog.setIcon(android.R.drawable.ic_delete);
	     alertDialog.setMessage("Do you want to exit?");
	     alertDialog.setTitle("CALL & SMS BLOCKER");
	     alertDialog.show();
	     
	}
	 
	    //////////// On back press Event Starting Here................................
	 @Override 
	    public void onBackPressed() 
	    {
		 	doExit(); 
	    }   
	 
	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event)  
	 { 
		 // The back key opens the exit dialog and is consumed, so onBackPressed does not open it
		 // again.
		 if (keyCode == KeyEvent.KEYCODE_BACK)  
		 { 
			 doExit(); 
			 return true;
		 }  
		 return super.onKeyDown(keyCode, event); 
	 }

	 // Exit Function Ending here..............................................
	 	
	 
	 @Override 
	 protected void onDestroy() 
	 {
		 super.onDestroy();
	 }


}
