/*
 * Creates one UnityPlayer bound to this activity when the activity is created and keeps it in
 * mUnityPlayer.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/** The game's activity, holding its UnityPlayer as Unity's own activity does. */
public class GameActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        // Set after the player exists, so code that reads UnityPlayer.currentActivity finds this
        // activity.
        UnityPlayer.currentActivity = this;
    }
}
