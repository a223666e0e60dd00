/*
 * endCall here ends nothing; it only increments endedCalls and returns true.
 */
package stubs;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Stand-in for the phone (part 2 of 2): Robolectric's telephony, whose hidden getITelephony()
 * hands out a telephony service that only counts the calls it was asked to end.
 */
@Implements(TelephonyManager.class)
public class ShadowPhone extends ShadowTelephonyManager {

    public static int endedCalls;

    @Implementation
    protected static ITelephony getITelephony() {
        return new ITelephony() {
            @Override
            public boolean endCall() {
                endedCalls++;
                return true;
            }
        };
    }
}
