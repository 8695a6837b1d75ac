/*
 * Single no-argument callback, onTerminateMediaPlaying, with no parameters or result.
 */
package com.zenmeren.appturismo;

public interface IOnTerminateMediaPlayingListener {

	void onTerminateMediaPlaying();
	
}
