package com.renratec.download;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/** What the download engine is started with ({@link DownloadFacade2#init}); an unset part keeps the engine's own. */
public final class NotifierConfig {
    public Context context;
    public DownloadInfoDao dispatcher;
    public StringComparator storage;
    public LogConfig2 logger;
    public DownloadFilter connector;
    public int timeoutMs;
    public Fetcher callback;
    public IDownloadQuery scheduler;
    public SizeListener interceptor;
    public ExecutorService networkExecutor;
    public ExecutorService ioExecutor;
    public ExecutorService taskExecutor;
    public ExecutorService backgroundExecutor;
    public Info options;
    public int maxRequests;
    public Buffer3 buffer;
    public boolean closed;
    public int configFlags;
    public JSONObject configJson;
}
