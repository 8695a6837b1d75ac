package com.zenmeren.commons.banners;

import android.graphics.drawable.Drawable;

/**
 * A banner: the image shown and the link ("enlace") a click opens.
 */
public interface IBanner {

	public Drawable getImagen();

	public String getEnlaceUrl();
}
