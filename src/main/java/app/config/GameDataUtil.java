/*
 * Static helpers for a word game's local data: they save level, daily and gift rows from JSON
 * arrays into SQLite and read them back as maps, convert between JSON and Java maps and lists,
 * read raw resources, streams and files, fetch the advertising identifier over a service binder,
 * hash strings and filter log output by Config.logLevel. Each database entry point locks on
 * GameDbHelper.class, calls initDbHelper first, opens a writable database and closes it before it
 * returns. The save methods write inside one transaction and keep the state of rows already played
 * or purchased. Helpers that take an SQLiteDatabase run inside the caller's lock and transaction
 * and leave closing to the caller.
 */
package app.config;

import app.db.GameDbHelper;
import app.device.DateUtil;
import app.device.ParsedEvent;
import app.device.ServiceBinder;
import app.device.SharedPrefUtil;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.game.wordsdk.IGamesSDK;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDataUtil{

    public static String eventDirPath;
    /**
     * Shared helper, created lazily by initDbHelper. Every database method in this class reaches
     * it only while holding the GameDbHelper.class lock.
     */
    public static GameDbHelper dbHelper = null;

    /**
     * Returns true once dbHelper exists. If the SDK has no Context yet, it reports the exception
     * and returns false, leaving dbHelper null so a later call tries again. Not synchronized
     * itself; the callers here call it inside their GameDbHelper.class lock.
     */
    public static boolean initDbHelper() {
        if (dbHelper == null) {
            if (IGamesSDK.getWord().getContext() == null) {
                IGamesSDK.getWord().trackException("ReInit WordDBOpenHelper Failed");
                return false;
            } else {
                Context context = IGamesSDK.getWord().getContext();
                dbHelper = new GameDbHelper(context);
            }
        }
        return true;
    }

    /**
     * Returns the decrypted UTF-8 text of a raw resource, or an empty string when decryption
     * throws. The key and IV are fixed byte strings and the cipher is AES/CBC/PKCS5Padding.
     */
    public static String readEncryptedResource(Context context, int id) {
        byte[] inputData = readRawResource(context, id);
        // 跳过前 4 个字节
        byte[] ivbytes = new byte[inputData.length - 4];
        System.arraycopy(inputData, 4, ivbytes, 0, inputData.length - 4);
        String jsonString = "";
        try {
            SecretKeySpec key = new SecretKeySpec("YOUR_16_BYTE_KEY".getBytes(StandardCharsets.UTF_8), "AES");
            // The ciphertext handed to doFinal is everything after the first four bytes, so a
            // 36-byte resource gives 32 bytes to decrypt.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("1234567890123456".getBytes(StandardCharsets.UTF_8)));
            byte[] byteJson = cipher.doFinal(ivbytes);
            jsonString = new String(byteJson, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            // 解密异常时，直接返回空字符串
        }
        return jsonString;
    }

    /**
     * Picks one level row and returns it as a map with the keys word_level_id, word_content_id,
     * word_level_is_played and word_level_content. Returns null when the helper can't be created,
     * and an empty map when neither query returns a row or when anything throws.
     */
    public static Map<String, Object> queryContent(String query, String fallbackQuery) {
        synchronized (GameDbHelper.class) {
            Map<String, Object> wordLevel = new HashMap<>();
            int index = -1;
            Cursor cursor = null;
            if (!initDbHelper()) return null;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                cursor = db.rawQuery(query, null);
                if (cursor.getCount() > 0) {
                    // 第一个查询有结果就取第一条，否则根据玩的次数定位在第二个查询的列表
                    index = 0;
                } else {
                    cursor.close();
                    // Example: with shared_play_times at 7 and three fallback rows, index = 7 % 3
                    // = 1, so the second row is used. If the stored count were negative, the
                    // remainder would be negative and the map would stay empty.
                    cursor = db.rawQuery(fallbackQuery, null);
                    if (cursor.getCount() > 0)
                        index = SharedPrefUtil.getInt("shared_play_times") % cursor.getCount(); // 根据已玩的次数，定位在可玩的关卡列表
                }
                // index stays -1 when both queries are empty, so no column is read.
                if (index >= 0 && cursor.moveToPosition(index)) {
                    wordLevel.put("word_level_id", cursor.getInt(cursor.getColumnIndex("level_id")));
                    wordLevel.put("word_content_id", cursor.getString(cursor.getColumnIndex("content_id")));
                    wordLevel.put("word_level_is_played", cursor.getInt(cursor.getColumnIndex("is_played")));
                    wordLevel.put("word_level_content", cursor.getString(cursor.getColumnIndex("content")));
                }
            } catch (Throwable e) {
                IGamesSDK.getWord().trackException(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    // Closing here forces the next call to open the database again through the
                    // shared helper.
                    db.close();
                }
            }
            return wordLevel;
        }
    }

    /**
     * Upserts gift definitions from a JSON array string. Only a JSONException is caught; any other
     * exception leaves the transaction unmarked, so endTransaction rolls back every row of this
     * call.
     */
    public static void saveGifts(String content, int source) {
        synchronized (GameDbHelper.class) {
            if (!initDbHelper()) return;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // The counters are read before any row is replaced, so the replaced rows can carry
                // their old purchases and last_show_time forward.
                Map<String, Map<String, Object>> oldGiftsMap = queryGiftStats(db);
                SQLiteStatement stmt = db.compileStatement("replace into gift (sku,min_level,max_purchases,purchases,cd_seconds,last_show_time,gift_type,source,create_time,behavior,content,min_install_days) values (?,?,?,?,?,?,?,?,?,?,?,?)");
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.opt(i).toString());
                    String sku = jsonObject.optString("sku", "");
                    stmt.bindString(1, sku);
                    stmt.bindLong(2, jsonObject.optLong("min_level", 0));
                    stmt.bindLong(3, jsonObject.optLong("max_purchases", 0));
                    // Bind slots 4 and 6 (purchases and last_show_time) are left for the branch
                    // below, which fills them on every iteration.
                    stmt.bindLong(5, jsonObject.optLong("cd_seconds", 0));
                    stmt.bindString(7, jsonObject.optString("gift_type", ""));
                    stmt.bindLong(8, source);
                    stmt.bindLong(9, System.currentTimeMillis());
                    // A behavior of "*" or a missing behavior is stored as the full
                    // comma-separated list of behaviors, so the stored string never holds "*".
                    stmt.bindString(10, jsonObject.optString("behavior", "*").equals("*") ? "open,resume,level_start,level_pass,level_checkout,in_game,use_prop" : jsonObject.optString("behavior", "*"));
                    // content keeps the whole raw JSON element, including fields that have no
                    // column of their own.
                    stmt.bindString(11, jsonArray.opt(i).toString());
                    stmt.bindLong(12, jsonObject.optLong("min_install_days", 0));

                    // purchases 和 last_show_time 沿用已有记录
                    if (oldGiftsMap.containsKey(sku)) {
                        Map<String, Object> map = oldGiftsMap.get(sku);
                        // The values come from queryGiftStats, which always stores them as Long,
                        // so the cast unboxes a Long.
                        stmt.bindLong(4, (long) (map.get("purchases") == null ? 0 : map.get("purchases")));
                        // For source 998, last_show_time is reset to 0 even for a known sku, while
                        // purchases is still kept.
                        if (source != 998) {
                            stmt.bindLong(6, (long) (map.get("last_show_time") == null ? 0 : map.get("last_show_time")));
                        } else {
                            stmt.bindLong(6, 0);
                        }
                    } else {
                        stmt.bindLong(4, 0);
                        stmt.bindLong(6, 0);
                    }
                    stmt.execute();
                }
                db.setTransactionSuccessful();
            } catch (JSONException e) {
                IGamesSDK.getWord().trackException(e.getMessage());
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Returns the advertising identifier and the limit-tracking flag, or ("", false) when the
     * service can't be bound or any call fails. It throws IllegalStateException when run on the
     * main thread, so callers must call it from a worker thread, for example through runInThread.
     */
    public static ParsedEvent getAdvertisingId(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
        }
        try {
            ServiceBinder binder = new ServiceBinder();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            // When bindService returns false, nothing is unbound and control falls through to the
            // error log and the empty result.
            if (context.bindService(intent, binder, Context.BIND_AUTO_CREATE)) {
                try {
                    // A binder that is already marked bound makes this throw. The outer catch
                    // absorbs it, so the call still ends with the empty result.
                    if (binder.bound) {
                        throw new IllegalStateException();
                    } else {
                        binder.bound = true;
                        // Both transactions below use this one IBinder. unbindService runs in the
                        // finally block on every path once the bind succeeded.
                        IBinder service = binder.binders.take();
                        String advertisingId;
                        Parcel data;
                        Parcel reply;
                        data = Parcel.obtain();
                        reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                            // Transaction code 1 sends only the interface token; readException
                            // rethrows any remote failure before the string reply is read.
                            service.transact(1, data, reply, 0);
                            reply.readException();
                            advertisingId = reply.readString();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                        data = Parcel.obtain();
                        reply = Parcel.obtain();
                        boolean isTrackingLimited;
                        try {
                            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                            // Transaction code 2 also sends the int 1 after the token, and any
                            // nonzero int in the reply counts as tracking limited.
                            data.writeInt(1);
                            service.transact(2, data, reply, 0);
                            reply.readException();
                            isTrackingLimited = 0 != reply.readInt();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                        return new ParsedEvent(advertisingId, isTrackingLimited);
                    }
                } finally {
                    context.unbindService(binder);
                }
            }
        } catch (Throwable e) {
            // Play services is not available.
            // just ignore this error and fail to get AdId
        }

        logErrorMessage("AdvertisingIdClient", "Google Play connection failed");
        return new ParsedEvent("", false);
    }

    /**
     * Builds a JSONObject with the same keys as the map. Values that are neither a List nor a Map
     * are put unchanged. On any Throwable, including a null map, it logs the message and returns
     * the object built so far.
     */
    public static JSONObject mapToJson(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray;
            for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext(); ) {
                String key = iter.next();
                Object value = map.get(key);
                // Maps and Lists, also inside a List, are converted recursively.
                if (value instanceof List<?>) {
                    jsonArray = new JSONArray();
                    List<?> list = (List<?>) value;
                    for (int i = 0; i < list.size(); i++) {
                        jsonArray.put(JSONObject.wrap(list.get(i)));
                    }
                    value = jsonArray;
                } else if (value instanceof Map<?, ?>) {
                    // The unchecked cast assumes nested maps have String keys; other key types
                    // fail inside the recursive call and end up in the catch.
                    value = mapToJson((Map<String, Object>) value);
                }
                jsonObject.put(key, value);
            }
        } catch (Throwable e) {
            logErrorMessage("Util", e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Upserts daily puzzles from a JSON array string. Rows already played are skipped so their
     * state survives, and rollback on a non-JSON exception works as in saveGifts.
     */
    public static void saveDailyLevels(String content, int source) {
        synchronized (GameDbHelper.class) {
            if (!initDbHelper()) return;
            SQLiteDatabase db = null;
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Played means is_played 1 or 2; rows with any other value are overwritten by the
                // replace below.
                List<Integer> levelIdList = queryPlayedLevelIds(db, "daily");
                // Create a compiled statement that inserts into the daily table
                SQLiteStatement statement = db.compileStatement("replace into daily (level_id,content_id,date,source,priority,is_played,content) values (?,?,?,?,?,?,?)");
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.opt(i).toString());
                    // A missing level_id defaults to the element's array index, so the element at
                    // index 4 without an id is stored as level 4.
                    int levelId = jsonObject.optInt("level_id", i);
                    if (levelIdList.contains(levelId)) continue;

                    statement.bindLong(1, levelId);
                    statement.bindString(2, jsonObject.optString("content_id", ""));
                    // The default date is i days after DateUtil.startOfMonth of the install
                    // timestamp. For example, i = 0 gives that day itself and i = 2 gives two days
                    // later.
                    statement.bindString(3, jsonObject.optString("date", DateFormat.format("yyyy-MM-dd", DateUtil.startOfMonth(SharedPrefUtil.getLong("shared_install_timestamp")) + i * Config.DAY_MS).toString()));
                    statement.bindLong(4, source);
                    // New rows start with priority -1 and is_played 0.
                    statement.bindLong(5, -1L);
                    statement.bindLong(6, 0);
                    statement.bindString(7, jsonArray.opt(i).toString());
                    statement.execute();
                }
                db.setTransactionSuccessful();
            } catch (JSONException e) {
                IGamesSDK.getWord().trackException(e.getMessage());
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Reads the stream to its end one byte at a time, decodes it as UTF-8 and turns each CR LF
     * pair into LF, so "a\r\nb" becomes "a\nb". Returns null if reading or decoding throws, and
     * closes the stream only when autoClose is true.
     */
    public static String readStream(InputStream is, boolean autoClose) {
        String inputStr = null;
        try {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            for (int i = is.read(); i != -1; i = is.read()) {
                output.write(i);
            }
            final byte[] byteArray = output.toByteArray();
            output.close();
            inputStr = new String(byteArray, "UTF-8");
            inputStr = inputStr.replaceAll("\\r\\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (autoClose) {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return inputStr;
    }

    /**
     * A null map gives "{}"; any other map goes through mapToJson.
     */
    public static String mapToJsonString(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null)
            jsonObject = mapToJson(map);
        return jsonObject.toString();
    }

    /**
     * Returns the level_id of every row in tableName whose is_played is 1 or 2. On error it
     * reports the message and returns the ids gathered so far. It runs on the caller's database
     * and doesn't close it.
     */
    public static List<Integer> queryPlayedLevelIds(SQLiteDatabase db, String tableName) {
        List<Integer> levels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, new String[]{"level_id"}, "is_played=? or is_played =?", new String[]{"1", "2"}, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    levels.add(cursor.getInt(0));
                }
            }
        } catch (Throwable e) {
            IGamesSDK.getWord().trackException(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return levels;
    }

    /**
     * Returns a list in array order with nested arrays and objects converted to lists and maps.
     * Other values, including JSONObject.NULL, are added as they are.
     */
    public static List<Object> jsonArrayToList(JSONArray jsonArray) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Copies the cursor's current row and doesn't move the cursor. min_install_days comes back as
     * a String, while the other numeric columns come back as Integer or Long.
     */
    public static Map<String, Object> cursorToGiftMap(Cursor cursor) {
        Map<String, Object> map = new HashMap<>();
        map.put("sku", cursor.getString(cursor.getColumnIndex("sku")));
        map.put("min_level", cursor.getInt(cursor.getColumnIndex("min_level")));
        map.put("purchases", cursor.getInt(cursor.getColumnIndex("purchases")));
        map.put("max_purchases", cursor.getInt(cursor.getColumnIndex("max_purchases")));
        map.put("last_show_time", cursor.getLong(cursor.getColumnIndex("last_show_time")));
        map.put("cd_seconds", cursor.getLong(cursor.getColumnIndex("cd_seconds")));
        map.put("gift_type", cursor.getString(cursor.getColumnIndex("gift_type")));
        map.put("source", cursor.getInt(cursor.getColumnIndex("source")));
        map.put("behavior", cursor.getString(cursor.getColumnIndex("behavior")));
        map.put("content", cursor.getString(cursor.getColumnIndex("content")));
        map.put("min_install_days", cursor.getString(cursor.getColumnIndex("min_install_days")));
        return map;
    }

    /**
     * Maps each sku in the gift table to its purchases and last_show_time, both as Long. If two
     * rows share a sku, the later row wins. Uses the caller's database and transaction and doesn't
     * close it.
     */
    public static Map<String, Map<String, Object>> queryGiftStats(SQLiteDatabase db) {
        Map<String, Map<String, Object>> rlt = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = db.query("gift", new String[]{"sku", "purchases", "last_show_time"}, null,
                    null, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Map<String, Object> giftStat = new HashMap<>();
                    giftStat.put("purchases", cursor.getLong(cursor.getColumnIndex("purchases")));
                    giftStat.put("last_show_time", cursor.getLong(cursor.getColumnIndex("last_show_time")));
                    rlt.put(cursor.getString(cursor.getColumnIndex("sku")), giftStat);
                }
            }
        } catch (Throwable e) {
            IGamesSDK.getWord().trackException(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rlt;
    }


    /**
     * Runs the given query on gift rows and splits them into gift_start and gift_recommend lists.
     * Returns null when the helper can't be created. Both keys are added only after the loop, so
     * if anything throws, the returned map has neither key.
     */
    public static Map<String, List<Map<String, Object>>> queryGiftLists(String query) {
        synchronized (GameDbHelper.class) {
            Map<String, List<Map<String, Object>>> rlt = new HashMap<>();
            List<Map<String, Object>> start = new ArrayList<>(2);
            List<Map<String, Object>> recommend = new ArrayList<>();
            if (!initDbHelper()) return null;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(query, null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Only an exact gift_type of "gift_start" goes into the start list; every
                        // other value is treated as a recommendation.
                        if (cursor.getString(cursor.getColumnIndex("gift_type")).equals("gift_start")) {
                            start.add(cursorToGiftMap(cursor));
                        } else {
                            recommend.add(cursorToGiftMap(cursor));
                        }
                    }
                }
                rlt.put("gift_start", start);
                rlt.put("gift_recommend", recommend);
            } catch (Throwable e) {
                IGamesSDK.getWord().trackException(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return rlt;
        }
    }

    /**
     * JSONObject.NULL gives an empty map; any other object is converted by jsonToMap.
     */
    public static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        if (jsonObject != JSONObject.NULL) {
            map = jsonToMap(jsonObject);
        }
        return map;
    }

    /**
     * Starts a new thread for each call, with no pooling and no handle returned.
     */
    public static void runInThread(final Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Sets is_played on every row of tableName with the given level_id; no matching row leaves the
     * table unchanged. The values "1" and "2" are the ones queryPlayedLevelIds treats as played,
     * so save methods will then skip those rows.
     */
    public static void updateLevelPlayed(String tableName, int levelId, String isPlayed) {
        synchronized (GameDbHelper.class) {
            if (!initDbHelper()) return;
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("is_played", isPlayed);
                db.update(tableName, values, "level_id=?", new String[]{String.valueOf(levelId)});
            } catch (Throwable e) {
                IGamesSDK.getWord().trackException(e.getMessage());
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Each log method adds the "IGAMES-" prefix to the tag. Debug needs logLevel above 3, info
     * above 2, warning above 1 and error above 0.
     */
    public static void logDebug(String tag, String message) {
        if (Config.logLevel > 3)
            Log.d("IGAMES-" + tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        if (Config.logLevel > 0)
            Log.e("IGAMES-" + tag, message, throwable);
    }

    /**
     * Records a gift display for an sku, using the part before the first comma, so "a,b" updates
     * sku "a". Only an existing row changes: last_show_time is set in seconds, and purchases rises
     * by one when isPurchased is true.
     */
    public static void markGiftShown(String sku, boolean isPurchased) {
        synchronized (GameDbHelper.class) {
            if (!initDbHelper()) return;
            if (sku.contains(","))
                sku = sku.split(",")[0];
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = dbHelper.getWritableDatabase();
                cursor = db.query("gift", new String[]{"purchases"}, "sku = ?", new String[]{sku}, null, null, null);
                if (cursor.moveToFirst()) {
                    // Reading purchases and then writing purchases + 1 is not atomic in SQL; it
                    // relies on the class lock held around this block.
                    int purchases = cursor.getInt(cursor.getColumnIndex("purchases"));

                    ContentValues values = new ContentValues();
                    values.put("last_show_time", System.currentTimeMillis() / 1000);
                    if (isPurchased)
                        values.put("purchases", purchases + 1);

                    db.update("gift", values, "sku=?", new String[]{sku});
                }
            } catch (Throwable e) {
                IGamesSDK.getWord().trackException(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Writes content to the file as UTF-8 and replaces any earlier contents. Null content returns
     * false without opening the file, and any exception while opening or writing returns false.
     */
    public static boolean writeStringToFile(File file, String content) {
        if (content == null) {
            return false;
        }
        BufferedWriter writer = null;
        OutputStreamWriter streamWriter = null;
        try {
            streamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer = new BufferedWriter(streamWriter);
            writer.write(content);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (writer != null)
                    writer.close();
                if (streamWriter != null)
                    streamWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the whole raw resource, sized from available() and filled by one read. Returns an
     * empty array if opening or reading throws.
     */
    public static byte[] readRawResource(Context context, int id) {
        byte[] bytes = new byte[0];
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(id);
            bytes = new byte[is.available()];
            is.read(bytes);
        } catch (Throwable e) {
            // IO error
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (Throwable e) {
                logErrorMessage("Util", e.getMessage());
            }
        }
        return bytes;
    }

    /**
     * A buffer with capacity 0, and so with no remaining bytes.
     */
    public static ByteBuffer emptyBuffer() {
        return ByteBuffer.allocate(0);
    }

    /**
     * Parses a JSON object string into nested maps and lists. A blank or whitespace-only string
     * gives an empty map. Malformed JSON throws JSONException to the caller.
     */
    public static Map<String, Object> parseJsonToMap(String jsonString) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject jsonObject;

        if (TextUtils.isEmpty(jsonString.trim())) {
            return map;
        }
        if (jsonString != JSONObject.NULL) {
            jsonObject = new JSONObject(jsonString);
            map = jsonObjectToMap(jsonObject);
        }
        return map;
    }

    /**
     * Walks every key, turning nested arrays into lists and nested objects into maps.
     * JSONObject.NULL values are kept as they are.
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keySet = jsonObject.keys();
        Object value;
        while (keySet.hasNext()) {
            String key = keySet.next();
            value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    public static void logErrorMessage(String tag, String message) {
        if (Config.logLevel > 0)
            Log.e("IGAMES-" + tag, message);
    }

    /**
     * Returns the MD5 digest of the string's bytes in the platform default charset as 32 lowercase
     * hex characters, two per digest byte.
     */
    public static String md5Hex(String message) throws NoSuchAlgorithmException {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        byte digestArray[] = message.getBytes();
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(digestArray, 0, digestArray.length);
        byte[] digest = messageDigest.digest();
        int arrayLength = digest.length;
        char chars[] = new char[arrayLength * 2];
        int k = 0;
        for (byte byte0 : digest) {
            // The shift promotes the byte to a sign-extended int, and the mask keeps only the high
            // nibble. Example: byte 0xA5 becomes int 0xFFFFFFA5, and >>> 4 then & 0xf gives 0xa,
            // so the pair is "a5".
            chars[k++] = hexDigits[byte0 >>> 4 & 0xf];
            chars[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(chars);
    }

    /**
     * Same flow as saveDailyLevels for the level table: played rows are skipped, the default
     * level_id is the array index, new rows get priority -1 and is_played 0, and the raw element
     * is stored as content. Nothing here sets a date.
     */
    public static void saveLevels(String content, int source) {
        synchronized (GameDbHelper.class) {
            if (!initDbHelper()) return;
            SQLiteDatabase db = null;
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                List<Integer> levelIdList = queryPlayedLevelIds(db, "level");
                // Create a compiled statement that inserts into the level table
                SQLiteStatement statement = db.compileStatement("replace into level (level_id,content_id,source,priority,is_played,content) values (?,?,?,?,?,?)");
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.opt(i).toString());
                    int levelId = jsonObject.optInt("level_id", i);

                    if (levelIdList.contains(levelId)) continue;

                    statement.bindLong(1, levelId);
                    statement.bindString(2, jsonObject.optString("content_id", ""));
                    statement.bindLong(3, source);
                    statement.bindLong(4, -1L);
                    statement.bindLong(5, 0);
                    statement.bindString(6, jsonArray.opt(i).toString());
                    statement.execute();
                }
                db.setTransactionSuccessful();
            } catch (JSONException e) {
                IGamesSDK.getWord().trackException(e.getMessage());
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Info output needs logLevel 3 or higher.
     */
    public static void logInfo(String tag, String message) {
        if (Config.logLevel > 2)
            Log.i("IGAMES-" + tag, message);
    }

    /**
     * Warnings need logLevel 2 or higher.
     */
    public static void logWarning(String tag, String message) {
        if (Config.logLevel > 1)
            Log.w("IGAMES-" + tag, message);
    }
}
