/*
 * Opens the SQLite database word.db at schema version 4, with three tables: level, daily and gift.
 * onCreate builds the version 4 layout directly, so fresh installs never run onUpgrade. onUpgrade
 * changes only gift. Reaching version 4 rebuilds gift from a JSON array read out of a bundled
 * encrypted raw resource, and keeps each sku's purchases and last_show_time from the old rows.
 * appContext exists so that the upgrade can read that resource.
 */
package app.db;

import app.config.GameDataUtil;
import app.device.SharedPrefUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.Nullable;

import com.game.wordsdk.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameDbHelper extends SQLiteOpenHelper {
    /**
     * Kept because onUpgrade receives no Context, yet it has to read the gift resource.
     */
    public Context appContext;

    public GameDbHelper(@Nullable Context context) {
        // onUpgrade only handles target versions 2, 3 and 4, so for any other target version it
        // does nothing.
        super(context, "word.db", null, 4);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // level_id is the primary key, and content_id holds at most 12 characters. daily has the
        // same columns plus a date column.
        String level_table = String.format("create table %s (%s int primary key,%s varchar(12),%s int,%s int,%s int,%s text)",
                "level", "level_id",
                "content_id", "source",
                "priority", "is_played",
                "content");
        db.execSQL(level_table);
        String daily_table = String.format("create table %s (%s int primary key,%s varchar(12),%s datetime,%s int,%s int,%s int,%s text)",
                "daily", "level_id",
                "content_id", "date", "source",
                "priority", "is_played",
                "content");
        db.execSQL(daily_table);
        // One row per sku. The column order must match the twelve-column table built by the
        // version 4 upgrade.
        String gift_db = String.format("create table %s (%s varchar(50) primary key , %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s varchar(20), %s INTEGER , %s INTEGER, %s varchar(50), %s text, %s INTEGER)",
                "gift", "sku",
                "min_level", "max_purchases",
                "purchases", "cd_seconds",
                "last_show_time", "gift_type",
                "source", "create_time",
                "behavior", "content",
                "min_install_days");
        db.execSQL(gift_db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade of exactly 1 to 2 creates gift here, with eleven columns and no
        // min_install_days. Any upgrade ending at 3 drops and recreates gift. One ending at 4 from 1
        // or 2 first takes those steps up to 3, then rebuilds gift from 3.
        if (oldVersion == 1 && newVersion == 2) {
            String gift_db = String.format("create table %s (%s varchar(50) primary key , %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s varchar(20), %s INTEGER , %s INTEGER, %s varchar(50), %s text)",
                    "gift", "sku",
                    "min_level", "max_purchases",
                    "purchases", "cd_seconds",
                    "last_show_time", "gift_type",
                    "source", "create_time",
                    "behavior", "content");
            db.execSQL(gift_db);
        } else if (newVersion == 3) {
            // Cleared through SharedPrefUtil, which only logs and skips the write if preferences
            // were not opened yet.
            SharedPrefUtil.putBoolean("shared_word_is_load_gift_json", false);
            String gift_table_drop_sql = String.format("drop table %s",
                    "gift");
            // This has no IF EXISTS, so the step needs gift to be present. Otherwise execSQL
            // throws out of onUpgrade.
            db.execSQL(gift_table_drop_sql);
            String gift_db = String.format("create table %s (%s varchar(50) primary key , %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s varchar(20), %s INTEGER , %s INTEGER, %s varchar(50), %s text)",
                    "gift", "sku",
                    "min_level", "max_purchases",
                    "purchases", "cd_seconds",
                    "last_show_time", "gift_type",
                    "source", "create_time",
                    "behavior", "content");
            db.execSQL(gift_db);
        } else if (newVersion == 4) {
            if (oldVersion == 1) {
                // Each earlier step is replayed by calling onUpgrade with fixed versions, so its
                // own branch runs.
                onUpgrade(db, 1, 2);
            }
            if (oldVersion < 3) {
                onUpgrade(db, 2, 3);
                // Reassigned so that upgrades from 1 and 2 also fall through to the version 3
                // rebuild below.
                oldVersion = 3;
            }
            if (oldVersion == 3) {
                Context context = appContext;
                // Read from the version 3 table before the rename, so purchase counts survive even
                // though every row is rebuilt from the resource.
                Map<String, Map<String, Object>> oldGiftsMap = GameDataUtil.queryGiftStats(db);
                String json = GameDataUtil.readEncryptedResource(context, R.raw.words_gift);
                // If anything inside the try throws, it is printed and setTransactionSuccessful is
                // skipped. endTransaction then rolls back the rename, the new table and all
                // inserts, and the version 3 gift table stays as it was.
                db.beginTransaction();
                try {
                    //step 1, rename table;
                    String sql = "ALTER TABLE gift RENAME TO tmp_gift";
                    db.execSQL(sql);
                    sql = String.format("create table %s (%s varchar(50) primary key , %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s varchar(20), %s INTEGER , %s INTEGER, %s varchar(50), %s text, %s INTEGER)",
                            "gift", "sku",
                            "min_level", "max_purchases",
                            "purchases", "cd_seconds",
                            "last_show_time", "gift_type",
                            "source", "create_time",
                            "behavior", "content", "min_install_days");
                    db.execSQL(sql);
                    //step 2, insert data;
                    sql = "replace into gift (sku,min_level,max_purchases,purchases,cd_seconds,last_show_time,gift_type,source,create_time,behavior,content,min_install_days) values (?,?,?,?,?,?,?,?,?,?,?,?)";
                    SQLiteStatement statement = db.compileStatement(sql);
                    JSONArray ja = new JSONArray(json);
                    for (int i = 0; i < ja.length(); i++) {
                        // Each element is turned into text and parsed again. An element that is
                        // not a JSON object throws and rolls back the whole rebuild.
                        String msgStr = ja.opt(i).toString();
                        JSONObject gift_obj = new JSONObject(msgStr);
                        String sku = gift_obj.optString("sku", "");
                        long minLevel = gift_obj.optLong("min_level", 0);
                        long maxPurchases = gift_obj.optLong("max_purchases", 0);
                        long cdSeconds = gift_obj.optLong("cd_seconds", 0);
                        String giftType = gift_obj.optString("gift_type", "");
                        // Every row loaded from the bundled resource gets source 999.
                        long source = 999L;
                        long createTime = System.currentTimeMillis();
                        String behavior = gift_obj.optString("behavior", "*");
                        // A missing behavior, or one given as "*", becomes the full list of
                        // triggers.
                        if (behavior.equals("*")) {
                            behavior = "open,resume,level_start,level_pass,level_checkout,in_game,use_prop";
                        }
                        // content keeps the element's full JSON text, including fields not copied
                        // into their own columns.
                        String content = ja.opt(i).toString();
                        long minInstallDays = gift_obj.optLong("min_install_days", 0);

                        // Indexes follow the column list in the statement. Slots 4 and 6 are bound
                        // below according to the old data, and every slot is bound again on each
                        // pass, so no value carries over from the previous sku.
                        statement.bindString(1, sku);
                        statement.bindLong(2, minLevel);
                        statement.bindLong(3, maxPurchases);
                        statement.bindLong(5, cdSeconds);
                        statement.bindString(7, giftType);
                        statement.bindLong(8, source);
                        statement.bindLong(9, createTime);
                        statement.bindString(10, behavior);
                        statement.bindString(11, content);
                        statement.bindLong(12, minInstallDays);
                        if (oldGiftsMap.containsKey(sku)) {
                            Map<String, Object> giftMap = oldGiftsMap.get(sku);
                            // A sku with purchases 2 in the old table keeps 2. A null becomes 0,
                            // and a sku new in the resource gets 0 in both columns.
                            long purchases = (Long) (giftMap.get("purchases") == null ? 0L : giftMap.get("purchases"));
                            long lastShowTime = (Long) (giftMap.get("last_show_time") == null ? 0L : giftMap.get("last_show_time"));
                            statement.bindLong(4, purchases);
                            statement.bindLong(6, lastShowTime);
                        } else {
                            statement.bindLong(4, 0);
                            statement.bindLong(6, 0);
                        }
                        statement.execute();
                    }
                    statement.close();
                    //step 3, drop old table
                    sql = "DELETE FROM tmp_gift";
                    db.execSQL(sql);
                    sql = "DROP TABLE IF EXISTS tmp_gift";
                    db.execSQL(sql);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                db.endTransaction();
            }
        }
    }
}
