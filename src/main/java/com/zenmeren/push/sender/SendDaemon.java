package com.zenmeren.push.sender;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The background thread that sends messages, one at a time in the order they were handed over,
 * so that a send never blocks the caller's thread.
 */
public class SendDaemon {

	/** A request saved or handed back unsent (a failed send comes back with this code). */
	public static final int MESSAGE_NOT_SENDED = 0;
	/** A request waiting for, or in, its send. */
	public static final int MESSAGE_SENDING = 1;
	/** A request the server acknowledged. */
	public static final int MESSAGE_SENDED = 2;

	private static SendDaemon instance;

	private final BlockingQueue<Runnable> sends = new LinkedBlockingQueue<Runnable>();
	private Thread thread;

	public static synchronized SendDaemon getInstance() {
		if (instance == null) {
			instance = new SendDaemon();
		}
		return instance;
	}

	/**
	 * Starts the thread unless it already runs; called before every send.
	 */
	public synchronized void startThread() {
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (true) {
							sends.take().run();
						}
					} catch (InterruptedException e) {
						// Stopped.
					}
				}
			}, "SendDaemon");
			thread.setDaemon(true);
			thread.start();
		}
	}

	/**
	 * Queues a send; it runs once startThread has been called.
	 */
	void send(Runnable send) {
		sends.add(send);
	}
}
