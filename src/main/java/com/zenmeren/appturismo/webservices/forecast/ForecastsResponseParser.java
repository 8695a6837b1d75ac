package com.zenmeren.appturismo.webservices.forecast;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;

import com.zenmeren.appturismo.model.WeatherForecast;
import com.zenmeren.commons.webservice.BaseServiceHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ForecastsResponseParser extends BaseServiceHandler{

    /**
     * Parses day-month-year, so "05-03-2013" gives 5 March 2013 at local midnight. It keeps parse
     * state, so each parser has its own.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * The forecast being built. Each forecast start tag replaces it and the child listeners fill
     * it, so one parser must handle one document at a time.
     */
    private WeatherForecast forecastActual;

    public ForecastsResponse parseResponse(InputStream is){

        try{
            ForecastsResponse response = new ForecastsResponse();
            ArrayList<WeatherForecast> forecasts = new ArrayList<WeatherForecast>();
            ArrayList<WeatherForecast> forecastsAux = new ArrayList<WeatherForecast>();
            // The list is attached before it is filled, so the response holds every forecast added
            // below.
            response.setForecasts(forecasts);

            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = reader.readLine();
            while(line != null){
                sb.append(line).append("\n");
                line = reader.readLine();
            }
            String xmlString = sb.toString();
            // Escapes every bare ampersand so it does not stop the XML parse. Predefined XML
            // entities and character references are left as they are.
            xmlString = xmlString.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)","&amp;");

            forecastsAux = (ArrayList)parse(xmlString);
            for(WeatherForecast wf:forecastsAux) {
                forecasts.add(wf);
            }
            return response;

        }catch(Exception e){
            // Any read or parse failure, including a non-integer min or max temperature, ends here
            // and the caller gets null.
            e.printStackTrace();
            try {
                return null;
            } catch (Exception e2) {e2.printStackTrace();}
        }
        return null;
    }



    public List<WeatherForecast> parse(String myString) {
        final List<WeatherForecast> weatherForecasts = new ArrayList<WeatherForecast>();

        // Only forecast elements under weather-info/forecasts are read; all other elements are
        // ignored.
        RootElement root = new RootElement("weather-info");
        //Each forecast element starts a new forecast
        Element entry = root.getChild("forecasts").getChild("forecast");

        entry.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attrs) {
                forecastActual = new WeatherForecast();
            }

        });

        //At the end of the forecast element, we add this forecast to the list
        entry.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // Added at the end tag, so the list order follows the document order.
                weatherForecasts.add(forecastActual);
            }
        });



        //Setting up a listener to get the text value of the date element
        entry.getChild("date").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                Date fecha = null;
                try {
                    // An unparseable date is logged and stored as null instead of stopping the
                    // parse.
                    fecha = sdf.parse(body);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                forecastActual.setFecha(fecha);
            }
        });


        //The text value of the temperature element is ignored; the temperature is set to 0
        entry.getChild("temperature").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                forecastActual.setTemperature(0);
            }
        });

        //Setting up a listener to get the text value of the icon element
        entry.getChild("icon").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                forecastActual.setIcon(body);
            }
        });

        //The text value of the humidity element is ignored; the humidity is set empty
        entry.getChild("humidity").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                forecastActual.setHumidity("");
            }
        });

        //The text value of the wind-condition element is ignored; the wind condition is set empty
        entry.getChild("wind-condition").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                forecastActual.setWindCondition("");
            }
        });


        //Setting up a listener to get the text value of the maxTemperature element
        entry.getChild("maxTemperature").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // A value that is not an integer, even one with surrounding spaces, throws
                // NumberFormatException and stops the whole parse.
                forecastActual.setMaxTemp(Integer.valueOf(body));
            }
        });
        //Setting up a listener to get the text value of the minTemperature element
        entry.getChild("minTemperature").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Same rule as the maximum: a non-integer value stops the whole parse.
                forecastActual.setMinTemp(Integer.valueOf(body));
            }
        });

        //Setting up a listener to get the text value of the description element
        entry.getChild("description").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                forecastActual.setDescription(body);
            }
        });


        try {
            XMLReader reader = newXMLReader(root.getContentHandler());
            reader.setFeature("http://xml.org/sax/features/namespaces", true);
            reader.parse(new InputSource(new StringReader(myString)));
        } catch (Exception e) {
            // Rethrown unchecked so that the catch in parseResponse turns it into a null response.
            throw new RuntimeException(e);
        }

        return weatherForecasts;

    }




}
