/*
 * Shows long toasts while keeping the last text and call time in statics, and declares a progress
 * callback interface.
 */
package com.renrolix.sdk;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast强制时间显示类
 * 
 */
public class ToastUtil{

	private static String oldMsg;
	private static long oneTime=0;
	private static long twoTime=0;
	
	/**
	 * Toast强制时间显示函数
	 * @param context	上下文信息
	 * @param showMessage	显示的文本信息	
	 */
	public static void showToast(Context context, String showMessage){
		twoTime=System.currentTimeMillis();
		// Repeated text shows only if the clock has moved since the last call, so two identical
		// calls in the same millisecond give one toast. New text shows at once and becomes oldMsg.
		if(showMessage.equals(oldMsg)){
			long ss=twoTime-oneTime;
			if(ss > 0){
				Toast.makeText(context, showMessage, Toast.LENGTH_LONG).show();
			}
		} else {
			oldMsg = showMessage;
			Toast.makeText(context, showMessage, Toast.LENGTH_LONG).show();
		}
		// The time is stored on every call, whether a toast was shown or not.
		oneTime=twoTime;
	}
	
	/**
	 * 进度条改变回调函数接口
	 *
	 */
	public interface ProgressListener {		
		public void onProgress(int progress);
	}
	
	
}
