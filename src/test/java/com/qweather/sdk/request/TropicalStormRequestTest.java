/*
 * Checks that TropicalStormRequest parses storm list, storm track and storm forecast replies. The
 * track reply is the most nested: an SDA line with the active flag, an SDN line with the current
 * point and SDT track points. Each point is followed by three wind radius blocks built by radii(),
 * which assertRadii checks. Items on a line are split by "|".
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;

import com.qweather.sdk.bean.base.Basin;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.tropical.StormForecastBean;
import com.qweather.sdk.bean.tropical.StormListBean;
import com.qweather.sdk.bean.tropical.StormTrackBean;
import com.qweather.sdk.bean.tropical.StormTrackBean.StormTrackWindBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class TropicalStormRequestTest extends ServiceFixture {

    static final String STORM = "Id Name Basin Year Active";
    static final String NOW = "PubTime Lat Lon Type Pressure WindSpeed MoveSpeed MoveDir Move360";
    static final String TRACK = "Time Lat Lon Type Pressure WindSpeed MoveSpeed MoveDir Move360";
    static final String FORECAST = "FxTime Lat Lon Type Pressure WindSpeed MoveSpeed MoveDir Move360";
    /**
     * Getter names of each wind radius bean, one per quadrant, in reply order.
     */
    static final String RADIUS = "NeRadius SeRadius SwRadius NwRadius";

    /** A point's wind radius blocks "@{tag}R30..@{tag}R50..@{tag}R64..", with field prefixes p3, p5, p6. */
    static String radii(String tag, String p) {
        // For example, radii("SDN", "m") gives
        // "@SDNR30{m30}{m31}{m32}{m33}@SDNR50{m50}..{m53}@SDNR64{m60}..{m63}".
        return "@" + tag + "R30" + fields(p + "3", RADIUS) + "@" + tag + "R50" + fields(p + "5", RADIUS)
                + "@" + tag + "R64" + fields(p + "6", RADIUS);
    }

    /**
     * Uses the same p3, p5 and p6 prefixes that radii() writes for the 30, 50 and 64 blocks.
     */
    static void assertRadii(StormTrackWindBean r30, StormTrackWindBean r50, StormTrackWindBean r64, String p) throws Exception {
        assertFields(r30, p + "3", RADIUS);
        assertFields(r50, p + "5", RADIUS);
        assertFields(r64, p + "6", RADIUS);
    }

    @Test
    public void stormList() throws Exception {
        reply("v7/sdk/tropical/storm-list", "200", BASIC, "SL" + fields("a", STORM) + "|" + fields("b", STORM), SOURCES, LICENSES);
        new TropicalStormRequest(context).getStormList("2024", Basin.NP, listener(QWeather.OnResultTropicalStormListListener.class));
        StormListBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getStormList().size());
        assertFields(bean.getStormList().get(0), "a", STORM);
        assertFields(bean.getStormList().get(1), "b", STORM);
    }

    @Test
    public void stormTrack() throws Exception {
        // The SDA line holds its value bare, without braces, and getIsActive must still return
        // "1".
        reply("v7/sdk/tropical/storm-track", "200", BASIC, "SDA1",
                "SDN" + fields("n", NOW) + radii("SDN", "m"),
                "SDT" + fields("a", TRACK) + radii("SDT", "x") + "|" + fields("b", TRACK) + radii("SDT", "y"), SOURCES, LICENSES);
        new TropicalStormRequest(context).getStormTrack("NP2018", listener(QWeather.OnResultTropicalStormTrackListener.class));
        StormTrackBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals("1", bean.getIsActive());
        StormTrackBean.StormTrackNowBean now = bean.getNow();
        assertFields(now, "n", NOW);
        assertRadii(now.getWindRadius30(), now.getWindRadius50(), now.getWindRadius64(), "m");
        assertEquals(2, bean.getTrackList().size());
        StormTrackBean.StormTrackBaseBean a = bean.getTrackList().get(0), b = bean.getTrackList().get(1);
        assertFields(a, "a", TRACK);
        assertRadii(a.getWindRadius30(), a.getWindRadius50(), a.getWindRadius64(), "x");
        assertFields(b, "b", TRACK);
        assertRadii(b.getWindRadius30(), b.getWindRadius50(), b.getWindRadius64(), "y");
    }

    @Test
    public void stormForecast() throws Exception {
        // Forecast points carry no radius blocks, only the FORECAST fields.
        reply("v7/sdk/tropical/storm-forecast", "200", BASIC, "SDF" + fields("a", FORECAST) + "|" + fields("b", FORECAST), SOURCES, LICENSES);
        new TropicalStormRequest(context).getStormForecast("NP2018", listener(QWeather.OnResultTropicalStormForecastListener.class));
        StormForecastBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getForecastList().size());
        assertFields(bean.getForecastList().get(0), "a", FORECAST);
        assertFields(bean.getForecastList().get(1), "b", FORECAST);
    }
}
