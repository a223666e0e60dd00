/*
 * Keeps the app's block lists and block logs in one SQLite database of five tables: a list of
 * numbers whose calls are blocked (BlockNo), a list whose messages are blocked (SMSBlockNo), a log
 * of blocked calls, a log of blocked messages and a plain number table. SQLiteOpenHelper creates
 * the tables on first open and drops and recreates them all on a version upgrade, so an upgrade
 * erases stored data. Each data method reopens the shared db field before use. Delete and update
 * methods close it when done, while view and check methods return an open cursor that the caller
 * must read and close.
 */
package com.n.callblocker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class dbjava extends SQLiteOpenHelper{
	
	/**
	 * The table names below are repeated as literals in the CREATE and DROP statements, so
	 * changing a constant alone would leave queries pointing at a table that was never created.
	 */
	public static final String DB_NAME="mydb";  
	public static final String TABLE_NAME="mytb";
	public static final String TABLE_NAME1="BlockNo";
	public static final String TABLE_NAME2="BlockCallLog";
	public static final String TABLE_NAME3="SMSBlockNo";
	public static final String TABLE_NAME4="SMSBlockLog";
	
	/**
	 * Holds the connection most recently opened by any method; each call overwrites it, so it is
	 * no stable handle across calls.
	 */
	SQLiteDatabase db;
	
	public dbjava(Context context)  
	{
		// Version 1 is passed to the helper; raising it makes onUpgrade run, which wipes every
		// table.
		super(context, DB_NAME, null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		
			Log.v("inside","create table");
			// No column has a key or unique constraint, so the same number can be stored many
			// times; the distinct queries below hide such repeats when listing.
			db.execSQL("create table if not exists mytb (num text)");
			db.execSQL("create table if not exists BlockNo (num text)");
			db.execSQL("create table if not exists BlockCallLog (number text,calldate text,calltime text)");
			db.execSQL("create table if not exists SMSBlockNo (num text)");
			db.execSQL("create table if not exists SMSBlockLog (number text,sms text,smsdati text)");
			
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("inside","drop");
		// Tables are dropped before onCreate runs so each is rebuilt with the current column
		// layout; create-if-not-exists alone would keep an existing table's old layout.
		db.execSQL("DROP TABLE IF EXISTS'mytb'");
		db.execSQL("DROP TABLE IF EXISTS'BlockNo'");
		db.execSQL("DROP TABLE IF EXISTS'BlockCallLog'");
		db.execSQL("DROP TABLE IF EXISTS'SMSBlockNo'");
		db.execSQL("DROP TABLE IF EXISTS'SMSBlockLog'");
		onCreate(db);
		
	}
	
	
	public long insertdata(String no) 
    {
        // Returns the new row ID from SQLiteDatabase.insert, or -1 when the insert fails.
        db=getWritableDatabase();
        Log.v("reached","here");
        Log.v("id", no);
       
        ContentValues cv=new ContentValues();
        
        cv.put("num", no);
        Log.v("num", no);
        return db.insert(TABLE_NAME, null, cv);
    
	
    }
	 public Cursor viewdata()
	{
	        db=getReadableDatabase();
	        // The cursor is returned unread and open; the caller walks it and closes it.
	        Cursor c = db.rawQuery("select * from "+TABLE_NAME,null);
	        return c;
	 }
	 
	// checking operation starting here............... 
	 
	 
	 public long insertNumber(String n) 
	    {
	        db=getWritableDatabase();
	        Log.v("reached","insert number");
	        Log.v("num", n);
	        
	        ContentValues cv1=new ContentValues();
	    	cv1.put("num", n);
	    	
	        // No check for an existing entry is made, so adding a number twice leaves two rows,
	        // which viewBlockeddata still lists once.
	        return db.insert(TABLE_NAME1, null, cv1);
	        
	    	
	    	
	    }
	 
	 public Cursor viewBlockeddata()
	 {
		 db=getReadableDatabase();
		 Cursor c =db.rawQuery("select distinct num from "+TABLE_NAME1+"  " ,null);
		 return c;
		 
	 }
	 
	 
	 public Cursor noChecking(String item)
	 {
		 Log.v("curser","update view");
		 db=getReadableDatabase();
		 Log.v("item",item);
		 // Exact match through a bound argument: "12345" finds only rows whose num is exactly
		 // "12345", not "+9112345". The cursor comes back positioned before its first row.
		 Cursor c1=db.rawQuery("select * from "+TABLE_NAME1+" where num=?", new String[]{item});
		 Log.v("item","selected");
		 return c1;
		 
	 }
	 
	 
	 public Cursor nocheck(String no)
	 {
		 Log.e("Check",no);
		 db=getReadableDatabase();
		 // The leading % makes this a suffix match. Looking up "9876543210" finds a stored
		 // "+919876543210", and so would "43210", since any stored number ending in those
		 // characters matches.
		 Cursor c1=db.rawQuery("select * from "+TABLE_NAME1+" where num like ?",new String[]{"%"+no});
		 Log.e("Check","select * from "+TABLE_NAME1+" where num like '%"+no+"'");
		 // Only two outcomes reach the caller: a cursor already moved to its first match, or null
		 // when nothing matched. The caller therefore tests for null instead of calling
		 // moveToFirst.
		 if(c1!=null)
		 {
			 if(c1.moveToFirst())
				{
					
				}
				else
				{
					// An empty cursor is closed here because the caller receives null and could
					// not close it.
					c1.close();
					c1=null;
				}
			}
			else
			{
				c1=null;
			}
			
			   
			return c1;

	        
		 
	 }
	 
	 /**
	  * Empties BlockNo and closes the helper's connection. Returns 1 when the delete succeeds and
	  * 0 when it throws.
	  */
	 public int deleteNumber() 
	    {  Log.v("Delete_value", "ID");
	        try
	        {  
	        db=getReadableDatabase();   
	        System.out.println("in  delet");
	        // With no WHERE clause this removes every blocked number at once; deleteNo removes a
	        // single one.
	        db.execSQL("DELETE  FROM "+TABLE_NAME1+" ");
	        System.out.println("in  deleted");
	        Log.v("Delete", "sucess");
	        }
	        catch(SQLException e) 
	        {
	        	System.out.println("error: "+e);
	        	Log.i("errr:",e.getMessage());
	        	return 0;
	        }
	        finally 
	        { 
	        	// Runs after the success path and after the catch has chosen to return 0, so the
	        	// connection is closed in both cases.
	        	db.close(); 
	        }
	        return 1;
	    }
	 
	 public int deleteNo(String no) 
	    {  Log.v("Delete_value", no);
	        try
	        {  
	        db=getReadableDatabase();   
	        // Removes every row equal to no, so a number stored twice is gone after one call; a
	        // number not present deletes nothing and still returns 1.
	        db.execSQL("DELETE  FROM "+TABLE_NAME1+" WHERE num=? ", new Object[]{no});
	        Log.v("Delete", "sucess");
	        System.out.println("deleted...");
	        }
	        catch(SQLException e) 
	        {
	        	Log.i("",e.getMessage());
	        	return 0;
	        }
	        finally 
	        {  db.close(); 
	        }
	        return 1;
	    }
	 
	 public long updateNumber(String no,String newno) 
	    {
	    	Log.v("Update_value: "+no,"new no: "+ newno);
	        try
	        {    System.out.println("update try");
	        db=getReadableDatabase();
	       
	        // newno binds to the SET placeholder and no to the WHERE one, so swapping them
	        // reverses the rename. Every row holding the old number is rewritten; if none holds
	        // it, nothing changes and no error is raised.
	        db.execSQL("Update "+TABLE_NAME1+" set num=? where num=?", new Object[]{newno, no});
	       
	        Log.v("Update", "sucess");
	       
	        System.out.println("update ok");
	        
	        }
	        catch(Exception e) 
	        {
	        	System.out.println("exee"+e);
	        	Log.i("",e.getMessage()); return 1;
	        }
	        finally 
	        {  db.close(); }
	        return 1;
	    }
	 
	 
	// CallLog Manager operation starting here...............
	 
	 public long insertCallLog(String no,String Cdate,String CTime) 
	    {
	        db=getWritableDatabase();
	        ContentValues cv=new ContentValues();
	        cv.put("number", no);
	        cv.put("calldate", Cdate);
	        cv.put("calltime",CTime);
	  
	        Log.v("data","inserted");
	        // Date and time are stored exactly as the text passed in, in separate columns;
	        // viewBlockedLogdata adds no ORDER BY, so display order is whatever SQLite returns.
	        return db.insert(TABLE_NAME2, null, cv);
	    
		
	    }
	 
	 public Cursor viewBlockedLogdata()
	 {
		 db=getReadableDatabase();
		 Cursor c =db.rawQuery("select * from "+TABLE_NAME2,null);
		 return c;
		 
	 }
	 
	 public int deleteCallLog() 
	    {  Log.v("Delete_value", "ID");
	        try
	        {  
	        db=getReadableDatabase();   
	        System.out.println("in  delet");
	        // Empties the whole blocked-call log; Blocked_Log's clear menu relies on this.
	        db.execSQL("DELETE  FROM "+TABLE_NAME2+" ");
	        System.out.println("in  deleted");
	        Log.v("Delete", "sucess");
	        }
	        catch(SQLException e) 
	        {
	        	System.out.println("error: "+e);
	        	Log.i("errr:",e.getMessage());
	        	return 0;
	        }
	        finally 
	        { 
	        	db.close(); 
	        }
	        return 1;
	    }
	 
	 
	 
	    
	 
	/* SMS Block No Table all CRUD Operation starts Here...*/
	 
		 public long insertSMSNumber(String n) 
		    {
		        db=getWritableDatabase();
		        Log.v("reached","insert number");
		        Log.v("num", n);
		        
		        ContentValues cv1=new ContentValues();
		    	cv1.put("num", n);
		    	
		        // Same as insertNumber but for the message list; the two lists are separate
		        // tables, so a number blocked for calls is not thereby blocked for messages.
		        return db.insert(TABLE_NAME3, null, cv1);
		        
		    }
		 
		 public Cursor viewSMSBlockeddata()
		 {
			 db=getReadableDatabase();
			 Cursor c =db.rawQuery("select distinct num from "+TABLE_NAME3+"  " ,null);
			 return c;
			 
		 }
		 
		 
		 public Cursor noSMSChecking(String item)
		 {
			 Log.v("curser","update view");
			 db=getReadableDatabase();
			 Log.v("item",item);
			 // Exact match, as in noChecking; the caller gets an unread open cursor.
			 Cursor c1=db.rawQuery("select * from "+TABLE_NAME3+" where num=?", new String[]{item});
			 Log.v("item","selected");
			 return c1;
			 
		 }
		 
		 
		 /**
		  * Uses the same suffix LIKE match as nocheck, but reduces the answer to 1 for found or 0
		  * for not found and closes the cursor itself. With "+911234567890" stored, "1234567890"
		  * gives 1 and "1234567899" gives 0.
		  */
		 public int noSMScheck(String no)
		 {   
			 db = getReadableDatabase();
			 // The logged string only shows the query with the value pasted in; the query run
			 // below binds the value as an argument.
			 Log.e("CallBlocker ", "select * from "+TABLE_NAME3+" where num like '%"+no+"'");
			 Cursor c=db.rawQuery("select * from "+TABLE_NAME3+" where num like ?",new String[]{"%"+no});
			 int found = (c != null && c.moveToFirst())?1:0;
			 if (c != null) c.close();
			 return found;
		 }
		 
		 
		 public int deleteSMSNumber() 
		    {  Log.v("Delete_value", "ID");
		        try
		        {  
		        db=getReadableDatabase();   
		        System.out.println("in  delet");
		        // Clears every number from the message block list.
		        db.execSQL("DELETE  FROM "+TABLE_NAME3+" ");
		        System.out.println("in  deleted");
		        Log.v("Delete", "sucess");
		        }
		        catch(SQLException e) 
		        {
		        	System.out.println("error: "+e);
		        	Log.i("errr:",e.getMessage());
		        	return 0;
		        }
		        finally 
		        { 
		        	db.close(); 
		        }
		        return 1;
		    }
		 
		 public int deleteSMSNo(String no) 
		    {  Log.v("Delete_value", no);
		        try
		        {  
		        db=getReadableDatabase();   
		        // Removes every row equal to no from the message list; an absent number still
		        // returns 1.
		        db.execSQL("DELETE  FROM "+TABLE_NAME3+" WHERE num=? ", new Object[]{no});
		        Log.v("Delete", "sucess");
		        System.out.println("deleted...");
		        }
		        catch(SQLException e) 
		        {
		        	Log.i("",e.getMessage());
		        	return 0;
		        }
		        finally 
		        {  db.close(); 
		        }
		        return 1;
		    }
		 
		 public long updateSMSNumber(String no,String newno) 
		    {
		    	Log.v("Update_value: "+no,"new no: "+ newno);
		        try
		        {    System.out.println("update try");
		        db=getReadableDatabase();
		       
		        // As in updateNumber, newno fills SET and no fills WHERE, and all matching rows
		        // change.
		        db.execSQL("Update "+TABLE_NAME3+" set num=? where num=?", new Object[]{newno, no});
		       
		        Log.v("Update", "sucess");
		       
		        System.out.println("update ok");
		        
		        }
		        catch(Exception e) 
		        {
		        	System.out.println("exee"+e);
		        	Log.i("",e.getMessage()); return 1;
		        }
		        finally 
		        {  db.close(); }
		        return 1;
		    }
		 
		 
	/* SMS Block No Table all CRUD Operation Ending Here...*/
		 
		 
	/* SMS Block Log Table all CRUD Operation starts Here...*/
	 
	 public long insertSMSLog(String no,String s,String sTiDa) 
	    {
	        db=getWritableDatabase();
	        ContentValues cv=new ContentValues();
	        cv.put("number", no);
	        cv.put("sms", s);
	        // The message body and a single combined date-time text are stored exactly as passed.
	        cv.put("smsdati",sTiDa);
	  
	        Log.v("data","inserted");
	        return db.insert(TABLE_NAME4, null, cv);
	    
		
	    }
	 
	 public Cursor viewSMSBlockedLogdata()
	 {
		 db=getReadableDatabase();
		 Cursor c =db.rawQuery("select * from "+TABLE_NAME4,null);
		 return c;
		 
	 }
	 
	 public int deleteSMSCallLog() 
	    {  Log.v("Delete_value", "ID");
	        try
	        {  
	        db=getReadableDatabase();   
	        System.out.println("in  delet");
	        // Clears the blocked-message log (SMSBlockLog), not the call log, which deleteCallLog
	        // clears.
	        db.execSQL("DELETE  FROM "+TABLE_NAME4+" ");
	        System.out.println("in  deleted");
	        Log.v("Delete", "sucess");
	        }
	        catch(SQLException e) 
	        {
	        	System.out.println("error: "+e);
	        	Log.i("errr:",e.getMessage());
	        	return 0;
	        }
	        finally 
	        { 
	        	db.close(); 
	        }
	        return 1;
	    }
	 
	 
	 public int autodelete_sms() 
	    {  Log.v("Delete_value", "ID");
	        try
	        {  
	        db=getReadableDatabase();   
	        System.out.println("in  delet");
	        // Deletes the 100 oldest rows, taken in the order they were inserted.
	        db.execSQL("DELETE FROM "+TABLE_NAME4+" WHERE rowid IN (SELECT rowid FROM "+TABLE_NAME4+" ORDER BY rowid LIMIT 100)");
	        // With 40 rows stored, all 40 are removed; with 250, the 100 with the lowest rowids go
	        // and 150 remain.
	        System.out.println("in auto deleted");
	        Log.v("AutoDelete", "sucess");
	        }
	        catch(SQLException e) 
	        {
	        	System.out.println("autodeleteerror: "+e);
	        	Log.i("errr:",e.getMessage());
	        	return 1;
	        }
	        finally 
	        { 
	        	db.close(); 
	        }
	        return 1;
	    }
	 
	 
	 
	 
	 
	/* SMS Block Log Table all CRUD Operation Ending Here...*/
	 
	
	 
}
