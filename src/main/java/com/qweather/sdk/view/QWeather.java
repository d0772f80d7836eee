/*
 * Declares only callback interfaces, one per result bean, and each pairs onSuccess for that bean
 * with onError for a Throwable. The class holds no state or logic; the request side chooses which
 * listener a call takes. Example treats a call to either method as the end of the request.
 */
package com.qweather.sdk.view;

import com.qweather.sdk.bean.IndicesBean;
import com.qweather.sdk.bean.MinutelyBean;
import com.qweather.sdk.bean.WarningBean;
import com.qweather.sdk.bean.WarningListBean;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.geo.GeoPoiBean;
import com.qweather.sdk.bean.history.HistoricalAirBean;
import com.qweather.sdk.bean.history.HistoryWeatherBean;
import com.qweather.sdk.bean.ocean.CurrentsBean;
import com.qweather.sdk.bean.ocean.TideBean;
import com.qweather.sdk.bean.poiweather.WeatherPoiDailyBean;
import com.qweather.sdk.bean.poiweather.WeatherPoiNowBean;
import com.qweather.sdk.bean.sunmoon.MoonBean;
import com.qweather.sdk.bean.sunmoon.SolarElevationAngleBean;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.bean.tropical.StormForecastBean;
import com.qweather.sdk.bean.tropical.StormListBean;
import com.qweather.sdk.bean.tropical.StormTrackBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;

public class QWeather {

    /**
     * Sun, moon and solar elevation results have separate listeners although their beans share one
     * package, so each call site implements only the one it needs.
     */
    public interface OnResultSunListener {
        void onSuccess(SunBean bean);

        void onError(Throwable e);
    }

    public interface OnResultMoonListener {
        void onSuccess(MoonBean bean);

        void onError(Throwable e);
    }

    public interface OnResultSolarElevationAngleListener {
        void onSuccess(SolarElevationAngleBean bean);

        void onError(Throwable e);
    }

    /**
     * GeoBean and GeoPoiBean results are kept apart, so a listener for one cannot receive the
     * other.
     */
    public interface OnResultGeoListener {
        void onSuccess(GeoBean bean);

        void onError(Throwable e);
    }

    public interface OnResultGeoPoiListener {
        void onSuccess(GeoPoiBean bean);

        void onError(Throwable e);
    }

    /**
     * Historical weather and historical air quality each have their own listener, although both
     * beans sit in the history package.
     */
    public interface OnResultWeatherHistoricalBeanListener {
        void onSuccess(HistoryWeatherBean bean);

        void onError(Throwable e);
    }

    public interface OnResultAirHistoricalBeanListener {
        void onSuccess(HistoricalAirBean bean);

        void onError(Throwable e);
    }

    public interface OnResultMinutelyListener {
        void onSuccess(MinutelyBean bean);

        void onError(Throwable e);
    }

    /**
     * The tide and currents listeners differ only in bean type; the same holds for the POI now and
     * POI daily pair below.
     */
    public interface OnResultOceanTideListener {
        void onSuccess(TideBean bean);

        void onError(Throwable e);
    }

    public interface OnResultOceanCurrentsListener {
        void onSuccess(CurrentsBean bean);

        void onError(Throwable e);
    }

    public interface OnResultPoiNowListener {
        void onSuccess(WeatherPoiNowBean bean);

        void onError(Throwable e);
    }

    public interface OnResultPoiDailyListener {
        void onSuccess(WeatherPoiDailyBean bean);

        void onError(Throwable e);
    }

    /**
     * The three storm listeners take three different beans: a list, a track and a forecast.
     */
    public interface OnResultTropicalStormListListener {
        void onSuccess(StormListBean bean);

        void onError(Throwable e);
    }

    public interface OnResultTropicalStormTrackListener {
        void onSuccess(StormTrackBean bean);

        void onError(Throwable e);
    }

    public interface OnResultTropicalStormForecastListener {
        void onSuccess(StormForecastBean bean);

        void onError(Throwable e);
    }

    /**
     * WarningBean and WarningListBean are distinct types, so these two listeners cannot be
     * swapped.
     */
    public interface OnResultWarningListener {
        void onSuccess(WarningBean bean);

        void onError(Throwable e);
    }

    public interface OnResultWarningListListener {
        void onSuccess(WarningListBean bean);

        void onError(Throwable e);
    }

    public interface OnResultWeatherDailyListener {
        void onSuccess(WeatherDailyBean bean);

        void onError(Throwable e);
    }

    /**
     * Example passes this listener to WeatherRequest.getNowWeather; its onSuccess receives a
     * WeatherNowBean whose fields may be null.
     */
    public interface OnResultWeatherNowListener {
        void onSuccess(WeatherNowBean bean);

        void onError(Throwable e);
    }

    public interface OnResultWeatherHourlyListener {
        void onSuccess(WeatherHourlyBean bean);

        void onError(Throwable e);
    }

    public interface OnResultIndicesListener {
        void onSuccess(IndicesBean bean);

        void onError(Throwable e);
    }

    public interface OnResultAirNowListener {
        void onSuccess(AirNowBean bean);

        void onError(Throwable e);
    }

    /**
     * Last listener; onError takes Throwable rather than a narrower type, so one handler must cope
     * with any failure passed in.
     */
    public interface OnResultAirDailyListener {
        void onSuccess(AirDailyBean bean);

        void onError(Throwable e);
    }
}
