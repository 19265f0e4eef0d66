/*
 * Thin wrapper over one Android Cursor at a time, set by wrap; close closes whichever cursor is
 * held.
 */
package com.zaltavik.analysis.db.cursor;

import android.database.Cursor;

/**
 * Null-safe reads over a Cursor. hasNext is true while the cursor has rows and is not past the
 * last one.
 */
public class DbCursor {
    private Cursor cursor;

    public void wrap(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean hasNext() {
        return cursor != null && cursor.getCount() > 0 && !cursor.isAfterLast();
    }

    /**
     * Unlike hasNext and close, this method and the reads below do not check for a null cursor, so
     * wrap must come first.
     */
    public void moveToFirst() {
        cursor.moveToFirst();
    }

    public void moveToNext() {
        cursor.moveToNext();
    }

    public int getInt(int column, int defaultValue) {
        // Returns defaultValue for an SQL NULL, so a NULL is never read as a number.
        return cursor.isNull(column) ? defaultValue : cursor.getInt(column);
    }

    public String getString(String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public Object getObject(String column) {
        int index = cursor.getColumnIndex(column);
        // Integer columns come back as Long and NULL as null; every other type is read with
        // getString.
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_NULL:
                return null;
            default:
                return cursor.getString(index);
        }
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }
}
