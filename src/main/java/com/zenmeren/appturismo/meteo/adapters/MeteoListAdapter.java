/*
 * Turns a list of WeatherForecast objects into rows that show an icon, a date, a description and
 * two temperature values. A row reuses a recycled view when its tag is a ForecastsViewHolder;
 * otherwise it inflates meteo_list_item and caches the child lookups in a holder. Icons go through
 * the application's shared image loader with memory and disk caching. Dates are formatted with a
 * pattern in the app's current language.
 */
package com.zenmeren.appturismo.meteo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.WeatherForecast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MeteoListAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<WeatherForecast> forecasts = new ArrayList<WeatherForecast>();
		/**
		 * Static, so all instances share it; each constructor replaces it, and the language of the
		 * most recently built adapter applies to every adapter.
		 */
		private static SimpleDateFormat dfDia;
		private ImageLoader imageLoader;
		/**
		 * Downsamples by powers of two and caches decoded icons in memory and on disk, so
		 * scrolling back does not reload them.
		 */
		DisplayImageOptions defaultWeatherOptions = new DisplayImageOptions.Builder()
	    .cacheInMemory()
	    .cacheOnDisc()
	    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	    .build();

		public MeteoListAdapter(Context c, ArrayList<WeatherForecast> forecasts)
		{
			super();
			context = c;
			imageLoader = AppTurismoApplication.getInstance().getImageLoader();
			this.forecasts = forecasts;
			// The pattern gives weekday abbreviation, comma, two-digit day, month abbreviation and
			// four-digit year; getView then uppercases the result.
			dfDia = new SimpleDateFormat("EEE,dd MMM yyyy", new Locale(AppTurismoApplication.getCurrent().getCurrentLanguage().getShortName()));
		}

		@Override
		public int getCount() {
			// A null list counts as empty. getItem and getItemId have no such guard, but the list
			// only asks for positions below this count.
			return forecasts == null ? 0 : forecasts.size();
		}

		@Override
		public Object getItem(int location) {
			return forecasts.get(location);
		}

		@Override
		public long getItemId(int location) {
			// Ids come from hashCode, so they are neither guaranteed unique nor stable across data
			// changes.
			return forecasts.get(location).hashCode();
		}

		static class ForecastsViewHolder
		{
			ImageView icon;
			TextView description ;
			TextView fecha ;
			TextView temp ;
			TextView hum ;
		}

		static class ForecastsCurrentViewHolder
		{
			TextView description ;
			TextView fecha ;
			TextView temperature ;
			TextView humidity ;
			TextView windCondition ;
			ImageView icon ;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			final WeatherForecast f = (WeatherForecast) getItem(position);
			// A null tag fails instanceof too, so only views built by this method are reused.
			if((convertView != null) && ( convertView.getTag() instanceof ForecastsViewHolder))
			{
				view = convertView;
			}
			else
			{
				ForecastsViewHolder holder = new ForecastsViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.meteo_list_item, null);
				holder.fecha = (TextView) view.findViewById(R.id.meteo_fecha);
				holder.temp = (TextView) view.findViewById(R.id.meteo_temp);
				holder.hum = (TextView) view.findViewById(R.id.meteo_humedad);
				holder.icon = (ImageView) view.findViewById(R.id.meteo_icon);
				holder.description= (TextView) view.findViewById(R.id.meteo_description);
				view.setTag(holder);
			}


			ForecastsViewHolder holder = (ForecastsViewHolder)view.getTag();
			imageLoader.displayImage(f.getIcon(), holder.icon, defaultWeatherOptions);
			holder.fecha.setText(dfDia.format(f.getFecha()).toUpperCase());
			holder.description.setText(f.getDescription());
			holder.temp.setText(String.valueOf(f.getMaxTemp()));
			holder.hum.setText(String.valueOf(f.getMinTemp()));

			return view;
		}

		/**
		 * Replaces the list without notifying; callers must call notifyDataSetChanged for the rows
		 * to update.
		 */
		public void setForecasts(ArrayList<WeatherForecast> forecasts) {
			this.forecasts = forecasts;
		}



}
