package com.zenmeren.commons.banners;

/**
 * Told of the clicks on a BannerWidget.
 */
public interface IOnBannerClickListener {

	/**
	 * A click on the banner, to be tracked.
	 */
	public void onBannerClickToGoogleAnalytics(IBanner banner);

	/**
	 * True when the listener handled the click; otherwise the banner's link is opened.
	 */
	public boolean onBannerCustomClickAction(IBanner banner);

	/**
	 * The close button was clicked.
	 */
	public void onBannerClickToClose(IBanner banner);
}
