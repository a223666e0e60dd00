/*
 * Mutable bean that the call log screens fill field by field through setters and their adapters
 * read back. A new object starts with null strings and image number 0, which ItemListBaseAdapter
 * shows as no image.
 */
package com.n.callblocker.callLog;

/**
 * One call log row: the number, a description (its date, and on the old screen its duration),
 * a line of call info (the old screen's type as text, Main's duration) and the type as an image
 * number, 1 outgoing, 2 incoming, 3 missed.
 */
public class CallLog_DataObject {

    private String number, itemDescription, callInfo;
    /**
     * Used as an index into ItemListBaseAdapter's image table, so it must stay within 0 to 3.
     */
    private int imageNumber;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getCallInfo() {
        return callInfo;
    }

    public void setCallInfo(String callInfo) {
        this.callInfo = callInfo;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public void setImageNumber(int imageNumber) {
        this.imageNumber = imageNumber;
    }
}
