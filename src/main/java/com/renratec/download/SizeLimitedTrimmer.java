package com.renratec.download;

import java.io.File;
import java.util.List;

public final class SizeLimitedTrimmer extends DiskTrimPolicy {
    protected long maxSize = 80 * 1024 * 1024;

    @Override
    public final void trim(List<File> partFiles) {
        long currentSize = totalSize(partFiles);
        StringDecoder.decode("");
        DebugLog.logWarn(StringDecoder.decode("") + currentSize
                / 1024L / 1024L + StringDecoder.decode(""));
        int count = partFiles.size();
        boolean exceeds = exceedsLimit(currentSize, count);
        StringDecoder.decode("");
        DebugLog.logWarn((exceeds ? StringDecoder
                .decode("g9C8gMnUm92Z3e/I2P/Wk+7KzoPRh43qls3+jaOfj8m9g/rVmvKO3vTl1dvuXQcZX11O")
                : StringDecoder
                .decode("gdOQjsTGluOK0f7M1/vTkcjdxYTrjY3ml9L4jaOfj8m9g/rVmvKO3vTl1dvuXRUKRksCQQ==") )
                + exceeds);
        for (File partFile : partFiles) {
            // Nothing is deleted while the total size is still under the limit.
            if (exceeds) {
                continue;
            } else {
                StringDecoder.decode("");
                DebugLog.logWarn(StringDecoder
                        .decode("gdOQjsTGluOK0f7M1/vTkcjdz4TnjZbtl/3TgrOcgf62gsnDXUUEFklGH0hcW11FBBZJRh9IXFtdRQ=="));
                long doomedSize = partFile.length();

                if (partFile.delete()) {
                    currentSize -= doomedSize;
                    StringDecoder.decode("");
                    DebugLog.logWarn(StringDecoder
                            .decode("guCRj+vRU4+SuIPQm0YxFBADTxgBAV0DUpDO+M+x6o6x3ZfR1I6atxMHRQceJhoRT9fb8g==")
                            + currentSize / 1024L / 1024L + StringDecoder.decode(""));
                    --count;
                } else {
                    StringDecoder.decode("");
                    DebugLog.logNotice(StringDecoder.decode("") + partFile
                            + StringDecoder.decode(""));
                }
                exceeds = belowTarget(currentSize, count);
                if (exceeds) {
                    StringDecoder.decode("");
                    DebugLog.logWarn(StringDecoder.decode("")
                            + (currentSize / 1024L / 1024L)
                            + StringDecoder.decode("")
                            + (maxSize / 1024L / 1024L)
                            + StringDecoder.decode("")
                            + exceeds);
                    break;
                }
            }
        }
    }

    @Override
    protected final boolean exceedsLimit(long size, int count) {
        return size < maxSize;
    }

    @Override
    protected final boolean belowTarget(long size, int count) {
        return size < maxSize / 2L;
    }

    @Override
    public final File fileFor(String md5, File target) {
        return null;
    }

}
