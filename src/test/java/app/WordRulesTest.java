/*
 * Pins down the gift selection, played flag, event file and server message rules that the jobs
 * rely on. Each test starts the SDK, changes state through proxy calls, server pushes or raw SQL
 * via exec, then checks replies, stored rows and preferences. Cooldowns are lifted by zeroing
 * last_show_time, install age is faked through the shared_install_timestamp preference, and the
 * SDK singletons are nulled to simulate a fresh start.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.Config;
import app.config.GameDataUtil;
import app.device.SharedPrefUtil;
import app.network.NetworkService;

import com.game.wordsdk.IGamesSDK;
import com.game.wordsdk.bridge.unity.WordProxy;

import java.io.File;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/** The rules the word-game jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WordRulesTest extends WordProxyTestBase {

    static String sku(String gift) throws Exception {
        // An empty reply means no gift was chosen, so it maps to an empty sku instead of failing
        // the parse.
        return gift.isEmpty() ? "" : new JSONObject(gift).getString("sku");
    }

    @Test
    public void startGiftGoesByLevelThenCooldownThenPurchases() throws Exception {
        WordProxy proxy = start();
        String pass = "{\"level_id\":%d,\"behavior\":\"level_pass\"}";
        // level 2: start gift needs level 3, the shop gift needs a shop visit
        assertEquals("", proxy.getGiftInfo(String.format(pass, 2)));
        assertEquals("gift_start_1", sku(proxy.getGiftInfo(String.format(pass, 3))));
        // Asking again at once gives nothing, because the stamped last_show_time puts the gift in
        // cooldown.
        assertEquals("", proxy.getGiftInfo(String.format(pass, 3)));
        // Zeroing every show time lifts the cooldown for the next request.
        exec("update gift set last_show_time = 0");
        assertEquals("gift_start_1", sku(proxy.getGiftInfo(String.format(pass, 3))));
        // An iap event naming the sku records one purchase of that gift.
        proxy.event("{\"key\":\"iap\",\"value\":\"gift_start_1\"}");
        assertEquals(1, count("select purchases from gift where sku = 'gift_start_1'"));
        exec("update gift set last_show_time = 0");
        // With the cooldown cleared it is still withheld, because its purchases have reached the
        // limit.
        assertEquals("", proxy.getGiftInfo(String.format(pass, 3)));
    }

    @Test
    public void startGiftWaitsForInstallDays() throws Exception {
        WordProxy proxy = start();
        server.push("{\"key\":\"gift\",\"id\":\"g\",\"message\":[{\"sku\":\"start_2\",\"gift_type\":\"gift_start\",\"min_level\":1,\"min_install_days\":2,\"max_purchases\":1,\"behavior\":\"boss\"}]}");
        assertNotNull(sent("\"notification\"", "\"g\""));
        // Level and behavior match, but the fresh install is younger than the two days required.
        assertEquals("", proxy.getGiftInfo("{\"level_id\":1,\"behavior\":\"boss\"}"));
        // This backdates the install by 3 times 86,400,000 ms, which is 259,200,000 ms or three
        // days, past the two-day minimum.
        SharedPrefUtil.putLong("shared_install_timestamp", System.currentTimeMillis() - 3 * 86400000L);
        assertEquals("start_2", sku(proxy.getGiftInfo("{\"level_id\":1,\"behavior\":\"boss\"}")));
    }

    @Test
    public void recommendGiftNeedsShopVisitUnlessPushedByServer() throws Exception {
        WordProxy proxy = start();
        String open = "{\"level_id\":1,\"behavior\":\"open\"}";
        // No shop visit has been recorded yet, so the recommend gift is held back.
        assertEquals("", proxy.getGiftInfo(open));
        proxy.event("{\"key\":\"open_shop\"}");
        assertEquals("gift_shop_1", sku(proxy.getGiftInfo(open)));
        // a purchase resets the shop counter
        proxy.event("{\"key\":\"iap\",\"value\":\"gift_shop_1\"}");
        exec("update gift set last_show_time = 0");
        // The purchase both resets the shop counter and uses up the gift's purchases, so nothing
        // is offered.
        assertEquals("", proxy.getGiftInfo(open));
        // source 998 skips level, install-day and shop checks
        server.push("{\"key\":\"gift\",\"id\":\"g\",\"message\":[{\"sku\":\"push_1\",\"gift_type\":\"gift_recommend\",\"min_level\":99,\"max_purchases\":1,\"behavior\":\"open\"}]}");
        assertNotNull(sent("\"notification\"", "\"g\""));
        // It is offered at level 1 despite its min_level of 99.
        assertEquals("push_1", sku(proxy.getGiftInfo(open)));
    }

    @Test
    public void usePropGiftFollowsCoinLimits() throws Exception {
        WordProxy proxy = start();
        String use = "{\"level_id\":5,\"behavior\":\"use_prop\",\"used_prop\":\"%s\",\"current_coins\":%d}";
        // Each prop has a coin ceiling: a gift is offered at or below it but not above, so shuffle
        // at 51 coins gets nothing and at 50 gets a gift.
        for (Object[] limit : new Object[][]{{"shuffle", 50}, {"get_start", 100}, {"lightning", 200}}) {
            assertEquals("", proxy.getGiftInfo(String.format(use, limit[0], (int) limit[1] + 1)));
            assertTrue(sku(proxy.getGiftInfo(String.format(use, limit[0], limit[1]))).startsWith("gift_"));
            // The cooldown is cleared so the next prop is not blocked by this showing.
            exec("update gift set last_show_time = 0");
        }
        // A prop with no ceiling rule never triggers a gift, even at zero coins.
        assertEquals("", proxy.getGiftInfo(String.format(use, "hammer", 0)));
    }

    @Test
    public void playedFlagsGoFromServedToPlayed() throws Exception {
        WordProxy proxy = start();
        // is_played goes from 0 when unserved, to 2 when served, to 1 after the game ends.
        assertEquals(0, count("select is_played from level where level_id = 1"));
        proxy.getLevelContent(1, false);
        assertEquals(2, count("select is_played from level where level_id = 1"));
        proxy.logGameEnd("{}");
        assertEquals(1, count("select is_played from level where level_id = 1"));

        // That date's daily row is level_id 3 in the daily table, and the level table's own level
        // 3 must stay untouched.
        proxy.getDailyChallenge("2026-12-16");
        assertEquals(2, count("select is_played from daily where level_id = 3"));
        proxy.logGameEnd("{}");
        assertEquals(1, count("select is_played from daily where level_id = 3"));
        assertEquals(0, count("select is_played from level where level_id = 3"));
        // a played level keeps its row when the server sends it again
        server.push("{\"key\":\"level_content\",\"id\":\"l\",\"message\":[{\"level_id\":1,\"content_id\":\"new\"}]}");
        assertNotNull(sent("\"notification\"", "\"l\""));
        // The row keeps lv000001 even though the push sent a new content id.
        assertEquals("lv000001", new JSONObject(proxy.getLevelContent(1, false)).getString("content_id"));
    }

    @Test
    public void eventFileStaysUntilServerAcknowledges() throws Exception {
        WordProxy proxy = start();
        // Without acknowledgements, the event stays in a file named after its id.
        server.acknowledge = false;
        proxy.log("{\"key\":\"filed\"}");
        String id = sent("\"filed\"").getString("id");
        File file = new File(GameDataUtil.eventDirPath, id);
        assertTrue(file.exists());
        // The file holds the event's JSON with the same id that was sent.
        assertEquals(id, new JSONObject(GameDataUtil.readStream(new java.io.FileInputStream(file), true)).getString("id"));
        // a new start sends the unacknowledged event again from its file, past a corrupt one, and
        // the scanner does not spin on the corrupt file
        java.nio.file.Files.write(new File(GameDataUtil.eventDirPath, "corrupt").toPath(), "{".getBytes());
        // Logging is raised so that the log check below has SDK output to inspect.
        Config.logLevel = 1;
        // Nulling both singletons makes start run a full init and reconnect instead of answering
        // "already init".
        IGamesSDK.wordSdk = null;
        NetworkService.instance = null;
        try {
            start();
            // Exactly two copies are expected: the first send and the resend from the file.
            waitFor(() -> server.received.stream().filter(m -> m.contains(id)).count() == 2);
            // The extra wait gives any duplicate resend time to show up before the count is
            // asserted.
            Thread.sleep(500);
        } finally {
            // Restored in finally so that later tests run with the default level.
            Config.logLevel = 0;
        }
        assertEquals(2, server.received.stream().filter(m -> m.contains(id)).count());
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("IGAMES-EventBlockingQueue").stream()
                .noneMatch(log -> log.msg.equals("check params failed")));
        // A message keyed game_log with the event's id acknowledges it, and the file is then
        // deleted.
        server.push("{\"key\":\"game_log\",\"id\":\"" + id + "\"}");
        waitFor(() -> !file.exists());
        assertFalse(file.exists());
    }

    @Test
    public void messageSentOnConnectReachesItsConsumer() throws Exception {
        // The server is replaced by one that sends a dump the moment a connection opens, before
        // any other traffic.
        server.stop(1000);
        server = new GameServer(0) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                super.onOpen(conn, handshake);
                conn.send("{\"key\":\"dump\",\"id\":\"d\",\"message\":{\"user\":{\"uniq_id\":\"early\"}}}");
            }
        }.open();
        // The SDK is pointed at the new server's address before start connects.
        Config.SOCKET_BASE = server.base();
        WordProxy proxy = start();
        // The early message is still answered and applied, so handling does not lose messages that
        // arrive during connect.
        assertNotNull(sent("\"notification\"", "\"d\""));
        assertEquals("early", proxy.getUniqInfo());
    }

    @Test
    public void consumerRepliesAndErrorPaths() throws Exception {
        WordProxy proxy = start();
        // These pushes cover, in order, invalid JSON, a missing key, an unknown key, a config that
        // is not an object, a chapter with one count, and a gift that is not an array.
        server.push("not json");
        server.push("{\"id\":\"nokey\"}");
        server.push("{\"key\":\"unknown\",\"id\":\"u\"}");
        server.push("{\"key\":\"config\",\"id\":\"badcfg\",\"message\":\"x\"}");
        server.push("{\"key\":\"chapter\",\"id\":\"short\",\"message\":[5]}");
        server.push("{\"key\":\"gift\",\"id\":\"badgift\",\"message\":\"oops\"}");
        // a chapter with a missing count stores both defaults
        assertEquals("success", sent("\"notification\"", "\"short\"").getJSONObject("value").getString("result"));
        // Both defaults are stored, so the lone 5 is not used as the level count.
        assertEquals(2000, SharedPrefUtil.getInt("shared_word_level_count"));
        assertEquals(10, SharedPrefUtil.getInt("shared_word_chapter_level_count"));
        // bad gift data is answered, stores nothing and is reported as an exception event
        assertEquals("success", sent("\"notification\"", "\"badgift\"").getJSONObject("value").getString("result"));
        assertNotNull(sent("\"event_log\"", "\"exception\""));
        // Nothing from the bad gift message reaches the table.
        assertEquals(0, count("select count(*) from gift where source = 998"));
        // messages that cannot be read or handled get no reply, and later messages still do
        server.push("{\"key\":\"dump\",\"id\":\"after\",\"message\":{}}");
        assertNotNull(sent("\"notification\"", "\"after\""));
        // The quotes around u keep the search from matching any other message that merely contains
        // the letter.
        for (String id : new String[]{"nokey", "\"u\"", "badcfg"}) {
            assertNull(find("\"notification\"", id));
        }
    }
}
