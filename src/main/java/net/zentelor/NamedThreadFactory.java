/*
 * Thread factory that names each new thread with a prefix and a running number, leaving all other
 * thread settings to the JDK default factory.
 */
package net.zentelor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
	public final ThreadFactory defaultFactory;
	public final AtomicInteger counter;
	public final String prefix;

	public NamedThreadFactory(final String prefix) {
		this.defaultFactory = Executors.defaultThreadFactory();
		this.counter = new AtomicInteger(1);
		this.prefix = prefix;
	}

	/**
	 * 设置线程名称 prefix-counter
	 */
	public Thread newThread(final Runnable runnable) {
		final Thread thread = defaultFactory.newThread(runnable);

		// getAndIncrement starts at 1 and hands each call its own number even when threads are
		// created concurrently, so prefix "io" yields "io-1", "io-2" and so on.
		thread.setName(prefix + '-' + counter.getAndIncrement());

		return thread;
	}
}
