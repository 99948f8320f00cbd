/*
 * Routes analytics events from any thread into batches processed on the work handler. Processing
 * sorts a batch by creation time, lets the session tracker turn events into records, and stores
 * them; in a non-main process the batch is broadcast as JSON to the collector instead. Message 1
 * starts a worker thread whose handler runs ScheduledTask objects through message 6, each requeued
 * with the delay its getDelay returns. Page events arm a timeout that injects a shared end event.
 * The public fields, workHandler and config above all, must be set before messages arrive.
 */
package com.renratec.download;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.collector.Collector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EventDispatcher implements Handler.Callback, Comparator {
	private static volatile EventDispatcher instance;
	public AppConfigStore config;
	public JsonUtils configStore;
	public SessionTracker2 sessionState;
	public EventStore eventSink;
	/**
	 * Guarded by its own monitor; addEvent fills it and processEvents drains it.
	 */
	private final ArrayList<Event> pendingEvents = new ArrayList<>(32);
	/**
	 * Set by triggerActive, so processEvents starts automatic activation only once per instance.
	 */
	private boolean autoActive;
	private RegisterHandler registerTask;
	public Handler workHandler;
	public Application app;
	private Handler threadHandler;
	/**
	 * Processes pending events right away on the calling thread; does nothing before the singleton
	 * exists.
	 */
	public static void flush() {
		EventDispatcher inst = instance;
		if (inst == null) {
			return;
		}
		inst.processEvents(null);
	}

	public static void addEvent(Event event) {
		EventDispatcher inst = instance;
		if (inst == null) {
			StringDecoder.decode("");
			DebugReporter.reportDebug();
			// Before the singleton exists, events wait in EventQueue2, which message 1 later
			// flushes.
			EventQueue2.push(event);
			return;
		}
		if (event.createTime == 0L) {
			DebugReporter.reportError();
		}

		if (event instanceof EventRecord3) {
			((EventRecord3) event).succRate = inst.config.getLaunchCount();
		}
		int size;

		synchronized (inst.pendingEvents) {
			size = inst.pendingEvents.size();
			inst.pendingEvents.add(event);
		}

		// A flush is scheduled only when the list held a multiple of ten before this add, e.g. 0,
		// 10 or 20; the first event waits 500 ms and later ones 250 ms, and removing message 4
		// first leaves one flush pending.
		if (size % 10 == 0 && inst.workHandler != null) {
			inst.workHandler.removeMessages(4);
			inst.workHandler.sendEmptyMessageDelayed(4, size == 0 ? 500 : 250);
		}
	}

	/**
	 * The pending flush is replaced by message 5, which processes the pending list together with
	 * these JSON events.
	 */
	public static void sendEvents(String[] events) {
		EventDispatcher inst = instance;
		if (inst == null) {
			new RuntimeException(StringDecoder.decode(""));
			DebugReporter.reportError();
			return;
		}
		inst.workHandler.removeMessages(4);
		inst.workHandler.obtainMessage(5, events).sendToTarget();
	}

	public static EventDispatcher getInstance() {
		if (instance == null) {
			synchronized (EventDispatcher.class) {
				if (instance == null) {
					instance = new EventDispatcher();
				}
			}
		}
		return instance;
	}

	private EventDispatcher() {
	}

	/**
	 * Orders by createTime and returns only the sign, since casting the long difference to int
	 * could change it.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		long diff = ((Event) o1).createTime - ((Event) o2).createTime;
		return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
	}

	private void processEvents(String[] newEvents) {
		ArrayList<Event> events;
		synchronized (pendingEvents) {
			// Copying and clearing under the lock means events added during processing wait for
			// the next batch.
			events = (ArrayList<Event>) pendingEvents.clone();
			pendingEvents.clear();
		}
		if (newEvents != null) {
			events.ensureCapacity(events.size() + newEvents.length);
			for (String jsonStr : newEvents) {
				events.add(Event.fromJson(jsonStr));
			}
		}
		if (events.size() <= 0) {
			return;
		}

		// Outside the main process the events are handed over to the collector by broadcast
		if (!config.isMainProcess()) {
			Intent intent = new Intent(app, Collector.class);
			int capacity = events.size();
			String[] jsonStrings = new String[capacity];
			int totalLen = 0;

			for (int i = 0; i < capacity; i++) {
				jsonStrings[i] = events.get(i).toJson().toString();
				totalLen += jsonStrings[i].length();
			}

			// 307200 characters (300 × 1024) is where a debug error is reported; the broadcast is
			// still sent.
			if (totalLen >= 307200) {
				DebugReporter.reportError();
			}

			intent.putExtra(StringDecoder.decode(""), jsonStrings);
			try {
				app.sendBroadcast(intent);
			} catch (Exception e) {
				DebugReporter.reportError();
			}
			return;
		}

		// Sorting feeds the tracker in creation order, e.g. times 300, 100, 200 are handled as
		// 100, 200, 300.
		Collections.sort(events, this);
		boolean hasPageEvent = false;
		boolean hasPageStop = false;
		ArrayList<Event> records = new ArrayList<>(events.size());

		for (Event evt : events) {
			// A true result queues the startup tasks through sendStartup.
			if (sessionState.addEvent(evt, records)) {
				sendStartup();
			}

			if (evt instanceof PageEvent) {
				hasPageEvent = true;
				// Only the last page event in the sorted batch decides the flag.
				hasPageStop = SessionTracker2.isUnfinishedPage(evt);
			}
		}

		// When the last page event counts as unfinished, the pending message 7 is dropped;
		// otherwise message 7 is queued after the sync interval, and it fires only if no later
		// batch drops it.
		if (hasPageEvent) {
			if (hasPageStop) {
				workHandler.removeMessages(7);
			} else {
				workHandler.sendEmptyMessageDelayed(7, config.getSyncInterval());
			}
		}

		eventSink.insertEvents(records);
		// Automatic activation needs the worker handler and a launched session, and runs at most
		// once per instance.
		if (!autoActive && sessionState.launched && threadHandler != null &&
				AppLog.getAutoActiveState()) {
			triggerActive();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// Init step: if configStore is not ready, it retries every 1000 ms; in the main
			// process it starts the worker thread, and events that arrived earlier get a flush in
			// one second.
			case 1: {
				DebugReporter.verbose = config.prefs.getBoolean(
						StringDecoder.decode(""),
						false);
				if (configStore.isReady()) {
					if (config.isMainProcess()) {
						HandlerThread worker = new HandlerThread(StringDecoder.decode(""));
						worker.start();
						threadHandler = new Handler(worker.getLooper(), this);
						threadHandler.sendEmptyMessage(2);
						if (pendingEvents.size() > 0) {
							workHandler.removeMessages(4);
							workHandler.sendEmptyMessageDelayed(4, 1000L);
						}
						StringDecoder.decode("");
						DebugReporter.reportInfo();
					}
				} else {
					workHandler.removeMessages(1);
					workHandler.sendEmptyMessageDelayed(1, 1000L);
				}
				EventQueue2.flush();
				break;
			}
			// Runs on the worker thread. getDelay may already send here, and a delay of 864000000
			// ms (ten days) or more drops the task, as with Long.MAX_VALUE after ActiveTask
			// succeeds.
			case 2: {
				ArrayList<ScheduledTask> tasks = new ArrayList<>(4);
				tasks.add(new RegisterTask(app, configStore, sessionState));
				tasks.add(new RemoteConfigTask(app, configStore, config));
				tasks.add(new PeriodicEventSender(app, configStore, eventSink));
				tasks.add(new EventUploadTask(app, eventSink, config, configStore));

				for (ScheduledTask task : tasks) {
					long delay = task.getDelay();
					if (delay < 864000000L) {
						// The message comes from workHandler but is sent through threadHandler,
						// which becomes its target, so message 6 is handled on the worker thread.
						threadHandler.sendMessageDelayed(
								workHandler.obtainMessage(6, task),
								delay);
					}
				}

				startRegister();
				break;
			}
			case 4:
				processEvents(null);
				break;
			case 5:
				processEvents((String[]) msg.obj);
				break;
			// A cancelled task is dropped; others call getDelay, which may send, and queue
			// themselves again.
			case 6: {
				ScheduledTask taskObj = (ScheduledTask) msg.obj;
				if (taskObj.cancelled) {
					break;
				}
				long delay = taskObj.getDelay();
				if (delay < 864000000L) {
					threadHandler.sendMessageDelayed(
							workHandler.obtainMessage(6, taskObj),
							delay);
				}
				startRegister();
				break;
			}
			case 7: {
				// No page stop came in time: queue the shared end event and flush
				synchronized (pendingEvents) {
					// One shared EmptyEvent is reused under the pending-list lock, with its time
					// refreshed each time.
					if (SessionTracker2.EMPTY_EVENT == null) {
						SessionTracker2.EMPTY_EVENT = new SessionTracker2.EmptyEvent();
					}
					SessionTracker2.EMPTY_EVENT.createTime = System.currentTimeMillis();
					pendingEvents.add(SessionTracker2.EMPTY_EVENT);
				}
				processEvents(null);
				break;
			}
			default:
				DebugReporter.reportError();
		}
		return true;
	}

	/**
	 * Keeps a RegisterHandler task queued only while hasAbConfig is true; when it turns false the
	 * task is marked cancelled, so case 6 drops it.
	 */
	private void startRegister() {
		if (config.hasAbConfig()) {
			if (registerTask == null) {
				registerTask = new RegisterHandler(app, configStore, config);
				threadHandler.obtainMessage(6, registerTask).sendToTarget();
			}
		} else {
			ScheduledTask task = registerTask;
			if (task != null) {
				task.cancelled = true;
				registerTask = null;
			}
		}
	}

	/**
	 * Returns false when the worker handler does not exist yet; autoActive is set either way.
	 */
	public final boolean triggerActive() {
		autoActive = true;
		ActiveTask task = new ActiveTask(app, configStore);
		Handler h = threadHandler;
		if (h != null) {
			h.obtainMessage(6, task).sendToTarget();
			return true;
		}
		return false;
	}

	/**
	 * Queues two one-off tasks on the worker; before the worker exists, nothing is queued.
	 */
	private void sendStartup() {
		if (DebugReporter.debugMode) {
			StringBuilder sb = new StringBuilder();
			sb.append(StringDecoder.decode("")).append(sessionState.sessionId)
					.append(StringDecoder.decode("")).append(sessionState.launched);
			DebugReporter.reportDebug();
		}
		if (threadHandler != null) {
			threadHandler.sendMessage(
					workHandler.obtainMessage(6, new FlaggedCounter(app, configStore, eventSink)));
			threadHandler.sendMessage(
					workHandler.obtainMessage(6, new EventUploadTask(app, eventSink, config, configStore)));
		}
	}

	/**
	 * getSession returns null before the singleton exists, so this call then throws
	 * NullPointerException.
	 */
	public static String getAppId() {
		return getSession().sessionId;
	}

	public static SessionTracker2 getSession() {
		EventDispatcher inst = instance;
		if (inst == null) {
			DebugReporter.reportError();
			return null;
		}
		return inst.sessionState;
	}
}
