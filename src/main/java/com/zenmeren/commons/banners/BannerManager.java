package com.zenmeren.commons.banners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a screen's banners in its BannerWidget one after the other, each for the configured
 * seconds, while banners are allowed.
 */
public class BannerManager {

	private final BannerWidget bannerWidget;
	private final List<IBanner> banners;
	private final BannerConfiguration bannerConfiguration;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int current = -1;

	private final Runnable showNext = new Runnable() {
		@Override
		public void run() {
			if (!bannerConfiguration.isAllowShowingBanners() || banners.isEmpty()) {
				bannerWidget.setVisibility(View.GONE);
				return;
			}
			current = (current + 1) % banners.size();
			bannerWidget.showBanner(banners.get(current));
			handler.postDelayed(this, bannerConfiguration.getSecondsPerBanner() * 1000L);
		}
	};

	public BannerManager(BannerWidget bannerWidget, List<IBanner> banners, BannerConfiguration bannerConfiguration) {
		this.bannerWidget = bannerWidget;
		this.banners = new ArrayList<IBanner>(banners);
		this.bannerConfiguration = bannerConfiguration;
	}

	public BannerConfiguration getBannerConfiguration() {
		return bannerConfiguration;
	}

	/**
	 * @param fromFirst start again from the first banner instead of the next one
	 */
	public void startBannerManager(boolean fromFirst) {
		handler.removeCallbacks(showNext);
		if (fromFirst) {
			current = -1;
		}
		showNext.run();
	}

	/**
	 * @param hide also hide the widget
	 */
	public void stopBannerManager(boolean hide) {
		handler.removeCallbacks(showNext);
		if (hide) {
			bannerWidget.setVisibility(View.GONE);
		}
	}
}
