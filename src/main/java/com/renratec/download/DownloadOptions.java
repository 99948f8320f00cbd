package com.renratec.download;

/**
 * An ad's download options (the StatusProvider that RequestConfig.setNetworkSetting takes): its link mode
 * (getPosition), its download mode (getDuration), whether it is enabled (isPlaying) and whether the app opens
 * by itself once installed (isBuffering).
 */
public final class DownloadOptions implements StatusProvider {
    private final int mode;
    private final int level;
    private final boolean enabled;
    private final boolean verbose;

    private DownloadOptions(OptionsBuilder builder) {
        this.mode = builder.mode;
        this.level = builder.level;
        this.enabled = builder.enabled;
        this.verbose = builder.verbose;
    }

    @Override
    public final int getPosition() {
        return mode;
    }

    @Override
    public final int getDuration() {
        return level;
    }

    @Override
    public final boolean isPlaying() {
        return enabled;
    }

    @Override
    public final boolean isBuffering() {
        return verbose;
    }

    public static final class OptionsBuilder {
        public int mode;
        public int level;
        public boolean enabled;
        public boolean verbose;
        public boolean strict;
        public Object tag;

        public final StatusProvider build() {
            return new DownloadOptions(this);
        }
    }
}
