package com.zenmeren.push.status;

/**
 * Outcome of a status request. On success the parser callback comes first, then didReceiveStatus;
 * a request the server refuses or cannot answer ends in failedToReceiveStatus alone.
 */
public interface IPushStatusHandlerListener extends IPushStatusParserListener {

	void didReceiveStatus(PushStatus status);
	void failedToReceiveStatus();
}
