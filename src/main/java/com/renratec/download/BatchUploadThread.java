package com.renratec.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class BatchUploadThread<T extends ValueProvider> extends HandlerThread implements Handler.Callback {
    public static String logTag = StringDecoder.decode("");
    public static String threadName = StringDecoder.decode("");

    protected boolean sendingEnabled;

    public final BatchConfig config;
    public final NetworkChecker networkChecker;
    public final ItemBuffer<T> uploader;
    public boolean paused;
    public AdLoader2<T> resultChecker;
    public Handler handler;
    public final List<T> pending;
    public long lastFlushTime;
    public int retryCount;

    public BatchUploadThread(ItemBuffer<T> uploader, AdLoader2<T> resultChecker,
                            BatchConfig config, NetworkChecker networkChecker) {
        super(threadName);
        this.config = config;
        this.networkChecker = networkChecker;
        this.uploader = uploader;
        this.resultChecker = resultChecker;
        pending = Collections.synchronizedList(new LinkedList<T>());
        sendingEnabled = false;
    }

    public BatchUploadThread(String threadNameOverride, String tag, ItemBuffer<T> uploader,
                            BatchConfig config, NetworkChecker networkChecker) {
        super(threadNameOverride);
        logTag = tag;
        this.config = config;
        this.networkChecker = networkChecker;
        this.uploader = uploader;
        this.resultChecker = null;
        pending = Collections.synchronizedList(new LinkedList<T>());
        sendingEnabled = false;
    }

    private void evaluate() {
        handler.removeMessages(3);
        handler.removeMessages(2);

        if (!ListUtils.isNotEmpty(pending)) {
            lastFlushTime = System.currentTimeMillis();
            scheduleBatchTimeout();
            return;
        }

        if (!networkChecker.isConnected()) {
            Logger2.logInfo(StringDecoder.decode(""));
            scheduleSendTimeout();
            return;
        }

        ParseResult result = upload(pending);
        if (result == null) {
            return;
        }

        if (result.success) {
            Logger2.logInfo(StringDecoder.decode(""));
            flushPending();
            restart();
            return;
        }

        if (isRateLimited(result)) {
            Logger2.logInfo(StringDecoder.decode(""));
            pauseUploads();
            return;
        }

        if (result.cached) {
            flushPending();
            restart();
        } else if (!paused) {
            if (sendingEnabled) {
                pauseOnRetry();
            } else {
                scheduleSendTimeout();
                Logger2.logInfo(StringDecoder.decode(""));
            }
        }
    }

    private void scheduleMessage(int msgSend, long delayMillis) {
        Message msg = handler.obtainMessage();
        msg.what = msgSend;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    private static boolean isRateLimited(ParseResult parseResult) {
        return parseResult.code == 509;
    }

    private void restart() {
        lastFlushTime = System.currentTimeMillis();
        reset();
        scheduleBatchTimeout();
    }

    private void mergeUnique(List<T> items) {
        try {
            if (items == null || items.size() == 0) {
                Logger2.logInfo(StringDecoder.decode(""));
                return;
            }
            
            Set<Object> seen = new HashSet<>();
            
            // 收集当前待处理项目的唯一标识
            for (T item : pending) {
                seen.add(item.getValue());
            }
            
            // 只添加不重复的项目
            for (T item : items) {
                if (!seen.contains(item.getValue())) {
                    pending.add(item);
                }
            }

        } catch (Exception e) {

        }
    }

    private void flushPending() {
        Logger2.logInfo(StringDecoder.decode(""));

        uploader.remove(pending);
        pending.clear();
    }

    private void trimBatch(List<T> pending) {
        if (!sendingEnabled || pending == null) {
            return;
        }

        if (pending.size() <= 100) {
            Logger2.logInfo(StringDecoder.decode("") + pending.size() + StringDecoder.decode("") + 100);
            return;
        }
        
        int trimCount = (int) (pending.size() - 75.0f);
        Logger2.logInfo(StringDecoder.decode("") + pending.size() + StringDecoder.decode("") + trimCount);
        
        List<T> overflow = new ArrayList<>();
        for (int i = 0; i < trimCount; i++) {
            overflow.add(pending.get(i));
        }
        pending.removeAll(overflow);
        uploader.remove(overflow);
        
        Logger2.logInfo(StringDecoder.decode("") + pending.size());
    }
    
    private void scheduleBackoff() {
        scheduleMessage(4, computeBackoff());
    }

    private void scheduleSendTimeout() {
        scheduleMessage(3, config.retryDelay);
    }

    private void scheduleBatchTimeout() {
        scheduleMessage(2, config.batchTimeout);
    }

    private void pauseUploads() {
        paused = true;
        uploader.setEnabled(true);
        pending.clear();
        handler.removeMessages(3);
        handler.removeMessages(2);
        scheduleBackoff();
    }

    private void pauseOnRetry() {
        paused = true;
        uploader.setEnabled(true);
        pending.clear();
        handler.removeMessages(3);
        handler.removeMessages(2);
        scheduleBackoff();
    }

    private long computeBackoff() {
        int backoffMultiplier = (retryCount % 3) + 1;
        return config.backoffUnit * backoffMultiplier;
    }

    private void reset() {
        paused = false;
        uploader.setEnabled(false);
        retryCount = 0;
        uploader.saveCount(0);
        handler.removeMessages(4);
    }

    // 处理上传任务
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        String logMessage = null;

        switch (what) {
            case 1 :
                T item = (T) msg.obj;
                trimBatch(pending);
                uploader.add(item);

                Logger2.logInfo(StringDecoder.decode(""));

                if (paused) {
                    return true;
                }

                Logger2.logInfo(StringDecoder.decode(""));

                pending.add(item);

                boolean shouldSend = !paused &&
                        (pending.size() >= config.batchSize ||
                                System.currentTimeMillis() - lastFlushTime >= config.batchTimeout);

                if (shouldSend) {
                    logMessage = StringDecoder.decode("");
                    break;
                }
                return true;

            case 2 :
                if (paused) {
                    return true;
                }

                logMessage = StringDecoder.decode("");
                break;

            case 3 :
                if (paused) {
                    return true;
                }
                logMessage = StringDecoder.decode("");
                break;

            case 4 :
                if (!networkChecker.isConnected()) {
                    scheduleMessage(4, config.retryDelay);
                    Logger2.logInfo(StringDecoder.decode(""));
                    return true;
                }

                List<T> itemsToSend = uploader.loadRecords();
                trimBatch(itemsToSend);
                if (!ListUtils.isNotEmpty(itemsToSend)) {
                    Logger2.logInfo(StringDecoder.decode(""));
                    reset();
                    scheduleBatchTimeout();
                    return true;
                }

                ParseResult res = upload(itemsToSend);
                if (res == null) {
                    return true;
                }

                if (res.success) {
                    Logger2.logInfo(StringDecoder.decode(""));
                    uploader.remove(itemsToSend);
                    restart();
                    return true;
                }

                if (isRateLimited(res)) {
                    retryCount++;
                    uploader.saveCount(retryCount);
                    uploader.removeAndRecord(itemsToSend, config.maxRetries, config.expireAge);
                    scheduleBackoff();
                    logMessage = StringDecoder.decode("") + retryCount;
                    Logger2.logInfo(logMessage);
                    return true;
                } else if (res.cached) {
                    uploader.remove(itemsToSend);
                    restart();
                    return true;
                } else if (sendingEnabled) {
                    retryCount++;
                    uploader.saveCount(retryCount);
                    uploader.removeAndRecord(itemsToSend, config.maxRetries, config.expireAge);
                    pauseOnRetry();
                    return true;
                } else {
                    scheduleSendTimeout();
                    logMessage = StringDecoder.decode("");
                    Logger2.logInfo(logMessage);
                    return true;
                }

            case 5 :
                uploader.recordDuration(config.maxRetries, config.expireAge);
                paused = uploader.isEnabled();
                retryCount = uploader.size();

                if (paused) {
                    Logger2.logInfo(StringDecoder.decode("") + retryCount);
                    scheduleBackoff();
                    return true;
                }
                mergeUnique(uploader.loadRecords());
                
                Logger2.logInfo(StringDecoder.decode(""));
                logMessage = StringDecoder.decode("") + pending.size();
                break;

            default :
                return true;
        }

        Logger2.logInfo(logMessage);
        evaluate();

        return true;
    }

    @Override
    protected void onLooperPrepared() {
        lastFlushTime = System.currentTimeMillis();
        handler = new Handler(getLooper(), this);
    }

    public ParseResult upload(List<T> extraList) {
        if (resultChecker == null) {
            AppRuntime.getCacheFactory();
        }

        if (resultChecker == null) {
            return null;
        }
        
        ParseResult result = resultChecker.parseItems(extraList);

        return result;
    }

    public static final class BatchConfig {
        final int batchSize;
        final long batchTimeout;
        final long retryDelay;
        final int maxRetries;
        final long expireAge;
        final long backoffUnit;

        private BatchConfig(int batchSize) {
            this.batchSize = batchSize;
            this.batchTimeout = 120000L;
            this.retryDelay = 15000L;
            this.maxRetries = 5;
            this.expireAge = 172800000L;
            this.backoffUnit = 300000L;
        }

        public static BatchConfig defaultBatchConfig() {
            return new BatchConfig(1);
        }
        
        public static BatchConfig largeBatchConfig() {
            return new BatchConfig(3);
        }
    }

    public interface NetworkChecker {
        boolean isConnected();
    }
}
