/*
 * Writes each API call as one line, action name then parameters, to data.txt, which is opened when
 * the class loads; a line is written only when LogUtil.enabled is true and the file opened.
 */
package com.quadavio.sop.util;

import java.io.File;
import java.io.RandomAccessFile;

public class DataLogger {
	static RandomAccessFile logFile ;
	static 
	{
		File file=new File(AppConfig.sdcardDir,"data.txt");
		try {
			logFile = new RandomAccessFile(file,"rw");
			LogUtil.logObject("创建了文件");
		} catch (Exception e) {
		}
	}

	public static void logRecord(String url, String params) {

		// Strips the base URL, so a call to the base plus "order/list" is logged as "order/list".
		String actionName = url.replace(AppConfig.apiBaseUrl, "");
		StringBuffer buffer = new StringBuffer();
		buffer.append(actionName+"\t");
		if(params!=null)buffer.append(params);
		LogUtil.logObject("json:"+buffer.toString());
		writeLine(buffer.toString());
	}
	
	static void writeLine(String text){
		text+="\n";
		if(LogUtil.enabled && logFile!=null){
			try {
				logFile.write(text.getBytes("UTF-8"));
			} catch (Exception e) {
			}	
		}
	}
}
