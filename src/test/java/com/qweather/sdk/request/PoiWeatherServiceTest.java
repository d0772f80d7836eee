/*
 * Checks that PoiWeatherService parses current and daily weather replies for a POI: an N line with
 * one item, or an F line with two items split by "|", together with the Basic and Refer lines.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.poiweather.WeatherPoiDailyBean;
import com.qweather.sdk.bean.poiweather.WeatherPoiNowBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class PoiWeatherServiceTest extends ServiceFixture {

    static final String NOW = "ObsTime Temp FeelsLike Icon Text WindDir WindScale Humidity Precip Pressure";
    /**
     * Getter names of each daily item in reply order; fields("a", DAILY) gives {a0}..{a10}.
     */
    static final String DAILY = "FxDate TempMax TempMin IconDay TextDay IconNight TextNight WindDirDay WindScaleDay WindDirNight WindScaleNight";

    @Test
    public void poiNow() throws Exception {
        reply("v7/sdk/weather-poi/now", "200", BASIC, "N" + fields("n", NOW), SOURCES, LICENSES);
        new PoiWeatherService(context).getPoiNow("10101010012A", Lang.EN, Unit.METRIC, listener(QWeather.OnResultPoiNowListener.class));
        WeatherPoiNowBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertFields(bean.getNow(), "n", NOW);
    }

    @Test
    public void poiDaily() throws Exception {
        reply("v7/sdk/weather-poi/3d", "200", BASIC, "F" + fields("a", DAILY) + "|" + fields("b", DAILY), SOURCES, LICENSES);
        // The 3 selects the number of days; the reply here is written at v7/sdk/weather-poi/3d.
        new PoiWeatherService(context).getPoiDaily("10101010012A", Lang.EN, Unit.METRIC, 3, listener(QWeather.OnResultPoiDailyListener.class));
        WeatherPoiDailyBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getDaily().size());
        assertFields(bean.getDaily().get(0), "a", DAILY);
        assertFields(bean.getDaily().get(1), "b", DAILY);
    }
}
