/*
 * Keeps one weakly held Activity shared by the proxy subclasses, a logging helper, and a
 * reflective search for the current foreground activity. setActivity ignores null, so a held
 * activity is only ever replaced by another one. getActivity returns null before any set or after
 * the activity is collected. getCurrentActivity reads the activity records map through reflection
 * on names kept in EventKeys and returns the first record not flagged paused, or null when any
 * step fails.
 */
package com.zaltavik.unity;

import android.app.Activity;

import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class UPProxyBase {
	protected final static String TAG = "UPProxy ===>";

	/**
	 * Weak, so holding it does not keep a finished activity alive, and every read must allow for
	 * null.
	 */
	private static WeakReference<Activity> activityRef;
	
	protected static Activity getActivity() {
		return activityRef == null ? null : activityRef.get();
	}
	protected static void setActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		
		if (activityRef != null) {
			activityRef.clear();
		}
		activityRef = new WeakReference<Activity>(activity);
	}

	protected static void log(String tag, String info) {
		AlyLogUtil.info(tag + info);
	}

	public static Activity getCurrentActivity(){
        Activity activity = null;
        try {
            Class<?> activityThreadClass = Class.forName(EventKeys.ACTIVITY_THREAD_CLASS_NAME);
            Object activityThread = activityThreadClass.getMethod(EventKeys.ACTIVITY_THREAD_METHOD_NAME).invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField(EventKeys.ACTIVITY_THREAD_FIELD_NAME);
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            // With several unpaused records, the map's iteration order picks the winner and the
            // break drops the rest.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }
}
