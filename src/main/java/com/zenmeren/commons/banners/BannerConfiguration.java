/*
 * Holds a close behaviour and a per-banner time fixed at construction, plus one switch that can
 * change later; BannerManager reads the switch before each banner and hides the widget when it is
 * off.
 */
package com.zenmeren.commons.banners;

/**
 * How a BannerManager shows its banners.
 */
public class BannerConfiguration {

	private final BannerCloseBehaviour bannerCloseBehaviour;
	/**
	 * Read as seconds: BannerManager multiplies it by 1000 for its delay, so 5 gives 5000 ms per
	 * banner.
	 */
	private final int secondsPerBanner;
	/**
	 * Starts true, so a new configuration shows banners until setAllowShowingBanners(false).
	 */
	private boolean allowShowingBanners = true;

	public BannerConfiguration(BannerCloseBehaviour bannerCloseBehaviour, int secondsPerBanner) {
		this.bannerCloseBehaviour = bannerCloseBehaviour;
		this.secondsPerBanner = secondsPerBanner;
	}

	public BannerCloseBehaviour getBannerCloseBehaviour() {
		return bannerCloseBehaviour;
	}

	public int getSecondsPerBanner() {
		return secondsPerBanner;
	}

	public boolean isAllowShowingBanners() {
		return allowShowingBanners;
	}

	public void setAllowShowingBanners(boolean allowShowingBanners) {
		this.allowShowingBanners = allowShowingBanners;
	}
}
