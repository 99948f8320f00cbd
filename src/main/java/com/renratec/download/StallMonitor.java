package com.renratec.download;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StallMonitor {
    // 启动时间：心跳起算基准
    static long startUptime;
    // 循环周期
    static long intervalMs = 100L;
    // 采样List
    static List<StallSample> samples;
    // 最大容量
    static int sampleCapacity;
    // 循环索引
    static int ringIndex = -1;
    // 心跳线程
    static HandlerThread monitorThread;
    static boolean monitoring = true;
    // 循环推进Tick
    static volatile AtomicLong tick = new AtomicLong(-1);
    static Handler handler;
    static boolean started;
    static int mainTid = -1;
    static volatile String lastMessage = null;
    // 上一次记录的主线程CPU时间
    static long lastCounter;
    // 循环中的墙钟时间
    static long lastUptime;
    // 消息开始时的tick
    public static long dispatchStart = -1L;
    // 消息结束时的tick
    public static long dispatchEnd = -1L;
    // 记录连续消息个数
    static int messageCount;
    // 消息队列
    private static MessageQueue mainQueue = null;
    // 正在访问采样中时，跳过采样的标示
    static volatile boolean snapshotting = false;
    private static Field nextField = null;
    private static Field messagesField = null;
    private static boolean logEnabled;


    private static Message nextOf(Message message) {
        if (nextField == null) {
            try {
                nextField = Class.forName(StringDecoder.decode("")).
                        getDeclaredField(StringDecoder.decode(""));
                nextField.setAccessible(true);
                Message object = (Message) nextField.get(message);
                if (logEnabled) {
                    StringDecoder.decode("");
                    new StringBuilder().append(StringDecoder.decode(""))
                            .append(object);
                }
                return object;
            } catch (Exception ignored) {
                return null;
            }
        }
        try {
            return (Message) nextField.get(message);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static Message firstOf(MessageQueue queue) {
        if (messagesField == null) {
            try {
                messagesField = Class.forName(StringDecoder.decode(""))
                        .getDeclaredField(StringDecoder.decode(""));
                messagesField.setAccessible(true);
                return (Message) messagesField.get(queue);
            } catch (Exception ignored) {
                return null;
            }
        }
        try {
            return (Message) messagesField.get(queue);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static JSONArray getMessagesJson(long baseSeconds) {
        MessageQueue q = getMainQueue();
        JSONArray arr = new JSONArray();
        int count = 0;
        if (q == null) return arr;
        synchronized (q) {
            Message m = firstOf(q);
            if (m == null) return arr;
            int safety = 0;
            while (m != null && safety < 100) {
                safety++;
                count++;
                JSONObject o = messageToJson(m, baseSeconds);
                try {
                    o.put(StringDecoder.decode(""), count);
                } catch (JSONException ignored) {
                }
                arr.put(o);
                m = nextOf(m);
            }
            return arr;
        }
    }

    private static JSONObject messageToJson(Message m, long baseSeconds) {
        JSONObject o = new JSONObject();
        if (m == null) return o;
        try {
            long when = m.getWhen();
            o.put(StringDecoder.decode(""), when - baseSeconds);
            if (null != m.getCallback()) {
                o.put(StringDecoder.decode(""), m.getCallback());
            }
            o.put(StringDecoder.decode(""), m.what);
            if (null != m.getTarget()) {
                o.put(StringDecoder.decode(""), m.getTarget());
            } else {
                o.put(StringDecoder.decode(""), m.arg1);
            }
            o.put(StringDecoder.decode(""), m.arg1);
            o.put(StringDecoder.decode(""), m.arg2);
            if (null != m.obj) {
                o.put(StringDecoder.decode(""), m.obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    public static void start() {
        // 控制 主Looper心跳启动
        if (!monitoring) {
            return;
        }

        // 环形缓冲容量
        sampleCapacity = 100;
        // 心跳周期
        intervalMs = 100L;
        samples = new ArrayList<>();

        AtomicBitmask.orBits(4L);

        // 挂载到 主Looper
        MessageMonitor.getInstance().install();

        // 记录消息开始的tick
        MessageMonitor.getInstance().addPrinter(new Printer() {
            @Override
            public final void println(String message) {
                if (!monitoring) {
                    return;
                }

                lastMessage = message;
                // 是不是第一次进来？
                if (!started) {
                    started = true;
                    mainTid = android.os.Process.myTid();
                    // 起心跳线程
                    monitorThread = BackgroundThread.getThread();
                    startUptime = SystemClock.uptimeMillis();
                    handler = new Handler(monitorThread.getLooper());

                    // 启动心跳
                    AtomicBitmask.orBits(8L);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            long now = SystemClock.uptimeMillis();
                            long elapsed = now - startUptime;
                            tick.set(elapsed / intervalMs);
                            long later = SystemClock.uptimeMillis();
                            elapsed = later - startUptime;
                            elapsed = elapsed % intervalMs;
                            long period = intervalMs;
                            // 临近下一个周期时，直接推进tick并跳过该周期
                            if (elapsed >= 95L) {
                                tick.incrementAndGet();
                                period <<= 1;
                            }
                            long delay = period - elapsed;
                            handler.postDelayed(this, delay);
                        }
                    }, intervalMs);
                }

                dispatchStart = tick.get();
                if (-1L == dispatchEnd) {
                    return;
                }

                long idleTicks = dispatchStart;
                long end = dispatchEnd;
                idleTicks -= end;

                // 同一个tick内，累计次数即可
                if (idleTicks <= 0L) {
                    ++messageCount;
                    return;
                }

                int kind = 1;
                // 只要差值等于1
                if (idleTicks == 1L) {
                    if (messageCount > 1) {
                        kind = 7;
                    } else if (messageCount == 1) {
                        kind = 3;
                    } else {
                        kind = 0;
                    }
                } else if (messageCount > 1) {
                    kind = 5;
                } else if (messageCount == 1) {
                    kind = 6;
                }

                // 取主线程CPU时间
                long cpuTime = CpuTimeReader.getThreadCpuTime(mainTid);
                long now = SystemClock.uptimeMillis();

                // 未在读取采样时
                if (!snapshotting) {
                    StallSample sample;
                    // 未满时新增，满后循环复用
                    if (samples.size() == sampleCapacity) {
                        // 滚动到下一个位置
                        ringIndex = (ringIndex + 1) % sampleCapacity;
                        sample = samples.get(ringIndex);
                    } else {
                        sample = new StallSample();
                        samples.add(sample);
                        ringIndex++;
                    }
                    // 新记录
                    sample.gapTicks = cpuTime - lastCounter;
                    // 与上条消息结束之间的tick差
                    sample.durationTicks = idleTicks;
                    sample.wallMs = now - lastUptime;
                    sample.collapsed = false;
                    sample.count = messageCount;
                    sample.kind = kind;
                }

                lastCounter = cpuTime;
                lastUptime = now;
                messageCount = 1;
            }
        });

        // 消息分发结束时回调
        MessageMonitor.getInstance().endPrinters.add(new Printer() {
            @Override
            public final void println(String s) {
                dispatchEnd = tick.get();
                // 尚未记录开始tick
                if (dispatchStart <= 0L) {
                    return;
                }

                long diff = dispatchEnd - dispatchStart;
                if (diff <= 0L) {
                    return;
                }

                long cpuTime = CpuTimeReader.getThreadCpuTime(mainTid);
                long now = SystemClock.uptimeMillis();
                int kind = 0;
                // 只要差值等于1
                if (diff == 1L) {
                    if (messageCount > 1) {
                        kind = 9;
                    } else if (messageCount == 1) {
                        kind = 2;
                    }
                } else if (messageCount > 1) {
                    kind = 4;
                } else if (messageCount == 1) {
                    kind = 8;
                }

                StallSample sample;
                if (!snapshotting) {
                    // 未满时新增，满后循环复用
                    if (samples.size() == sampleCapacity) {
                        // 滚动到下一个位置
                        ringIndex = (ringIndex + 1) % sampleCapacity;
                        sample = samples.get(ringIndex);
                    } else {
                        sample = new StallSample();
                        samples.add(sample);
                        ringIndex++;
                    }

                    sample.gapTicks = cpuTime - lastCounter;
                    sample.durationTicks = diff;
                    sample.wallMs = now - lastUptime;
                    sample.collapsed = false;
                    sample.count = messageCount;
                    if (null != s) {
                        sample.message = s;
                    }

                    sample.kind = kind;
                }

                //记录
                lastCounter = cpuTime;
                lastUptime = now;
                messageCount = 0;
                // 重置开始tick
                dispatchStart = -1L;
            }
        });

        lastCounter = CpuTimeReader.getThreadCpuTime(mainTid);
        lastUptime = SystemClock.uptimeMillis();
        MessageQueue q = getMainQueue();
        firstOf(q);
    }

    public static JSONArray getSamplesJson() {
        JSONArray arr = new JSONArray();
        // ring is cyclic; snapshot correctly.
        List<StallSample> cloned = snapshotSamples();
        if (cloned == null) return arr;
        int cloneIdx = 0;
        for (StallSample s : cloned) {
            if (s == null) continue;
            cloneIdx++;
            JSONObject o = new JSONObject();
            try {
                o.put(StringDecoder.decode(""), s.message);
                o.put(StringDecoder.decode(""), s.gapTicks);
                o.put(StringDecoder.decode(""), s.wallMs);
                o.put(StringDecoder.decode(""), s.durationTicks);
                o.put(StringDecoder.decode(""), s.kind);
                o.put(StringDecoder.decode(""), s.count);
                o.put(StringDecoder.decode(""), cloneIdx);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arr.put(o);
        }
        return arr;
    }

    public static JSONObject getStatusJson() {
        JSONObject o = new JSONObject();
        try {
            o.put(StringDecoder.decode(""), lastMessage);
            long millis = SystemClock.uptimeMillis();
            long expDur;
            if (dispatchStart >= 0) {
                expDur = (millis - startUptime) - dispatchStart * intervalMs;
            } else {
                expDur = (millis - startUptime) - dispatchEnd * intervalMs;
            }
            o.put(StringDecoder.decode(""), expDur);
            o.put(StringDecoder.decode(""), CpuTimeReader.getThreadCpuTime(mainTid) - lastCounter);
            o.put(StringDecoder.decode(""), tick.get());
        } catch (Throwable e) {
            DebugLog2.logIfDebugDetailed();
        }
        return o;
    }

    private static List<StallSample> snapshotSamples() {
        if (samples == null) return null;
        List<StallSample> cloned;
        snapshotting = true;
        {
            cloned = new ArrayList<>();
            if (samples.size() != sampleCapacity) {
                cloned.addAll(samples);
            } else {
                // ring is cyclic, must clone correctly
                // filled-in mode: ringIndex holds the newest, so start at ringIndex + 1, end at ringIndex
                // 首先克隆ringIndex+1..最后一个
                for (int i = ringIndex + 1; i < samples.size(); i++) {
                    cloned.add(samples.get(i));
                }
                // and then the 0..ringIndex chunk
                for (int i = 0; i <= ringIndex; i++) {
                    cloned.add(samples.get(i));
                }
            }
        }
        snapshotting = false;
        return cloned;
    }

    private static MessageQueue getMainQueue() {
        if (null != mainQueue) {
            return mainQueue;
        }

        if (Looper.getMainLooper() == null) {
            return null;
        }

        Looper looper = Looper.getMainLooper();
        if (looper == Looper.myLooper()) {
            mainQueue = Looper.myQueue();
        }
        // 反射的方式来获取MessageQueue
        // API 23 起可直接调用 getQueue()
        else if (Build.VERSION.SDK_INT < 23) {
            try {
                Field field = looper.getClass().getDeclaredField(StringDecoder.decode(""));
                field.setAccessible(true);
                mainQueue = (MessageQueue) field.get(looper);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else // 直接获取queue
        {
            mainQueue = looper.getQueue();
        }
        return mainQueue;
    }

    public static final class StallSample {
        public long gapTicks;
        public long durationTicks;
        public long wallMs;
        public boolean collapsed;
        // 连续消息个数
        public int count;
        // 消息名
        public String message;
        public int kind;

        @Override
        public final String toString() {
            switch (kind) {
                case 0:
                    return StringDecoder.decode("") + durationTicks +
                            StringDecoder.decode("") + wallMs + StringDecoder.decode("") + gapTicks;
                case 1:
                    return StringDecoder.decode("") + durationTicks +
                            StringDecoder.decode("") + wallMs + StringDecoder.decode("") + gapTicks;
                case 2:
                    return StringDecoder.decode("") + durationTicks +
                            StringDecoder.decode("") + wallMs + StringDecoder.decode("") + gapTicks
                            + StringDecoder.decode("") + message;
                case 3:
                    return StringDecoder.decode("") + durationTicks +
                            StringDecoder.decode("") + wallMs + StringDecoder.decode("") + gapTicks;
                case 4:
                    return StringDecoder.decode("") + (count - 1)
                            + StringDecoder.decode("")
                            + (durationTicks - 1) + StringDecoder.decode("") + wallMs + StringDecoder.decode("") + gapTicks
                            + StringDecoder.decode("") + message;
                case 5:
                    return StringDecoder.decode("") + count
                            + StringDecoder.decode("")
                            + (durationTicks - 1) + StringDecoder.decode("") + wallMs
                            + StringDecoder.decode("") + gapTicks;
                case 6:
                    return StringDecoder.decode("")
                            + (durationTicks - 1) + StringDecoder.decode("") + wallMs
                            + StringDecoder.decode("") + gapTicks;
                case 7:
                    return StringDecoder.decode("") + count
                            + StringDecoder.decode("") + wallMs +
                            StringDecoder.decode("") + gapTicks;
                case 8:
                    return StringDecoder.decode("") + durationTicks +
                            StringDecoder.decode("") + wallMs + StringDecoder.decode("") + gapTicks;
                case 9:
                    return StringDecoder.decode("") + count
                            + StringDecoder.decode("") + wallMs +
                            StringDecoder.decode("") + gapTicks;
                default:
                    return StringDecoder.decode("") + kind +
                            StringDecoder.decode("") + durationTicks + StringDecoder.decode("") + count;
            }
        }
    }
}
