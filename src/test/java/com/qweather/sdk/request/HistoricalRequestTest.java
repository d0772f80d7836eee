/*
 * Checks that HistoricalRequest parses historical weather and historical air replies. Both replies
 * carry a one-field B line, so the Basic gets a link but no update time. Weather adds one D daily
 * item and H hourly items, and air adds AH hourly items, with items split by "|".
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.history.HistoricalAirBean;
import com.qweather.sdk.bean.history.HistoryWeatherBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class HistoricalRequestTest extends ServiceFixture {

    static final String DAILY = "Date Sunrise Sunset MoonRise MoonSet MoonPhase TempMax TempMin Humidity Precip Pressure";
    static final String HOURLY = "Time Temp Icon Text Precip Wind360 WindDir WindScale WindSpeed Humidity Pressure";
    /**
     * The same getter names as the current air item in AirRequestTest, here read from each hourly
     * air bean.
     */
    static final String AIR = "PubTime Aqi Level Category Primary Pm10 Pm2p5 No2 So2 Co O3";

    @Test
    public void historicalWeather() throws Exception {
        // the historical B line holds only the link
        reply("v7/sdk/historical/weather", "200", "B{link}", "D" + fields("d", DAILY),
                "H" + fields("a", HOURLY) + "|" + fields("b", HOURLY), SOURCES, LICENSES);
        new HistoricalRequest(context).getHistoricalWeather("101010100", "20240510", Lang.EN, Unit.METRIC,
                listener(QWeather.OnResultWeatherHistoricalBeanListener.class));
        HistoryWeatherBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        // With one field on the B line, the update time stays null and that field becomes the
        // link.
        assertNull(bean.getBasic().getUpdateTime());
        assertEquals("link", bean.getBasic().getFxLink());
        assertRefer(bean.getRefer());
        // The D line holds a single daily item, read as a bean rather than as a list.
        assertFields(bean.getDailyBean(), "d", DAILY);
        assertEquals(2, bean.getHourlyBeans().size());
        assertFields(bean.getHourlyBeans().get(0), "a", HOURLY);
        assertFields(bean.getHourlyBeans().get(1), "b", HOURLY);
    }

    @Test
    public void historicalAir() throws Exception {
        // The AH tag carries the hourly air items; the reply has no D line.
        reply("v7/sdk/historical/air", "200", "B{link}", "AH" + fields("a", AIR) + "|" + fields("b", AIR), SOURCES, LICENSES);
        new HistoricalRequest(context).getHistoricalAir("101010100", "20240510", Lang.EN, Unit.METRIC,
                listener(QWeather.OnResultAirHistoricalBeanListener.class));
        HistoricalAirBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertNull(bean.getBasic().getUpdateTime());
        assertEquals("link", bean.getBasic().getFxLink());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getAirHourlyBeans().size());
        assertFields(bean.getAirHourlyBeans().get(0), "a", AIR);
        assertFields(bean.getAirHourlyBeans().get(1), "b", AIR);
    }
}
