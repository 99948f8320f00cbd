package com.renratec.download;

import java.util.Queue;

public interface TaskQueue extends Queue {
}
