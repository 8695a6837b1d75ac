package com.zenmeren.mdf.sync.lastchange;

/**
 * Told the outcome of LastChangeSyncWebService.getLastChangeAsync, on the request's own thread.
 * Timestamps are Unix seconds.
 */
public interface ILastChangeListener {

	void lastChangeObtainedWithCurrentTimestamp(Long lastChange, Long currentTimestamp);

	void errorObtainingLastChange(String errorMessage);

	void authErrorObtainingLastChange();

}
