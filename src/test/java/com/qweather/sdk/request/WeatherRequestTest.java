/*
 * Checks that WeatherRequest turns each stubbed service reply into the matching bean or error.
 * Each test first registers a reply for one service path and status with reply, then makes one
 * request with a listener built by listener, then reads what reached that listener through bean or
 * error. The field-name lists below go with the same prefix to fields when the reply is built and
 * to assertFields when the bean is checked, which pairs each record in the reply with the bean or
 * list entry parsed from it.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qweather.sdk.bean.IndicesBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class WeatherRequestTest extends ServiceFixture {

    /**
     * Space-separated field names; each test splits a reply record and its bean check by the same
     * list, so adding a field here changes both sides at once.
     */
    static final String NOW = "ObsTime Temp FeelsLike Icon Text Wind360 WindDir WindScale WindSpeed Humidity Precip Pressure Vis Cloud Dew";
    static final String DAILY = "FxDate Sunrise Sunset MoonRise MoonSet MoonPhase TempMax TempMin IconDay TextDay IconNight TextNight"
            + " Wind360Day WindDirDay WindScaleDay WindSpeedDay Wind360Night WindDirNight WindScaleNight WindSpeedNight"
            + " Humidity Precip Pressure Vis Cloud UvIndex MoonPhaseIcon";
    static final String HOURLY = "FxTime Temp Icon Text Wind360 WindDir WindScale WindSpeed Humidity Precip Pop Pressure Cloud Dew";
    static final String INDICES = "Date Type Name Level Category Text";

    @Test
    public void nowWeather() throws Exception {
        reply("v7/sdk/weather/now", "200", BASIC, "N" + fields("n", NOW), SOURCES, LICENSES);
        new WeatherRequest(context).getNowWeather("101010100", Lang.EN, Unit.METRIC, listener(QWeather.OnResultWeatherNowListener.class));
        WeatherNowBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertFields(bean.getNow(), "n", NOW);
    }

    @Test
    public void dailyWeather() throws Exception {
        // Two records joined by | are expected to become two list entries in the same order, which
        // the assertions below check by their prefixes a and b.
        reply("v7/sdk/weather/3d", "200", BASIC, "F" + fields("a", DAILY) + "|" + fields("b", DAILY), SOURCES, LICENSES);
        // Asking for 3 days is answered only through the v7/sdk/weather/3d reply registered above,
        // so the day count chooses the path.
        new WeatherRequest(context).getDailyWeather("101010100", Lang.EN, Unit.METRIC, 3, listener(QWeather.OnResultWeatherDailyListener.class));
        WeatherDailyBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getDaily().size());
        assertFields(bean.getDaily().get(0), "a", DAILY);
        assertFields(bean.getDaily().get(1), "b", DAILY);
    }

    @Test
    public void hourlyWeather() throws Exception {
        reply("v7/sdk/weather/24h", "200", BASIC, "H" + fields("a", HOURLY) + "|" + fields("b", HOURLY), SOURCES, LICENSES);
        // Asking for 24 hours must reach the v7/sdk/weather/24h reply, as the day count does for
        // the daily path.
        new WeatherRequest(context).getHourlyWeather("101010100", Lang.EN, Unit.METRIC, 24, listener(QWeather.OnResultWeatherHourlyListener.class));
        WeatherHourlyBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getHourly().size());
        assertFields(bean.getHourly().get(0), "a", HOURLY);
        assertFields(bean.getHourly().get(1), "b", HOURLY);
    }

    @Test
    public void lifeIndices() throws Exception {
        reply("v7/sdk/indices/3d", "200", BASIC, "F" + fields("a", INDICES) + "|" + fields("b", INDICES), SOURCES, LICENSES);
        // The index types are passed as one comma-separated string, and 3 days selects the
        // v7/sdk/indices/3d reply.
        new WeatherRequest(context).getLifeIndices("101010100", Lang.EN, "1,2", 3, listener(QWeather.OnResultIndicesListener.class));
        IndicesBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getDailyList().size());
        assertFields(bean.getDailyList().get(0), "a", INDICES);
        assertFields(bean.getDailyList().get(1), "b", INDICES);
    }

    /**
     * Sends the same request as nowWeather, shared by the tests below that vary only the reply.
     */
    private void now() {
        new WeatherRequest(context).getNowWeather("101010100", Lang.EN, Unit.METRIC, listener(QWeather.OnResultWeatherNowListener.class));
    }

    @Test
    public void anErrorStatusReachesOnErrorWithItsCode() throws Exception {
        reply("v7/sdk/weather/now", "404");
        now();
        // A 404 status is expected to reach the error callback with the name of the matching code
        // in its message, not the success callback.
        assertTrue(error().getMessage().contains(Code.NOT_FOUND.name()));
    }

    @Test
    public void noDataReachesOnSuccessAndAnEmptyFieldIsNull() throws Exception {
        // Status 204 carries a body with an empty braced field and a braced link, and is expected
        // to reach the success callback rather than the error one.
        reply("v7/sdk/weather/now", "204", "B{}{link}");
        now();
        WeatherNowBean bean = bean();
        assertEquals(Code.NO_DATA, bean.getCode());
        // The empty field is expected to parse to null, not to an empty string.
        assertNull(bean.getBasic().getUpdateTime());
        assertEquals("link", bean.getBasic().getFxLink());
    }

    @Test
    public void aMissingReplyReachesOnError() throws Exception {
        // No reply is registered for the path, so the test expects the error message to carry 404.
        now();
        assertTrue(error().getMessage().contains("404"));
    }

    @Test
    public void sevenDaysAskTheSevenDayForecast() throws Exception {
        reply("v7/sdk/weather/7d", "200");
        new WeatherRequest(context).requestDailyWeather("101010100", Lang.EN, Unit.METRIC, 7, listener(QWeather.OnResultWeatherDailyListener.class));
        // The type witness fixes what bean returns, because here its result goes straight into a
        // call instead of a typed variable.
        assertEquals(Code.OK, this.<WeatherDailyBean>bean().getCode());
    }
}
