/*
 * Fetches historical weather and historical air-quality records for a location and date, and turns
 * the line-based response text into bean objects handed to a listener. Each public method waits
 * for authorize to run its task, builds a parameter map, signs it with signParams and sends a GET
 * through HttpClient. The first response string is split on newlines. The first line is read as a
 * status code, and later lines are recognised by a leading tag and decoded from length-prefixed
 * fields. Results reach onSuccess for OK or NO_DATA codes; other codes and transport errors reach
 * onError.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.base.ParseUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.history.HistoricalAirBean;
import com.qweather.sdk.bean.history.HistoryWeatherBean;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史天气相关
 */
public class HistoricalRequest extends BaseRequest {

    /**
     * Hands the context to BaseRequest; this class keeps no state of its own, so one instance can
     * serve both queries.
     */
    public HistoricalRequest(Context context) {
        super(context);
    }


    /**
     * 历史天气查询接口
     */
    public void getHistoricalWeather(final String location,
                                     final String date,
                                     final Lang lang,
                                     final Unit unit,
                                     final QWeather.OnResultWeatherHistoricalBeanListener listener) {

        // All work runs inside the Task given to authorize, so nothing is sent until BaseRequest
        // calls onReady; the method returns no value and results arrive only through the listener.
        authorize(new BaseRequest.Task() {
            @Override
            public void onReady() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                // lang and unit are dereferenced here, so passing null for either throws a
                // NullPointerException inside onReady rather than at the call site.
                params.put("lang", lang.getCode());
                params.put("unit", unit.getCode());
                params.put("gzip", "y");
                // Common parameters are added after the per-call ones. Any shared key set in
                // signParams therefore takes the value put there.
                signParams(params);
                // The endpoint is a literal string, unlike the ocean requests that build theirs
                // from ApiConstants.BASE_URL, so changing the host means editing both literals in
                // this class.
                HttpClient.getInstance().get("https://datasetapi.qweather.net/v7/sdk/historical/weather", params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // A null listener is accepted; errors and results are then dropped without
                        // notice.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> backBeans) {
                        // Only the first string of the callback list is read. A null or empty list
                        // produces no callback at all, so the listener hears neither success nor
                        // error in that case.
                        if (backBeans != null && backBeans.size() > 0) {
                            String result = backBeans.get(0);
                            // Each newline-separated line is one record: the first holds the
                            // status code and the others are matched by their leading tag below.
                            String[] results = result.split("\n");
                            // These accumulators are filled while scanning the lines and attached
                            // to the result only after the loop, so lines may arrive in any order.
                            HistoryWeatherBean historyWeatherBean = new HistoryWeatherBean();
                            Basic basic = new Basic();
                            Refer refer = new Refer();
                            ArrayList<String> licenses = new ArrayList<>();
                            ArrayList<String> sources = new ArrayList<>();
                            HistoryWeatherBean.DailyBean dailyBean = new HistoryWeatherBean.DailyBean();
                            ArrayList<HistoryWeatherBean.HourlyBean> hourlyBeanList = new ArrayList<>();
                            for (int k = 0; k < results.length; k++) {
                                String keyValue = results[k];

                                // The first line is always read as the status code. The tag tests
                                // below are plain ifs, not an else chain, so this line is also
                                // checked against every tag.
                                if (k == 0) {
                                    historyWeatherBean.setCode(Code.toEnum(keyValue));
                                }
                                // B key start
                                if (keyValue.startsWith("B")) {
                                    // A B line carries one length-prefixed field, the fxLink, so
                                    // the loop runs once.
                                    int value = 1;
                                    // Removing the tag letter leaves the string starting at the
                                    // first three-character length prefix.
                                    keyValue = keyValue.substring(1);
                                    for (int m = 0; m < value; m++) {
                                        // When the remaining text is empty, substituting 000 makes
                                        // the field read as length zero, so a missing field
                                        // becomes null instead of making substring throw.
                                        if (TextUtils.isEmpty(keyValue)) {
                                            keyValue = "000";     //校验长度
                                        }
                                        // The first three characters hold the field length and the
                                        // value follows them. For example 005hello003abc gives
                                        // length 5 and value hello.
                                        int valueLength = ParseUtils.parseInt(keyValue, 0, 3, 16);
                                        String valueStr = "";
                                        if (valueLength > 0) {
                                            // The declared length must fit in what remains; a
                                            // length reaching past the end makes substring throw
                                            // StringIndexOutOfBoundsException.
                                            valueStr = keyValue.substring(3, valueLength + 3);
                                        }
                                        // An empty value is stored as null, so setters receive
                                        // either null or a non-empty string.
                                        if (TextUtils.isEmpty(valueStr)) {
                                            valueStr = null;
                                        }

                                        // Skips past the prefix and value so the next pass reads
                                        // the following field; with 005hello003abc the rest
                                        // becomes 003abc.
                                        keyValue = keyValue.substring(valueLength + 3);
                                        switch (m) {
                                            case 0:
                                                basic.setFxLink(valueStr);
                                                break;
                                        }
                                    }
                                }

                                // RS and RL lines are passed whole to string2list with a prefix
                                // length of 2 and a pipe separator, and the entries are appended
                                // to sources and licenses.
                                if (keyValue.startsWith("RS")) {
                                    ParseUtils.string2list(keyValue, 2, "\\|", sources);
                                }

                                if (keyValue.startsWith("RL")) {
                                    ParseUtils.string2list(keyValue, 2, "\\|", licenses);
                                }

                                // D_ID key start
                                if (keyValue.startsWith("D")) {
                                    // A D line holds eleven daily fields in a fixed order, so
                                    // eleven length-prefixed reads are made one after another.
                                    int value = 11;      //数据长度
                                    keyValue = keyValue.substring(1); // 把 " D " 删除
                                    // If the line runs out early, the 000 substitution makes every
                                    // remaining field null rather than failing, so a short line
                                    // still yields a daily bean.
                                    for (int m = 0; m < value; m++) {
                                        if (TextUtils.isEmpty(keyValue)) {
                                            keyValue = "000";     //校验长度
                                        }

                                        int valueLength = ParseUtils.parseInt(keyValue, 0, 3, 16); //前三位十六进制长度转换成Int
                                        String valueStr = "";
                                        if (valueLength > 0) {
                                            valueStr = keyValue.substring(3, valueLength + 3);       //把数据取出来
                                        }

                                        if (TextUtils.isEmpty(valueStr)) {
                                            valueStr = null;
                                        }

                                        // 删除已读取的部分
                                        keyValue = keyValue.substring(valueLength + 3);
                                        // The field position selects the setter, so the server's
                                        // field order must match these case numbers: 0 is the
                                        // date, 6 and 7 the max and min temperature, 10 the
                                        // pressure.
                                        switch (m) {
                                            case 0:
                                                dailyBean.setDate(valueStr);
                                                break;
                                            case 1:
                                                dailyBean.setSunrise(valueStr);
                                                break;
                                            case 2:
                                                dailyBean.setSunset(valueStr);
                                                break;
                                            case 3:
                                                dailyBean.setMoonRise(valueStr);
                                                break;
                                            case 4:
                                                dailyBean.setMoonSet(valueStr);
                                                break;
                                            case 5:
                                                dailyBean.setMoonPhase(valueStr);
                                                break;
                                            case 6:
                                                dailyBean.setTempMax(valueStr);
                                                break;
                                            case 7:
                                                dailyBean.setTempMin(valueStr);
                                                break;
                                            case 8:
                                                dailyBean.setHumidity(valueStr);
                                                break;
                                            case 9:
                                                dailyBean.setPrecip(valueStr);
                                                break;
                                            case 10:
                                                dailyBean.setPressure(valueStr);
                                        }
                                    }
                                }

                                // H_ID key start
                                if (keyValue.startsWith("H")) {
                                    // An H line holds many hourly records separated by a pipe,
                                    // each decoded with the same eleven-field walk as the daily
                                    // line.
                                    String hourlys = keyValue.substring(1);
                                    // Java's split drops trailing empty strings, so a trailing
                                    // pipe adds no record; an H line with nothing after the tag
                                    // still gives one empty string and so one hourly bean with all
                                    // fields null.
                                    String[] hourly = hourlys.split("\\|");
                                    for (int j = 0; j < hourly.length; j++) {
                                        HistoryWeatherBean.HourlyBean hourlyBean = new HistoryWeatherBean.HourlyBean();
                                        int value = 11;      //数据长度
                                        // Each record is walked through its own copy, keyValue2,
                                        // so consuming fields here leaves keyValue untouched.
                                        String keyValue2 = hourly[j];
                                        // The counter m both bounds the walk and picks the setter
                                        // below, so the limit of 11 has to equal the number of
                                        // cases handled.
                                        for (int m = 0; m < value; m++) {
                                            if (TextUtils.isEmpty(keyValue2)) {
                                                keyValue2 = "000";     //校验长度
                                            }
                                            int valueLength = ParseUtils.parseInt(keyValue2, 0, 3, 16);
                                            String valueStr = "";
                                            if (valueLength > 0) {
                                                valueStr = keyValue2.substring(3, valueLength + 3);
                                            }
                                            if (TextUtils.isEmpty(valueStr)) {
                                                valueStr = null;
                                            }

                                            keyValue2 = keyValue2.substring(valueLength + 3);
                                            switch (m) {
                                                case 0:
                                                    hourlyBean.setTime(valueStr);
                                                    break;
                                                case 1:
                                                    hourlyBean.setTemp(valueStr);
                                                    break;
                                                case 2:
                                                    hourlyBean.setIcon(valueStr);
                                                    break;
                                                case 3:
                                                    hourlyBean.setText(valueStr);
                                                    break;
                                                case 4:
                                                    hourlyBean.setPrecip(valueStr);
                                                    break;
                                                case 5:
                                                    hourlyBean.setWind360(valueStr);
                                                    break;
                                                case 6:
                                                    hourlyBean.setWindDir(valueStr);
                                                    break;
                                                case 7:
                                                    hourlyBean.setWindScale(valueStr);
                                                    break;
                                                case 8:
                                                    hourlyBean.setWindSpeed(valueStr);
                                                    break;
                                                case 9:
                                                    hourlyBean.setHumidity(valueStr);
                                                    break;
                                                case 10:
                                                    hourlyBean.setPressure(valueStr);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // A bean is added for every record, even one whose fields
                                        // all came out null.
                                        hourlyBeanList.add(hourlyBean);
                                    }
                                }
                            }
                            // A daily bean and both lists are attached even when no matching line
                            // arrived, so callers get empty objects rather than null ones.
                            refer.setSourcesList(sources);
                            refer.setLicenseList(licenses);
                            historyWeatherBean.setBasic(basic);
                            historyWeatherBean.setRefer(refer);
                            historyWeatherBean.setDailyBean(dailyBean);
                            historyWeatherBean.setHourlyBeans(hourlyBeanList);

                            if (listener != null) {
                                // NO_DATA counts as success, so the listener may get a bean whose
                                // lists are empty; any other code goes to onError with the code
                                // appended to the message.
                                if (historyWeatherBean.getCode() == Code.OK || historyWeatherBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(historyWeatherBean);
                                } else {
                                    listener.onError(new RuntimeException(" History Weather data is empty, " + historyWeatherBean.getCode()));
                                }
                            }

                        }
                    }
                });
            }
        });
    }


    /**
     * 历史空气质量查询
     */
    public void getHistoricalAir(final String location,
                                 final String date,
                                 final Lang lang,
                                 final Unit unit,
                                 final QWeather.OnResultAirHistoricalBeanListener listener) {

        // Same flow as getHistoricalWeather: parameters are built only once authorize calls
        // onReady, and the reply goes only to the listener.
        authorize(new BaseRequest.Task() {
            @Override
            public void onReady() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                // As in the weather query, a null lang or unit throws here inside onReady.
                params.put("lang", lang.getCode());
                params.put("unit", unit.getCode());
                params.put("gzip", "y");
                signParams(params);
                // The air endpoint differs from the weather one only in its last path segment; the
                // parameter set is identical.
                HttpClient.getInstance().get("https://datasetapi.qweather.net/v7/sdk/historical/air", params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> backBeans) {
                        // A null or empty reply list leads to no callback, matching the weather
                        // query.
                        if (backBeans != null && backBeans.size() > 0) {
                            String result = backBeans.get(0);
                            String[] results = result.split("\n");
                            HistoricalAirBean airBean = new HistoricalAirBean();
                            Basic basic = new Basic();
                            Refer refer = new Refer();
                            ArrayList<String> licenses = new ArrayList<>();
                            ArrayList<String> sources = new ArrayList<>();
                            ArrayList<HistoricalAirBean.AirHourlyBean> airHourlyBeanList = new ArrayList<>();
                            for (int k = 0; k < results.length; k++) {
                                String keyValue = results[k];

                                // The status code comes from the first line; since the tag tests
                                // that follow are plain ifs, that line is also checked against
                                // each tag.
                                if (k == 0) {
                                    airBean.setCode(Code.toEnum(keyValue));
                                }
                                // B key start
                                if (keyValue.startsWith("B")) {
                                    // The B line again carries a single field, the fxLink, read
                                    // with the same three-character length prefix.
                                    int value = 1;
                                    keyValue = keyValue.substring(1);
                                    for (int m = 0; m < value; m++) {
                                        if (TextUtils.isEmpty(keyValue)) {
                                            keyValue = "000";     //校验长度
                                        }
                                        int valueLength = ParseUtils.parseInt(keyValue, 0, 3, 16);
                                        String valueStr = "";
                                        if (valueLength > 0) {
                                            valueStr = keyValue.substring(3, valueLength + 3);
                                        }
                                        if (TextUtils.isEmpty(valueStr)) {
                                            valueStr = null;
                                        }

                                        keyValue = keyValue.substring(valueLength + 3);
                                        switch (m) {
                                            case 0:
                                                basic.setFxLink(valueStr);
                                                break;
                                        }
                                    }
                                }

                                // Source and licence lines fill their lists through string2list,
                                // skipping the two-letter tag and splitting on the pipe.
                                if (keyValue.startsWith("RS")) {
                                    ParseUtils.string2list(keyValue, 2, "\\|", sources);
                                }

                                if (keyValue.startsWith("RL")) {
                                    ParseUtils.string2list(keyValue, 2, "\\|", licenses);
                                }

                                // AH key start
                                if (keyValue.startsWith("AH")) {
                                    // AH is a two-letter tag, so two characters are dropped before
                                    // the records are split on the pipe.
                                    String hourlys = keyValue.substring(2);
                                    String[] hourly = hourlys.split("\\|");
                                    // One AirHourlyBean is built per pipe-separated record; a tag
                                    // with nothing after it still gives one bean with all fields
                                    // null.
                                    for (int j = 0; j < hourly.length; j++) {
                                        HistoricalAirBean.AirHourlyBean airHourlyBean = new HistoricalAirBean.AirHourlyBean();
                                        int value = 11;      //数据长度
                                        String keyValue2 = hourly[j];
                                        // Eleven fields are read per record; when a record ends
                                        // early the 000 substitution turns every later field into
                                        // null.
                                        for (int m = 0; m < value; m++) {
                                            if (TextUtils.isEmpty(keyValue2)) {
                                                keyValue2 = "000";     //校验长度
                                            }
                                            int valueLength = ParseUtils.parseInt(keyValue2, 0, 3, 16);
                                            String valueStr = "";
                                            if (valueLength > 0) {
                                                valueStr = keyValue2.substring(3, valueLength + 3);
                                            }
                                            if (TextUtils.isEmpty(valueStr)) {
                                                valueStr = null;
                                            }

                                            keyValue2 = keyValue2.substring(valueLength + 3);
                                            // Field order on the wire: publication time, AQI,
                                            // level, category, primary pollutant, then PM10,
                                            // PM2.5, NO2, SO2, CO and O3.
                                            switch (m) {
                                                case 0:
                                                    airHourlyBean.setPubTime(valueStr);
                                                    break;
                                                case 1:
                                                    airHourlyBean.setAqi(valueStr);
                                                    break;
                                                case 2:
                                                    airHourlyBean.setLevel(valueStr);
                                                    break;
                                                case 3:
                                                    airHourlyBean.setCategory(valueStr);
                                                    break;
                                                case 4:
                                                    airHourlyBean.setPrimary(valueStr);
                                                    break;
                                                case 5:
                                                    airHourlyBean.setPm10(valueStr);
                                                    break;
                                                case 6:
                                                    airHourlyBean.setPm2p5(valueStr);
                                                    break;
                                                case 7:
                                                    airHourlyBean.setNo2(valueStr);
                                                    break;
                                                case 8:
                                                    airHourlyBean.setSo2(valueStr);
                                                    break;
                                                case 9:
                                                    airHourlyBean.setCo(valueStr);
                                                    break;
                                                case 10:
                                                    airHourlyBean.setO3(valueStr);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Every record is added, so the list length equals the
                                        // number of pipe-separated records on the AH line.
                                        airHourlyBeanList.add(airHourlyBean);
                                    }
                                }
                            }
                            // The lists are attached after the loop, so a reply without RS, RL or
                            // AH lines still yields empty lists, never null ones.
                            refer.setSourcesList(sources);
                            refer.setLicenseList(licenses);
                            airBean.setBasic(basic);
                            airBean.setRefer(refer);
                            airBean.setAirHourlyBeans(airHourlyBeanList);

                            if (listener != null) {
                                // As with weather data, NO_DATA is passed to onSuccess and the
                                // caller must handle an empty hourly list.
                                if (airBean.getCode() == Code.OK || airBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(airBean);
                                } else {
                                    // The message text matches the weather query; only the
                                    // appended code tells the two failures apart.
                                    listener.onError(new RuntimeException(" History Weather data is empty, " + airBean.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
