// Stand-in for osmbonuspack 3.x's ItemizedOverlayWithBubble (not served), on osmdroid's ItemizedIconOverlay: a tap on an item
// opens its bubble; hideBubble closes it.
package org.osmdroid.bonuspack.overlays;

import android.content.Context;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

import java.util.List;

public class ItemizedOverlayWithBubble<Item extends OverlayItem> extends ItemizedIconOverlay<Item> {

	protected InfoWindow mBubble;

	public ItemizedOverlayWithBubble(Context context, List<Item> aList, MapView mapView, InfoWindow bubble) {
		super(context, aList, new OnItemGestureListener<Item>() {
			@Override
			public boolean onItemSingleTapUp(int index, Item item) {
				return false;
			}

			@Override
			public boolean onItemLongPress(int index, Item item) {
				return false;
			}
		});
		mBubble = bubble;
	}

	@Override
	protected boolean onSingleTapUpHelper(int index, Item item, MapView mapView) {
		if (item instanceof ExtendedOverlayItem) {
			((ExtendedOverlayItem) item).showBubble(mBubble, mapView, true);
		}
		return true;
	}

	public void hideBubble() {
		mBubble.close();
	}
}
