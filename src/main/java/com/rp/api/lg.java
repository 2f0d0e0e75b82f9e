/*
 * Logging helpers: when isDebug is set, debug_log prefixes a message with its caller's line
 * number, appends it to a timestamped file via writeLog and mirrors info, warn and error levels to
 * logcat; logBuffer dumps raw bytes to a separate file.
 */
package com.rp.api;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class lg {

	/**
	 * Defaults to false, so debug_log does nothing until a caller sets it.
	 */
	public static boolean isDebug;
	
	public static final int LV_DEBUG = 0;
	public static final int LV_INFO	 = 1;
	public static final int LV_WARN	 = 2;
	public static final int LV_ERROR = 3;

	public static void debug_log(int type, String tag, String log)
	{
		if(isDebug)
		{
			// Index 1 is the frame of debug_log's caller, giving a prefix such as "Line:42 ||".
			StackTraceElement[] tracees = new Throwable().getStackTrace();
			String lineNumberStr = "Line:"+ tracees[1].getLineNumber() + " ||";
			lineNumberStr += log;
			
			// Every level reaches the file; a type outside the four constants reaches only the
			// file.
			writeLog(lineNumberStr);
			switch(type)
			{
			case LV_DEBUG:
				// debug level is only written to the file
				break;
			case LV_ERROR:
				Log.e(tag, lineNumberStr);
				break;
			case LV_WARN:
				Log.w(tag, lineNumberStr);
				break;
			case LV_INFO:
				Log.i(tag, lineNumberStr);
				break;
			}
			
		}
	}
	
	//write buffer to file
	//default flag is false.
	public static void logBuffer(byte[] buf )
	{
		logBuffer(buf , false);
	}
	
	// when isCanCover is true, an existing file is left untouched
	public static void logBuffer(byte[] buf ,boolean isCanCover)
	{
		try {
			// create file instance
			File dumpLog =new File("/mnt/sdcard/logbuffer.log");
			
			if(!dumpLog.exists())
				dumpLog.createNewFile();
			else if(isCanCover)
			    return;
			
			// Truncating mode, so each write replaces the previous dump.
			FileOutputStream outputStream =new FileOutputStream(dumpLog, false);
			
			outputStream.write(buf);
			outputStream.close();
		} catch (IOException exp) {
			System.out.println(exp.getStackTrace());
		}
	}
	
	public static void writeLog(String log) {
		try {
			//create file instance
			File dumpLog =new File("/mnt/sdcard/.writeLog.log");
			
			if(!dumpLog.exists())
				dumpLog.createNewFile();
			
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Appending mode keeps earlier entries; each call adds a dashed timestamp line, then
			// the message.
			FileOutputStream outputStream =new FileOutputStream(dumpLog, true);
			
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("-----------" + format.format(new Date()) + "------------\n");
			sBuffer.append(log + "\n");
			
			outputStream.write(sBuffer.toString().getBytes("utf-8"));
			outputStream.close();
		} catch (IOException exp) {
			System.out.println(exp.getStackTrace());
		}
	}

}
