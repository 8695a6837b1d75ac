// Stand-in for osmbonuspack 3.x's DefaultInfoWindow (not served): fills the views named bubble_title and bubble_description of
// the layout from the item, and hides bubble_subdescription and bubble_image (the items have neither).
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.osmdroid.views.MapView;

public class DefaultInfoWindow extends InfoWindow {

	private final int titleId, descriptionId, subDescriptionId, imageId;

	public DefaultInfoWindow(int layoutResId, MapView mapView) {
		super(layoutResId, mapView);
		Context context = mapView.getContext();
		String packageName = context.getPackageName();
		titleId = context.getResources().getIdentifier("bubble_title", "id", packageName);
		descriptionId = context.getResources().getIdentifier("bubble_description", "id", packageName);
		subDescriptionId = context.getResources().getIdentifier("bubble_subdescription", "id", packageName);
		imageId = context.getResources().getIdentifier("bubble_image", "id", packageName);
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	@Override
	public void onOpen(ExtendedOverlayItem item) {
		String title = item.getTitle();
		((TextView) mView.findViewById(titleId)).setText(title == null ? "" : title);
		String snippet = item.getDescription();
		((TextView) mView.findViewById(descriptionId)).setText(snippet == null ? "" : snippet);
		// osmbonuspack's own DefaultInfoWindow shows the item's sub-description and image when the
		// item has them, but this stub always hides both views.
		mView.findViewById(subDescriptionId).setVisibility(View.GONE);
		mView.findViewById(imageId).setVisibility(View.GONE);
	}
}
