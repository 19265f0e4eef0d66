/*
 * Runs each job through a WordProxy started by WordProxyTestBase, while the test server records
 * what it receives and pushes server messages. Queries return JSON strings that are checked field
 * by field. After each push, the test waits for the matching notification reply before reading the
 * state the push changes, because pushes are handled asynchronously. Preference keys and database
 * rows are read directly to confirm side effects.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.device.SharedPrefUtil;
import app.unity.UnityProxy;

import com.game.wordsdk.bridge.unity.WordProxy;

import java.net.URLDecoder;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs W1 to W10, called on a WordProxy as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class WordJobsTest extends WordProxyTestBase {

    @Test
    public void w1InitSdkConnectsWithDeviceHeader() throws Exception {
        WordProxy proxy = start();
        // A second initSDK on an already started SDK answers "already init" instead of
        // initializing again.
        assertEquals("already init", proxy.initSDK("GameObject", "OnMessage", "1001", "google"));
        assertEquals(activity, UnityProxy.getActivity());
        // The device header arrives URL-encoded; decoded, it is a JSON object, and the first one
        // is recorded at connect time.
        JSONObject device = new JSONObject(URLDecoder.decode(server.deviceHeaders.get(0), "UTF-8"));
        assertEquals(app.getPackageName(), device.getString("pkg"));
        assertEquals("1001", device.getString("appid"));
        // The header's oid must equal the open id stored under shared_openid.
        assertEquals(SharedPrefUtil.getString("shared_openid"), device.getString("oid"));
    }

    @Test
    public void w2LevelContentFromDbElseBuiltIn() throws Exception {
        WordProxy proxy = start();
        // Level 2's matrix is its words BLUE and PINK laid out row after row with no separator.
        assertEquals("BLUEPINK", new JSONObject(proxy.getLevelContent(2, false)).getJSONObject("level_content").getString("mtx"));
        // a give-up (negative level) is served the built-in level
        assertEquals("ab0e8711", new JSONObject(proxy.getLevelContent(-1, false)).getString("content_id"));
    }

    @Test
    public void w3DailyChallengeByDate() throws Exception {
        WordProxy proxy = start();
        assertEquals("d1a00002", new JSONObject(proxy.getDailyChallenge("2026-12-15")).getString("content_id"));
        // A date in the wrong format gets the input plus an error text back instead of JSON.
        assertEquals("15.12.2026: date format error to yyyy-MM-dd", proxy.getDailyChallenge("15.12.2026"));
        // a day not stored is served one of the stored days, not the built-in one
        assertTrue(new JSONObject(proxy.getDailyChallenge("2027-01-01")).getString("content_id").startsWith("d1a0000"));
    }

    @Test
    public void w4GiftInfoShowsAndMarksGift() throws Exception {
        WordProxy proxy = start();
        String gift = proxy.getGiftInfo("{\"level_id\":3,\"behavior\":\"level_pass\"}");
        assertEquals("gift_start_1", new JSONObject(gift).getString("sku"));
        // Showing a gift stamps last_show_time, which the cooldown checks in the rules tests
        // depend on.
        assertEquals(1, count("select count(*) from gift where sku = ? and last_show_time > 0", "gift_start_1"));
        // The showing is also reported as an event_log message naming the iap_feature and the sku.
        assertNotNull(sent("\"iap_feature\"", "\"gift_start_1\"", "\"event_log\""));
        // A request that is not valid JSON gets an empty string, meaning no gift.
        assertEquals("", proxy.getGiftInfo("{level_id"));
    }

    @Test
    public void w5ChapterBundledThenFromServer() throws Exception {
        WordProxy proxy = start();
        // The bundled defaults give 30 levels with 10 per chapter; both sides are parsed so that
        // whitespace does not matter.
        assertEquals(new JSONObject("{\"level_count\":30,\"chapter_level_count\":10}").toString(), new JSONObject(proxy.getChapter()).toString());
        // A chapter message carries an array of the total level count followed by the per-chapter
        // count.
        server.push("{\"key\":\"chapter\",\"id\":\"c1\",\"message\":[40,8]}");
        // Waiting for the success reply ensures the push was applied before getChapter reads it.
        assertNotNull(sent("\"notification\"", "\"c1\"", "success"));
        assertEquals(new JSONObject("{\"level_count\":40,\"chapter_level_count\":8}").toString(), new JSONObject(proxy.getChapter()).toString());
    }

    @Test
    public void w6UniqInfoFromDumpMessage() throws Exception {
        WordProxy proxy = start();
        // Before any dump message arrives, the unique id is empty.
        assertEquals("", proxy.getUniqInfo());
        // The id is taken from message.user.uniq_id of the dump message.
        server.push("{\"key\":\"dump\",\"id\":\"d1\",\"message\":{\"user\":{\"uniq_id\":\"u-1\"}}}");
        assertNotNull(sent("\"notification\"", "\"d1\"", "success"));
        assertEquals("u-1", proxy.getUniqInfo());
    }

    @Test
    public void w7IsNeedRebuild() throws Exception {
        WordProxy proxy = start();
        // words are looked for in rows and columns, both ways
        assertFalse(new JSONObject(proxy.isNeedRebuild(1, "CATDOG", "GOD,XYZ", "2,3")).getBoolean("need_rebuild"));
        // CD is found by reading the first column downward, C above D.
        assertFalse(new JSONObject(proxy.isNeedRebuild(1, "CATDOG", "CD", "2,3")).getBoolean("need_rebuild"));
        // When no word is found, a rebuilt grid is returned with the same six cells.
        JSONObject rebuilt = new JSONObject(proxy.isNeedRebuild(1, "CATDOG", "XYZ", "2,3"));
        assertTrue(rebuilt.getBoolean("need_rebuild"));
        assertEquals(6, rebuilt.getString("mtx").length());
        // Removing the zeros and sorting leaves XYZ, so each word letter is placed once and every
        // other cell is '0'.
        assertEquals("XYZ", rebuilt.getString("mtx").replace("0", "").chars().sorted()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString());
        // row and column that do not match the matrix
        assertEquals("", proxy.isNeedRebuild(1, "CATDOG", "XYZ", "3,3"));
    }

    @Test
    public void w8ShuffleRebuildsMatrixAndCounts() throws Exception {
        WordProxy proxy = start();
        String mtx = proxy.shuffle(1, "REDTAN", "RED,TAN", "2,3");
        // Shuffle returns a different arrangement, and the sort below shows that it uses the same
        // letters.
        assertFalse(mtx.equals("REDTAN"));
        char[] letters = mtx.toCharArray();
        Arrays.sort(letters);
        assertEquals("ADENRT", new String(letters));
        // Each shuffle increments this counter, and the game end below resets it to 0.
        assertEquals(1, SharedPrefUtil.getInt("shared_word_shuffle_time"));
        proxy.logGameEnd("{}");
        assertEquals(0, SharedPrefUtil.getInt("shared_word_shuffle_time"));
    }

    @Test
    public void w9GameEventsReachServerWithCommonParams() throws Exception {
        WordProxy proxy = start();
        // Fetching level 3 makes it the current level, whose ids are attached to every following
        // event.
        proxy.getLevelContent(3, false);
        proxy.logGameStart("{\"mode\":\"w9\"}");
        proxy.event("{\"key\":\"open_shop\"}");
        proxy.log("{\"key\":\"hint\",\"items\":[{\"sku\":\"a\"}]}");
        proxy.logGameEnd("{\"mode\":\"w9\"}");
        // Each pair is the envelope key and the event key: game start and end go out as app_log,
        // event() as event_log, and log() as game_log.
        for (String[] parts : new String[][]{{"app_log", "game_start"}, {"event_log", "open_shop"}, {"game_log", "hint"}, {"app_log", "game_end"}}) {
            JSONObject value = sent("\"" + parts[0] + "\"", "\"" + parts[1] + "\"").getJSONObject("value");
            assertEquals("lv000003", value.getString("content_id"));
            assertEquals(3, value.getInt("level_id"));
            // play_times is 1 because level 3 was served once.
            assertEquals(1, value.getInt("play_times"));
            assertTrue(value.has("cts") && value.has("is_played"));
        }
        assertEquals("a", sent("\"hint\"").getJSONObject("value").getJSONArray("items").getJSONObject(0).getString("sku"));
        // An open_shop event also bumps this counter, which the recommend gift rule reads.
        assertEquals(1, SharedPrefUtil.getInt("shared_word_user_open_shop_time"));

        // pause stops sending until resume
        proxy.logGamePause();
        assertNotNull(sent("\"pause\""));
        proxy.log("{\"key\":\"while_paused\"}");
        Thread.sleep(500);
        // The sleep gives the sender time to act; a null here, followed by delivery after resume,
        // shows the event was held rather than dropped.
        assertNull(find("while_paused"));
        proxy.logGameResume();
        assertNotNull(sent("while_paused"));
        assertNotNull(sent("\"resume\"", "\"level_id\":3"));

        // a config message with open_report 0 stops events, 1 starts them again
        server.push("{\"key\":\"config\",\"id\":\"off\",\"message\":{\"open_report\":0}}");
        assertNotNull(sent("\"notification\"", "\"off\""));
        proxy.log("{\"key\":\"while_off\"}");
        server.push("{\"key\":\"config\",\"id\":\"on\",\"message\":{\"open_report\":1}}");
        assertNotNull(sent("\"notification\"", "\"on\""));
        proxy.log("{\"key\":\"back_on\"}");
        assertNotNull(sent("back_on"));
        // Unlike a pause, the off switch drops events: while_off never arrives, even after
        // reporting is turned back on.
        assertNull(find("while_off"));
    }

    @Test
    public void w10ServerMessagesReachConsumersAndAreAnswered() throws Exception {
        WordProxy proxy = start();
        server.push("{\"key\":\"level_content\",\"id\":\"m1\",\"message\":[{\"level_id\":7,\"content_id\":\"lv000007\",\"level_content\":{\"w\":\"GO,UP\",\"rc\":\"2,2\",\"mtx\":\"GOUP\"}}]}");
        server.push("{\"key\":\"daily_challenge\",\"id\":\"m2\",\"message\":[{\"level_id\":9,\"content_id\":\"d9\",\"date\":\"2026-12-20\",\"level_content\":{\"w\":\"AB\",\"rc\":\"1,2\",\"mtx\":\"AB\"}}]}");
        server.push("{\"key\":\"gift\",\"id\":\"m3\",\"message\":[{\"sku\":\"push_1\",\"gift_type\":\"gift_recommend\",\"max_purchases\":1,\"behavior\":\"open\"}]}");
        server.push("{\"key\":\"config\",\"id\":\"m4\",\"message\":{\"ver\":\"v2\",\"country_iso\":\"NZ\"}}");
        // Each reply must echo its push id with result success.
        for (String id : new String[]{"m1", "m2", "m3", "m4"}) {
            JSONObject reply = sent("\"notification\"", "\"" + id + "\"").getJSONObject("value");
            assertEquals("success", reply.getString("result"));
        }
        assertEquals("lv000007", new JSONObject(proxy.getLevelContent(7, false)).getString("content_id"));
        assertEquals("d9", new JSONObject(proxy.getDailyChallenge("2026-12-20")).getString("content_id"));
        // Gifts pushed by the server are stored with source 998.
        assertEquals(1, count("select count(*) from gift where sku = ? and source = 998", "push_1"));
        // The config fields ver and country_iso land in these two preferences.
        assertEquals("v2", SharedPrefUtil.getString("shared_config_version"));
        assertEquals("NZ", SharedPrefUtil.getString("shared_country_code"));
    }
}
