/*
 * Single callback that receives the PublicTransportLineImage clicked in a view flow.
 */
package com.zenmeren.appturismo;

import com.zenmeren.appturismo.model.PublicTransportLineImage;

public interface IOnViewFlowImageClickedListener {

	void onViewFlowImageClicked(PublicTransportLineImage publicTransportLineImage);
	
}
