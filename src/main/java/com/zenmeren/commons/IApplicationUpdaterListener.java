package com.zenmeren.commons;

/**
 * Told how an update of the application's data ended (it may be called from a worker thread).
 */
public interface IApplicationUpdaterListener {

	public void infoUpdated();

	public void infoUpdatedWithErrors(String errors);

	public void errorUpdatingInfo();

	public void authErrorUpdatingInfo();
}
