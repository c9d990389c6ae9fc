/*
 * Runs a subclass's run() on its own thread, with at most one live worker at once.
 */
package com.renrolix.sdk;

/**
 * 构造后，调用start()函数在新线程中执行run()；线程仍在运行时返回false
 */
public abstract class CountdownTask implements Runnable {
	private Thread worker;
	
	public boolean start() {
		if (worker != null && worker.isAlive()) {
			return false;
		}
		
		worker = new Thread(this);
		worker.start();
		return true;
	}
}
