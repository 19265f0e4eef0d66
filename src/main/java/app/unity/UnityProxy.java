/*
 * Finds the running game's Activity and the Unity player object by reflection, and keeps them in
 * static fields. tryToGetGameActivity returns early if an Activity is already held. Otherwise it
 * tries invokeUnityActivity, which reads an Activity from UnityPlayer's static fields and then
 * searches that Activity's class chain for a UnityPlayer field and its UnitySendMessage method. If
 * that fails, it falls back to getCurrentActivity. setActivity holds the Activity only through a
 * WeakReference, so getActivity can return null once it is collected, and every lookup swallows
 * its errors and leaves the fields unset.
 */
package app.unity;

import app.config.GameDataUtil;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class UnityProxy {

    public static final String TAG = "BaseProxy";
    /**
     * Weak, so holding it here does not keep a finished Activity in memory.
     */
    public static WeakReference<Activity> sActivity;

    public static String sGameType;
    public static String sGameObjectName;
    public static String sGameFunctionName;

    /**
     * Set together with sUnitySendMessageMethod, and only when that method is found; otherwise
     * both stay as they were.
     */
    public static Object sUnityPlayerObject;
    public static Method sUnitySendMessageMethod;

    public static PolyProxyCallback polyProxyCallback = new PolyProxyCallback() {

    };

    public static Activity getActivity() {
        return sActivity == null ? null : sActivity.get();
    }


    /**
     * Looks up the first non-paused activity through ActivityThread's internal records.
     */
    public static Activity getCurrentActivity() {

        try {
            // ActivityThread and its mActivities map are internal classes, so every step goes
            // through reflection, and any missing member ends in the empty catch and a null
            // result.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);

            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map<Object, Object> activities = (Map) activitiesField.get(activityThread);
            // When more than one activity is not paused, the map's iteration order decides which
            // one is returned.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Throwable e) {
        }
        return null;

    }

    public static void invokeUnityActivity() {

        try {

            GameDataUtil.logInfo(TAG, "try to load UnityPlayer");

            // Throws ClassNotFoundException when the Unity runtime is absent, and the outer catch
            // then ends the whole lookup.
            Class unityPlayerClazz = Class.forName("com.unity3d.player.UnityPlayer");
            GameDataUtil.logInfo(TAG, "try to get currentActivity");

            Field currentActivityField = unityPlayerClazz.getDeclaredField("currentActivity");
            currentActivityField.setAccessible(true);
            Object activityObject = currentActivityField.get(null);

            // instanceof is also false for null, so an unset currentActivity falls through to
            // scanning the other fields.
            if (activityObject instanceof Activity) {
                GameDataUtil.logInfo(TAG, "find the currentActivity");
                setActivity((Activity) activityObject);
            } else {
                GameDataUtil.logInfo(TAG, "will find the currentActivity in all fields.");

                Field[] fields = unityPlayerClazz.getDeclaredFields();
                if (fields != null) {
                    for (Field field : fields) {
                        String typeName = field.getType().getName();
                        GameDataUtil.logInfo(TAG, typeName);
                        // Matches only fields whose declared type is exactly Activity, not its
                        // subclasses, and uses the first one found.
                        if (typeName.equals("android.app.Activity")) {
                            field.setAccessible(true);
                            setActivity((Activity) field.get(null));
                            GameDataUtil.logInfo(TAG, "has found the currentActivity");
                            break;
                        }
                    }
                }
            }

            Activity activity = getActivity();
            if (activity != null) {
                GameDataUtil.logInfo(TAG, "will find the avail unityplayer object.");

                Object unityPlayerObject = null;
                Class currentClass = activity.getClass();
                // Walks up from the Activity's own class to Object, so a UnityPlayer field
                // declared in a superclass is also found.
                while (currentClass != null) {
                    try {
                        Field[] fields = currentClass.getDeclaredFields();
                        if (fields != null) {
                            for (Field field : fields) {
                                if ("com.unity3d.player.UnityPlayer".equals(field.getType().getName())) {
                                    field.setAccessible(true);
                                    unityPlayerObject = field.get(activity);
                                    GameDataUtil.logInfo(TAG, "has found the unityplayer object: " + unityPlayerObject);
                                    // This break ends only the current class's field loop; the
                                    // walk keeps going upward, and a later match in a superclass
                                    // replaces unityPlayerObject.
                                    break;
                                }
                            }

                        }
                    } catch (Throwable e) {
                        // An error while reading one class's fields skips that class but not its
                        // superclasses.
                        e.printStackTrace();
                    }

                    currentClass = currentClass.getSuperclass();
                }

                if (unityPlayerObject != null) {
                    GameDataUtil.logInfo(TAG, "try to find the unityplayer UnitySendMessage method");

                    // getDeclaredMethods sees only methods declared on the player's own runtime
                    // class, not inherited ones.
                    Method[] methods = unityPlayerObject.getClass().getDeclaredMethods();
                    if (methods != null) {
                        for (Method method : methods) {
                            // The first method named UnitySendMessage is taken, whatever its
                            // parameters are.
                            if (method.getName().equals("UnitySendMessage")) {
                                sUnitySendMessageMethod = method;
                                method.setAccessible(true);
                                sUnityPlayerObject = unityPlayerObject;
                                GameDataUtil.logInfo(TAG, "has found the unityplayer UnitySendMessage method:" + sUnitySendMessageMethod);
                                break;
                            }
                        }

                    }


                }


            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps at most one Activity: a different live one is cleared and replaced, the same one is
     * kept, and a collected reference is refilled. Null input leaves the current value unchanged.
     */
    public static void setActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (sActivity == null) {
            sActivity = new WeakReference<>(activity);
        } else if (sActivity.get() != null && sActivity.get() != activity) {
            sActivity.clear();
        }


        if (sActivity.get() == null) {
            sActivity = new WeakReference<>(activity);
        }
    }


    /**
     * Tries the Unity lookup first and the ActivityThread scan only if that finds nothing;
     * setActivity ignores a null result from the scan.
     */
    public static void tryToGetGameActivity() {
        if (getActivity() != null) {
            return;
        }
        invokeUnityActivity();

        if (getActivity() != null) {
            return;
        }
        Activity activity = getCurrentActivity();
        setActivity(activity);


    }
}
