/*
 * Checks that AirRequest turns line-based replies for current and daily air quality into beans.
 * Each test writes a reply with reply(), calls the client with a recording listener(), waits in
 * bean() and then compares every getter with the placeholder fields built by fields(). A line
 * starts with a tag (N, NS, F) and holds items split by "|".
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;

import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class AirRequestTest extends ServiceFixture {

    /**
     * Getter names in reply order, so fields("n", NOW) gives {n0}..{n10}, and assertFields expects
     * getPubTime to return "n0", getAqi "n1" and so on up to getO3 returning "n10".
     */
    static final String NOW = "PubTime Aqi Level Category Primary Pm10 Pm2p5 No2 So2 Co O3";
    static final String STATION = "PubTime Name Id Aqi Level Category Primary Pm10 Pm2p5 No2 So2 Co O3";
    static final String DAILY = "FxDate Aqi Level Category Primary";

    @Test
    public void airNow() throws Exception {
        // The NS line carries two station items, a and b, which must come back as two list entries
        // in that order.
        reply("v7/sdk/air/now", "200", BASIC, "N" + fields("n", NOW), "NS" + fields("a", STATION) + "|" + fields("b", STATION), SOURCES, LICENSES);
        new AirRequest(context).getAirNow("101010100", Lang.EN, listener(QWeather.OnResultAirNowListener.class));
        AirNowBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertFields(bean.getNow(), "n", NOW);
        assertEquals(2, bean.getAirNowStationBean().size());
        assertFields(bean.getAirNowStationBean().get(0), "a", STATION);
        assertFields(bean.getAirNowStationBean().get(1), "b", STATION);
    }

    @Test
    public void airDaily() throws Exception {
        reply("v7/sdk/air/3d", "200", BASIC, "F" + fields("a", DAILY) + "|" + fields("b", DAILY), SOURCES, LICENSES);
        new AirRequest(context).requestAirDaily("101010100", Lang.EN, 3, listener(QWeather.OnResultAirDailyListener.class));
        AirDailyBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getAirDaily().size());
        assertFields(bean.getAirDaily().get(0), "a", DAILY);
        assertFields(bean.getAirDaily().get(1), "b", DAILY);
    }

    @Test
    public void fiveDaysAskTheFiveDayForecast() throws Exception {
        // Only the status line is written, so this test checks just the path: a request for 5 days
        // must reach v7/sdk/air/5d, because any other path has no reply and bean() would fail on
        // the error.
        reply("v7/sdk/air/5d", "200");
        new AirRequest(context).getAirDaily("101010100", Lang.EN, 5, listener(QWeather.OnResultAirDailyListener.class));
        assertEquals(Code.OK, this.<AirDailyBean>bean().getCode());
    }
}
