package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.GameDataUtil;
import app.device.SharedPrefUtil;

import com.game.wordsdk.IGamesSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordInitTest extends WordTestBase {

    @Test
    public void initFillsWordDbFromBundledResources() throws Exception {
        assertEquals("success", IGamesSDK.getWord().init(app, "1001", "google"));
        waitFor(() -> SharedPrefUtil.getInt("shared_word_chapter_level_count") > 0);

        assertEquals(3, count("select count(*) from level"));
        assertEquals(3, count("select count(*) from daily"));
        assertEquals(3, count("select count(*) from gift where source = 999"));
        assertEquals(1, count("select count(*) from daily where date = ? and content_id = ?", "2026-12-15", "d1a00002"));
        assertEquals(30, SharedPrefUtil.getInt("shared_word_level_count"));
        assertEquals(10, SharedPrefUtil.getInt("shared_word_chapter_level_count"));
        assertTrue(GameDataUtil.queryContent("select level_id,content_id,is_played,content from level where level_id = 2", "select 1")
                .get("word_level_content").toString().contains("BLUE,PINK"));
    }
}
