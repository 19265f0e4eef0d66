/*
 * Bounded blocking queue of event maps that also saves log-type events as JSON files named by
 * their id, so they outlive the process. cachedIds records which ids are already queued; a
 * background scanner started by the constructor rescans the event directory every 30 seconds and
 * re-offers files whose ids it lacks. remove deletes the file through FileDeleter before dropping
 * the id and the queue entry, so producers call offer and the sender calls remove once an event is
 * done.
 */
package app.events.queue;

import app.config.GameDataUtil;
import app.device.RegularFileFilter;
import app.file.FileDeleter;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONObject;

/**
 * 基于ArrayBlockingQueue实现的事件队列, 日志类事件同时按id写入文件
 */
public class EventBlockingQueue extends ArrayBlockingQueue<Map<String,Object>> {

	/**
	 * Holds the ids of maps accepted by offer. The scanner re-offers only files whose names are
	 * not listed here. Synchronized, since the scanner, producers and the sender all change it.
	 */
	public List<String> cachedIds = Collections.synchronizedList(new ArrayList<>());
	public FileDeleter store;
	@Override
	public boolean offer(Map o) {
		Map<String, Object> map = (Map<String, Object>) o;
		if (map.get("key").toString().equals("app_log")||map.get("key").toString().equals("game_log") ||
				map.get("key").toString().equals("event_log")){
			File file = null;
			if (map.containsKey("id")) {
				String eventId = map.get("id").toString();
				if (!TextUtils.isEmpty(eventId)) {
					String dirPath = store.basePath;
					try {
						File target = new File(dirPath + File.separator + eventId);
						if (!target.getParentFile().exists()) {
							target.getParentFile().mkdirs();
						}
						if (target.exists() || target.createNewFile()) {
							file = target;
						}
					} catch (Throwable t) {
						GameDataUtil.logErrorMessage("FileUtil", t.getMessage());
					}
					if (file != null) {
						GameDataUtil.writeStringToFile(file, GameDataUtil.mapToJson(map).toString());
					}
				}
			}
		}


		if (!super.offer(o))
			return false;

		String id = map.get("id").toString();
		cachedIds.add(id);


		return true;
	}
	@Override
	public boolean remove(Object o) {
		if(store.delete((Map) o)){
			Map<String,Object> map = (Map<String,Object>)o;
			cachedIds.remove(map.get("id").toString());
		}
		if (contains(o))
			return super.remove(o);
		else
			return true;
	}

	public Map<String, Object> take() throws InterruptedException {

		return super.take();
	}

	/**
	 * Field initializers run after super(capacity) and before this body, so scanner is already set
	 * when handed to runInThread.
	 */
	public EventBlockingQueue(int capacity, String file_path) {
		super(capacity);
		this.store = new FileDeleter(file_path);
		GameDataUtil.runInThread(scanner);
	}
	/**
	 * 手动扫描文件夹,纠正list
	 */
	public Runnable scanner = new Runnable() {
		@Override
		public void run() {
			// If the directory was missing, files is null and the loop throws; the outer catch
			// logs it and the next pass starts at once, without the 30-second sleep.
			while (true) {
				try {
					File file_dir = new File(GameDataUtil.eventDirPath);
					File[] files =null;
					if (file_dir.exists()) {
						files = file_dir.listFiles(new RegularFileFilter());
					}else {
						file_dir.mkdirs();
					}
					GameDataUtil.logInfo("EventBlockingQueue", "cache event list:");
					for (File file : files){
						// Re-offering a file goes through offer, which rewrites a log-type file
						// and adds its id, so later passes skip it while it remains queued.
						if (!cachedIds.contains(file.getName()))
						{
							String content;
							try {
								content = file.exists() ? GameDataUtil.readStream(new FileInputStream(file), true) : null;
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								content = null;
							}
							// Null or corrupt content makes the JSONObject constructor throw; only
							// that file is skipped, and the pass goes on to the next one.
							try {
								offer(GameDataUtil.jsonObjectToMap(new JSONObject(content)));
							} catch (Throwable t) {
								GameDataUtil.logErrorMessage("EventBlockingQueue", "bad event file: " + file.getName());
							}
						}
						GameDataUtil.logInfo("EventBlockingQueue", "event id: "+file.getName());
					}
					Thread.sleep(30*1000);

				} catch (Throwable t) {
					GameDataUtil.logErrorMessage("EventBlockingQueue", "check params failed");
				}
			}
		}
	};

}
