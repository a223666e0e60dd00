/*
 * Intercepts incoming SMS broadcasts, checks each sender against blocked numbers kept by dbjava,
 * and suppresses matching messages. onReceive decodes each PDU and shortens long senders to their
 * last nine digits. It then runs two lookups: a count that aborts the broadcast and may copy the
 * message into the provider inbox, and a cursor of stored numbers whose exact match picks an
 * action from two "BLOCK" preferences. Those actions combine a toast, an SMS log entry, aborting
 * the broadcast and a notification from notificationCall, which reads the mContext that onReceive
 * stores first.
 */
package com.n.callblocker.smsBlock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;
import com.n.callblocker.old.Home;

public class SMSStateReceiver extends BroadcastReceiver {

	/**
	 * Key of the intent extra holding the raw PDU byte arrays; each element is decoded with
	 * SmsMessage.createFromPdu.
	 */
	public static final String SMS_EXTRA_NAME = "pdus";

	// SMS provider
	public static final String SMS_URI = "content://sms";

	/**
	 * Integer values for the provider's type, seen and read columns; putSmsToDatabase writes the
	 * inbox type with seen and read both set to 1.
	 */
	public static final int MESSAGE_TYPE_INBOX = 1;
	public static final int MESSAGE_TYPE_SENT = 2;
	public static final int MESSAGE_IS_NOT_SEEN = 0;
	public static final int MESSAGE_IS_SEEN = 1;
	public static final int MESSAGE_IS_NOT_READ = 0;
	public static final int MESSAGE_IS_READ = 1;

	// SMS provider columns
	public static final String ADDRESS = "address";
	public static final String PERSON = "person";
	public static final String DATE = "date";
	public static final String READ = "read";
	public static final String STATUS = "status";
	public static final String TYPE = "type";
	public static final String BODY = "body";
	public static final String SEEN = "seen";

	/**
	 * Tag for the Log.d line that records exceptions caught in onReceive.
	 */
	private static final String TAG = "SMS BLOCK";

	/**
	 * Both are reassigned for every PDU, and the finally block closes the cursor at the end of
	 * each iteration.
	 */
	dbjava db;
	Cursor cursor;

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle data = intent.getExtras();
		// Kept so notificationCall, which takes only the number, can reach system services.
		mContext = context;

		if (data != null) {

			Object[] pdus = (Object[]) data.get(SMS_EXTRA_NAME);
			ContentResolver contentResolver = context.getContentResolver();

			// Each PDU is handled on its own, so a message split into several parts is checked,
			// toasted and logged once per part.
			for (int i = 0; i < pdus.length; i++) {
				SmsMessage smsMessage = SmsMessage
						.createFromPdu((byte[]) pdus[i]);

				String smsBody = smsMessage.getMessageBody().toString();

				String smsnum = smsMessage.getOriginatingAddress();

				// The branches below test these values with contains, so a value containing none
				// of "Disabled", "Enabled" or "AutoDelete" runs no branch and the cursor path does
				// not abort the broadcast.
				SharedPreferences mpref = context.getSharedPreferences("BLOCK",
						Context.MODE_PRIVATE);
				String noti_status = mpref.getString("notifcationStat",
						"Disabled");
				System.out.println("Noti_status: " + noti_status);

				String noti_delete = mpref.getString("notifcationDelete",
						"Disabled");
				System.out.println("Noti_Delete_Status: " + noti_delete);

				try {

					db = new dbjava(context);

					// Compare on the last 9 digits of long numbers
					if (smsnum.length() > 10) {

						// For "+919876543210" (13 characters) this keeps "876543210"; a number of
						// 10 characters or fewer stays whole, so stored numbers must use the same
						// form to match.
						smsnum = smsnum.substring(Math.max(0,
								smsnum.length() - 9));
					}
					// A positive count aborts the broadcast and makes the SMS's one copy in the
					// provider inbox, unless AutoDelete keeps it in the app's log instead.
					if (db.noSMScheck(smsnum) > 0) {
						System.out.println("SMS Nu in Db");
						if (!noti_delete.contains("AutoDelete")) {
							putSmsToDatabase(contentResolver, smsMessage);
						}
						abortBroadcast();

					} else {
						System.err.println("SMS Not in db....!!!");
					}

					
					// Here only a row that matches below aborts the broadcast, so an unlisted sender's SMS
					// passes.
					cursor = db.noSMSChecking(smsnum);
					// A null or empty cursor only prints a message; the SMS is then handled by the
					// count check alone.
					if (cursor != null) {
						System.out.println("in if");

						if (cursor.moveToFirst()) {
							System.out.println("in if 1");
							do {
								String numb = cursor.getString(cursor
										.getColumnIndex("num"));
								System.out.println("from Db::" + numb);
								
								// Each row is tested, so two rows holding the same number repeat
								// the toast and the chosen action.
								if (smsnum.equals(numb)) {

									System.out.println("Block List No");

									// Disabled with Disabled gives a toast and abort; Enabled adds
									// a notification; AutoDelete also writes an SMS log entry
									// before aborting.
									if (noti_status.contains("Disabled")
											&& noti_delete
													.contains("Disabled")) {

										System.out
												.println("status disable and no same");

										Toast toast = Toast.makeText(context,
												"BLOCKED Received SMS: "
														+ smsnum + "\n"
														+ smsBody,
												Toast.LENGTH_LONG);
										toast.show();
										abortBroadcast();

									} else if (noti_status
											.contains("Enabled")
											&& noti_delete
													.contains("Disabled")) {
										System.out.println("status enabled");

										Toast toast = Toast.makeText(context,
												"BLOCKED Received SMS: "
														+ smsnum + "\n"
														+ smsBody,
												Toast.LENGTH_LONG);
										toast.show();

										abortBroadcast();
										notificationCall(smsnum);

									} else if (noti_delete
											.contains("AutoDelete")
											&& noti_status.contains("Disabled")) {
										System.out
												.println("autodelete enabled and status disabled");

										System.err.println("autodelete");

										Toast toast = Toast.makeText(context,
												"BLOCKED Received SMS: "
														+ smsnum + "\n"
														+ smsBody,
												Toast.LENGTH_LONG);
										toast.show();
										try {

											// Builds a day-month-year date and a 24-hour time for
											// the log entry; day 5 with month index 2 gives "5-3-"
											// followed by the year.
											Time today = new Time(Time
													.getCurrentTimezone());
											today.setToNow();
											int day = today.monthDay;
											// Time.month is zero-based
											int month = today.month + 1;
											int year = today.year;
											String strDate = day + "-" + month
													+ "-" + year;
											String strTime = today
													.format("%k:%M:%S");
											System.out
													.println("Date:" + strDate);
											System.out
													.println("Time:" + strTime);

											// The log stores the full originating address, not the
											// shortened smsnum used for matching.
											long f = db.insertSMSLog(
													smsMessage
															.getOriginatingAddress(),
													smsBody, strDate + " "
															+ strTime);

											long ss = smsMessage
													.getTimestampMillis();

											System.out.println("ss:" + ss);
											if (f > 0) {
												System.out
														.println("Blocked SMS Details Inserted");
											} else {
												System.out
														.println("Not Inserted..!");
											}
										} catch (Exception exe) {
											// A failure while logging is only printed, so the
											// broadcast is still aborted below.
											System.err.println("exe :" + exe);
										}

										abortBroadcast();

									} else if (noti_delete
											.contains("AutoDelete")
											&& noti_status.contains("Enabled")) {
										System.out
												.println("autodelete enabled and status enabled");

										System.err
												.println("autodelete notification");

										Toast.makeText(context,
												"BLOCKED Received SMS: "
														+ smsnum + "\n"
														+ smsBody,
												Toast.LENGTH_LONG).show();

										try {

											// Same date and time stamping as the AutoDelete branch
											// without a notification.
											Time today = new Time(Time
													.getCurrentTimezone());
											today.setToNow();
											int day = today.monthDay;
											// Time.month is zero-based
											int month = today.month + 1;
											int year = today.year;
											String strDate = day + "-" + month
													+ "-" + year;
											String strTime = today
													.format("%k:%M:%S");
											System.out
													.println("Date:" + strDate);
											System.out
													.println("Time:" + strTime);

											long f = db.insertSMSLog(
													smsMessage
															.getOriginatingAddress(),
													smsBody, strDate + " "
															+ strTime);

											long ss = smsMessage
													.getTimestampMillis();

											System.out.println("ss:" + ss);
											if (f > 0) {
												System.out
														.println("Blocked SMS Details Inserted");
											} else {
												System.out
														.println("Not Inserted..!");
											}
										} catch (Exception exe) {
											System.err.println("exe :" + exe);
										}
										abortBroadcast();
										// Runs after the abort, using the shortened number in the
										// title.
										notificationCall(smsnum);

									}

								}

								else {
									System.out.println("no Check Failed..");
								}

							} while (cursor.moveToNext());

						} else {
							System.out.println("Empty Db..");
						}
					} else {
						System.out.println("Empty Db");
					}

				} catch (Exception e) {
					Log.d(TAG, "EXEC:" + e);
				}

				finally {
					if (cursor != null) {
						// Closing in finally releases the cursor even when a lookup or branch
						// throws.
						cursor.close();
					}
				}

			}
		}
	}

	/**
	 * Place SMS into the SMS provider's inbox
	 * 
	 * @param smsMessage
	 */
	private void putSmsToDatabase(ContentResolver contentResolver,
			SmsMessage smsMessage) {
		// Create SMS row
		ContentValues values = new ContentValues();
		// The row keeps the sender and the message's own timestamp, and is marked read and seen so
		// it shows as an already-handled inbox message.
		values.put(ADDRESS, smsMessage.getOriginatingAddress());
		values.put(DATE, smsMessage.getTimestampMillis());
		values.put(READ, MESSAGE_IS_READ);
		values.put(STATUS, smsMessage.getStatus());
		values.put(TYPE, MESSAGE_TYPE_INBOX);
		values.put(SEEN, MESSAGE_IS_SEEN);
	         try {
	             // Reading the body is guarded so the row is still inserted, without a body, if
	             // getMessageBody throws.
	             values.put(BODY, smsMessage.getMessageBody());
	         } catch (Exception e) {
	             System.err.println("Err: "+ e);
				e.printStackTrace();
	         }
		// Push row into the SMS table
		contentResolver.insert(Uri.parse(SMS_URI), values);
	}

	private Context mContext;

	@SuppressWarnings("static-access")
	public void notificationCall(String No) {

		System.out.println("in notification");

		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		System.out.println("00");
		// Icon, ticker text and posting time are set through this constructor; the title goes into
		// the extras below.
		Notification myNotification = new Notification(R.drawable.smsblock,
				"SMS bLocked by SMS BLOCKER ", System.currentTimeMillis());
		String notificationTitle = "BLOCKED NUMBER: " + No;

		Intent notificationIntent = new Intent(mContext, Home.class);
		// Tapping the notification opens Home; request code and flags are both 0.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, 0);
		myNotification.extras.putCharSequence(Notification.EXTRA_TITLE, notificationTitle);
		myNotification.contentIntent = pendingIntent;
		myNotification.defaults |= Notification.DEFAULT_SOUND;
		// Auto-cancel removes the notification once it is tapped, and the default sound plays when
		// it is posted.
		myNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		// The fixed id 1 makes each new blocked-message notification replace the previous one
		// instead of stacking.
		notificationManager.notify(1, myNotification);

	}

}
