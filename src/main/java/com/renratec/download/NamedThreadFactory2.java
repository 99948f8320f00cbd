package com.renratec.download;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
	private static final AtomicInteger poolNumber = new AtomicInteger(1);
	private final ThreadGroup group;
	private final String namePrefix;
	private final int priority;
	private final AtomicInteger threadCounter = new AtomicInteger(1);

	NamedThreadFactory2(int priority, String namePrefix) {
		this.priority = priority;
		SecurityManager s = System.getSecurityManager();
		this.group = (s != null) ? s.getThreadGroup()
				: Thread.currentThread().getThreadGroup();
		this.namePrefix = (TextUtils.isEmpty(namePrefix)) ? StringDecoder.decode("") + NamedThreadFactory2.poolNumber.getAndIncrement() + StringDecoder.decode("")
				: namePrefix + NamedThreadFactory2.poolNumber.getAndIncrement() + StringDecoder.decode("");
	}

	@Override
	public final Thread newThread(Runnable r) {
		Thread t = new Thread(this.group, r, this.namePrefix
				+ this.threadCounter.getAndIncrement(), 0L);
		if (t.isDaemon())
			t.setDaemon(false);
		if (t.getPriority() != this.priority)
			t.setPriority(this.priority);
		return t;
	}
}
