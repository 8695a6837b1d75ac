/*
 * Result of a forecast request: the parsed forecasts as a list, plus a map keyed by date.
 */
package com.zenmeren.appturismo.webservices.forecast;

import com.zenmeren.appturismo.model.WeatherForecast;
import com.zenmeren.commons.webservice.BaseServiceResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ForecastsResponse extends BaseServiceResponse {

    /**
     * Null until setForecasts is called; the parser sets it before filling it.
     */
    private ArrayList<WeatherForecast> forecasts;
    /**
     * Starts as an empty map, so the getter returns non-null unless the setter is given null.
     */
    private HashMap<Date,WeatherForecast> forecastsHash = new HashMap<Date, WeatherForecast>();

    public ArrayList<WeatherForecast> getForecasts() {
        return forecasts;
    }

    public void setForecasts(ArrayList<WeatherForecast> forecasts) {
        this.forecasts = forecasts;
    }

    public HashMap<Date, WeatherForecast> getForecastsHash() {
        return forecastsHash;
    }

    public void setForecastsHash(HashMap<Date, WeatherForecast> forecastsHash) {
        this.forecastsHash = forecastsHash;
    }
}
