// Download library internal (stand-in): the map that holds a task manager's pending tasks by id.
package com.ss.android.socialbase.downloader.m;

import java.util.HashMap;

public class h<K, V> extends HashMap<K, V> {
}
