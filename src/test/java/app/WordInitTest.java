/*
 * Checks the word SDK's init inside a Robolectric app. It confirms that bundled resources fill the
 * word database and preferences, that an existing version-one database is upgraded, and that init
 * answers "failed" when no external files directory exists. The expected counts assume the bundled
 * data holds three levels, three daily challenges and three default gifts, with 30 levels split
 * into chapters of 10.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import app.config.GameDataUtil;
import app.device.SharedPrefUtil;

import com.game.wordsdk.IGamesSDK;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordInitTest extends WordTestBase {

    @Test
    public void initFillsWordDbFromBundledResources() throws Exception {
        assertEquals("success", IGamesSDK.getWord().init(app, "1001", "google"));
        // The rows are checked only after the chapter count preference is set, so the assertions
        // below do not race the background import.
        waitFor(() -> SharedPrefUtil.getInt("shared_word_chapter_level_count") > 0);

        assertEquals(3, count("select count(*) from level"));
        assertEquals(3, count("select count(*) from daily"));
        // Source 999 marks the bundled gifts, whereas server-pushed gifts use source 998 in the
        // other tests.
        assertEquals(3, count("select count(*) from gift where source = 999"));
        assertEquals(1, count("select count(*) from daily where date = ? and content_id = ?", "2026-12-15", "d1a00002"));
        assertEquals(30, SharedPrefUtil.getInt("shared_word_level_count"));
        assertEquals(10, SharedPrefUtil.getInt("shared_word_chapter_level_count"));
        // Level 2's stored content must contain the words BLUE and PINK separated by a comma.
        assertTrue(GameDataUtil.queryContent("select level_id,content_id,is_played,content from level where level_id = 2", "select 1")
                .get("word_level_content").toString().contains("BLUE,PINK"));
    }

    @Test
    public void initUpgradesAVersionOneWordDb() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("word.db"), null);
        // The old schema has level and daily tables but no gift table, so init must create that
        // table during the upgrade.
        db.execSQL("create table level (level_id int primary key,content_id varchar(12),source int,priority int,is_played int,content text)");
        db.execSQL("create table daily (level_id int primary key,content_id varchar(12),date datetime,source int,priority int,is_played int,content text)");
        // Setting version 1 makes the SDK's open helper see an older database and run its upgrade
        // path.
        db.setVersion(1);
        db.close();
        assertEquals("success", IGamesSDK.getWord().init(app, "1001", "google"));
        // The min_install_days >= 0 filter only works if the upgraded gift table has that column,
        // and it must hold all three bundled gifts.
        assertEquals(3, count("select count(*) from gift where source = 999 and min_install_days >= 0"));
    }

    @Test
    public void initWithoutExternalStorageFails() {
        // This wrapper reports no external files directory, which must make init answer "failed"
        // instead of crashing.
        Context noStorage = new ContextWrapper(app) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        };
        assertEquals("failed", IGamesSDK.getWord().init(noStorage, "1001", "google"));
    }
}
