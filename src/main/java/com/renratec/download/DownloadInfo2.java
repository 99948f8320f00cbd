package com.renratec.download;

import java.util.ArrayList;
import java.util.List;

public final class DownloadInfo2 {

    public List<EventInfo> segments = new ArrayList();
    public String url;
    public String path;
    public String fileName;
    public long totalBytes;
    public int type;
}
