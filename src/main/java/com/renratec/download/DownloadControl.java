package com.renratec.download;

public interface DownloadControl {
    
    public void setRetryLimit(int limit);
    
    public void setPaused(boolean paused);

    public void start();
    
    public long getDelayMillis();
    
    public int getState();
    
    public void stop();
}
