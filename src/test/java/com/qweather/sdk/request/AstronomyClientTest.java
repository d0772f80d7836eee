/*
 * Checks that AstronomyClient parses sun, moon and solar elevation replies into beans. The sun and
 * moon replies share one SM line of four fields, and each bean must pick its own pair. The moon
 * reply adds MP phase items split by "|". The solar elevation reply has no Basic line, and its
 * single SEA item maps straight onto the bean's own getters.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.sunmoon.MoonBean;
import com.qweather.sdk.bean.sunmoon.SolarElevationAngleBean;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class AstronomyClientTest extends ServiceFixture {

    static final String SUN = "Sunrise Sunset";
    static final String MOON = "Moonrise Moonset";
    static final String PHASE = "FxTime Value Name Illumination Icon";
    /**
     * Getter names of SolarElevationAngleBean in reply order; fields("e", SEA) gives {e0}..{e3}.
     */
    static final String SEA = "SolarElevationAngle SolarAzimuthAngle SolarHour HourAngle";

    @Test
    public void sun() throws Exception {
        // SM holds four fields; getSun keeps the first two
        reply("v7/sdk/astronomy/sun", "200", BASIC, "SM" + fields("s", SUN) + "{mr}{ms}", SOURCES, LICENSES);
        new AstronomyClient(context).getSun("101010100", Lang.EN, "20240514", listener(QWeather.OnResultSunListener.class));
        SunBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        // The sun fields sit on the bean itself rather than on a nested item, so the bean is
        // checked directly.
        assertFields(bean, "s", SUN);
    }

    @Test
    public void moon() throws Exception {
        // SM holds four fields; getMoon keeps the last two
        reply("v7/sdk/astronomy/moon", "200", BASIC, "SM{sr}{ss}" + fields("m", MOON),
                "MP" + fields("a", PHASE) + "|" + fields("b", PHASE), SOURCES, LICENSES);
        new AstronomyClient(context).getMoon("101010100", Lang.EN, "20240514", listener(QWeather.OnResultMoonListener.class));
        MoonBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertFields(bean, "m", MOON);
        assertEquals(2, bean.getMoonPhaseBeanList().size());
        assertFields(bean.getMoonPhaseBeanList().get(0), "a", PHASE);
        assertFields(bean.getMoonPhaseBeanList().get(1), "b", PHASE);
    }

    @Test
    public void solarElevationAngle() throws Exception {
        // No BASIC line here, which is why this test checks Refer but not Basic.
        reply("v7/sdk/astronomy/solar-elevation-angle", "200", "SEA" + fields("e", SEA), SOURCES, LICENSES);
        new AstronomyClient(context).getSolarElevationAngle("116.41,39.92", "20240514", "1230", "0800", "43",
                listener(QWeather.OnResultSolarElevationAngleListener.class));
        SolarElevationAngleBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertRefer(bean.getRefer());
        assertFields(bean, "e", SEA);
    }
}
