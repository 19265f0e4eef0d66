/*
 * A PayloadItem with a label, used as PayloadHolder.levelItem.
 */
package app.payload;

public class ContentItem extends PayloadItem {
    public String label;
}
