/*
 * Base class with one public, unchecked date string that subclasses share.
 */
package app.payload;

/**
 * Base of the payload slots. date stays null until set.
 */
public class PayloadItem {
    public String date;
}
