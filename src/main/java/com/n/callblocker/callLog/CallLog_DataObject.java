package com.n.callblocker.callLog;

/**
 * One call log row: the number (name), its date and duration (item description), its type as
 * text (price) and as an image number, 1 outgoing, 2 incoming, 3 missed.
 */
public class CallLog_DataObject {

    private String name, itemDescription, price;
    private int imageNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public void setImageNumber(int imageNumber) {
        this.imageNumber = imageNumber;
    }
}
