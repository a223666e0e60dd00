/*
 * Static helpers over Robolectric's shadows. idle runs the main looper's queued work, and provide
 * installs a fixed cursor for a URI in the application's content resolver. rows counts a cursor
 * and closes it, and text and texts read what the views show. Tests call idle after actions that
 * post work and before asserting.
 */
package com.n.callblocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;
import java.util.Calendar;

/**
 * What the tests and AppStart share: the texts a window shows, and Robolectric's looper and
 * content providers.
 */
public class Helpers {

    public static void idle() {
        // Runs every message queued on the paused main looper, such as fragment transactions, so
        // their effects are visible afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the host's clock, which the receivers' Time reads, to noon on 5 March 2017 here. */
    public static void setClockTo5March2017Noon() {
        Calendar noon = Calendar.getInstance();
        // Calendar.set leaves the millisecond field at the current value, so the instant is exact
        // only to the second.
        noon.set(2017, Calendar.MARCH, 5, 12, 0, 0);
        SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
    }

    /** Fills the host's content provider stand-in for uri with rows of the given columns. */
    public static void provide(Uri uri, String[] columns, Object[]... rows) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(columns));
        // Each row is an Object array with its values in the order of columns.
        cursor.setResults(rows);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);
    }

    public static int rows(Cursor cursor) {
        int count = cursor.getCount();
        // Closes the cursor, so the caller must not use it after counting.
        cursor.close();
        return count;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views, one a line. */
    public static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        // A view is kept only when it is shown and its text is not empty, so hidden views and
        // blank labels are left out; the walk is depth first in child order, which fixes the order
        // that tests assert.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            shown.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }
}
