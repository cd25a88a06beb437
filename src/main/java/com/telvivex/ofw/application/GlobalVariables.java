/*
 * Holds one app-wide back counter on the Application object, which WebViewActivity resets to zero.
 */
package com.telvivex.ofw.application;

import android.app.Application;

public class GlobalVariables extends Application{
	
	private int backCounter;

	public int getBackCounter() {
		return backCounter;
	}

	public void setBackCounter(int backCounter) {
		this.backCounter = backCounter;
	}

}
