/*
 * Requests current weather and 3- or 7-day forecasts for a location from the weather API, and
 * turns the compact text reply into bean objects. Each request method puts location, language,
 * unit and a gzip flag into a map, signs it inside an authorize task, and sends an HTTP GET whose
 * ResponseCallback parses the first response string line by line. The first line holds the status
 * code. Lines tagged B, RS, RL, N or F carry fields, and most fields are prefixed with a
 * three-hex-digit length. Parsed beans go to the listener's onSuccess when the code is OK or
 * NO_DATA, and to onError otherwise.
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
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.poiweather.WeatherPoiDailyBean;
import com.qweather.sdk.bean.poiweather.WeatherPoiNowBean;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Weather
 */

public class PoiWeatherService extends BaseRequest {

    /**
     * Holds no state of its own, so one instance can serve several requests; the context is only
     * handed to BaseRequest.
     */
    public PoiWeatherService(Context context) {
        super(context);
    }

    /**
     * Fetches current conditions. The parameters are captured as finals because they are read
     * later inside the anonymous Task and callback, not at call time.
     */
    public void getPoiNow(final String location, final Lang lang, final Unit unit, final QWeather.OnResultPoiNowListener listener) {
        // The whole request is built inside the Task's onReady, so nothing is sent unless
        // authorize invokes that callback.
        authorize(new Task() {
            @Override
            public void onReady() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("lang", lang.getCode());
                params.put("unit", unit.getCode());
                // Every request asks for gzip with the value "y"; getPoiDaily sends the same flag.
                params.put("gzip", "y");
                // signParams runs only after every key is in the map, so it sees the complete
                // parameter set.
                signParams(params);
                HttpClient.getInstance().get(ApiConstants.BASE_URL + "weather-poi/now", params, new ResponseCallback<String>() {

                    @Override
                    public void onSuccess(List<String> dataList) {
                        // A null or empty list ends the callback silently: neither onSuccess nor
                        // onError reaches the listener. Only the first string is parsed; any
                        // further elements are ignored.
                        if (dataList != null && dataList.size() > 0) {
                            String data = dataList.get(0);
                            // Each newline-separated line is one record. Its leading tag, such as
                            // B, RS, RL or N, decides how the rest of the line is read.
                            String[] dataArray = data.split("\n");

                            // All result objects are created fresh for each response, so
                            // concurrent calls share no parsing state.
                            WeatherPoiNowBean mScenicWeatherNowBean = new WeatherPoiNowBean();
                            Basic basicBean = new Basic();
                            Refer refer = new Refer();
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            WeatherPoiNowBean.NowBean nowBean = new WeatherPoiNowBean.NowBean();

                            for (int j = 0; j < dataArray.length; j++) {
                                String line = dataArray[j];

                                // The first line is read as the status code, but it still goes
                                // through the tag checks below, like any other line.
                                if (j == 0) {
                                    mScenicWeatherNowBean.setCode(Code.toEnum(line));
                                }

                                // The tag checks are separate ifs, not else-if. After a B or N
                                // block, line holds the unread remainder, which is usually empty
                                // and so matches no later tag.
                                if ((line.startsWith("B"))) {
                                    line = line.substring(1);
                                    // A B line carries exactly two length-prefixed fields, in the
                                    // order update time then forecast link.
                                    for (int bCursor = 0; bCursor < 2; bCursor++) {
                                        // Once the line is used up, "000" stands for a zero-length
                                        // field. A B line that is too short therefore leaves its
                                        // remaining fields null instead of failing on substring.
                                        if (TextUtils.isEmpty(line)) {
                                            line = "000";
                                        }
                                        // The first three characters are a hex length. For
                                        // example, "004abcd002xy" gives 0x004 = 4 and content
                                        // "abcd", leaving "002xy", which gives 2 and "xy". A
                                        // header like "00a" means 10 characters. A non-hex header
                                        // throws NumberFormatException, and this callback does not
                                        // catch it.
                                        int len = Integer.parseInt(line.substring(0, 3), 16);
                                        String content = "";
                                        if (len > 0) {
                                            content = line.substring(3, len + 3);
                                        }
                                        // Empty content is stored as null, so callers see null
                                        // rather than "" for a missing field.
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        len += 3;
                                        // Skips the three header characters plus the content. A
                                        // declared length longer than the rest of the line makes
                                        // substring throw StringIndexOutOfBoundsException.
                                        line = line.substring(len);
                                        switch (bCursor) {
                                            case 0://updatetime
                                                basicBean.setUpdateTime(content);
                                                break;
                                            case 1://fxlink
                                                basicBean.setFxLink(content);
                                                break;
                                        }
                                    }
                                }
                                // Source and license lines are handed to ParseUtils with offset 2,
                                // the length of the RS or RL tag, and a regex that splits on the
                                // literal pipe. The same list is passed for every matching line.
                                if (line.startsWith("RS")) {
                                    ParseUtils.string2list(line, 2, "\\|", sourcesList);
                                }
                                if (line.startsWith("RL")) {
                                    ParseUtils.string2list(line, 2, "\\|", licenseList);
                                }
                                // An N line holds ten fields in a fixed order, decoded by the same
                                // length-prefix scheme as B. The switch index alone decides which
                                // setter receives each value.
                                if ((line.startsWith("N"))) {
                                    line = line.substring(1);
                                    // If the server sent fewer than ten fields, the "000" fallback
                                    // below makes the missing ones null.
                                    for (int nCursor = 0; nCursor < 10; nCursor++) {
                                        if (TextUtils.isEmpty(line)) {
                                            line = "000";
                                        }
                                        int len = Integer.parseInt(line.substring(0, 3), 16);
                                        String content = "";
                                        if (len > 0) {
                                            content = line.substring(3, len + 3);
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        len += 3;
                                        line = line.substring(len);
                                        switch (nCursor) {
                                            case 0://obstime
                                                nowBean.setObsTime(content);
                                                break;
                                            case 1://temp
                                                nowBean.setTemp(content);
                                                break;
                                            case 2://feelslike
                                                nowBean.setFeelsLike(content);
                                                break;
                                            case 3://icon
                                                nowBean.setIcon(content);
                                                break;
                                            case 4://text
                                                nowBean.setText(content);
                                                break;
                                            case 5://wind
                                                nowBean.setWindDir(content);
                                                break;
                                            case 6://windscale
                                                nowBean.setWindScale(content);
                                                break;
                                            case 7://humidity
                                                nowBean.setHumidity(content);
                                                break;
                                            case 8://precip
                                                nowBean.setPrecip(content);
                                                break;
                                            case 9://pressure
                                                nowBean.setPressure(content);
                                                break;
                                        }
                                    }
                                }
                            }
                            // Basic, Refer and the now bean are always attached, even when no
                            // matching lines arrived, so the listener gets empty objects rather
                            // than nulls.
                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);
                            mScenicWeatherNowBean.setBasic(basicBean);
                            mScenicWeatherNowBean.setRefer(refer);
                            mScenicWeatherNowBean.setNow(nowBean);
                            if (listener != null) {
                                // NO_DATA counts as success, so a listener can receive a bean
                                // whose fields are all null. Any other code, including one
                                // Code.toEnum could not match, is reported through onError with
                                // the code in the message.
                                if (mScenicWeatherNowBean.getCode() == Code.OK ||
                                        mScenicWeatherNowBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(mScenicWeatherNowBean);
                                } else {
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, " + mScenicWeatherNowBean.getCode()));
                                }
                            }
                        }
                    }

                    // Transport failures reported by HttpClient are passed to the listener
                    // unchanged. The same callback does nothing when there is no listener.
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches a daily forecast. The type parameter chooses the range: exactly 7 selects the
     * seven-day endpoint, and every other value, such as 3, 0 or 15, falls back to three days.
     */
    public void getPoiDaily(final String location,
                              final Lang lang,
                              final Unit unit, int type, final QWeather.OnResultPoiDailyListener listener) {

        authorize(new Task() {
            @Override
            public void onReady() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("lang", lang.getCode());
                params.put("unit", unit.getCode());
                params.put("gzip", "y");
                signParams(params);
                // The URL is picked inside onReady, so it reflects type as captured when
                // getPoiDaily was called.
                String daily = ApiConstants.BASE_URL + "weather-poi/3d";
                if (type == 7) {
                    daily = ApiConstants.BASE_URL + "weather-poi/7d";
                }
                HttpClient.getInstance().get(daily, params, new ResponseCallback<String>() {

                    @Override
                    public void onSuccess(List<String> dataList) {
                        if (dataList != null && dataList.size() > 0) {
                            String data = dataList.get(0);
                            String[] dataArray = data.split("\n");

                            WeatherPoiDailyBean mScenicWeatherDailyBean = new WeatherPoiDailyBean();
                            Basic basicBean = new Basic();
                            Refer refer = new Refer();
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            // A single list collects the days from every F line, so several F
                            // lines add to it rather than replace it.
                            ArrayList<WeatherPoiDailyBean.DailyBean> dailyList = new ArrayList<>();

                            for (int j = 0; j < dataArray.length; j++) {
                                String line = dataArray[j];

                                if (j == 0) {
                                    mScenicWeatherDailyBean.setCode(Code.toEnum(line));
                                }

                                if ((line.startsWith("B"))) {
                                    line = line.substring(1);
                                    for (int bCursor = 0; bCursor < 2; bCursor++) {
                                        if (TextUtils.isEmpty(line)) {
                                            line = "000";
                                        }
                                        int len = Integer.parseInt(line.substring(0, 3), 16);
                                        String content = "";
                                        if (len > 0) {
                                            content = line.substring(3, len + 3);
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        len += 3;
                                        line = line.substring(len);
                                        switch (bCursor) {
                                            case 0://updatetime
                                                basicBean.setUpdateTime(content);
                                                break;
                                            case 1://fxlink
                                                basicBean.setFxLink(content);
                                                break;
                                        }
                                    }
                                }
                                if (line.startsWith("RS")) {
                                    ParseUtils.string2list(line, 2, "\\|", sourcesList);
                                }
                                if (line.startsWith("RL")) {
                                    ParseUtils.string2list(line, 2, "\\|", licenseList);
                                }
                                // An F line packs several days separated by "|". Each day is a run
                                // of length-prefixed fields, decoded just like B and N.
                                if ((line.startsWith("F"))) {
                                    line = line.substring(1);
                                    // Java's split drops trailing empty pieces, but a bare "F"
                                    // still yields one empty string. That produces one DailyBean
                                    // with every field null.
                                    String[] daysLnie = line.split("\\|");
                                    for (int i = 0; i < daysLnie.length; i++) {
                                        WeatherPoiDailyBean.DailyBean dailyBean = new WeatherPoiDailyBean.DailyBean();
                                        String data2 = daysLnie[i];
                                        int cursor = 0;
                                        // Each day has eleven fields in a fixed order: date, max
                                        // and min temperature, day icon and text, night icon and
                                        // text, then day wind direction and scale and night wind
                                        // direction and scale. Missing trailing fields become null
                                        // through the "000" fallback.
                                        for (int j2 = 0; j2 < 11; j2++) {
                                            if (TextUtils.isEmpty(data2)) {
                                                data2 = "000";
                                            }
                                            cursor = Integer.parseInt(data2.substring(0, 3), 16);
                                            String content = "";
                                            if (cursor > 0) {
                                                content = data2.substring(3, cursor + 3);
                                            }
                                            if (TextUtils.isEmpty(content)) {
                                                content = null;
                                            }
                                            cursor += 3;
                                            data2 = data2.substring(cursor);
                                            switch (j2) {
                                                case 0://fxdate
                                                    dailyBean.setFxDate(content);
                                                    break;
                                                case 1://tempmax
                                                    dailyBean.setTempMax(content);
                                                    break;
                                                case 2://tempmin
                                                    dailyBean.setTempMin(content);
                                                    break;
                                                case 3://icon
                                                    dailyBean.setIconDay(content);
                                                    break;
                                                case 4://text
                                                    dailyBean.setTextDay(content);
                                                    break;
                                                case 5://icon
                                                    dailyBean.setIconNight(content);
                                                    break;
                                                case 6://text
                                                    dailyBean.setTextNight(content);
                                                    break;
                                                case 7://wind
                                                    dailyBean.setWindDirDay(content);
                                                    break;
                                                case 8://windscale
                                                    dailyBean.setWindScaleDay(content);
                                                    break;
                                                case 9://wind
                                                    dailyBean.setWindDirNight(content);
                                                    break;
                                                case 10://windscale
                                                    dailyBean.setWindScaleNight(content);
                                                    break;
                                            }
                                        }
                                        // Days are appended in the order they appear on the line,
                                        // so list index 0 is the first day the server sent.
                                        dailyList.add(dailyBean);
                                    }
                                }
                            }
                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);
                            mScenicWeatherDailyBean.setBasic(basicBean);
                            mScenicWeatherDailyBean.setRefer(refer);
                            // The list is attached even when empty. With NO_DATA the listener
                            // receives a bean with no days, not null.
                            mScenicWeatherDailyBean.setDaily(dailyList);
                            if (listener != null) {
                                if (mScenicWeatherDailyBean.getCode() == Code.OK ||
                                        mScenicWeatherDailyBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(mScenicWeatherDailyBean);
                                } else {
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, " + mScenicWeatherDailyBean.getCode()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                });
            }
        });
    }

    /**
     * Convenience form that always requests the seven-day forecast by passing type 7 to
     * getPoiDaily.
     */
    public void getPoiDailyWeek( String location, Lang lang,
                                Unit unit, QWeather.OnResultPoiDailyListener listener) {
        getPoiDaily(location,lang,unit,7,listener);
    }

}
