package app.payload;

/**
 * Adds no fields. A distinct PayloadItem type for the daily slot, PayloadHolder.dailyItem.
 */
public class ExtraItem extends PayloadItem {}
