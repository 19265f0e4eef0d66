package app.payload;

import java.util.Map;

/**
 * item and extra start non-null. params stays null until assigned.
 */
public class PayloadHolder {
    public ContentItem item = new ContentItem();
    public Map<String, Object> params;
    public ExtraItem extra = new ExtraItem();
}
