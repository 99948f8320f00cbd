/*
 * Holds a task's state as one of three non-final static int codes, plus private error, message,
 * timestamp, URL and JSON fields. Only state is visible outside, and isRunning compares it to
 * STATE_RUNNING.
 */
package com.renratec.download;

import org.json.JSONObject;

public final class TaskState {
    public static int STATE_DONE = 2;
    public static int STATE_IDLE = 0;
    public static int STATE_RUNNING = 1;
    private int errorCode = 0;
    private JSONObject json = null;
    private String message = "";
    public int state = STATE_IDLE;
    private long timestamp = 0;
    private String url = "";

    public final boolean isRunning() {
        return this.state == STATE_RUNNING;
    }
}
