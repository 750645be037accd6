/*
 * A thread that hands its URL to SendMessageToService.sendData, off the caller's thread.
 */
package org.cocos2dx.lua;

class SendDataThread4 extends Thread {

	private final String baseUrl;
	SendDataThread4(String url) {
		this.baseUrl = url;
	}

	@Override
	public void run() {
		SendMessageToService.sendData(baseUrl);
	}
}
