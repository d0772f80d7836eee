/*
 * Checks that GeoApi parses city lookup, top city, POI lookup and POI range replies. These replies
 * have no Basic line and no tag: the first data line holds items split by "|", followed by the
 * Refer lines. Two helpers, assertCities and assertPois, hold the checks the city tests and the
 * POI tests share, and each expects exactly two items, a then b.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.geo.GeoPoiBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

public class GeoApiTest extends ServiceFixture {

    /**
     * CITY and POI share their getters, except that only the city items have FxLink.
     */
    static final String CITY = "Name Id Lat Lon Adm2 Adm1 Country Tz UtcOffset IsDst Type Rank FxLink";
    static final String POI = "Name Id Lat Lon Adm2 Adm1 Country Tz UtcOffset IsDst Type Rank";

    /**
     * Shared by lookupCity and topCity: status OK, Refer lists, then two location items with
     * prefixes a and b in order.
     */
    private void assertCities(GeoBean bean) throws Exception {
        assertEquals(Code.OK, bean.getCode());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getLocationBean().size());
        assertFields(bean.getLocationBean().get(0), "a", CITY);
        assertFields(bean.getLocationBean().get(1), "b", CITY);
    }

    /**
     * Shared by lookupPoi and rangePoi: same layout as assertCities, but it reads the bean's POI
     * list and uses the POI getters.
     */
    private void assertPois(GeoPoiBean bean) throws Exception {
        assertEquals(Code.OK, bean.getCode());
        assertRefer(bean.getRefer());
        assertEquals(2, bean.getPoiList().size());
        assertFields(bean.getPoiList().get(0), "a", POI);
        assertFields(bean.getPoiList().get(1), "b", POI);
    }

    @Test
    public void lookupCity() throws Exception {
        // The item line starts straight with "{a0}", with no tag in front as in the other
        // services' replies.
        reply("v2/sdk/city/lookup", "200", fields("a", CITY) + "|" + fields("b", CITY), SOURCES, LICENSES);
        new GeoApi(context).lookupCity("beijing", "", Range.CN, 10, Lang.EN, listener(QWeather.OnResultGeoListener.class));
        assertCities(bean());
    }

    @Test
    public void topCity() throws Exception {
        reply("v2/sdk/city/top", "200", fields("a", CITY) + "|" + fields("b", CITY), SOURCES, LICENSES);
        new GeoApi(context).topCity("10", Range.CN, Lang.EN, listener(QWeather.OnResultGeoListener.class));
        assertCities(bean());
    }

    @Test
    public void lookupPoi() throws Exception {
        // Same reply shape as the city tests, built with POI's twelve fields instead of CITY's
        // thirteen.
        reply("v2/sdk/poi/lookup", "200", fields("a", POI) + "|" + fields("b", POI), SOURCES, LICENSES);
        new GeoApi(context).lookupPoi("116.41,39.92", "beijing", Type.SCENIC, 10, Lang.EN, listener(QWeather.OnResultGeoPoiListener.class));
        assertPois(bean());
    }

    @Test
    public void rangePoi() throws Exception {
        reply("v2/sdk/poi/range", "200", fields("a", POI) + "|" + fields("b", POI), SOURCES, LICENSES);
        new GeoApi(context).rangePoi("116.41,39.92", 5, 10, Type.SCENIC, Lang.EN, listener(QWeather.OnResultGeoPoiListener.class));
        assertPois(bean());
    }
}
