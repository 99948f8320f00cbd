package com.renratec.download;

import java.io.File;
import java.util.List;

public class FileCountTrimmer extends DiskTrimPolicy {
    private int maxFileCount = 15;
    private int trimTargetCount = 3;


    public FileCountTrimmer() {
        this.maxFileCount = 10;
        this.trimTargetCount = 8;
    }

    @Override // com.renratec.download.DiskTrimPolicy
    public void trim(List<File> files) {
        long totalSize = totalSize(files);
        int fileCount = files.size();
        if (exceedsLimit(totalSize, fileCount)) {
            return;
        }
        for (File file : files) {
            long fileSize = file.length();
            if (file.delete()) {
                fileCount--;
                totalSize -= fileSize;
                StringDecoder.decode("");
                DebugLog.logWarn(StringDecoder.decode("") + file + StringDecoder.decode(""));
            } else {
                StringDecoder.decode("");
                DebugLog.logWarn(StringDecoder.decode("") + file + StringDecoder.decode(""));
            }
            if (belowTarget(totalSize, fileCount)) {
                return;
            }
        }
    }

    @Override // com.renratec.download.DiskTrimPolicy
    protected final boolean exceedsLimit(long j, int i) {
        return i <= this.maxFileCount;
    }

    @Override // com.renratec.download.DiskTrimPolicy
    protected final boolean belowTarget(long j, int i) {
        return i <= this.trimTargetCount;
    }
}
