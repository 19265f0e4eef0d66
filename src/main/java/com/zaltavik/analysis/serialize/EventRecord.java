/*
 * Plain mutable holder with public fields and no behaviour, filled field by field by whoever
 * builds or reads an event row.
 */
package com.zaltavik.analysis.serialize;

/**
 * One logged event as EventSerializer builds it and stores it: a row of the event table.
 */
public class EventRecord {
    public String name;
    public String value;
    public String uuid;
    public int status;
    public int level;
    public long timestamp;
}
