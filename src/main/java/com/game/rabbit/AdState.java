/*
 * Tracks one ad's load progress as an int set to INIT, LOADING, LOADED_OK or LOADED_FAIL. setState
 * accepts any int, and each is-method compares the current value with one constant.
 */
package com.game.rabbit;

public class AdState {
	public static int INIT = 0;
	public static int LOADING = 1;
	public static int LOADED_OK = 2;
	public static int LOADED_FAIL = 3;
	
	private int mState = 0;
	
	public AdState(){
		mState = INIT;
	}
	
	public void setState(int state) {
		mState = state;
	}
	
	public int getState() {
		return mState;
	}
	
	public boolean isLoadOK() {
		return mState == AdState.LOADED_OK;
	}
	
	public boolean isLoadFail() {
		return mState == AdState.LOADED_FAIL;
	}
	public boolean isLoading() {
		return mState == AdState.LOADING;
	}

}
