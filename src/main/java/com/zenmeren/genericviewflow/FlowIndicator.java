package com.zenmeren.genericviewflow;

/**
 * A view that shows where a ViewFlow is: it hears of every scroll and every switch.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	void setViewFlow(ViewFlow view);

	/**
	 * @param h the horizontal scroll across the whole flow: the position shown times the flow's
	 *          width, plus the offset being dragged
	 */
	void onScrolled(int h, int v, int oldh, int oldv);

}
