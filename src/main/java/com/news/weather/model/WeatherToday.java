package com.news.weather.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Today's weather for one place: a status word (e.g. "sunny", "cloudy", "rain") and the current,
 * highest and lowest temperatures in whole degrees.
 */
public class WeatherToday implements Serializable {

	@SerializedName("status")
	private String weatherStatus;
	@SerializedName("current")
	private int currentTemperature;
	@SerializedName("max")
	private int maxTemperature;
	@SerializedName("min")
	private int minTemperature;

	public WeatherToday(String weatherStatus, int currentTemperature, int maxTemperature, int minTemperature) {
		this.weatherStatus = weatherStatus;
		this.currentTemperature = currentTemperature;
		this.maxTemperature = maxTemperature;
		this.minTemperature = minTemperature;
	}

	public String getWeatherStatus() {
		return weatherStatus;
	}

	public int getCurrentTemperature() {
		return currentTemperature;
	}

	public int getMaxTemperature() {
		return maxTemperature;
	}

	public int getMinTemperature() {
		return minTemperature;
	}
}
