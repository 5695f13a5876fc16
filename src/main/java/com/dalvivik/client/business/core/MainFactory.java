package com.dalvivik.client.business.core;

public class MainFactory {

	/**
	 * 正式机; the system property dalvivik.host points it at another server.
	 */
	public static final String HOST = System.getProperty("dalvivik.host", "https://app.example");

	// 防重
	protected static final Object monitor = new Object();

	private static Dalvivik mDalvivik;

	/**
	 * Builds the service once, on first use. The lock stops two threads from each creating an
	 * instance.
	 */
	public static Dalvivik getDalvivikInstance() {
		synchronized (monitor) {
			if (mDalvivik == null) {
				mDalvivik = new MainRetrofit().getService();
			}
			return mDalvivik;
		}
	}
}
