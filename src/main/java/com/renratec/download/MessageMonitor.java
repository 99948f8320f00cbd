package com.renratec.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Printer;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class MessageMonitor implements Handler.Callback {
    private static volatile MessageMonitor instance;
    private static final Printer monitorPrinter;
    private static Printer originalPrinter;
    public final List<Printer> endPrinters;
    long dispatchEnd;
    long dispatchStart;
    private boolean installed;
    Handler handler;
    private int queueIndex;
    final List<Printer> startPrinters;
    private final SparseArray<List<Runnable>> delayedTasks;
    boolean traceStarted;

    static {
        // Installed as the main looper's message logger to observe dispatch start and end
        monitorPrinter = new Printer() {
            @Override
            public final void println(String str) {
                if (str != null) {
                    if (str.startsWith(StringDecoder.decode(""))) {
                        MessageMonitor messageMonitor = MessageMonitor.getInstance();
                        if (!messageMonitor.traceStarted) {
                            AtomicBitmask.orBits(32L);
                            messageMonitor.traceStarted = true;
                        }
                        messageMonitor.dispatchStart = SystemClock.uptimeMillis();
                        try {
                            messageMonitor.printAll(messageMonitor.startPrinters, str);
                            messageMonitor.handler.sendEmptyMessage(0);
                        } catch (Exception unused) {
                            DebugLog2.logIfDebugDetailed();
                        }
                    } else if (str.startsWith(StringDecoder.decode(""))) {
                        MessageMonitor messageMonitor2 = MessageMonitor.getInstance();
                        messageMonitor2.dispatchEnd = SystemClock.uptimeMillis();
                        try {
                            messageMonitor2.handler.removeMessages(2);
                            messageMonitor2.printAll(messageMonitor2.endPrinters, str);
                            messageMonitor2.handler.sendEmptyMessage(1);
                        } catch (Exception unused2) {
                            DebugLog2.logIfDebugTrace();
                        }
                    }
                    if (MessageMonitor.originalPrinter != null && MessageMonitor.originalPrinter != MessageMonitor.monitorPrinter) {
                        MessageMonitor.originalPrinter.println(str);
                    }
                }
            }
        };
    }

    public static MessageMonitor getInstance() {
        if (instance == null) {
            synchronized (MessageMonitor.class) {
                if (instance == null) {
                    instance = new MessageMonitor();
                }
            }
        }
        return instance;
    }

    private static void runTasks(List<? extends Runnable> list) {
        if (list != null && !list.isEmpty()) {
            for (Runnable run : list) {
                try {
                    run.run();
                } catch (Exception unused) {
                    DebugLog2.logIfDebugDetailed();
                }
            }
        }
    }

    private static Printer readLooperPrinter() {
        try {
            Field declaredField = Class.forName(StringDecoder.decode(""))
                    .getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            return (Printer) declaredField.get(Looper.getMainLooper());
        } catch (Exception unused) {
            DebugLog2.logIfDebugTrace();
            return null;
        }
    }

    // 0: dispatch started, 1: dispatch finished, 2: next delayed task is due
    @Override
    public boolean handleMessage(Message message) {
        synchronized (this.delayedTasks) {
            return handleMessageLocked(message);
        }
    }

    private boolean handleMessageLocked(Message message) {
        if (this.handler.hasMessages(0)) {
            return true;
        }
        switch (message.what) {
            case 0:
                this.queueIndex = 0;
                if (this.delayedTasks.size() != 0 && this.delayedTasks.keyAt(0) == 0) {
                    runTasks(this.delayedTasks.valueAt(0));
                    this.queueIndex++;
                }
                break;
            case 1:
                this.handler.removeMessages(2);
                if (this.delayedTasks.size() != 0 && this.delayedTasks.keyAt(this.delayedTasks.size() - 1) == Integer.MAX_VALUE) {
                    runTasks(this.delayedTasks.get(Integer.MAX_VALUE));
                }
                return true;
            case 2:
                runTasks(this.delayedTasks.valueAt(this.queueIndex));
                this.queueIndex++;
                break;
            default:
                break;
        }
        if (this.queueIndex >= this.delayedTasks.size()) {
            return true;
        }
        int keyAt = this.delayedTasks.keyAt(this.queueIndex);
        if (((long) keyAt) != 2147483647L) {
            this.handler.sendEmptyMessageAtTime(2, this.dispatchStart + ((long) keyAt));
        }
        return true;
    }

    public final void schedule(long dis, Runnable runnable, int i, long delis) {
        if (dis >= 0) {
            synchronized (this.delayedTasks) {
                for (int i2 = 0; i2 < i; i2++) {
                    List<Runnable> list = this.delayedTasks.get((int) dis);
                    if (list == null) {
                        list = new LinkedList<>();
                        this.delayedTasks.put((int) dis, list);
                    }
                    list.add(runnable);
                    dis += delis;
                }
            }
        }
    }

    public final synchronized void addPrinter(Printer printer) {
        this.startPrinters.add(printer);
    }

    final synchronized void printAll(List<? extends Printer> list, String str) {
        if (list != null) {
            if (!list.isEmpty()) {
                try {
                    for (Printer println : list) {
                        println.println(str);
                    }
                } catch (Exception unused) {
                    DebugLog2.logIfDebugDetailed();
                }
            }
        }
    }

    public final void install() {
        if (!this.installed) {
            this.installed = true;
            originalPrinter = readLooperPrinter();
            if (originalPrinter == monitorPrinter) {
                originalPrinter = null;
            }
            Looper.getMainLooper().setMessageLogging(monitorPrinter);
        }
    }

    private MessageMonitor() {
        this.queueIndex = 0;
        this.delayedTasks = new SparseArray<>();
        this.startPrinters = new LinkedList<>();
        this.endPrinters = new LinkedList<>();
        this.installed = false;
        this.handler = new Handler(BackgroundThread.getThread().getLooper(), this);
        install();
    }
}
