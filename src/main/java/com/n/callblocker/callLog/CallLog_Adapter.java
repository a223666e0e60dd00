/*
 * Binds call log entries to cards and lets the user add a number from a card to the block list.
 * onBindViewHolder fills each card and stores its data object as the item view's tag. A tap on the
 * card itself goes through onClick to the registered listener with that object. A tap on the inner
 * layout view opens addNumberPopup, where the user edits the digits and picks a block mode, the
 * number is saved through dbjava, and updateUI restarts Main. The context passed in must be an
 * Activity, because updateUI casts it to finish the current screen.
 */
package com.n.callblocker.callLog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.n.callblocker.Main;
import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;

public class CallLog_Adapter extends RecyclerView.Adapter<CallLog_Adapter.ViewHolder> implements View.OnClickListener {
    /**
     * The caller's list is held by reference, not copied, so changes the caller makes to it show
     * after a notify call.
     */
    private ArrayList<CallLog_DataObject> data;
    Context con;
    String Tag = "CallBlocker ";
    String tag = "CallLog_Adapter ";
    private dbjava db;

    public CallLog_Adapter(Context con, ArrayList<CallLog_DataObject> data) {
        this.data = data;
        this.con = con;
    }

    /**
     * Stays null until setOnItemClickListener is called, and while it is null card clicks are
     * ignored.
     */
    private OnRecyclerViewItemClickListener<CallLog_DataObject> itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_calllog_card, viewGroup, false);
        // The adapter itself handles card clicks; onClick reads the bound object back from the
        // view tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<CallLog_DataObject> listener) {
        this.itemClickListener = listener;
        Log.e("CALLBLOCKER", "Clicklllllll");
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        try {
            // The tag is what onClick later casts back to CallLog_DataObject.
            viewHolder.itemView.setTag(data.get(position));
            viewHolder.txt_number.setText(data.get(position).getNumber());
            viewHolder.txt_description.setText(data.get(position).getItemDescription());
            viewHolder.txt_callInfo.setText(data.get(position).getCallInfo());
            // Image numbers index imgid from 1: 1 shows the outgoing icon, 2 incoming and 3
            // missed. Any other value throws and is caught below, which leaves the fields already
            // set and skips the layout click handler for this binding.
            viewHolder.itemImage.setImageResource(imgid[data.get(position).getImageNumber() - 1]);
            // The listener captures position at bind time and reads the row at that index when
            // tapped.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNumberPopup(data.get(position).getNumber());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            CallLog_DataObject model = (CallLog_DataObject) view.getTag();
            itemClickListener.onItemClick(view, model);
        }

    }

    private Integer[] imgid = {
            android.R.drawable.sym_call_outgoing,
            android.R.drawable.sym_call_incoming,
            android.R.drawable.sym_call_missed
    };


    /**
     * Shows an input dialog prefilled with only the digits of num, so "+1 (555) 010-0199" becomes
     * "15550100199". The user may edit the value before pressing Add.
     */
    private void addNumberPopup(String num) {

        String s1 = num.replaceAll("[^0-9]", "");

        LayoutInflater li = LayoutInflater.from(con);
        View promptsView = li.inflate(R.layout.inputalert, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);
        alertDialogBuilder.setView(promptsView);
        final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
        userInput.setText(s1);

        alertDialogBuilder
                .setCancelable(false)
                .setNegativeButton("Add", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.v(Tag, tag + " Ok Button.");

                        // The watcher is attached only once Add is pressed, so it acts on edits
                        // after that point and not on the value read just below.
                        userInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                Log.v(Tag, tag + "In TextChanged Editable..");


                                // Calling setText inside afterTextChanged fires this watcher
                                // again. On that second pass there are no spaces, the strings
                                // match and the repeat stops. setSelection then puts the cursor
                                // after the last character.
                                String result = s.toString().replaceAll(" ", "");//no space
                                if (!s.toString().equals(result)) {
                                    Log.v(Tag, tag + "new resu: " + result);
                                    userInput.setText(result);
                                    userInput.setSelection(result.length());
                                    Log.v(Tag, tag + "length: " + result.length());

                                }

                            }
                        });


                        String result = userInput.getText().toString();
                        System.out.println("Result Length: " + result.length());
                        // Spaces are removed and other characters are kept, so "555 0100" becomes
                        // "5550100".
                        final String result1 = result.replaceAll(" ", "");
                        System.out.println("Result11 Length: " + result1.length());
                        System.out.println("Value : " + result1);


                        // The empty check and the inserts both use result1, with the spaces removed.
                        if (result1.length() > 0) {

                            final CharSequence[] items = {"CALL"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(con);
                            builder.setTitle("Block Mode");
                            // Save restarts Main without inserting anything; inserts happen only
                            // when a mode is tapped in the list.
                            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateUI();
                                }
                            });
                            // The -1 starts the list with no mode checked, so nothing is inserted
                            // until the user taps one.
                            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if ("BOTH".equals(items[which])) {
                                        Log.i(Tag, tag + "BOTH");
                                        // BOTH counts as added only if both inserts return a value
                                        // above zero. Main is restarted either way.
                                        db = new dbjava(con);
                                        long g = db.insertSMSNumber(result1);
                                        long g1 = db.insertNumber(result1);

                                        if (g > 0 && g1 > 0) {
                                            Log.v(Tag, tag + "No inserted");
                                            Toast.makeText(con, "Call & SMS Number Added", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.v(Tag, tag + "No not inserted");
                                        }
                                        updateUI();

                                    } else if ("CALL".equals(items[which])) {
                                        Log.i(Tag, tag + "CALL");
                                        db = new dbjava(con);
                                        // A result above zero is treated as inserted and shown in
                                        // a toast; otherwise only a log line is written.
                                        long g = db.insertNumber(result1);

                                        if (g > 0) {
                                            Log.v(Tag, tag + " No inserted");
                                            Toast.makeText(con, " CALL Number Added", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.v(Tag, tag + "not inserted");
                                        }
                                        updateUI();
                                    } else if ("SMS".equals(items[which])) {
                                        Log.v(Tag, tag + " SMS");
                                        db = new dbjava(con);
                                        long g = db.insertSMSNumber(result1);
                                        if (g > 0) {
                                            Log.v(Tag, tag + " No inserted");
                                            Toast.makeText(con, "SMS Number Added", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.v(Tag, tag + " No not inserted");
                                        }
                                        updateUI();
                                    }
                                }
                            });
                            builder.show();
                        } else {
                            Toast.makeText(con, "Enter Valid Number !", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Starts a new Main and finishes the current screen. con must be an Activity, or the cast
     * throws.
     */
    private void updateUI() {
        Intent inte = new Intent(con, Main.class);
        con.startActivity(inte);
        ((Activity) con).finish();
    }

    /**
     * Holds row views looked up once per inflated card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * tvtitle shows the number, tvdesc the description and tvdescip the call info, as filled
         * in onBindViewHolder.
         */
        private TextView txt_number, txt_description, txt_callInfo;
        ImageView itemImage;
        View layout;

        public ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            txt_number = (TextView) view.findViewById(R.id.tvtitle);
            txt_description = (TextView) view.findViewById(R.id.tvdesc);
            txt_callInfo = (TextView) view.findViewById(R.id.tvdescip);
            itemImage = (ImageView) view.findViewById(R.id.imgdesc);
        }
    }
}
