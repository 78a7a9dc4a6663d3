/*
 * Routes every static logging call to one swappable ModularLogger. Until setLogger is called, a
 * built-in implementation writes to android.util.Log. Callers log through the static methods, and
 * setLogger replaces the target for all later calls in the process.
 */
package com.taobao.android.modular;

import android.util.Log;

/**
 * Static logging facade; every call goes to whichever ModularLogger is currently installed.
 */
public class ModularLog {
	
	private static final ModularLogger DEFAULT_LOGGER = new DefaultLogger();
	
	/**
	 * Volatile so that a logger installed by setLogger on one thread is seen by log calls on every
	 * other thread.
	 */
	private static volatile ModularLogger logger = DEFAULT_LOGGER;
	
	public static void setLogger(ModularLogger logger1) {
		// Null is not rejected here, so every later log call would throw NullPointerException.
		logger = logger1;
	}
	
	public static void error(String tag, String message) {
		logger.error(tag, message);
	}
	
	public static void error(String tag, String message, Throwable t) {
		logger.error(tag, message, t);
	}
	
	public static void warn(String tag, String message, Throwable t) {
		logger.warn(tag, message, t);
	}
	
	public static void warn(String tag, String message) {
		logger.warn(tag, message);
	}
	
	public static void debug(String tag, String message) {
		logger.debug(tag, message);
	}
	
	private static final class DefaultLogger implements ModularLogger {

		@Override
		public void error(String tag, String message) {
			Log.e(tag, message);
		}

		@Override
		public void error(String tag, String message, Throwable t) {
			Log.e(tag, message, t);
		}

		@Override
		public void warn(String tag, String message) {
			Log.w(tag, message);
		}

		@Override
		public void warn(String tag, String message, Throwable t) {
			Log.w(tag, message, t);
		}

		@Override
		public void debug(String tag, String message) {
			Log.d(tag, message);
		}
		
	}
	
}
