package com.renratec.download;

import java.io.File;

public abstract class DownloadPathProvider {

    public abstract File resolveFile(String taskId);

    public abstract File resolveTempFile(String taskId);

    public void onDownloadStart(String taskId) {}

    public void onDownloadEnd(String taskId) {}

}
