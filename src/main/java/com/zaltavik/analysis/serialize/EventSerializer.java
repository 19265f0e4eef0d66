package com.zaltavik.analysis.serialize;

import android.text.TextUtils;

import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.db.order.DbOrder;
import com.zaltavik.analysis.db.order.DbOrderType;
import com.zaltavik.analysis.utils.DeviceUtils;
import com.zaltavik.analysis.utils.codec.AuthCodec;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventSerializer {

    static public String limitLength(String s) {
        if (s.length() > 32 * 1024) {
            return null;
        }
        return AuthCodec.encodeNoKey(s);
    }

    static public String serializeMap(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        try {
            StringBuilder buffer = new StringBuilder();
            buffer.append('[');
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = sanitize(entry.getValue(), 2);
                buffer.append(key);
                buffer.append(':');
                buffer.append(val);
                buffer.append('`');
            }
            buffer.deleteCharAt(buffer.length() - 1);
            buffer.append(']');
            return limitLength(buffer.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static public String serializeList(List<Map<String, String>> mapList) {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        Iterator<Map<String, String>> mapIter = mapList.iterator();
        while (mapIter.hasNext()) {
            Map<String, String> map = mapIter.next();
            StringBuilder buffer = new StringBuilder();
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = sanitize(entry.getValue(), 2);
                buffer.append(key);
                buffer.append(':');
                buffer.append(val);
                buffer.append('`');
            }
            // An empty map adds no pair, so there is no separator to drop.
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            builder.append(buffer.toString());
            builder.append('^');
        }
        builder.append(']');
        return limitLength(builder.toString().trim());
    }

    static private String sanitize(String text, int field) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {

            String result;
            switch (field) {

                case 1:
                case 4:
                    result = text.replace(' ', '_').replace(',', '_').replace('\'', '_').replace('"', '_');
                    return result;

                default: {
                    result = text.replace(' ', '_')
                            .replace('^', '_')
                            .replace('`', '_')
                            .replace('[', '_')
                            .replace(']', '_')
                            .replace(',', '_')
                            .replace(':', '_')
                            .replace(';', '_')
                            .replace('\'', '_')
                            .replace('"', '_');
                }
                return result;
            }
        } catch (Throwable t) {
        }
        return "";
    }

    static private int levelCode(EventLevel level) {
        int val;
        if (level == EventLevel.ALYEventLevel_Low_Prority) {
            val = 1;
        } else if (level == EventLevel.ALYEventLevel_Mid_Prority) {
            val = 2;
        } else {
            val = 3;
        }
        return val;
    }

    static private String buildRecord(int nwtype, int type, long ts, String label, String value, String extraParams, String uuid) {
        StringBuilder buffer = new StringBuilder();

        value = value == null ? "" : value;
        extraParams = extraParams == null ? "" : extraParams;

        buffer.append(String.valueOf(nwtype));
        buffer.append("\u0001");

        buffer.append(String.valueOf(type));
        buffer.append("\u0001");

        buffer.append(String.valueOf(ts));
        buffer.append("\u0001");

        buffer.append(label);
        buffer.append("\u0001");

        buffer.append(value);
        buffer.append("\u0001");

        buffer.append(extraParams);

        if (uuid != null) {
            buffer.append("\u0001");
            buffer.append(uuid);
        }
        buffer.append(';');

        return buffer.toString();
    }

    static public EventRecord createRecord(String name, int type, EventLevel level, String keyValue) {
        EventRecord rec = new EventRecord();
        int nwType = DeviceUtils.getNetworkType(AnalysisController.getInstance().getContext());
        String extraParams = serializeMap(AnalysisController.getInstance().getState() == null ? null : AnalysisController.getInstance().getState().extraParams);

        keyValue = keyValue == null ? "" : keyValue;
        rec.uuid = DeviceUtils.randomMd5Id();
        rec.name = name;

        rec.value = buildRecord(nwType, type, System.currentTimeMillis(), name, keyValue, extraParams, rec.uuid);

        rec.status = 1;
        rec.level = levelCode(level);
        rec.timestamp = System.currentTimeMillis();

        return rec;
    }

    // doubles single quotes so the text stays inside its SQL string literal
    static private String escapeSql(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    static public DbOrder toDbOrder(EventRecord rec) {
        DbOrder order = new DbOrder();
        order.type = DbOrderType.ALYDBOrderTypeInsertData;

        rec.uuid = (null == rec.uuid) ? "" : rec.uuid;
        if (rec.status != 1) {
            rec.status = 1;
        }
        if (0 == rec.timestamp) {
            rec.timestamp = System.currentTimeMillis();
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append(EventKeys.SQL_INSERT_INTO);
        buffer.append(EventKeys.TABLE_NAME);
        buffer.append(EventKeys.SQL_VALUES_PREFIX);
        buffer.append(escapeSql(rec.name));
        buffer.append("'");
        buffer.append(",");
        buffer.append(rec.status);
        buffer.append(",");
        buffer.append("'");
        buffer.append(escapeSql(rec.value));
        buffer.append("'");
        buffer.append(",");
        buffer.append("'");
        buffer.append(escapeSql(rec.uuid));
        buffer.append("'");
        buffer.append(",");
        buffer.append(rec.level);
        buffer.append(",");
        buffer.append(rec.timestamp);
        buffer.append(")");
        order.sql = buffer.toString();
        order.table = EventKeys.TABLE_NAME;
        return order;
    }
}
