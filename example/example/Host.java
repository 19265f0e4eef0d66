package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import app.config.Config;

import com.zaltavik.analysis.strings.EventKeys;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AnalyticsServer;
import server.GameServer;

/**
 * Unity's part and no more: an activity holding a UnityPlayer, the server stand-ins, then one call
 * a line from standard input, printed with its result. A line is `Class method arg...`; a JSON
 * argument runs to the end of the line, `""` is the empty string and `null` is null. `server
 * JSON` makes the game server stand-in push a message; `wait S` waits S seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    static final Map<String, String> CLASSES = new HashMap<>();
    static {
        CLASSES.put("WordProxy", "com.game.wordsdk.bridge.unity.WordProxy");
        CLASSES.put("ALYAnalysis", "com.zaltavik.sdk.ALYAnalysis");
        CLASSES.put("ALYLogin", "com.zaltavik.account.ALYLogin");
        CLASSES.put("ZFLogReport", "com.zaltavik.zflog.ZFLogReport");
        CLASSES.put("UPTraceProxy", "com.zaltavik.unity.UPTraceProxy");
        CLASSES.put("AnalysisApi", "com.zaltavik.analysis.sdk.api.AnalysisApi");
    }

    final Map<Class<?>, Object> instances = new HashMap<>();
    /** One listener a name, so that a listener registered can be unregistered by the same name. */
    final Map<String, Object> proxies = new HashMap<>();
    Activity activity;
    GameServer gameServer;
    AnalyticsServer analyticsServer;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A device without Play services: its advertising id service cannot be bound.
        shadowOf(activity.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // The Android id a real device has and Robolectric leaves empty.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        gameServer = new GameServer(0).open();
        Config.SOCKET_BASE = gameServer.base();
        System.out.println("game server stand-in at " + gameServer.base());
        analyticsServer = new AnalyticsServer(0).start();
        EventKeys.URL_REPORT = EventKeys.URL_REPORT_DEBUG = analyticsServer.url("/report");
        EventKeys.URL_BACKUP = EventKeys.URL_BACKUP_DEBUG = EventKeys.URL_FALLBACK = analyticsServer.url("/report");
        EventKeys.URL_DEVICE = analyticsServer.url("/device");
        EventKeys.URL_PARAMS = analyticsServer.url("/params");
        EventKeys.URL = analyticsServer.url("/collect");
        EventKeys.LOGIN_URL = analyticsServer.url("/login");
        System.out.println("analytics server stand-in at " + analyticsServer.url("/"));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
            }
            lines.add("\u0000");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("ready: one call a line");
        while (true) {
            String line = lines.poll(100, TimeUnit.MILLISECONDS);
            tick(100);
            if (line == null) {
                continue;
            }
            if (line.equals("\u0000")) {
                break;
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                call(line);
            } catch (Throwable t) {
                Throwable cause = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
                System.out.println("! " + cause);
            }
        }
        idle(2);
        gameServer.stop(1000);
        analyticsServer.stop();
    }

    /** Runs what is due on the main looper, moving Robolectric's clock on as time passes. */
    void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    void idle(double seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; ) {
            tick(50);
            Thread.sleep(50);
        }
    }

    void call(String line) throws Exception {
        List<String> words = split(line);
        String head = words.remove(0);
        if (head.equals("server")) {
            gameServer.push(String.join(" ", words));
            return;
        }
        if (head.equals("wait")) {
            idle(Double.parseDouble(words.get(0)));
            return;
        }
        Class<?> type = Class.forName(CLASSES.getOrDefault(head, head));
        String name = words.remove(0);
        Method[] methods = type.getMethods();
        // A JSON argument goes to a Map or List overload before a String one.
        Arrays.sort(methods, java.util.Comparator.comparing(m -> !Arrays.stream(m.getParameterTypes()).anyMatch(p -> Map.class.isAssignableFrom(p) || List.class.isAssignableFrom(p))));
        for (Method method : methods) {
            Object[] args = method.getName().equals(name) ? convert(method.getParameterTypes(), words) : null;
            if (args == null) {
                continue;
            }
            Object target = null;
            if (!Modifier.isStatic(method.getModifiers())) {
                target = instances.get(type);
                if (target == null) {
                    target = type.getConstructor().newInstance();
                    instances.put(type, target);
                }
            }
            Object result = method.invoke(target, args);
            System.out.println(method.getReturnType() == void.class ? "= (void)" : "= " + result);
            return;
        }
        System.out.println("! no " + head + "." + name + " takes " + words);
    }

    /** Words split on spaces; a word opening with { or [ runs to the end of the line. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (c == ' ') {
                i++;
            } else if (c == '{' || c == '[') {
                words.add(line.substring(i).trim());
                break;
            } else {
                int end = line.indexOf(' ', i);
                end = end < 0 ? line.length() : end;
                words.add(line.substring(i, end));
                i = end;
            }
        }
        return words;
    }

    /** The arguments for these parameter types, or null when the words do not fit them. */
    Object[] convert(Class<?>[] types, List<String> words) {
        // A leading Context parameter may be left out of the line: it is the game's activity.
        int skip = types.length == words.size() + 1 && Context.class.isAssignableFrom(types[0]) ? 1 : 0;
        if (types.length != words.size() + skip) {
            return null;
        }
        Object[] args = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                args[i] = i < skip ? activity : convert(types[i], words.get(i - skip));
            }
        } catch (Exception e) {
            return null;
        }
        return args;
    }

    Object convert(Class<?> type, String word) throws Exception {
        if (Context.class.isAssignableFrom(type)) {
            return word.equals("null") ? null : activity;
        } else if (word.equals("null") && !type.isPrimitive()) {
            return null;
        } else if (type == String.class) {
            return word.equals("\"\"") ? "" : word;
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(word);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(word);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(word);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(word);
        } else if (type == boolean.class || type == Boolean.class) {
            if (!word.equals("true") && !word.equals("false")) {
                throw new IllegalArgumentException(word);
            }
            return Boolean.parseBoolean(word);
        } else if (Map.class.isAssignableFrom(type)) {
            return json(new JSONObject(word));
        } else if (List.class.isAssignableFrom(type)) {
            return json(new JSONArray(word));
        } else if (type == JSONObject.class) {
            return new JSONObject(word);
        } else if (type == JSONArray.class) {
            return new JSONArray(word);
        } else if (type.isInterface()) {
            return proxies.computeIfAbsent(type.getName() + " " + word, name -> Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : word;
                }
                System.out.println("callback " + word + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                return null;
            }));
        }
        throw new IllegalArgumentException(type.getName());
    }

    static Object json(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json(object.get(key)));
            }
            return map;
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(json(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
