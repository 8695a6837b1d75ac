/*
 * A plain holder of one forecast day's values, filled through its setters and read through its
 * getters; it does no parsing or checking of its own.
 */
package com.zenmeren.appturismo.model;

import java.util.Date;

/**
 * One day of the weather forecast, as the forecast service reads it (not a database row).
 */
public class WeatherForecast {
	private Date fecha;
	/**
	 * A primitive, unlike maxTemp and minTemp, so it reads 0 until setTemperature is called.
	 */
	private int temperature;
	private String icon;
	private String humidity;
	private String windCondition;
	/**
	 * Integer rather than int, so a day can lack a maximum or minimum: the getters then return
	 * null, and callers must check before unboxing.
	 */
	private Integer maxTemp;
	private Integer minTemp;
	private String description;

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public void setWindCondition(String windCondition) {
		this.windCondition = windCondition;
	}

	public Integer getMaxTemp() {
		return maxTemp;
	}

	public void setMaxTemp(Integer maxTemp) {
		this.maxTemp = maxTemp;
	}

	public Integer getMinTemp() {
		return minTemp;
	}

	public void setMinTemp(Integer minTemp) {
		this.minTemp = minTemp;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
