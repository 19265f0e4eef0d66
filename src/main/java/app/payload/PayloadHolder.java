package app.payload;

import java.util.Map;

/**
 * levelItem and dailyItem start non-null. currentContent stays null until assigned.
 */
public class PayloadHolder {
    public ContentItem levelItem = new ContentItem();
    public Map<String, Object> currentContent;
    public ExtraItem dailyItem = new ExtraItem();
}
