package com.zenmeren.commons.banners;

/**
 * What closing a banner does: hide the banners until the screen starts them again, or for good
 * (the screen then stops allowing them).
 */
public enum BannerCloseBehaviour {
	DISMISS_BANNERS_UNTIL_RESTART,
	DISMISS_BANNERS_FOREVER
}
