/*
 * Queries every phone row of the contacts provider, sorted by display name, into two parallel
 * lists. One holds the shown label of name and number, the other the bare number at the same
 * index. A tap looks up the number by its position and inserts it through dbjava. The lists are
 * built once when the view is created, so later contact changes need a new view.
 */
package com.n.callblocker.contactsView;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;

/**
 * Lists every phone number of every contact. Tapping one adds it, without its spaces, to the
 * call block list.
 */
public class ContactsView extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.contact_db, container, false);
        // Always appended together with numbers, so the label at a position and the number
        // inserted for it match.
        final ArrayList<String> names = new ArrayList<String>();
        final ArrayList<String> numbers = new ArrayList<String>();
        Cursor c = getActivity().getContentResolver().query(Phone.CONTENT_URI, null, null, null, Phone.DISPLAY_NAME);
        while (c != null && c.moveToNext()) {
            String number = c.getString(c.getColumnIndex(Phone.NUMBER));
            names.add(c.getString(c.getColumnIndex(Phone.DISPLAY_NAME)) + "\n" + number);
            numbers.add(number);
        }
        if (c != null) {
            c.close();
        }
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only spaces are removed, so 555 123 is stored as 555123, while dashes or
                // brackets stay. The toast appears only when insertNumber returns a positive
                // value; otherwise nothing is shown.
                if (new dbjava(getActivity()).insertNumber(numbers.get(position).replaceAll(" ", "")) > 0) {
                    Toast.makeText(getActivity(), " CALL Number Added", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return list;
    }
}
