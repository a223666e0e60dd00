package com.android.internal.telephony;

/**
 * Stand-in: a declaration of Android's hidden telephony interface, with the one method that
 * CallBlockerReceiver calls. android-all 15 no longer declares endCall(); on a phone the
 * platform's own class is the one loaded.
 */
public interface ITelephony {
    boolean endCall();
}
