/*
 * Single no-argument callback, onFavoritosChange, with no parameters or result.
 */
package com.zenmeren.appturismo;

public interface IOnFavoritosChangeListener {

	void onFavoritosChange();
	
}
