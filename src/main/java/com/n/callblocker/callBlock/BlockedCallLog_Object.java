/*
 * Immutable holder of three strings, set once by the constructor and read back by the adapter;
 * date and time may be null.
 */
package com.n.callblocker.callBlock;

/**
 * One row of a blocked list: the number, and for a blocked call its date and time.
 */
public class BlockedCallLog_Object {

    private String number, date, time;

    public BlockedCallLog_Object(String number, String date, String time) {
        this.number = number;
        this.date = date;
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
