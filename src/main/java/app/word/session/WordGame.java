/*
 * Extends BaseSdk to run a word-search game. init opens the shared SDK over a word socket and
 * creates the PayloadHolder, and loadLocalData copies the bundled daily, level and chapter data
 * into storage. getLevelContent and getDailyChallenge then pull one puzzle from SQLite and fall
 * back to a built-in puzzle when the query yields nothing. Loading a puzzle stores its level type,
 * level id, content id and played flag in instance fields: addCommonParams adds them to tracked
 * payloads, and logGamePause and logGameResume persist and restore them through SharedPrefUtil.
 * isNeedRebuild and shuffle check and regenerate the letter grid, and chooseGift picks an offer
 * from the gift table using counters that event keeps up to date. Most public calls run through
 * checkInitS or checkInitV with notInitialized, so init has to come first.
 */
package app.word.session;

import app.base.BaseSdk;
import app.base.StringTask;
import app.base.VoidTask;
import app.config.Config;
import app.config.GameDataUtil;
import app.db.GameDbHelper;
import app.device.DateUtil;
import app.device.SharedPrefUtil;
import app.payload.PayloadHolder;
import app.puzzle.WordPuzzleBuilder;
import app.socket.MessageListener;

import android.content.Context;

import com.game.wordsdk.IGamesSDK;
import com.game.wordsdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class WordGame extends BaseSdk{
    public static final String TAG = "WordGameSDK";
    public PayloadHolder wordController;
    public Context context;
    /**
     * Set to 1 by getLevelContent and to 2 by getDailyChallenge; logGameEnd picks the table to
     * update from it and returns early on any other value, such as the initial 0.
     */
    public int levelType;
    /**
     * Set by getLevelInfo from the loaded map and restored by logGameResume; addCommonParams
     * copies it into payloads that lack content_id.
     */
    public String contentID;
    public int levelID;
    /**
     * The played flag of the current puzzle; getLevelInfo resets it to 0 before reading it from
     * the map.
     */
    public int isPlayed;

    public WordGame() {

    }

    public String init(Context context, String gameKey, String channel) {
        // Keeps the application context rather than the component that was passed in; log() and
        // getContext use this field later.
        this.context = context.getApplicationContext();

        // getExternalFilesDir returns null when shared storage is unavailable; baseDir is then null
        // and super.init returns "failed".
        File externalDir = context.getExternalFilesDir(null);
        String baseDir = externalDir == null ? null : externalDir.getAbsolutePath() + File.separator + "IGames" + File.separator + "Local" + File.separator + "words";

        // Created before super.init and checkGiftInfo run, so GameDataUtil already has its helper
        // when those calls use it.
        GameDataUtil.dbHelper = new GameDbHelper(context);


        // The socket address is Config.SOCKET_BASE followed by the game key and then "/word".
        String socket = Config.SOCKET_BASE + gameKey + "/word";

        String resp = super.init(context,gameKey,channel,socket,new MessageListener());

        // Runs whatever resp is, so the bundled gift list is loaded even when init does not report
        // success.
        checkGiftInfo(context);

        // wordController stays null unless init succeeds; getChapter and logGameEnd then throw,
        // and getLevelContent dereferences it without a check.
        if (resp.equals("success")) {
            wordController = new PayloadHolder();
        }
        return resp;
    }

    @Override
    public void loadLocalData(Context context) {
        // All three loads are handed to GameDataUtil.runInThread as one Runnable instead of
        // running inline.
        GameDataUtil.runInThread(new Runnable() {
            @Override
            public void run() {

                //Daily
                byte[] content;
                content = GameDataUtil.readRawResource(context, R.raw.words_daily_challenge);
                // new String(byte[]) decodes the resource with the platform default charset.
                String contentDaily = new String(content);
                GameDataUtil.saveDailyLevels(contentDaily,999);
                //levels
                String contentLevels = GameDataUtil.readEncryptedResource(context,R.raw.words_levels);
                // Levels come from an encrypted resource that readEncryptedResource already
                // returns as a String; both saves pass 999, the same value checkGiftInfo passes
                // for gifts.
                GameDataUtil.saveLevels(contentLevels,999);
                //chapter
                try {
                    content = GameDataUtil.readRawResource(context, R.raw.words_chapter);
                    String contentChapter = new String(content);
                    // The chapter file is a JSON array: element 0 becomes the level count and
                    // element 1 the chapter level count, and getChapter reports both.
                    JSONArray array = new JSONArray(contentChapter);
                    SharedPrefUtil.putInt("shared_word_level_count",array.getInt(0));
                    SharedPrefUtil.putInt("shared_word_chapter_level_count",array.getInt(1));

                } catch (JSONException e) {
                    // Only a JSONException lands here, for example when the file is not an array
                    // or has no second element; the counts then default to 2000 levels and 10 per
                    // chapter.
                    SharedPrefUtil.putInt("shared_word_level_count",2000);
                    SharedPrefUtil.putInt("shared_word_chapter_level_count",10);
                }
            }
        });
    }

    //region GIft扩展功能实现
    private void checkGiftInfo(Context context) {
        //首次激活游戏的初始化礼包
        if(!SharedPrefUtil.getBoolean("shared_word_is_load_gift_json")) {
            // The boolean pref is set only after saveGifts returns, so if the read or the save
            // throws, the next checkGiftInfo call (from init or log) tries again; once the pref is
            // set, this does nothing.
            String content = GameDataUtil.readEncryptedResource(context, R.raw.words_gift);
            GameDataUtil.saveGifts(content, 999);
            SharedPrefUtil.putBoolean("shared_word_is_load_gift_json",true);
        }
    }
    //endregion

    @Override
    public Map<String,Object> addCommonParams(Map<String, Object> data) {
        // play_times and cts are always overwritten. play_times is the counter getLevelInfo raises
        // on each load, and cts is the wall-clock time in milliseconds.
        data.put("play_times", SharedPrefUtil.getInt("shared_play_times"));
        data.put("cts", System.currentTimeMillis());

        // The session keys are filled only when absent, so a caller's own is_played, content_id or
        // level_id wins; otherwise the values from the last loaded or resumed puzzle are used.
        if (!data.containsKey("is_played")) {
            data.put("is_played",isPlayed);
        }
        if (!data.containsKey("content_id")) {
            data.put("content_id",contentID);
        }
        if (!data.containsKey("level_id")) {
            data.put("level_id",levelID);
        }

        // The caller's map is changed in place and returned, not copied.
        return data;
    }

    //region Socket API接口实现
    private String getLevelInfo(Map<String,Object> levelInfo) {
        // Reset first so that a map without word_level_is_played reports 0 and not the previous
        // puzzle's flag; levelID and contentID get no such reset and keep their old values when
        // their keys are missing.
        isPlayed = 0;

        // Counted on every load, including fallbacks and reloads of the same level.
        SharedPrefUtil.addInt("shared_play_times", 1); //关卡次数累加

        if (levelInfo.containsKey("word_level_is_played")) {
            isPlayed = Integer.parseInt(levelInfo.get("word_level_is_played").toString());
        }
        if (levelInfo.containsKey("word_level_id")) {
            // Replaces the levelID the caller set just before; with the built-in fallback map it
            // becomes 0 even when, say, level 5 was requested.
            levelID = Integer.parseInt(levelInfo.get("word_level_id").toString());
        }
        if (levelInfo.containsKey("word_content_id")) {
            contentID = levelInfo.get("word_content_id").toString();
        }
        if (levelInfo.containsKey("word_level_content")) {
            // The puzzle JSON string goes back to the game; a map without word_level_content gives
            // an empty string.
            return levelInfo.get("word_level_content").toString();
        }

        return "";
    }

    /**
     * A negative level means giving up: it is tracked, then thrown into the catch below, so
     * content stays empty and the built-in level is returned. queryContent receives a query for
     * this level ordered by source, along with a second query over the whole level table ordered
     * by level_id.
     */
    public String getLevelContent(int level, boolean didNotTrack) {
        return checkInitS(notInitialized, new StringTask() {
            @Override
            public String execute() {
                PayloadHolder controller = wordController;
                // throw null raises a NullPointerException when the controller has no levelItem;
                // if wordController itself is null after a failed init, this line fails the same
                // way.
                if (controller.levelItem == null) {
                    throw null;
                }
                Map<String,Object> content = new HashMap<>();
                try {
                    if (level < 0) {
                        IGamesSDK.getWord().trackException("GIVE UP, LevelID:" + level);
                        throw new Exception("give up");
                    }
                    // level is an int formatted straight into the SQL, so it needs no quoting,
                    // unlike the date in getDailyChallenge.
                    content = GameDataUtil.queryContent(String.format("select %s,%s,%s,%s from %s where %s = %s order by %s asc ",
                            "level_id", "content_id", "is_played", "content", "level", "level_id", Integer.valueOf(level),
                            "source"),
                            String.format("select %s,%s,%s,%s from %s order by %s asc ", "level_id", "content_id",
                            "is_played", "content", "level", "level_id"));
                } catch (Throwable e) {
                    // Any failure, the give-up exception included, is only tracked; content keeps
                    // the empty map it started with.
                    IGamesSDK.getWord().trackException(e.getMessage());
                }
                //数据库读取失败时使用内置关卡
                if (content.size() == 0) {
                    // An empty result for level 0 or 1 falls back without a report; above 1 the
                    // SQLite miss is also tracked.
                    if (level > 1) {
                        IGamesSDK.getWord().trackException("Get Level Content From SQLite Failed");
                    }
                    content = new HashMap<>();
                    // The built-in map uses the same four keys the code below reads from query
                    // results.
                    content.put("word_level_id", 0);
                    content.put("word_content_id", "ab0e8711");
                    content.put("word_level_is_played", "0");
                    content.put("word_level_content",
                            "{\"content_id\": \"ab0e8711\", \"level_id\": 1, \"level_content\": {\"w\": \"RED,PINK,BLACK\", \"theme\": \"COLORS\", \"rc\": \"5,5\", \"mtx\": \"0L0000P0000I0000NREDBKACK\"}, \"difficulty_degree\": 0.666095950777513}");
                }
                // A puzzle seen for the first time (flag "0") is marked "2" in the level table as
                // it loads, and logGameEnd later writes "1" for it; the id comes from the map, so
                // the fallback marks id 0.
                if (content.get("word_level_is_played").toString().equals("0")) {
                    GameDataUtil.updateLevelPlayed("level", Integer.parseInt(String.valueOf(content.get("word_level_id"))), "2");
                }
                controller.currentContent = content;
                // levelType 1 makes logGameEnd update the level table; the levelID set next is
                // replaced in getLevelInfo whenever the map carries word_level_id.
                levelType = 1;
                levelID = level;
                return getLevelInfo(content);
            }
        },this);
    }

    /**
     * Expects a yyyy-MM-dd date; an invalid date returns a plain error message instead of puzzle
     * JSON, before any state changes.
     */
    public String getDailyChallenge(String date) {
        return checkInitS(notInitialized, new StringTask() {
            @Override
            public String execute() {
                if (DateUtil.isInvalidDate(date)) {
                    return date + ": date format error to yyyy-MM-dd";
                }
                PayloadHolder controller = wordController;
                // The date is stored on dailyItem before the query, so it stays there even when
                // the built-in daily is used.
                controller.dailyItem.date = date;
                Map<String,Object> content = new HashMap<>();
                try {
                    // Single quotes in the date are doubled so that it stays inside the quoted SQL
                    // literal.
                    content = GameDataUtil.queryContent(String.format("select %s,%s,%s,%s from %s where %s = '%s' order by %s asc ",
                            "level_id", "content_id", "is_played", "content", "daily", "date",
                            controller.dailyItem.date.replace("'", "''"), "source"),
                            String.format("select %s,%s,%s,%s from %s order by %s asc ", "level_id", "content_id",
                            "is_played", "content", "daily", "level_id"));
                } catch (Throwable e) {
                    IGamesSDK.getWord().trackException(e.getMessage());
                }
                //数据库读取失败时使用内置每日挑战
                if (content.size() == 0) {
                    // Unlike regular levels, every empty daily result is tracked.
                    IGamesSDK.getWord().trackException("Get Daily Content From SQLite Failed");
                    content = new HashMap<>();
                    content.put("word_level_id", 0);
                    content.put("word_content_id", "239a356b");
                    content.put("word_level_is_played", "0");
                    content.put("word_level_content",
                            "{\"content_id\": \"239a356b\",\"level_content\": {\"w\": \"ASSET,LIQUOR,NIP,ANTIWAR,DETERMINE,FROG,STOCK,SUNSCREEN,COMMODITY,BRA,PUT\",\"theme\": \"\",\"rc\": \"10,10\",\"mtx\": \"0AWI0N00000CDS0S00000OEU0T00000MTN0O00000MES0C000R0ORC0KA0OA0DMR0BNUFS0IIE0RIPRS0TNETAPUOERYENLIQTGT\"},\"difficulty_degree\": 2.98}");
                }
                if (content.get("word_level_is_played").toString().equals("0")) {
                    // Same first-load marking as for levels, applied to the daily table.
                    GameDataUtil.updateLevelPlayed("daily", Integer.parseInt(String.valueOf(content.get("word_level_id"))), "2");
                }
                controller.currentContent = content;
                // levelType 2 makes logGameEnd update the daily table; levelID is reset to 0 and
                // then replaced by word_level_id in getLevelInfo.
                levelType = 2;
                levelID = 0;
                return getLevelInfo(content);
            }
        }, this);
    }

    /**
     * Returns a gift's content string, or "" when no gift qualifies. giftInfo needs level_id and
     * behavior, and also used_prop and current_coins when behavior is use_prop and a recommend
     * gift reaches that check.
     */
    public String getGiftInfo(Map<String,Object> giftInfo) {
        return checkInitS(notInitialized, new StringTask() {
            @Override
            public String execute() {
                return chooseGift(giftInfo);
            }
        }, this);
    }

    private String chooseGift(Map<String,Object> giftInfo) {
        // Parsed through toString, so an Integer or a numeric String both work.
        int levelId = Integer.parseInt(giftInfo.get("level_id").toString());

        // A gift qualifies when purchases is below max_purchases, its cooldown has passed and its
        // behavior contains the given text; quotes are doubled and the newest create_time comes
        // first. Example: last_show_time 1000 with cd_seconds 600 qualifies only once the current
        // second exceeds 1600.
        String sql = "select * from gift where  purchases < max_purchases and last_show_time + cd_seconds < " + (System.currentTimeMillis() / 1000) + " and behavior like '%" + giftInfo.get("behavior").toString().replace("'", "''") + "%' order by create_time desc";
        // Results come back grouped under gift_start and gift_recommend, and both lists are read
        // below without a null check.
        Map<String,List<Map<String,Object>>> giftMap = GameDataUtil.queryGiftLists(sql);

        boolean success = false;
        //优先投放满足等级与安装天数条件的开始礼包
        List<Map<String,Object>> giftList = giftMap.get("gift_start");
        // Start gifts take priority: the first one in create_time order whose min_level and
        // min_install_days are both met is returned.
        if (giftList.size() > 0) {
            for (Map<String,Object> tempGift: giftList) {
                //开始Gift商品
                int tMinLevel = Integer.parseInt(tempGift.get("min_level").toString());

                if (levelId >= tMinLevel) {
                    int installDays = 0;

                    long currTime = System.currentTimeMillis();
                    long installTime = SharedPrefUtil.getLong("shared_install_timestamp");

                    installDays = DateUtil.daysBetween(currTime, installTime);
                    int tMinDay = Integer.parseInt(tempGift.get("min_install_days").toString());

                    if (installDays >= tMinDay) {
                        // Both branches return the gift that passed, since with one gift in the
                        // list get(0) is tempGift.
                        if (giftList.size() == 1) {
                            //顾客仅有一个礼包满足条件
                            return getGiftContent(giftList.get(0));
                        } else {
                            //顾客有多个礼包同时满足条件时, 取首个满足条件的礼包
                            return getGiftContent(tempGift);
                        }
                    }
                }
            }
        }

        //其次推荐定向礼包
        List<Map<String,Object>> giftDirectList = giftMap.get("gift_recommend");
        if (giftDirectList.size() > 0) {
            for (Map<String,Object> tempGift: giftDirectList) {
                // A recommend gift whose source is 998 is returned at once, with no level,
                // install-day or behavior checks.
                if (Integer.parseInt(tempGift.get("source").toString()) == 998) {
                    return getGiftContent(tempGift);
                } else {
                    int tMinLevel = Integer.parseInt(tempGift.get("min_level").toString());

                    if (levelId >= tMinLevel) {
                        int installDays = 0;
                        long currTime = System.currentTimeMillis();
                        long installTime = SharedPrefUtil.getLong("shared_install_timestamp");

                        installDays = DateUtil.daysBetween(currTime, installTime);
                        int tMinDay = Integer.parseInt(tempGift.get("min_install_days").toString());

                        if (installDays >= tMinDay) {
                            // For use_prop the offer fits when coins are low for the prop used: 50
                            // or fewer for shuffle, 100 or fewer for get_start, 200 or fewer for
                            // lightning. So lightning with 150 coins passes and with 250 it does
                            // not. Any other behavior requires the shop to have been opened at
                            // least once since the last iap event.
                            success = giftInfo.get("behavior").toString().equals("use_prop") ? (giftInfo.get("used_prop").toString().equals("shuffle") && Integer.parseInt(giftInfo.get("current_coins").toString()) <= 50) || (giftInfo.get("used_prop").toString().equals("get_start") && Integer.parseInt(giftInfo.get("current_coins").toString()) <= 100) || (giftInfo.get("used_prop").toString().equals("lightning") && Integer.parseInt(giftInfo.get("current_coins").toString()) <= 200) : SharedPrefUtil.getInt("shared_word_user_open_shop_time") >= 1;

                            if (success) {
                                return getGiftContent(tempGift);
                            }
                        }
                    }
                }
            }
        }

        // With no match, the empty map makes getGiftContent return "" without marking or logging
        // anything.
        return getGiftContent(new HashMap<String, Object>());
    }

    private String getGiftContent(Map<String,Object> gift) {
        if (gift.size() == 0) {
            return "";
        }
        //需要推送此gift

        GameDataUtil.markGiftShown(gift.get("sku").toString(),false);

        //记录gift点
        Map<String,Object> sparam = new HashMap<>();
        sparam.put("key", "iap_feature");
        // A shown gift is marked with false (a purchase in dispatchByEvent passes true) and
        // reported as an iap_feature event carrying its sku. That key falls to the default case in
        // dispatchByEvent, so only trackEventLog sees it.
        sparam.put("value", gift.get("sku"));

        event(sparam);

        return gift.get("content").toString();
    }

    /**
     * Returns JSON with need_rebuild and mtx. The whole body runs inside ignoreExceptionS,
     * including the size check and the number parsing.
     */
    public String isNeedRebuild(int levelID, String levelMatrix, String remainWords, String rowAndColumn) {
        return checkInitS(notInitialized, new StringTask() {
            @Override
            public String execute() {
                return ignoreExceptionS(new StringTask() {
                    @Override
                    public String execute() {
                        boolean needRebuild = false;
                        String mtx = "";

                        // rowAndColumn is "rows,columns"; for example, "5,5" goes with a 25-letter
                        // matrix.
                        String[] tempRC = rowAndColumn.split(",");
                        int row = Integer.parseInt(tempRC[0]);
                        int column = Integer.parseInt(tempRC[1]);

                        // The matrix is stored row by row, so its length must equal rows times
                        // columns; "5,5" with 24 letters throws here.
                        if (row * column != levelMatrix.length()) {
                            throw new AssertionError("row and column does not match with matrix");
                        }

                        String matrixStr = levelMatrix;
                        String[] wordList = remainWords.split(",");

                        ArrayList<String> matrixRC = new ArrayList<>();
                        //分行
                        for (int i = 0; i < row; i++) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(matrixStr.substring(i * column, (i + 1) * column));
                            matrixRC.add(sb.toString());
                            // reverse() changes the builder itself, which is why the forward row
                            // is added first; only rows and columns in both directions are
                            // searched, never diagonals.
                            matrixRC.add(sb.reverse().toString());
                        }
                        //分列
                        for (int i = 0; i < column; i++) {
                            StringBuilder sb = new StringBuilder();
                            for (int j = 0; j < row; j++) {
                                // Column i takes index j*column+i from each row; in a 5x5 matrix,
                                // column 2 uses indices 2, 7, 12, 17 and 22.
                                sb.append(matrixStr.charAt(j * column + i));
                            }
                            matrixRC.add(sb.toString());
                            matrixRC.add(sb.reverse().toString());
                        }

                        // 剩餘單字在 matrix 的行與列中都找不到時，才需要重製

                        int count = wordList.length;

                        // The loop stops at the first remaining word found in any line, leaving
                        // count one below the total; only when no word is found does count stay
                        // equal and a rebuild follow. An empty remainWords splits into one empty
                        // string, which every line contains, so it never triggers a rebuild.
                        for (String word: wordList) {
                            boolean hasWord = false;
                            for (String rc: matrixRC) {
                                if (rc.contains(word)) {
                                    hasWord = true;
                                    break;
                                }
                            }
                            if (hasWord) {
                                count--; //任意一個單字存在 就不用重製
                                break;
                            }
                        }
                        if (count == wordList.length) {
                            needRebuild = true;
                        }
                        if (needRebuild) {
                            // shuffle can return "" after ten failed attempts, so need_rebuild can
                            // be true with an empty mtx.
                            mtx =  shuffle(levelID, levelMatrix, remainWords, rowAndColumn);
                        }

                        // Copied into final locals for the anonymous HashMap initializer.
                        final boolean need = needRebuild;
                        final String retM = mtx;

                        return GameDataUtil.mapToJsonString(new HashMap<String,Object>() {{
                            put("need_rebuild",need);
                            put("mtx",retM);
                        }});
                    }
                });
            }
        },this);
    }

    /**
     * Builds a new grid from the remaining words with WordPuzzleBuilder and returns it as one flat
     * string. It makes up to ten attempts, stopping at the first result that differs from
     * levelMatrix; each success raises shared_word_shuffle_time, which logGameEnd resets to 0.
     */
    public String shuffle(int levelID, String levelMatrix, String remainWords, String rowAndColumn) {
        return checkInitS(notInitialized, new StringTask() {
            @Override
            public String execute() {
                return ignoreExceptionS(new StringTask() {
                    @Override
                    public String execute() {

                        String[] tempRC = rowAndColumn.split(",");
                        int row = Integer.parseInt(tempRC[0]);
                        int column = Integer.parseInt(tempRC[1]);

                        if (row * column != levelMatrix.length()) {
                            throw new AssertionError("row and column does not match with matrix");
                        }

                        int maxTries = 10;
                        for (int i = 0; i < maxTries; i++) {
                            // Words are split and trimmed again on each attempt, so "CAT, DOG"
                            // yields CAT and DOG.
                            String[] _wordList = remainWords.split(",");

                            String[] wordList;
                            if (_wordList == null) {
                                wordList = new String[] {};
                            } else {
                                wordList = _wordList;
                                for (int j = 0; j < wordList.length; j++) {
                                    wordList[j] = wordList[j].trim();
                                }
                            }
                            // A new builder for each attempt; its grid, maxLines, lineLength,
                            // leftoverWords and totalLength are read below.
                            WordPuzzleBuilder wordPuzzleBuilder = new WordPuzzleBuilder(row, column, wordList);

                            // Debug dump only: one text line per grid line x, leaving out cells
                            // past the grid.
                            StringBuilder tempSB = new StringBuilder();
                            tempSB.append("matrix\n");
                            for (int x = 0; x < wordPuzzleBuilder.maxLines; x++) {
                                for (int y = 0; y < wordPuzzleBuilder.lineLength; y++) {
                                    if (x >= wordPuzzleBuilder.grid.size() || y >= wordPuzzleBuilder.grid.get(x).size()) {

                                    } else {
                                        tempSB.append(String.format("%s", wordPuzzleBuilder.grid.get(x).get(y)));
                                    }
                                }
                                tempSB.append('\n');
                            }
                            GameDataUtil.logDebug("WordLogicShuffle", tempSB.toString());

                            tempSB = new StringBuilder();
                            int totalCnt = 0;
                            // y runs from lineLength-1 down to 0 and x from 0 upward, so the grid
                            // is read column by column starting from the last one, with '0' for
                            // every missing cell. A 2x2 grid [[a,b],[c,d]] gives "bdac".
                            for (int y=wordPuzzleBuilder.lineLength-1; y>=0; y--) {
                                for (int x=0; x < wordPuzzleBuilder.maxLines; x++) {
                                    if (x >= wordPuzzleBuilder.grid.size() || y >= wordPuzzleBuilder.grid.get(x).size()) {
                                        tempSB.append("0");
                                    } else {
                                        tempSB.append(String.format("%s", wordPuzzleBuilder.grid.get(x).get(y)));
                                        totalCnt++;
                                    }
                                }
                            }
                            // Each leftover letter replaces the last '0' still present, so letters
                            // fill in from the end of the string backward; this needs at least one
                            // '0' per letter.
                            if (!wordPuzzleBuilder.leftoverWords.isEmpty()) {
                                //把leftover的字母逐個補到 matrix 最後的空位
                                for (String str: wordPuzzleBuilder.leftoverWords) {
                                    for (String word: str.split("")) {
                                        int idx = tempSB.lastIndexOf("0");
                                        tempSB.replace(idx,idx + 1,word);
                                        totalCnt++;
                                    }
                                }
                            }
                            // totalCnt counts placed and filled letters; a mismatch with
                            // totalLength is only logged, and the matrix is still used.
                            if (totalCnt != wordPuzzleBuilder.totalLength) {
                                //預期是不會有fatal error ,不然邏輯會有問題
                                GameDataUtil.logErrorMessage("WordLogicShuffle", "fatal error in creating matrix");
                            }
                            String builtMatrix = tempSB.toString();

                            // A build equal to the current matrix counts as a failed attempt, and
                            // the loop tries again.
                            if (!builtMatrix.equals(levelMatrix)) {
                                SharedPrefUtil.addInt("shared_word_shuffle_time",1);
                                return builtMatrix;
                            }
                        }
                            // 保險起見如果运行了10次没成功就直接返回...
                        return "";
                    }
                });
            }
        },this);
    }
    //endregion

    //region logEvent接口实现

    public void log(Map<String,Object> data) {
        checkInitV(notInitialized, new VoidTask() {
            @Override
            public void execute() {
                // After tracking, checkGiftInfo loads the bundled gifts if an earlier attempt left
                // the pref unset.
                trackGameLog(data);
                checkGiftInfo(context);
            }
        },this);
    }

    @Override
    public void logGameStart(Map<String,Object> data) {
        checkInitV(notInitialized, new VoidTask() {
            @Override
            public void execute() {
                // WordGame.super is needed to reach BaseSdk's method from inside the anonymous
                // VoidTask.
                WordGame.super.logGameStart(data);
            }
        },this);
    }

    @Override
    public void logGameEnd(Map<String, Object> data) {
        checkInitV(notInitialized, new VoidTask() {
            @Override
            public void execute() {
                WordGame.super.logGameEnd(data);
                // variable init
                SharedPrefUtil.putInt("shared_word_shuffle_time", 0);

                // The super call and the shuffle counter reset come before this check, so they
                // still happen when wordController is null.
                if (wordController == null) {
                    throw null;
                }
                String table;
                if (levelType == 1) {
                    table = "level";
                } else if (levelType == 2) {
                    table = "daily";
                } else {
                    return;
                }
                // Writes played flag "1" for the id and table of the last loaded puzzle; since
                // getLevelInfo takes levelID from the map, this is the same id that was marked "2"
                // at load.
                GameDataUtil.updateLevelPlayed(table, levelID, "1");
            }
        },this);
    }

    public void logGamePause() {
        checkInitV(notInitialized, new VoidTask() {
            @Override
            public void execute() {
                // The four session fields are saved before the pause log, and logGameResume reads
                // them back, so payloads after a resume carry the same puzzle data.
                SharedPrefUtil.putString("shared_word_content_id", contentID);
                SharedPrefUtil.putInt("shared_word_level_id", levelID);
                SharedPrefUtil.putInt("shared_word_level_type", levelType);
                SharedPrefUtil.putInt("shared_word_is_played",isPlayed);
                WordGame.super.logGamePause(new HashMap<String,Object>());
            }
        },this);
    }

    public void logGameResume() {
        checkInitV(notInitialized, new VoidTask() {
            @Override
            public void execute() {
                // Restores the fields written by logGamePause before the resume is logged, so
                // addCommonParams sees them.
                contentID = SharedPrefUtil.getString("shared_word_content_id");
                levelID = SharedPrefUtil.getInt("shared_word_level_id");
                levelType = SharedPrefUtil.getInt("shared_word_level_type");
                isPlayed = SharedPrefUtil.getInt("shared_word_is_played");
                WordGame.super.logGameResume(new HashMap<String,Object>());
            }
        },this);
    }

    public void event(Map<String,Object> data) {
        checkInitV(notInitialized, new VoidTask() {
            @Override
            public void execute() {
                // Counters are updated before the event is tracked.
                dispatchByEvent(data);
                WordGame.super.trackEventLog(data);
            }
        },this);
    }

    private void dispatchByEvent(Map<String,Object> data) {
        // Every event needs a key, and its string picks the action below.
        String eventName = data.get("key").toString();

        switch(eventName) {
            case "open_shop":
                // Counts shop visits; chooseGift lets a recommend gift through for behaviors other
                // than use_prop only while this count is 1 or more.
                SharedPrefUtil.addInt("shared_word_user_open_shop_time",1);
                break;
            case "iap":
                // A purchase resets the shop count to 0 and marks the bought id with true, while
                // getGiftContent marks a shown gift with false.
                SharedPrefUtil.putInt("shared_word_user_open_shop_time",0);
                String id = data.get("value").toString();
                GameDataUtil.markGiftShown(id,true);
                break;
            default:
        }
    }
    //endregion

    public String getChapter() {
        return checkInitS(notInitialized, new StringTask() {
            @Override
            public String execute() {
                if (wordController == null) {
                    throw null;
                }
                // Built by concatenation from the two counts loadLocalData stores; with the
                // defaults it reads {"level_count":2000,"chapter_level_count": 10}.
                return "{\"level_count\":" + SharedPrefUtil.getInt("shared_word_level_count") + ",\"chapter_level_count\": "
                        + SharedPrefUtil.getInt("shared_word_chapter_level_count") + "}";
            }
        },this);
    }

    public Context getContext() {
        // Returns the application context saved by init, or null before init has run.
        if (context != null) {
            return context;
        }
        return null;
    }
}
