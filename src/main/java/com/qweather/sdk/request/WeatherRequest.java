package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.base.ParseUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.IndicesBean;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.a.ApiConstants;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Declares no fields of its own; every method works only from its arguments and the inherited
 * authorize and signParams helpers. Each fetch builds fresh beans and lists inside its own
 * callback, so calls on one instance share no parse state.
 */
public class WeatherRequest extends BaseRequest {

    /**
     * The context is only passed on to BaseRequest; nothing in this class reads it directly.
     */
    public WeatherRequest(Context context) {
        super(context);
    }

    /**
     * 获取天气预报
     */
    public void getDailyWeather(final String location, final Lang lang, final Unit unit, final int day, final QWeather.OnResultWeatherDailyListener listener) {
        // Everything that talks to the server runs inside Task.onReady: the parameters, the
        // endpoint choice and the HTTP call. getDailyWeather only hands that task to authorize and
        // returns, so authorize decides when onReady runs and whether it runs at all. Callers
        // should not assume the listener has been called by the time this method returns.
        authorize(new Task() {
            @Override
            public void onReady() {
                // Only location, lang, unit and gzip are set here; the shared parameters are
                // merged in afterwards by signParams. lang and unit must not be null, because
                // getCode is called on them inside the task.
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("location", location);
                parmas.put("lang", lang.getCode());
                parmas.put("unit", unit.getCode());
                // gzip is fixed to y for every call in this class; callers cannot turn it off.
                parmas.put("gzip", "y");
                signParams(parmas);

                // The path is weather/ plus a span chosen from day. Only 3, 7, 10 and 15 are
                // matched. Every other value, such as 0, 5 or 30, falls to the default and asks
                // for 3d, so the listener may get fewer days than requested without any error.
                String url = ApiConstants.BASE_URL + "weather/";
                switch (day) {
                    case 3:
                        url += "3d";
                        break;
                    case 7:
                        url += "7d";
                        break;
                    case 10:
                        url += "10d";
                        break;
                    case 15:
                        url += "15d";
                        break;
                    default:
                        url += "3d";
                        break;
                }

                // The callback below runs once the GET finishes. onError receives failures
                // reported by HttpClient, and onSuccess receives the body as a list of strings, of
                // which only the first is parsed. A status code other than OK or NO_DATA still
                // arrives through onSuccess and is turned into an onError call further down.
                HttpClient.getInstance().get(url, parmas, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // The throwable is forwarded unchanged. With a null listener both outcomes
                        // are dropped, but the response is still fetched and, on success, fully
                        // parsed.
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> body) {
                        // With a null or empty body list neither onSuccess nor onError is called,
                        // so the listener hears nothing for that request.
                        if (body != null && body.size() > 0) {
                            String str = body.get(0);
                            String[] split = str.split("\n");

                            // These accumulators live across all lines and are attached to
                            // weatherDailyBean only after the loop. A missing B, F, RS or RL line
                            // therefore leaves an empty Basic, an empty daily list or empty source
                            // and license lists rather than null.
                            WeatherDailyBean weatherDailyBean = new WeatherDailyBean();
                            Basic basic = new Basic();
                            ArrayList<WeatherDailyBean.DailyBean> daily = new ArrayList<>();
                            ArrayList<String> sources = new ArrayList<>();
                            ArrayList<String> license = new ArrayList<>();

                            for (int i = 0; i < split.length; i++) {
                                String s = split[i];

                                if (i == 0) {
                                    // The whole first line goes to Code.toEnum. The line is then
                                    // still tested against the prefixes below, like any other
                                    // line.
                                    Code code = Code.toEnum(s);
                                    weatherDailyBean.setCode(code);
                                }

                                // A B line holds exactly two fields after the prefix: update time,
                                // then the link. The prefix checks that follow test s as shortened
                                // by this branch, not the original line.
                                if (s.startsWith("B")) {
                                    s = s.substring(1);
                                    String content = "";
                                    // Each pass reads one field. A 3-character header is passed to
                                    // ParseUtils.parseInt, and the result i1 is used as the field's
                                    // length.
                                    for (int j = 0; j < 2; j++) {
                                        if (s == null || s.isEmpty()) {
                                            // When the line runs out before both fields are read,
                                            // the string is replaced with three zeros so the
                                            // header read still has three characters. A header
                                            // that reads as 0 then gives empty content, and the
                                            // field is set to null.
                                            s = "000";
                                        }
                                        int i1 = ParseUtils.parseInt(s, 0, 3, 16);
                                        // The value is the i1 characters right after the
                                        // 3-character header. For example, with i1 = 5 and s =
                                        // "hhhABCDErest", content is "ABCDE" and s becomes "rest".
                                        if (i1 > 0) {
                                            // Only a positive header reads characters; otherwise
                                            // content is empty. A header larger than the number of
                                            // characters left after it makes substring throw
                                            // StringIndexOutOfBoundsException, and nothing in this
                                            // callback catches it.
                                            content = s.substring(3, 3 + i1);
                                        } else {
                                            content = "";
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            // Empty fields become null, so the bean holds null
                                            // rather than an empty string for any field the server
                                            // sent with zero length.
                                            content = null;
                                        }
                                        // Cuts the header and the value off the front, leaving the
                                        // next field's header at index 0. With i1 = 0 only the
                                        // three header characters are removed.
                                        s = s.substring(3 + i1);
                                        // j is the field position, so the setter that receives a
                                        // value depends only on order. Inserting or swapping a
                                        // field in the server format shifts every later value into
                                        // the wrong setter.
                                        switch (j) {
                                            case 0:
                                                basic.setUpdateTime(content);
                                                break;

                                            case 1:
                                                basic.setFxLink(content);
                                                break;
                                        }
                                    }
                                }

                                // An F line carries one or more days separated by |, and each day
                                // is a run of 27 length-prefixed fields. One DailyBean is built
                                // per segment and appended to daily in segment order.
                                if (s.startsWith("F")) {
                                    s = s.substring(1);
                                    // String.split drops trailing empty strings, so a trailing |
                                    // adds no day. An empty segment between two | still produces a
                                    // DailyBean, whose fields are then read from the three-zero
                                    // filler.
                                    String[] segments = s.split("\\|");
                                    for (int j = 0; j < segments.length; j++) {
                                        WeatherDailyBean.DailyBean dailyBean = new WeatherDailyBean.DailyBean();
                                        String segment = segments[j];
                                        String content = "";
                                        // Fields are read in 27 fixed positions, from fxDate
                                        // through moonPhaseIcon, each with the same
                                        // header-then-value step as the B line. For example, if
                                        // the first header reads 10, fxDate gets characters 3 to
                                        // 12, the segment is cut 13 characters in, and the sunrise
                                        // header starts at what was index 13.
                                        for (int k = 0; k < 27; k++) {
                                            if (segment == null || segment.isEmpty()) {
                                                // Each time a segment is used up it becomes the
                                                // three-zero filler, so reading continues on that
                                                // filler for the remaining positions rather than
                                                // running off an empty string.
                                                segment = "000";
                                            }
                                            int i1 = ParseUtils.parseInt(segment, 0, 3, 16);
                                            if (i1 > 0) {
                                                content = segment.substring(3, 3 + i1);
                                            } else {
                                                content = "";
                                            }
                                            if (TextUtils.isEmpty(content)) {
                                                content = null;
                                            }
                                            // If a header promises more characters than the
                                            // segment holds, the substring calls here or just
                                            // above throw, and the whole onSuccess call ends
                                            // before the listener is reached.
                                            segment = segment.substring(3 + i1);
                                            switch (k) {
                                                case 0:
                                                    dailyBean.setFxDate(content);
                                                    break;

                                                case 1:
                                                    dailyBean.setSunrise(content);
                                                    break;

                                                case 2:
                                                    dailyBean.setSunset(content);
                                                    break;

                                                case 3:
                                                    dailyBean.setMoonRise(content);
                                                    break;

                                                case 4:
                                                    dailyBean.setMoonSet(content);
                                                    break;

                                                case 5:
                                                    dailyBean.setMoonPhase(content);
                                                    break;

                                                case 6:
                                                    dailyBean.setTempMax(content);
                                                    break;

                                                case 7:
                                                    dailyBean.setTempMin(content);
                                                    break;

                                                case 8:
                                                    dailyBean.setIconDay(content);
                                                    break;

                                                case 9:
                                                    dailyBean.setTextDay(content);
                                                    break;

                                                case 10:
                                                    dailyBean.setIconNight(content);
                                                    break;

                                                case 11:
                                                    dailyBean.setTextNight(content);
                                                    break;

                                                case 12:
                                                    dailyBean.setWind360Day(content);
                                                    break;

                                                case 13:
                                                    dailyBean.setWindDirDay(content);
                                                    break;

                                                case 14:
                                                    dailyBean.setWindScaleDay(content);
                                                    break;

                                                case 15:
                                                    dailyBean.setWindSpeedDay(content);
                                                    break;

                                                case 16:
                                                    dailyBean.setWind360Night(content);
                                                    break;

                                                case 17:
                                                    dailyBean.setWindDirNight(content);
                                                    break;

                                                case 18:
                                                    dailyBean.setWindScaleNight(content);
                                                    break;

                                                case 19:
                                                    dailyBean.setWindSpeedNight(content);
                                                    break;

                                                case 20:
                                                    dailyBean.setHumidity(content);
                                                    break;

                                                case 21:
                                                    dailyBean.setPrecip(content);
                                                    break;

                                                case 22:
                                                    dailyBean.setPressure(content);
                                                    break;

                                                case 23:
                                                    dailyBean.setVis(content);
                                                    break;

                                                case 24:
                                                    dailyBean.setCloud(content);
                                                    break;

                                                case 25:
                                                    dailyBean.setUvIndex(content);
                                                    break;

                                                case 26:
                                                    dailyBean.setMoonPhaseIcon(content);
                                                    break;
                                            }
                                        }
                                        // The bean is added even if some or all of its fields came
                                        // out null.
                                        daily.add(dailyBean);
                                    }
                                }

                                // The RS prefix is removed before the rest is handed to
                                // ParseUtils.string2list along with the sources list.
                                if (s.startsWith("RS")) {
                                    s = s.substring(2);
                                    ParseUtils.string2list(s, "\\|", sources);
                                }

                                // Unlike the RS branch, the RL prefix is not stripped here. The
                                // whole line is passed with 2 as an extra argument, and license is
                                // the list handed to the call.
                                if (s.startsWith("RL")) {
                                    ParseUtils.string2list(s, 2, "\\|", license);
                                }
                            }

                            // Refer gets the sources and license lists built above. setDaily,
                            // setBasic and setRefer run after every completed parse, whatever the
                            // status code, so the bean is fully assembled before the code is
                            // checked.
                            Refer refer = new Refer();
                            refer.setSourcesList(sources);
                            refer.setLicenseList(license);
                            weatherDailyBean.setDaily(daily);
                            weatherDailyBean.setBasic(basic);
                            weatherDailyBean.setRefer(refer);

                            if (listener != null) {
                                // Only OK and NO_DATA count as success. With NO_DATA the listener
                                // still gets onSuccess, so a success call does not guarantee that
                                // any days are present. Any other code goes to onError, with the
                                // code appended to the message.
                                if (weatherDailyBean.getCode() == Code.OK || weatherDailyBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(weatherDailyBean);
                                } else {
                                    listener.onError(new RuntimeException(" Weather data is empty, " + weatherDailyBean.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取天气预报
     */
    public void requestDailyWeather(final String location, final Lang lang, final Unit unit, final int day, final QWeather.OnResultWeatherDailyListener listener) {
        // Passes every argument unchanged to getDailyWeather, so both names behave the same.
        getDailyWeather(location, lang, unit, day, listener);
    }

    /**
     * 获取当前天气
     */
    public void getNowWeather(final String location, final Lang lang, final Unit unit, final QWeather.OnResultWeatherNowListener listener) {
        // Follows the getDailyWeather flow with the same four parameters. The current-conditions
        // result, however, is a single record rather than a list.
        authorize(new Task() {
            @Override
            public void onReady() {
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("location", location);
                parmas.put("lang", lang.getCode());
                parmas.put("unit", unit.getCode());
                parmas.put("gzip", "y");
                signParams(parmas);

                // Fixed path weather/now; there is no span argument to choose.
                String url = ApiConstants.BASE_URL + "weather/now";

                HttpClient.getInstance().get(url, parmas, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> body) {
                        // A null or empty body list again ends without any listener call.
                        if (body != null && body.size() > 0) {
                            String str = body.get(0);
                            String[] split = str.split("\n");

                            // now and basic are attached after the loop in every parse, so the
                            // bean carries a NowBaseBean object even when no N line arrived; its
                            // fields are then simply never set.
                            WeatherNowBean weatherNowBean = new WeatherNowBean();
                            WeatherNowBean.NowBaseBean now = new WeatherNowBean.NowBaseBean();
                            Basic basic = new Basic();
                            ArrayList<String> sources = new ArrayList<>();
                            ArrayList<String> license = new ArrayList<>();

                            for (int i = 0; i < split.length; i++) {
                                String s = split[i];

                                if (i == 0) {
                                    Code code = Code.toEnum(s);
                                    weatherNowBean.setCode(code);
                                }

                                // Same two-field B layout as the daily parser: update time, then
                                // link.
                                if (s.startsWith("B")) {
                                    s = s.substring(1);
                                    String content = "";
                                    for (int j = 0; j < 2; j++) {
                                        if (s == null || s.isEmpty()) {
                                            s = "000";
                                        }
                                        int i1 = ParseUtils.parseInt(s, 0, 3, 16);
                                        if (i1 > 0) {
                                            content = s.substring(3, 3 + i1);
                                        } else {
                                            content = "";
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        s = s.substring(3 + i1);
                                        switch (j) {
                                            case 0:
                                                basic.setUpdateTime(content);
                                                break;

                                            case 1:
                                                basic.setFxLink(content);
                                                break;
                                        }
                                    }
                                }


                                // An N line is one record, not a |-separated list. Its 15 fields
                                // follow the prefix directly and are read into the single now
                                // object, so a second N line would overwrite the first one's
                                // values.
                                if (s.startsWith("N")) {
                                    s = s.substring(1);
                                    String content = "";
                                    // Positions 0 to 14 run from obsTime to dew. For example, if
                                    // the first three headers read 19, 2 and 2, obsTime takes 19
                                    // characters, temp the next 2 and feelsLike the 2 after that.
                                    // Counting each three-character header, 3+19+3+2+3+2 = 32
                                    // characters are consumed.
                                    for (int j = 0; j < 15; j++) {
                                        if (s == null || s.isEmpty()) {
                                            // As in the other records, an exhausted string becomes
                                            // the three-zero filler, so later positions read as
                                            // empty instead of failing on an empty string.
                                            s = "000";
                                        }
                                        int i1 = ParseUtils.parseInt(s, 0, 3, 16);
                                        if (i1 > 0) {
                                            content = s.substring(3, 3 + i1);
                                        } else {
                                            content = "";
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        s = s.substring(3 + i1);
                                        switch (j) {
                                            case 0:
                                                now.setObsTime(content);
                                                break;

                                            case 1:
                                                now.setTemp(content);
                                                break;

                                            case 2:
                                                now.setFeelsLike(content);
                                                break;

                                            case 3:
                                                now.setIcon(content);
                                                break;

                                            case 4:
                                                now.setText(content);
                                                break;

                                            case 5:
                                                now.setWind360(content);
                                                break;

                                            case 6:
                                                now.setWindDir(content);
                                                break;

                                            case 7:
                                                now.setWindScale(content);
                                                break;

                                            case 8:
                                                now.setWindSpeed(content);
                                                break;

                                            case 9:
                                                now.setHumidity(content);
                                                break;

                                            case 10:
                                                now.setPrecip(content);
                                                break;

                                            case 11:
                                                now.setPressure(content);
                                                break;

                                            case 12:
                                                now.setVis(content);
                                                break;

                                            case 13:
                                                now.setCloud(content);
                                                break;

                                            case 14:
                                                now.setDew(content);
                                                break;
                                        }
                                    }
                                }

                                // Same RS and RL handling as in the daily parser; sources and
                                // license end up in the Refer built below.
                                if (s.startsWith("RS")) {
                                    s = s.substring(2);
                                    ParseUtils.string2list(s, "\\|", sources);
                                }

                                if (s.startsWith("RL")) {
                                    ParseUtils.string2list(s, 2, "\\|", license);
                                }
                            }

                            Refer refer = new Refer();
                            refer.setSourcesList(sources);
                            refer.setLicenseList(license);
                            weatherNowBean.setBasic(basic);
                            weatherNowBean.setNow(now);
                            weatherNowBean.setRefer(refer);

                            if (listener != null) {
                                // Success and failure are split by code exactly as for daily data,
                                // and the failure message includes the code.
                                if (weatherNowBean.getCode() == Code.OK || weatherNowBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(weatherNowBean);
                                } else {
                                    listener.onError(new RuntimeException(" Weather data is empty, " + weatherNowBean.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取小时级天气预报
     */
    public void requestHourlyWeather(final String location, final Lang lang, final Unit unit, final int hour, final QWeather.OnResultWeatherHourlyListener listener) {
        // Passes every argument unchanged to getHourlyWeather.
        getHourlyWeather(location, lang, unit, hour, listener);
    }

    /**
     * 获取小时级天气预报
     */
    public void getHourlyWeather(final String location, final Lang lang, final Unit unit, final int hour, final QWeather.OnResultWeatherHourlyListener listener) {
        // Same authorize-then-fetch flow as the other methods, with the span chosen from hour.
        authorize(new Task() {
            @Override
            public void onReady() {
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("location", location);
                parmas.put("lang", lang.getCode());
                parmas.put("unit", unit.getCode());
                parmas.put("gzip", "y");
                signParams(parmas);

                String url = ApiConstants.BASE_URL + "weather/";

                // Only 24, 72 and 168 are matched. Any other hour, such as 48 or 0, falls to the
                // default and requests 24h, and no error signals the substitution.
                switch (hour) {
                    case 24:
                        url += "24h";
                        break;

                    case 72:
                        url += "72h";
                        break;

                    case 168:
                        url += "168h";
                        break;

                    default:
                        url += "24h";
                        break;
                }

                HttpClient.getInstance().get(url, parmas, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> body) {
                        // Without a body string the listener is not called.
                        if (body != null && body.size() > 0) {
                            String str = body.get(0);
                            String[] split = str.split("\n");

                            // hourly collects one HourlyBean per | segment across all H lines of
                            // the response.
                            WeatherHourlyBean weatherHourlyBean = new WeatherHourlyBean();
                            Basic basic = new Basic();
                            ArrayList<WeatherHourlyBean.HourlyBean> hourly = new ArrayList<>();
                            ArrayList<String> sources = new ArrayList<>();
                            ArrayList<String> license = new ArrayList<>();

                            for (int i = 0; i < split.length; i++) {
                                String s = split[i];

                                if (i == 0) {
                                    Code code = Code.toEnum(s);
                                    weatherHourlyBean.setCode(code);
                                }

                                if (s.startsWith("B")) {
                                    s = s.substring(1);
                                    String content = "";
                                    for (int j = 0; j < 2; j++) {
                                        if (s == null || s.isEmpty()) {
                                            s = "000";
                                        }
                                        int i1 = ParseUtils.parseInt(s, 0, 3, 16);
                                        if (i1 > 0) {
                                            content = s.substring(3, 3 + i1);
                                        } else {
                                            content = "";
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        s = s.substring(3 + i1);
                                        switch (j) {
                                            case 0:
                                                basic.setUpdateTime(content);
                                                break;

                                            case 1:
                                                basic.setFxLink(content);
                                                break;
                                        }
                                    }
                                }

                                // An H line carries one or more hours separated by |, and each
                                // segment is 14 length-prefixed fields from fxTime to dew.
                                if (s.startsWith("H")) {
                                    s = s.substring(1);
                                    String[] segments = s.split("\\|");
                                    for (int j = 0; j < segments.length; j++) {
                                        WeatherHourlyBean.HourlyBean hourlyBean = new WeatherHourlyBean.HourlyBean();
                                        String segment = segments[j];
                                        String content = "";
                                        // Exactly 14 positions are read whatever the segment's
                                        // length. Positions beyond what the segment holds come
                                        // from the three-zero filler, and any characters left
                                        // after the 14th field stay unread because the loop stops
                                        // at 14.
                                        for (int k = 0; k < 14; k++) {
                                            if (segment == null || segment.isEmpty()) {
                                                segment = "000";
                                            }
                                            int i1 = ParseUtils.parseInt(segment, 0, 3, 16);
                                            if (i1 > 0) {
                                                content = segment.substring(3, 3 + i1);
                                            } else {
                                                content = "";
                                            }
                                            if (TextUtils.isEmpty(content)) {
                                                content = null;
                                            }
                                            segment = segment.substring(3 + i1);
                                            switch (k) {
                                                case 0:
                                                    hourlyBean.setFxTime(content);
                                                    break;

                                                case 1:
                                                    hourlyBean.setTemp(content);
                                                    break;

                                                case 2:
                                                    hourlyBean.setIcon(content);
                                                    break;

                                                case 3:
                                                    hourlyBean.setText(content);
                                                    break;

                                                case 4:
                                                    hourlyBean.setWind360(content);
                                                    break;

                                                case 5:
                                                    hourlyBean.setWindDir(content);
                                                    break;

                                                case 6:
                                                    hourlyBean.setWindScale(content);
                                                    break;

                                                case 7:
                                                    hourlyBean.setWindSpeed(content);
                                                    break;

                                                case 8:
                                                    hourlyBean.setHumidity(content);
                                                    break;

                                                case 9:
                                                    hourlyBean.setPrecip(content);
                                                    break;

                                                case 10:
                                                    hourlyBean.setPop(content);
                                                    break;

                                                case 11:
                                                    hourlyBean.setPressure(content);
                                                    break;

                                                case 12:
                                                    hourlyBean.setCloud(content);
                                                    break;

                                                case 13:
                                                    hourlyBean.setDew(content);
                                                    break;
                                            }
                                        }
                                        // Hours are appended in the order their segments appear,
                                        // so the list mirrors the server's order.
                                        hourly.add(hourlyBean);
                                    }
                                }

                                // RS and RL lines follow the daily parser: RS is stripped before
                                // the call, while RL is passed whole with 2.
                                if (s.startsWith("RS")) {
                                    s = s.substring(2);
                                    ParseUtils.string2list(s, "\\|", sources);
                                }

                                if (s.startsWith("RL")) {
                                    ParseUtils.string2list(s, 2, "\\|", license);
                                }
                            }

                            // The lists and the basic data are attached before the code check, so
                            // a NO_DATA bean still carries whatever B, RS and RL lines were
                            // present.
                            Refer refer = new Refer();
                            refer.setSourcesList(sources);
                            refer.setLicenseList(license);
                            weatherHourlyBean.setBasic(basic);
                            weatherHourlyBean.setHourly(hourly);
                            weatherHourlyBean.setRefer(refer);

                            if (listener != null) {
                                // As elsewhere, OK and NO_DATA go to onSuccess. For other codes
                                // the error message here omits the code, so a listener cannot read
                                // it from the message.
                                if (weatherHourlyBean.getCode() == Code.OK || weatherHourlyBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(weatherHourlyBean);
                                } else {
                                    listener.onError(new RuntimeException(" Weather data is empty "));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取天气生活指数
     */
    public void getLifeIndices(final String location, final Lang lang, final String type, final int day, final QWeather.OnResultIndicesListener listener) {
        // Life indices take location, type and lang but no unit. type goes into the map as given,
        // with no check here.
        authorize(new Task() {
            @Override
            public void onReady() {
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("location", location);
                parmas.put("type", type);
                parmas.put("gzip", "y");
                parmas.put("lang", lang.getCode());
                signParams(parmas);

                // Any day other than 1 requests indices/3d; for example, day = 2 and day = 7 both
                // fetch the three-day set.
                String url = ApiConstants.BASE_URL + "indices/3d";
                if (day == 1) {
                    url = ApiConstants.BASE_URL + "indices/1d";
                }

                HttpClient.getInstance().get(url, parmas, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> body) {
                        // As in the weather parsers, a null or empty body list produces no
                        // listener call.
                        if (body != null && body.size() > 0) {
                            String str = body.get(0);
                            String[] split = str.split("\n");

                            // Refer is created up front here, but as in the other parsers its
                            // lists are set only after every line is read.
                            IndicesBean indicesBean = new IndicesBean();
                            Basic basic = new Basic();
                            Refer refer = new Refer();
                            ArrayList<String> license = new ArrayList<>();
                            ArrayList<String> sources = new ArrayList<>();
                            ArrayList<IndicesBean.DailyBean> dailyList = new ArrayList<>();

                            for (int i = 0; i < split.length; i++) {
                                String s = split[i];
                                if (i == 0) {
                                    Code code = Code.toEnum(s);
                                    indicesBean.setCode(code);
                                }

                                if (s.startsWith("B")) {
                                    s = s.substring(1);
                                    String content = "";
                                    for (int j = 0; j < 2; j++) {
                                        if (s == null || s.isEmpty()) {
                                            s = "000";
                                        }
                                        int i1 = ParseUtils.parseInt(s, 0, 3, 16);
                                        if (i1 > 0) {
                                            content = s.substring(3, 3 + i1);
                                        } else {
                                            content = "";
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        s = s.substring(3 + i1);
                                        switch (j) {
                                            case 0:
                                                basic.setUpdateTime(content);
                                                break;

                                            case 1:
                                                basic.setFxLink(content);
                                                break;
                                        }
                                    }
                                }

                                // Here an F line is a list of index entries, not forecast days:
                                // each | segment becomes one IndicesBean.DailyBean of six fields.
                                if (s.startsWith("F")) {
                                    s = s.substring(1);
                                    String[] segments = s.split("\\|");
                                    for (int j = 0; j < segments.length; j++) {
                                        IndicesBean.DailyBean dailyBean = new IndicesBean.DailyBean();
                                        String segment = segments[j];
                                        String content = "";
                                        // The six positions are date, type, name, level, category
                                        // and text. For example, with headers reading 10, 1, 2, 1,
                                        // 4 and 6, the segment must hold 6×3 + 24 = 42 characters.
                                        // A shorter segment hits the three-zero filler or a
                                        // substring failure, depending on where it ends.
                                        for (int k = 0; k < 6; k++) {
                                            if (segment == null || segment.isEmpty()) {
                                                segment = "000";
                                            }
                                            int i1 = ParseUtils.parseInt(segment, 0, 3, 16);
                                            if (i1 > 0) {
                                                content = segment.substring(3, 3 + i1);
                                            } else {
                                                content = "";
                                            }
                                            if (TextUtils.isEmpty(content)) {
                                                content = null;
                                            }
                                            segment = segment.substring(3 + i1);
                                            switch (k) {
                                                case 0:
                                                    dailyBean.setDate(content);
                                                    break;

                                                case 1:
                                                    dailyBean.setType(content);
                                                    break;

                                                case 2:
                                                    dailyBean.setName(content);
                                                    break;

                                                case 3:
                                                    dailyBean.setLevel(content);
                                                    break;

                                                case 4:
                                                    dailyBean.setCategory(content);
                                                    break;

                                                case 5:
                                                    dailyBean.setText(content);
                                                    break;
                                            }
                                        }
                                        // Entries go into dailyList in segment order, and a
                                        // response with several F lines appends them all to the
                                        // same list.
                                        dailyList.add(dailyBean);
                                    }
                                }

                                // Sources and license follow the same RS and RL rules as in the
                                // weather parsers.
                                if (s.startsWith("RS")) {
                                    s = s.substring(2);
                                    ParseUtils.string2list(s, "\\|", sources);
                                }

                                if (s.startsWith("RL")) {
                                    ParseUtils.string2list(s, 2, "\\|", license);
                                }
                            }

                            // The accumulated lists are attached before the code check, so a
                            // NO_DATA result still carries any basic, source and license data that
                            // arrived.
                            refer.setSourcesList(sources);
                            refer.setLicenseList(license);
                            indicesBean.setBasic(basic);
                            indicesBean.setRefer(refer);
                            indicesBean.setDailyList(dailyList);

                            if (listener != null) {
                                // OK and NO_DATA are delivered through onSuccess. Any other code
                                // leads to onError with a fixed message that omits the code.
                                if (indicesBean.getCode() == Code.OK || indicesBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(indicesBean);
                                } else {
                                    listener.onError(new RuntimeException(" LifeStyle data is empty "));
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
