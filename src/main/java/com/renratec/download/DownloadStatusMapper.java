package com.renratec.download;

/** Sorts the engine's status codes for an ad's listeners: 1 running, 2 paused, 3 ended (failed, done, cancelled). */
final class DownloadStatusMapper {
    static int mapStatus(int status) {
        switch (status) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                return 1;
            case -2:
                return 2;
            case -1:
            case -3:
            case -4:
                return 3;
            default:
                return 0;
        }
    }
}
