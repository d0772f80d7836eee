package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class WeatherRequestTest extends ServiceFixture {

    static final String NOW = "ObsTime Temp FeelsLike Icon Text Wind360 WindDir WindScale WindSpeed Humidity Precip Pressure Vis Cloud Dew";

    @Test
    public void nowWeather() throws Exception {
        reply("v7/sdk/weather/now", "200", BASIC, "N" + fields("n", NOW), SOURCES, LICENSES);
        new WeatherRequest(context).getNowWeather("101010100", Lang.EN, Unit.METRIC, listener(QWeather.OnResultWeatherNowListener.class));
        WeatherNowBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertEquals("2024-05-14", bean.getBasic().getUpdateTime());
        assertEquals("link", bean.getBasic().getFxLink());
        assertRefer(bean.getRefer());
        assertFields(bean.getNow(), "n", NOW);
    }
}
