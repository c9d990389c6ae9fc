/*
 * Static logger that writes to logcat and, when file logging is switched on, appends timestamped
 * lines to a file per day under the root directory's log folder. logLevel gates each call: debug
 * needs at least 4, info 3 and error 1, so with the default 4 all three pass. Every level method
 * passes through writeToFile, which checks the file switch and prepares the folder through
 * ensureLogDir before writing. The settings are private statics with no setters in this class.
 */
package com.renrolix.sdk;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

	private static boolean logcatEnabled = true;// 控制台log开关     
	private static boolean fileLogEnabled = false;//文件log开关     
	private static String tag = "YX3X_SDK";     
	private static String logFileSuffix = "_vsg_sdk_log.txt";     
	private static String logDirName = "/VSG_SDK/log/";  
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static int logLevel = 4;   //日志输出的级别   
	 
	public static void debug(String msg){     
		debug(tag,msg);     
	}     
	 
	public static void debug(String tag,String msg){     
		if(logLevel >=4){     
			if(logcatEnabled){//如果开启了在控制台的输出     
				Log.d(tag, msg);
			}     
		// writeToFile is inside the level check, so file output follows the same threshold as
		// logcat.
		writeToFile("Debug", tag,msg);     
		}     
	}

	/**
	 * 写文件
	 * @param TAG
	 * @param message
	 */
	private static void writeToFile(String LEVEL,String TAG,String message){
		if(fileLogEnabled) {
			if(!ensureLogDir()){
				return;
			}
			Date now = new Date();
			// The date part of the current time plus the suffix names the file, so all messages
			// from one day share it.
			String fullName = dateFormat.format(now) + logFileSuffix;
			// Time, level label, tag and message are separated by four spaces.
			String lineData = timeFormat.format(now) + "    " + LEVEL + "    " + TAG + "    " + message;
			File tmpDir = new File(FileUtil.getRootDir(), logDirName);
			String logDir = tmpDir.getAbsolutePath();
			File logFile = new File(logDir, fullName);
			try {
				// 创建FileWriter对象，用来写入字符流
				FileWriter writer = new FileWriter(logFile,true);
				// 将缓冲对文件的输出
				BufferedWriter bw = new BufferedWriter(writer);
				bw.write(lineData); // 写入文件
				bw.newLine();
				bw.close();
				writer.close(); // 关闭写入流
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	 /** 
	   * 确保log文件保存目录存在. 
	   * @return SD卡目录可用时返回true 
	   */     
	  private static boolean ensureLogDir(){     
	    boolean canWrite = false;     
	    String simpath =FileUtil.getRootDir();
		// An empty root path means there is no storage, so nothing is written.
		if(!simpath.equals("")){
	    	File logDir = new File(simpath,logDirName);  
		    if(logDir.exists()&&logDir.isDirectory()){     
		      return true;     
		    }else{
				Log.d(tag,"创建Log目录");
		    	try{
				logDir.mkdirs();
			} catch (Exception e) {
				Log.d("_tag", e.toString());
			}
		    }
			// Reached after a mkdirs attempt whether it worked or not; if the folder is still
			// missing, FileWriter throws an IOException that writeToFile prints.
			canWrite = true;
			}else{
				Log.d(tag,"SD卡不存在");
		    }

	    return canWrite;     
	  }  
	 
	public static void info(String msg){     
		info(tag,msg);     
	}     
	 
	public static void info(String tag,String msg){     
		if(logLevel >=3){     
			if(logcatEnabled){//如果开启了在控制台的输出     
				Log.i(tag, msg);     
			}     
			writeToFile("Info", tag,msg);     
		}     
	}

	public static void error(String msg){
		error(tag,msg);
	}

	public static void error(String tag,String msg){
		if(logLevel >=1){
			if(logcatEnabled){//如果开启了在控制台的输出
				Log.e(tag, msg);
			}
			// File lines from error carry the label "Info", the same as info.
			writeToFile("Info", tag,msg);
		}
	}
}
