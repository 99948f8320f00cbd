package com.renratec.download;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class ProcessRunner {

    public static List<String> readProcessOutput(int number, int optionIndex) {
        List output;
        output = new CopyOnWriteArrayList<>();

        String[] options = {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        String option;

        if (optionIndex >= 0 && optionIndex < options.length) {
                option = options[optionIndex];
           }
        else {
            option = StringDecoder.decode("");
        }

        String[] processToRun = {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                String.valueOf(number),
                option};

        java.lang.Process process = null;
        try {
            // create process and run
            process = Runtime.getRuntime().exec(processToRun);
            // read stdout & stderr
            (new StreamReaderThread(process.getInputStream(), output)).start();
            (new StreamReaderThread(process.getErrorStream(), output)).start();
            // wait for process
            (new ProcessTimeoutThread(process)).start();
            if (Build.VERSION.SDK_INT >= 26) {
                process.waitFor(3000L, TimeUnit.MILLISECONDS);
            } else {
                process.waitFor();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // destroy process
            if (process != null) {
                process.destroy();
            }
        }
        return output;
    }

    static final class ProcessTimeoutThread extends Thread {

        private Process process;
        private long timeoutMillis;

        {
            this.timeoutMillis = 3000L;
        }

        public ProcessTimeoutThread(Process process) {
            this.process = process;
        }

        @Override
        public final void run() {
            try {
                sleep(timeoutMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Process proc = process;
            if (proc != null) {
                proc.destroy();
            }
        }
    }

    static final class StreamReaderThread extends Thread {

        private InputStream stream;
        private List lines;

        StreamReaderThread(InputStream stream, List lines) {
            this.stream = stream;
            this.lines = lines;
        }

        @Override
        public final void run() {
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream));
            String line;
            int sometAvailableBytes = 32768;
            try {
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith(StringDecoder.decode(""))) {
                                continue;
                    }
                    sometAvailableBytes -= line.getBytes(StringDecoder.decode("")).length;
                    // stop once the byte budget is used up
                    if (sometAvailableBytes < 0)
                    {
                        break;
                    }
                    lines.add(line);
                }
            } catch (IOException e) {
                // the reader is closed below
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }
    }
}
