package com.zenmeren.commons;

/**
 * Told when the application's saved context has been loaded or saved.
 */
public interface IApplicationContextListener {

	public void onApplicationContextLoadError();

	public void onApplicationContextLoadFinished();

	public void onApplicationContextSaveError();

	public void onApplicationContextSaveFinished();
}
