/*
 * Checks that MinutelyClient parses a minutely precipitation reply: the Basic line, an S line
 * whose one field becomes the summary, P items split by "|", and the Refer lines.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;

import com.qweather.sdk.bean.MinutelyBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class MinutelyClientTest extends ServiceFixture {

    static final String MINUTE = "FxTime Precip Type";

    @Test
    public void minutely() throws Exception {
        // The S line holds free text inside one pair of braces, spaces included.
        reply("v7/sdk/minutely/5m", "200", BASIC, "S{no rain}", "P" + fields("a", MINUTE) + "|" + fields("b", MINUTE), SOURCES, LICENSES);
        new MinutelyClient(context).getMinutely("116.41,39.92", Lang.EN, listener(QWeather.OnResultMinutelyListener.class));
        MinutelyBean bean = bean();
        assertEquals(Code.OK, bean.getCode());
        assertBasic(bean.getBasic());
        assertEquals("no rain", bean.getSummary());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getMinutelyList().size());
        assertFields(bean.getMinutelyList().get(0), "a", MINUTE);
        assertFields(bean.getMinutelyList().get(1), "b", MINUTE);
    }
}
