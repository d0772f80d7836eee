/*
 * Requests sun, moon and solar-angle data from the astronomy endpoints and turns each compact text
 * reply into a bean handed to a listener. Each public method first passes through the inherited
 * authorize step, whose Task builds the query map, signs it with signParams and sends a GET
 * through the shared HttpClient. The first string of the reply is split into lines. The first line
 * is the status code, and later lines are picked out by letter prefixes and cut into fields, each
 * preceded by a three-character length header. The filled bean goes to onSuccess only for an OK or
 * NO_DATA status; other codes and transport failures go to onError.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.base.ParseUtils;

import com.qweather.sdk.a.ApiConstants;
import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.sunmoon.MoonBean;
import com.qweather.sdk.bean.sunmoon.SolarElevationAngleBean;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no state of its own: each call builds fresh beans and lists, so concurrent calls never
 * share parse results, though they all share the static licence held by BaseRequest.
 */
public class AstronomyClient extends BaseRequest {

    /**
     * Passing the context up lets the base class record the application context the first time any
     * client is built.
     */
    public AstronomyClient(Context context) {
        super(context);
    }

    /**
     * 获取日出日落数据
     *
     * @param location 地区
     * @param lang     语言
     * @param date     日期
     * @param listener 回调数据
     */
    public void getSun(final String location, final Lang lang, final String date, final QWeather.OnResultSunListener listener) {

        // Nothing is sent until authorize calls onReady. With the non-null Task passed here, that
        // happens after a cached-licence check or after a refresh attempt, even a failed one, so
        // the sun request is always tried.
        authorize(new Task() {
            @Override
            public void onReady() {
                // A fresh map is built on every call. Empty values such as a null date are dropped
                // inside signParams before signing, but only when signing is configured.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("lang", lang.getCode());
                params.put("date", date);
                // The gzip flag travels as an ordinary query value, so it is covered by the
                // signature like the other parameters.
                params.put("gzip", "y");
                // Signing must be the last change to the map: the signature is computed over the
                // map as it stands, so a parameter added afterwards would be left out of it.
                signParams(params);

                // The endpoint path is appended to the shared base URL. The callback receives a
                // list of strings, and only its first element is read.
                HttpClient.getInstance().get(ApiConstants.BASE_URL + "astronomy/sun", params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // With a null listener the request still runs, but its errors and results
                        // are dropped.
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // A null or empty list produces no callback at all, so the listener is
                        // never told about that outcome.
                        if (list != null && list.size() > 0) {
                            String resultString = list.get(0);
                            // Each line of the reply is one record, and its leading letters decide
                            // which branch below parses it.
                            String[] stringArray = resultString.split("\n");

                            SunBean sun = new SunBean();
                            Basic basic = new Basic();
                            Refer refer = new Refer();

                            // Source and licence entries are collected across every RS and RL line
                            // in the loop and attached to the Refer only once the loop ends.
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            for (int i = 0; i < stringArray.length; i++) {
                                String itemString = stringArray[i];
                                // length and itemStr are reused by every length-prefixed field
                                // parsed in this iteration.
                                int length;
                                String itemStr;
                                if (i == 0) {
                                    // 状态码
                                    sun.setCode(Code.toEnum(itemString));
                                }

                                // basic
                                if (itemString.startsWith("B")) {
                                    // Dropping the one-letter prefix leaves a run of
                                    // length-prefixed fields: three header characters followed by
                                    // that many value characters.
                                    itemString = itemString.substring(1);
                                    // Two fields are read in order, and their position alone
                                    // decides which setter receives each value.
                                    for (int j = 0; j < 2; j++) {

                                        // Once the record is used up, the 000 placeholder stands
                                        // in, so a missing trailing field comes out empty, and
                                        // then null, instead of making substring fail.
                                        if (TextUtils.isEmpty(itemString)) {
                                            itemString = "000";
                                        }
                                        // Reads the three-character length header; the call is
                                        // given 16 as its radix.
                                        length = ParseUtils.parseInt(itemString, 0, 3, 16);

                                        itemStr = "";
                                        if (length > 0) {
                                            // Worked example: with a length of 5, the value is
                                            // characters 3 to 7 and the next field begins at index
                                            // 8.
                                            itemStr = itemString.substring(3, length + 3);
                                        }
                                        // Empty values are stored as null, so callers see null
                                        // rather than an empty string for absent fields.
                                        itemStr = (TextUtils.isEmpty(itemStr) ? null : itemStr);

                                        // Cutting off the header and the value moves the next
                                        // field to index 0. itemString keeps only what remains,
                                        // and the prefix checks that follow test this remainder.
                                        itemString = itemString.substring(3 + length);
                                        switch (j) {
                                            case 0:
                                                // 数据更新时间
                                                basic.setUpdateTime(itemStr);
                                                break;
                                            case 1:
                                                // 基础天气数据详细信息页面的扩展链接
                                                basic.setFxLink(itemStr);
                                                break;
                                        }
                                    }
                                }

                                // RS lines carry source entries. string2list receives the line,
                                // its two-character prefix length and a pipe split pattern, and
                                // adds to sourcesList.
                                if (itemString.startsWith("RS")) {
                                    ParseUtils.string2list(itemString, 2, "\\|", sourcesList);
                                }

                                // RL lines fill licenseList through the same call, so entries from
                                // several RL lines build up in reply order.
                                if (itemString.startsWith("RL")) {
                                    ParseUtils.string2list(itemString, 2, "\\|", licenseList);
                                }

                                // After its two-letter prefix, an SM record is read as four
                                // length-prefixed fields. This method stores the first two,
                                // sunrise and sunset, and reads the other two only to step past
                                // them.
                                if (itemString.startsWith("SM")) {
                                    itemString = itemString.substring(2);
                                    for (int j = 0; j < 4; j++) {

                                        if (TextUtils.isEmpty(itemString)) {
                                            itemString = "000";
                                        }
                                        length = ParseUtils.parseInt(itemString, 0, 3, 16);

                                        itemStr = "";
                                        if (length > 0) {
                                            itemStr = itemString.substring(3, length + 3);
                                        }
                                        itemStr = (TextUtils.isEmpty(itemStr) ? null : itemStr);

                                        itemString = itemString.substring(3 + length);
                                        switch (j) {
                                            case 0:
                                                // 日出时间
                                                sun.setSunrise(itemStr);
                                                break;
                                            case 1:
                                                // 日落时间
                                                sun.setSunset(itemStr);
                                                break;
                                        }
                                    }
                                }
                            }

                            // Basic and Refer are attached even when no B, RS or RL line appeared;
                            // the bean then carries empty lists and a Basic with nothing set.
                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);
                            sun.setBasic(basic);
                            sun.setRefer(refer);
                            if (listener != null) {
                                // NO_DATA counts as success, so a listener can get a bean whose
                                // fields are all null and whose lists are empty; every other
                                // status is reported as an error.
                                if (sun.getCode() == Code.OK || sun.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(sun);
                                } else {
                                    // The message includes the status code's string form, which is
                                    // the only detail the listener gets for a rejected reply.
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, " + sun.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取月相
     *
     * @param location 地区
     * @param lang     语言
     * @param date     日期
     * @param listener 回调数据
     */
    public void getMoon(final String location, final Lang lang, final String date, final QWeather.OnResultMoonListener listener) {

        // As in getSun, the query is built only after authorization settles, so the moon request
        // always follows the licence check.
        authorize(new Task() {
            @Override
            public void onReady() {
                // The query keys match getSun; only the endpoint path differs.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("lang", lang.getCode());
                params.put("date", date);
                params.put("gzip", "y");
                // Empty parameters, such as a null date, are removed during signing rather than
                // being sent blank.
                signParams(params);

                // A single GET whose reply, like the sun reply, arrives as a list of strings of
                // which only the first is parsed.
                HttpClient.getInstance().get(ApiConstants.BASE_URL + "astronomy/moon", params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // An empty or null list gives no callback, so callers relying on a reply
                        // for every request will not get one here.
                        if (list != null && list.size() > 0) {
                            String resultString = list.get(0);
                            String[] stringArray = resultString.split("\n");

                            MoonBean moon = new MoonBean();
                            Basic basic = new Basic();
                            Refer refer = new Refer();

                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            // Collects one MoonPhaseBean per pipe-separated entry from every MP
                            // line, in the order the reply lists them.
                            ArrayList<MoonBean.MoonPhaseBean> moonPhaseBeanList = new ArrayList<>();
                            for (int i = 0; i < stringArray.length; i++) {
                                String itemString = stringArray[i];
                                int length;
                                String itemStr;
                                // The status is taken from the first line, whatever else that line
                                // holds.
                                if (i == 0) {
                                    // 状态码
                                    moon.setCode(Code.toEnum(itemString));
                                }

                                // basic
                                if (itemString.startsWith("B")) {
                                    // The B record holds the same two fields as in the sun reply,
                                    // read the same way.
                                    itemString = itemString.substring(1);
                                    for (int j = 0; j < 2; j++) {

                                        if (TextUtils.isEmpty(itemString)) {
                                            itemString = "000";
                                        }
                                        length = ParseUtils.parseInt(itemString, 0, 3, 16);

                                        itemStr = "";
                                        if (length > 0) {
                                            itemStr = itemString.substring(3, length + 3);
                                        }
                                        itemStr = (TextUtils.isEmpty(itemStr) ? null : itemStr);

                                        itemString = itemString.substring(3 + length);
                                        switch (j) {
                                            case 0:
                                                // 数据更新时间
                                                basic.setUpdateTime(itemStr);
                                                break;
                                            case 1:
                                                // 基础天气数据详细信息页面的扩展链接
                                                basic.setFxLink(itemStr);
                                                break;
                                        }
                                    }
                                }

                                // Source and licence lines are split by string2list after their
                                // two-character prefix and appended to the shared lists.
                                if (itemString.startsWith("RS")) {
                                    ParseUtils.string2list(itemString, 2, "\\|", sourcesList);
                                }

                                if (itemString.startsWith("RL")) {
                                    ParseUtils.string2list(itemString, 2, "\\|", licenseList);
                                }

                                // The moon reply uses the same four-field SM layout as the sun
                                // reply, but here only the third and fourth fields are kept.
                                if (itemString.startsWith("SM")) {
                                    itemString = itemString.substring(2);
                                    // All four fields must still be consumed in order, because
                                    // each field's position depends on the lengths of the ones
                                    // before it.
                                    for (int j = 0; j < 4; j++) {

                                        if (TextUtils.isEmpty(itemString)) {
                                            itemString = "000";
                                        }
                                        length = ParseUtils.parseInt(itemString, 0, 3, 16);

                                        itemStr = "";
                                        if (length > 0) {
                                            itemStr = itemString.substring(3, length + 3);
                                        }
                                        itemStr = (TextUtils.isEmpty(itemStr) ? null : itemStr);

                                        itemString = itemString.substring(3 + length);
                                        switch (j) {
                                            // The third field (j equal to 2) is stored as the
                                            // moonrise time; the first two are skipped.
                                            case 2:
                                                // 月升时间
                                                moon.setMoonrise(itemStr);
                                                break;
                                            case 3:
                                                // 月落时间
                                                moon.setMoonset(itemStr);
                                                break;
                                        }
                                    }
                                }

                                // MP lines list moon phases, separated by |, each entry made of
                                // five length-prefixed fields.
                                if (itemString.startsWith("MP")) {
                                    itemString = itemString.substring(2);
                                    // split drops trailing empty strings, so a trailing | adds no
                                    // phase, but an empty entry between two pipes still yields a
                                    // phase whose fields are all null.
                                    String[] moonPhaseString = itemString.split("\\|");
                                    for (int j = 0; j < moonPhaseString.length; j++) {
                                        // A new bean is made per entry, so a missing field leaves
                                        // null in that phase only.
                                        MoonBean.MoonPhaseBean moonPhaseBean = new MoonBean.MoonPhaseBean();
                                        itemString = moonPhaseString[j];
                                        // Five fields per phase, in fixed order: forecast time,
                                        // value, name, illumination, icon.
                                        for (int k = 0; k < 5; k++) {

                                            // When an entry runs short, the 000 placeholder makes
                                            // each remaining field null instead of failing.
                                            if (TextUtils.isEmpty(itemString)) {
                                                itemString = "000";
                                            }
                                            length = ParseUtils.parseInt(itemString, 0, 3, 16);

                                            itemStr = "";
                                            if (length > 0) {
                                                itemStr = itemString.substring(3, length + 3);
                                            }
                                            itemStr = (TextUtils.isEmpty(itemStr) ? null : itemStr);

                                            // Moves past this field's header and value so that the
                                            // next field starts at index 0.
                                            itemString = itemString.substring(3 + length);
                                            switch (k) {
                                                case 0:
                                                    moonPhaseBean.setFxTime(itemStr);
                                                    break;
                                                case 1:
                                                    moonPhaseBean.setValue(itemStr);
                                                    break;
                                                case 2:
                                                    moonPhaseBean.setName(itemStr);
                                                    break;
                                                case 3:
                                                    moonPhaseBean.setIllumination(itemStr);
                                                    break;
                                                case 4:
                                                    moonPhaseBean.setIcon(itemStr);
                                                    break;
                                            }
                                        }

                                        // Each phase is added even when all five fields are null.
                                        moonPhaseBeanList.add(moonPhaseBean);
                                    }
                                }
                            }

                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);
                            moon.setBasic(basic);
                            moon.setRefer(refer);
                            // The phase list is attached after the loop so it holds entries from
                            // every MP line.
                            moon.setMoonPhaseBeanList(moonPhaseBeanList);
                            if (listener != null) {
                                // Any status other than OK or NO_DATA sends an exception to
                                // onError instead of the bean.
                                if (moon.getCode() == Code.OK || moon.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(moon);
                                } else {
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, " + moon.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取太阳高度角、太阳方位角、时角等信息
     *
     * @param location 地区
     * @param date     日期
     * @param time     时间
     * @param tz       时区
     * @param alt      高度
     * @param listener 回调数据
     */
    public void getSolarElevationAngle(final String location, final String date, final String time, final String tz, final String alt, final QWeather.OnResultSolarElevationAngleListener listener) {

        // The solar-angle query is also deferred until authorization has finished.
        authorize(new Task() {
            @Override
            public void onReady() {
                // This query sends date, time, time zone and altitude and no language. Any of them
                // left empty is stripped during signing.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                params.put("time", time);
                params.put("tz", tz);
                params.put("alt", alt);
                params.put("gzip", "y");
                signParams(params);

                // The reply is requested from the solar-elevation-angle path under the same base
                // URL.
                HttpClient.getInstance().get(ApiConstants.BASE_URL + "astronomy/solar-elevation-angle", params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // No callback fires for a null or empty result list.
                        if (list != null && list.size() > 0) {
                            String resultString = list.get(0);
                            String[] stringArray = resultString.split("\n");

                            // This reply has no Basic section, so only a Refer is attached to the
                            // bean.
                            SolarElevationAngleBean solarElevationAngle = new SolarElevationAngleBean();
                            Refer refer = new Refer();
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            // Lines are matched by RS, RL and SEA prefixes; the first line is also
                            // read as the status.
                            for (int i = 0; i < stringArray.length; i++) {
                                String itemString = stringArray[i];
                                int length;
                                String itemStr;
                                if (i == 0) {
                                    // 状态码
                                    solarElevationAngle.setCode(Code.toEnum(itemString));
                                }

                                if (itemString.startsWith("RS")) {
                                    ParseUtils.string2list(itemString, 2, "\\|", sourcesList);
                                }

                                if (itemString.startsWith("RL")) {
                                    ParseUtils.string2list(itemString, 2, "\\|", licenseList);
                                }

                                // SEA is three letters long, so three characters are dropped
                                // before the fields are read.
                                if (itemString.startsWith("SEA")) {
                                    itemString = itemString.substring(3);
                                    // Four length-prefixed fields in fixed order, all kept:
                                    // elevation angle, azimuth angle, solar hour, hour angle.
                                    for (int j = 0; j < 4; j++) {

                                        if (TextUtils.isEmpty(itemString)) {
                                            itemString = "000";
                                        }
                                        length = ParseUtils.parseInt(itemString, 0, 3, 16);

                                        itemStr = "";
                                        if (length > 0) {
                                            itemStr = itemString.substring(3, length + 3);
                                        }
                                        itemStr = (TextUtils.isEmpty(itemStr) ? null : itemStr);

                                        itemString = itemString.substring(3 + length);
                                        switch (j) {
                                            case 0:
                                                // 太阳高度角
                                                solarElevationAngle.setSolarElevationAngle(itemStr);
                                                break;
                                            case 1:
                                                // 太阳方位角
                                                solarElevationAngle.setSolarAzimuthAngle(itemStr);
                                                break;
                                            case 2:
                                                // 太阳时
                                                solarElevationAngle.setSolarHour(itemStr);
                                                break;
                                            case 3:
                                                // 时角
                                                solarElevationAngle.setHourAngle(itemStr);
                                                break;
                                        }
                                    }

                                }
                            }

                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);
                            // The Refer is attached only after every line is read, so it carries
                            // all sources and licences.
                            solarElevationAngle.setRefer(refer);
                            if (listener != null) {
                                // As in the other methods, NO_DATA is passed on as a success with
                                // null fields.
                                if (solarElevationAngle.getCode() == Code.OK || solarElevationAngle.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(solarElevationAngle);
                                } else {
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, " + solarElevationAngle.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
