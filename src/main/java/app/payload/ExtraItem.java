package app.payload;

/**
 * Adds no fields. A distinct PayloadItem type for the extra slot.
 */
public class ExtraItem extends PayloadItem {}
