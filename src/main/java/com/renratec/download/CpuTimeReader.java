package com.renratec.download;

public final class CpuTimeReader {
    public static long getThreadCpuTime(int pid) {
        long utime;
        String[] firstLineTokens = FileUtils2.readFirstLineTokens(StringDecoder.decode("") + pid + StringDecoder.decode(""));
        if (firstLineTokens == null) {
            return -1L;
        }
        utime = (Long.parseLong(firstLineTokens[11]) * ClockTicks.TickReader.read()) + (Long.parseLong(firstLineTokens[12]) * ClockTicks.TickReader.read());
        return utime;
    }
}
