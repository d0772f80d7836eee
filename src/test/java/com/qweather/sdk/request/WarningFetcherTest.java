/*
 * Checks that WarningFetcher parses current warnings for a location and the list of locations with
 * warnings. Current warnings come as W items split by "|", together with the Basic and Refer
 * lines. The list reply has WA items holding one location id each, and no Refer lines.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;

import com.qweather.sdk.bean.WarningBean;
import com.qweather.sdk.bean.WarningListBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class WarningFetcherTest extends ServiceFixture {

    static final String WARNING = "Id PubTime Title StartTime EndTime Status Level Type Text Sender TypeName Related";
    /**
     * Each WA item has one field, read by getLocationId.
     */
    static final String LOCATION = "LocationId";

    @Test
    public void warningNow() throws Exception {
        reply("v7/sdk/warning/now", "200", BASIC, "W" + fields("a", WARNING) + "|" + fields("b", WARNING), SOURCES, LICENSES);
        new WarningFetcher(context).getWarningNow("101010100", Lang.EN, listener(QWeather.OnResultWarningListener.class));
        WarningBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getWarningList().size());
        assertFields(bean.getWarningList().get(0), "a", WARNING);
        assertFields(bean.getWarningList().get(1), "b", WARNING);
    }

    @Test
    public void warningList() throws Exception {
        // No SOURCES or LICENSES lines are written, so this test checks neither Refer nor the
        // link.
        reply("v7/sdk/warning/list", "200", BASIC, "WA" + fields("a", LOCATION) + "|" + fields("b", LOCATION));
        new WarningFetcher(context).getWarningList(Range.CN, listener(QWeather.OnResultWarningListListener.class));
        WarningListBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        // Only the update time from BASIC is checked on the list bean.
        assertEquals("2024-05-14", bean.getBasic().getUpdateTime());
        assertEquals(2, bean.getWarningBean().size());
        assertFields(bean.getWarningBean().get(0), "a", LOCATION);
        assertFields(bean.getWarningBean().get(1), "b", LOCATION);
    }
}
