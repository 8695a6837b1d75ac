// Stand-in for simpleKML's Feature (not served): what Document, Folder and Placemark share.
package com.ekito.simpleKML.model;

public abstract class Feature {

	private String id;
	private String name;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
