/*
 * Checks that OceanRequest parses tide and currents replies. Both replies use the same TF and TH
 * tags: for tides they fill the tide table and the tide hourly list, and for currents they fill
 * the table list and the hourly list. Each line carries two items split by "|", with a distinct
 * prefix per item so that mix-ups show.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.ocean.CurrentsBean;
import com.qweather.sdk.bean.ocean.TideBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class OceanRequestTest extends ServiceFixture {

    /**
     * Tide table items have Type, and hourly tide items don't.
     */
    static final String TIDE_TABLE = "FxTime Height Type";
    static final String TIDE_HOURLY = "FxTime Height";
    /**
     * Currents table items give SpeedMax, and hourly items give Speed.
     */
    static final String CURRENTS_TABLE = "FxTime SpeedMax Dir360";
    static final String CURRENTS_HOURLY = "FxTime Speed Dir360";

    @Test
    public void oceanTide() throws Exception {
        reply("v7/sdk/ocean/tide", "200", BASIC,
                "TF" + fields("a", TIDE_TABLE) + "|" + fields("b", TIDE_TABLE),
                "TH" + fields("c", TIDE_HOURLY) + "|" + fields("d", TIDE_HOURLY), SOURCES, LICENSES);
        // Tides and currents are asked for by a station id and a date, not by a location.
        new OceanRequest(context).getOceanTide("P2951", "20240514", listener(QWeather.OnResultOceanTideListener.class));
        TideBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getTideTable().size());
        assertFields(bean.getTideTable().get(0), "a", TIDE_TABLE);
        assertFields(bean.getTideTable().get(1), "b", TIDE_TABLE);
        assertEquals(2, bean.getTideHourlyList().size());
        assertFields(bean.getTideHourlyList().get(0), "c", TIDE_HOURLY);
        assertFields(bean.getTideHourlyList().get(1), "d", TIDE_HOURLY);
    }

    @Test
    public void oceanCurrents() throws Exception {
        reply("v7/sdk/ocean/currents", "200", BASIC,
                "TF" + fields("a", CURRENTS_TABLE) + "|" + fields("b", CURRENTS_TABLE),
                "TH" + fields("c", CURRENTS_HOURLY) + "|" + fields("d", CURRENTS_HOURLY), SOURCES, LICENSES);
        new OceanRequest(context).getOceanCurrents("P66981", "20240514", listener(QWeather.OnResultOceanCurrentsListener.class));
        CurrentsBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getTableList().size());
        assertFields(bean.getTableList().get(0), "a", CURRENTS_TABLE);
        assertFields(bean.getTableList().get(1), "b", CURRENTS_TABLE);
        assertEquals(2, bean.getHourlyList().size());
        assertFields(bean.getHourlyList().get(0), "c", CURRENTS_HOURLY);
        assertFields(bean.getHourlyList().get(1), "d", CURRENTS_HOURLY);
    }
}
