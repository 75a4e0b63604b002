/*
 * Process-wide uncaught exception handler. Exceptions from threads whose names begin with
 * "AdWorker" are only logged. All other exceptions go to the handler this one wraps.
 */
package com.soltevo.android.utils;

class ThreadExceptionHandler implements  Thread.UncaughtExceptionHandler {
	
	final BaseActivity activity;
	
	final Thread.UncaughtExceptionHandler defaultHandler;
	
	ThreadExceptionHandler(BaseActivity base, Thread.UncaughtExceptionHandler pDefaultHandler){
		activity=base;
		defaultHandler=pDefaultHandler;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (thread.getName().startsWith("AdWorker"))
			DialogHelper.logDebug("ADMOB", "AdWorker thread thrown an exception." + ex);
		else
	    	if(defaultHandler!=null)
	    		defaultHandler.uncaughtException(thread, ex);
	    	else
	    		throw new RuntimeException("No default uncaught exception handler.", ex);
		
	}
	
}
