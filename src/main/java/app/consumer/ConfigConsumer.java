/*
 * Applies configuration messages: log_level goes into Config.logLevel, ver and a non-empty
 * country_iso are saved to shared preferences, and open_report is published to
 * Config.reportSwitch. Keys that are absent leave the current values untouched.
 */
package app.consumer;

import app.config.Config;
import app.device.SharedPrefUtil;

import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Consumer that applies configuration messages
 *
 */
public class ConfigConsumer extends BaseConsumer {

    public ConfigConsumer(BlockingQueue queue) {
        super(queue);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String process(Object message) {
        // If the message is not a JSON object, parseMap yields null, and the exception from
        // containsKey is caught in consume, so no acknowledgement is sent.
        Map<String, Object> map = super.parseMap(message.toString());
        if (map.containsKey("log_level")) {
            // Integer.valueOf throws on a non-numeric value such as "debug", which stops the
            // remaining keys from being applied.
            Config.logLevel = Integer.valueOf(map.get("log_level").toString());
        }

        if (map.containsKey("ver")) {
            SharedPrefUtil.putString("shared_config_version", map.get("ver").toString());
        }
        if (map.containsKey("country_iso") && !map.get("country_iso").toString().equals("")) {
            SharedPrefUtil.putString("shared_country_code", map.get("country_iso").toString());
        }
        if (map.containsKey("open_report")) {
            Config.reportSwitch.publish(map.get("open_report"));
        }
        // Returning null makes consume report success.
        return null;
    }
}
