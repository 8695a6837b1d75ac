/*
 * Lays out a full-width image with a close button pinned to its top right corner. showBanner
 * stores the banner, sets its drawable and makes the widget visible. Both click handlers read that
 * stored banner, so a click on the image does nothing until showBanner has run.
 */
package com.zenmeren.commons.banners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows one banner at a time with a close button; clicks go to the IOnBannerClickListener.
 */
public class BannerWidget extends RelativeLayout {

	private final ImageView image;
	private final IOnBannerClickListener listener;
	/**
	 * Set by showBanner and read by both click handlers; the close button passes it as it is, null
	 * before any showBanner.
	 */
	private IBanner banner;

	public BannerWidget(Context context, IOnBannerClickListener listener) {
		super(context);
		this.listener = listener;

		image = new ImageView(context);
		image.setAdjustViewBounds(true);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBannerClicked();
			}
		});
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Button close = new Button(context);
		close.setText("X");
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The widget hides itself before the listener hears of the close.
				setVisibility(GONE);
				BannerWidget.this.listener.onBannerClickToClose(banner);
			}
		});
		LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.addRule(ALIGN_PARENT_RIGHT);
		closeParams.addRule(ALIGN_PARENT_TOP);
		addView(close, closeParams);
	}

	public void showBanner(IBanner banner) {
		this.banner = banner;
		image.setImageDrawable(banner.getImagen());
		setVisibility(VISIBLE);
	}

	private void onBannerClicked() {
		if (banner == null) {
			return;
		}
		// Tracking comes first, so every click is counted even when the listener then handles it
		// itself.
		listener.onBannerClickToGoogleAnalytics(banner);
		// The link opens only when the listener returns false and the banner has a link.
		if (!listener.onBannerCustomClickAction(banner) && banner.getEnlaceUrl() != null) {
			// FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an Activity.
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getEnlaceUrl()))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
