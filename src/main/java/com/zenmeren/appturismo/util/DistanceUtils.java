package com.zenmeren.appturismo.util;

import com.zenmeren.appturismo.R;
import com.zenmeren.commons.i18n.I18nUtils;

public class DistanceUtils {

	/**
	 * 
	 * @param distance La distancia en Kilometros.
	 * @return La distancia en cadena, en kilometros o en metros si es menor de un kilometro
	 */
	public static String distanceInKilometersToString(double distance) {
		// Distances of 1 km or more stay in kilometres. Smaller ones are shown in metres, so 0.35
		// becomes "350.00".
		if (distance >= 1) {
			return String.format(I18nUtils.getTranslatedResource(R.string.TR_DISTANCIA_KILOMETROS), String.format("%.02f", distance));
		}
		else {
			return String.format(I18nUtils.getTranslatedResource(R.string.TR_DISTANCIA_METROS), String.format("%.02f", distance*1000));
		}
	}

}
