// Stand-in for simpleKML's Document (not served): a container of features.
package com.ekito.simpleKML.model;

import java.util.List;

public class Document extends Feature {

	private List<Feature> featureList;

	public List<Feature> getFeatureList() {
		return featureList;
	}

	public void setFeatureList(List<Feature> featureList) {
		this.featureList = featureList;
	}
}
