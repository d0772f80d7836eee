/*
 * Fetches current and daily air-quality data over HTTP and turns a line-based text reply into
 * AirNowBean or AirDailyBean objects for a QWeather listener. Each request method passes a Task to
 * authorize, and the request is built inside that Task's onReady. There it puts the location, lang
 * and gzip parameters in a map, signs them and issues a GET through the shared HttpClient. The
 * first reply string is split on newlines: the first line becomes the status code, and other lines
 * are recognised by prefix and decoded from length-prefixed fields. The listener gets onSuccess
 * only for status OK or NO_DATA, and onError otherwise.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.base.ParseUtils;

import com.qweather.sdk.a.ApiConstants;
import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AirRequest extends BaseRequest {

    public AirRequest(Context context) {
        super(context);
    }

    /**
     * resultListener may be null; every callback below checks it before use, so a null listener
     * still sends the request and then discards the result.
     */
    public void getAirNow(String location, Lang lang, QWeather.OnResultAirNowListener resultListener){
        authorize(new Task() {
            @Override
            public void onReady() {
                HashMap<String, String> params = new HashMap<>();

                params.put("location", location);
                params.put("lang", lang.getCode());
                params.put("gzip", "y");

                // Signing runs after all three parameters are in the map, so it sees the complete
                // request.
                signParams(params);

                // Transport failures arrive in onError, and the raw reply strings arrive in
                // onSuccess.
                HttpClient.getInstance().get(ApiConstants.BASE_URL + "air/now", params, new ResponseCallback<String>() {
                    /**
                     * 请求失败回调
                     * @param e 失败原因
                     */
                    @Override
                    public void onError(Throwable e) {
                        if (resultListener != null){
                            resultListener.onError(e);
                        }
                    }

                    /**
                     * 请求成功回调
                     * @param data 回调回来的数据
                     */
                    @Override
                    public void onSuccess(List<String> data) {
                        // A null or empty list ends here with no listener call at all. Only the
                        // first string is decoded, and any further entries are ignored.
                        if (data != null && data.size() > 0){
                            String jsonStr = data.get(0);
                            // Each line of the reply is a separate record. Every line, including
                            // the first, is tested against all the prefix checks below.
                            String[] arr = jsonStr.split("\n");

                            AirNowBean nowBean = new AirNowBean();
                            Basic basic = new Basic();
                            ArrayList<String> sources = new ArrayList<>();
                            ArrayList<String> license = new ArrayList<>();
                            // The single-letter N line fills this object; if several such lines
                            // arrive, later ones overwrite earlier values.
                            AirNowBean.NowBean now = new AirNowBean.NowBean();
                            ArrayList<AirNowBean.AirNowStationBean> airNowStationList = new ArrayList<>();

                            for (int i = 0, len = arr.length; i < len; i++){
                                String value = arr[i];

                                if (i == 0){
                                    // The first line is turned into the status Code that decides
                                    // between onSuccess and onError at the end.
                                    Code code = Code.toEnum(value);
                                    nowBean.setCode(code);
                                }

                                if (value.startsWith("RS")){
                                    // RS lines are split on the pipe character starting at offset
                                    // 2, just past the prefix, and appended to sources. RL lines
                                    // fill the licence list the same way.
                                    ParseUtils.string2list(value, 2, "\\|", sources);
                                }

                                if (value.startsWith("RL")){
                                    ParseUtils.string2list(value, 2, "\\|", license);
                                }

                                // The B line holds two fields after its one-letter prefix: update
                                // time, then link. Each field is a three-character length followed
                                // by that many characters. For example, 005abcde gives length 5
                                // and content abcde, and parsing continues after the e.
                                if (value.startsWith("B")){
                                    value = value.substring(1);
                                    for (int j = 0; j < 2; j++){
                                        // Once the string is used up it is replaced by 000, a
                                        // zero-length field. Missing trailing fields therefore
                                        // come out null, and substring is never called past the
                                        // end.
                                        if (TextUtils.isEmpty(value)){
                                            value = "000";
                                        }

                                        // ParseUtils.parseInt is given start 0, end 3 and radix
                                        // 16, which covers exactly the three-character length
                                        // prefix.
                                        int len2 = ParseUtils.parseInt(value, 0, 3, 16);

                                        String content = "";
                                        if (len2 > 0){
                                            // Content is read only when the length is positive. A
                                            // zero length leaves it empty, and the next check
                                            // turns an empty value into null, so setters never
                                            // receive an empty string.
                                            content = value.substring(3, len2 + 3);
                                        }
                                        if (TextUtils.isEmpty(content)){
                                            content = null;
                                        }

                                        // Drops the prefix and content just read, so the next pass
                                        // starts at the following field's length. The length must
                                        // not exceed the characters left, or substring throws.
                                        value = value.substring(len2 + 3);

                                        // The field's position alone gives its meaning, so the
                                        // wire order of segments must match this switch.
                                        switch (j){
                                            case 0:
                                                basic.setUpdateTime(content);
                                                break;
                                            case 1:
                                                basic.setFxLink(content);
                                                break;
                                        }
                                    }
                                }

                                if (value.startsWith("N")){
                                    // NS lines hold one pipe-separated record per station, each
                                    // with thirteen fields. Any other N line holds the single
                                    // area-wide reading with eleven fields.
                                    if (value.startsWith("NS")){
                                        value = value.substring(2);
                                        // Because records are split on the pipe, no field content
                                        // may contain a pipe, or a station record would be cut in
                                        // two.
                                        String[] array = value.split("\\|");
                                        for (int j = 0, len2 = array.length; j < len2; j++){
                                            AirNowBean.AirNowStationBean stationBean = new AirNowBean.AirNowStationBean();

                                            String value2 = array[j];

                                            // There are thirteen fields in fixed order: publish
                                            // time, name, id, AQI, level, category, primary
                                            // pollutant, PM10, PM2.5, NO2, SO2, CO and O3. A
                                            // shorter record leaves the rest null through the 000
                                            // fallback.
                                            for (int k = 0; k < 13; k++){
                                                if (TextUtils.isEmpty(value2)){
                                                    value2 = "000";
                                                }

                                                int len3 = ParseUtils.parseInt(value2, 0, 3, 16);

                                                String content = "";
                                                if (len3 > 0){
                                                    content = value2.substring(3, len3 + 3);
                                                }
                                                if (TextUtils.isEmpty(content)){
                                                    content = null;
                                                }

                                                value2 = value2.substring(len3 + 3);

                                                switch (k){
                                                    case 0:
                                                        stationBean.setPubTime(content);
                                                        break;
                                                    case 1:
                                                        stationBean.setName(content);
                                                        break;
                                                    case 2:
                                                        stationBean.setId(content);
                                                        break;
                                                    case 3:
                                                        stationBean.setAqi(content);
                                                        break;
                                                    case 4:
                                                        stationBean.setLevel(content);
                                                        break;
                                                    case 5:
                                                        stationBean.setCategory(content);
                                                        break;
                                                    case 6:
                                                        stationBean.setPrimary(content);
                                                        break;
                                                    case 7:
                                                        stationBean.setPm10(content);
                                                        break;
                                                    case 8:
                                                        stationBean.setPm2p5(content);
                                                        break;
                                                    case 9:
                                                        stationBean.setNo2(content);
                                                        break;
                                                    case 10:
                                                        stationBean.setSo2(content);
                                                        break;
                                                    case 11:
                                                        stationBean.setCo(content);
                                                        break;
                                                    case 12:
                                                        stationBean.setO3(content);
                                                        break;
                                                }
                                            }

                                            // Every station is added even if all its fields
                                            // decoded to null. The list therefore has one entry
                                            // per piece that String.split returned.
                                            airNowStationList.add(stationBean);
                                        }
                                    } else{
                                        // Here the prefix is a single character, followed by
                                        // eleven length-prefixed fields in the same form as a
                                        // station record, minus name and id.
                                        value = value.substring(1);
                                        for (int j = 0; j < 11; j++){
                                            if (TextUtils.isEmpty(value)){
                                                value = "000";
                                            }

                                            // Same length-prefix decoding as above. The switch
                                            // maps positions 0 to 10 to publish time, AQI, level,
                                            // category, primary pollutant, PM10, PM2.5, NO2, SO2,
                                            // CO and O3.
                                            int len2 = ParseUtils.parseInt(value, 0, 3, 16);

                                            String content = "";
                                            if (len2 > 0){
                                                content = value.substring(3, len2 + 3);
                                            }
                                            if (TextUtils.isEmpty(content)){
                                                content = null;
                                            }

                                            value = value.substring(len2 + 3);

                                            switch (j){
                                                case 0:
                                                    now.setPubTime(content);
                                                    break;
                                                case 1:
                                                    now.setAqi(content);
                                                    break;
                                                case 2:
                                                    now.setLevel(content);
                                                    break;
                                                case 3:
                                                    now.setCategory(content);
                                                    break;
                                                case 4:
                                                    now.setPrimary(content);
                                                    break;
                                                case 5:
                                                    now.setPm10(content);
                                                    break;
                                                case 6:
                                                    now.setPm2p5(content);
                                                    break;
                                                case 7:
                                                    now.setNo2(content);
                                                    break;
                                                case 8:
                                                    now.setSo2(content);
                                                    break;
                                                case 9:
                                                    now.setCo(content);
                                                    break;
                                                case 10:
                                                    now.setO3(content);
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Built after the loop, so sources and licences from every RS and RL
                            // line end up in one Refer, in line order.
                            Refer refer = new Refer();
                            refer.setSourcesList(sources);
                            refer.setLicenseList(license);

                            // Every part is set even if no matching line arrived, so the bean
                            // carries empty objects rather than leaving these parts unset.
                            nowBean.setBasic(basic);
                            nowBean.setRefer(refer);
                            nowBean.setNow(now);
                            nowBean.setAirNowStationBean(airNowStationList);

                            if (resultListener != null){
                                // NO_DATA counts as success, so the listener may receive a bean
                                // whose values are all null. Any other code goes to onError, with
                                // the code in the message.
                                if (nowBean.getCode() == Code.OK || nowBean.getCode() == Code.NO_DATA){
                                    resultListener.onSuccess(nowBean);
                                } else{
                                    resultListener.onError(new RuntimeException("Air now data is empty, " + nowBean.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Only forwards its arguments to getAirDaily.
     */
    public void requestAirDaily(String location, Lang lang, int days, QWeather.OnResultAirDailyListener resultListener){
        getAirDaily(location, lang, days, resultListener);
    }

    /**
     * Sends the same three signed parameters as getAirNow; days is not among them and only chooses
     * the endpoint.
     */
    public void getAirDaily(final String location, final Lang lang, final int days, final QWeather.OnResultAirDailyListener resultListener) {
        authorize(new Task() {
            @Override
            public void onReady() {
                HashMap<String, String> params = new HashMap<>();

                params.put("location", location);
                params.put("lang", lang.getCode());
                params.put("gzip", "y");

                signParams(params);

                // The path defaults to three days and changes only when days is exactly 5. So days
                // = 5 requests air/5d, while 3, 7 or 0 all request air/3d.
                String url = ApiConstants.BASE_URL + "air/3d";

                if (days == 5) {
                    url = ApiConstants.BASE_URL + "air/5d";
                }

                // Error and success handling mirror getAirNow, using the URL chosen above.
                HttpClient.getInstance().get(url, params, new ResponseCallback<String>() {
                    /**
                     * 请求失败回调
                     * @param e 失败原因
                     */
                    @Override
                    public void onError(Throwable e) {
                        if (resultListener != null){
                            resultListener.onError(e);
                        }
                    }

                    /**
                     * 请求成功回调
                     * @param data 回调回来的数据
                     */
                    @Override
                    public void onSuccess(List<String> data) {
                        // As in getAirNow, a null or empty reply list triggers no callback, and
                        // only the first string is decoded.
                        if (data != null && data.size() > 0){
                            String jsonStr = data.get(0);
                            String[] arr = jsonStr.split("\n");

                            // Assembled from the lines below and handed to the listener whole.
                            // Line order does not matter except that the status must come first.
                            AirDailyBean dailyBean = new AirDailyBean();
                            Basic basic = new Basic();
                            ArrayList<String> sources = new ArrayList<>();
                            ArrayList<String> license = new ArrayList<>();
                            ArrayList<AirDailyBean.DailyBean> airDailyBeanArrayList = new ArrayList<>();

                            for (int i = 0, len = arr.length; i < len; i++){
                                String value = arr[i];

                                if (i == 0){
                                    Code code = Code.toEnum(value);
                                    dailyBean.setCode(code);
                                }

                                if (value.startsWith("RS")){
                                    ParseUtils.string2list(value, 2, "\\|", sources);
                                }

                                if (value.startsWith("RL")){
                                    ParseUtils.string2list(value, 2, "\\|", license);
                                }

                                // Same two-field B layout as in getAirNow: update time, then link,
                                // each a three-character length plus content.
                                if (value.startsWith("B")){
                                    value = value.substring(1);
                                    for (int j = 0; j < 2; j++){
                                        if (TextUtils.isEmpty(value)){
                                            value = "000";
                                        }

                                        int len2 = ParseUtils.parseInt(value, 0, 3, 16);

                                        String content = "";
                                        if (len2 > 0){
                                            content = value.substring(3, len2 + 3);
                                        }
                                        if (TextUtils.isEmpty(content)){
                                            content = null;
                                        }

                                        value = value.substring(len2 + 3);

                                        switch (j){
                                            case 0:
                                                basic.setUpdateTime(content);
                                                break;
                                            case 1:
                                                basic.setFxLink(content);
                                                break;
                                        }
                                    }
                                }

                                // The F line holds one pipe-separated record per forecast day
                                // after its one-letter prefix. The number of days in the result
                                // comes from the reply, not from the days argument.
                                if (value.startsWith("F")){
                                    value = value.substring(1);
                                    String[] array = value.split("\\|");
                                    for (int j = 0, len2 = array.length; j < len2; j++){
                                        AirDailyBean.DailyBean dailyBean1 = new AirDailyBean.DailyBean();
                                        String item = array[j];

                                        // There are five fields per day in fixed order: date, AQI,
                                        // level, category and primary pollutant. With item
                                        // 003abc004wxyz, the date is abc and the AQI is wxyz. The
                                        // last three fields become null once item is used up and
                                        // falls back to 000.
                                        for (int k = 0; k < 5; k++){
                                            if (TextUtils.isEmpty(item)){
                                                item = "000";
                                            }

                                            int len3 = ParseUtils.parseInt(item, 0, 3, 16);

                                            String content = "";
                                            if (len3 > 0){
                                                content = item.substring(3, len3 + 3);
                                            }
                                            if (TextUtils.isEmpty(content)){
                                                content = null;
                                            }

                                            // Advances past this field; its length must not exceed
                                            // the characters left, or substring throws.
                                            item = item.substring(len3 + 3);

                                            switch (k){
                                                case 0:
                                                    dailyBean1.setFxDate(content);
                                                    break;
                                                case 1:
                                                    dailyBean1.setAqi(content);
                                                    break;
                                                case 2:
                                                    dailyBean1.setLevel(content);
                                                    break;
                                                case 3:
                                                    dailyBean1.setCategory(content);
                                                    break;
                                                case 4:
                                                    dailyBean1.setPrimary(content);
                                                    break;
                                            }
                                        }

                                        // One DailyBean is added per pipe-separated piece, in
                                        // reply order, even if all its fields are null.
                                        airDailyBeanArrayList.add(dailyBean1);
                                    }
                                }
                            }

                            Refer refer = new Refer();
                            refer.setSourcesList(sources);
                            refer.setLicenseList(license);

                            dailyBean.setBasic(basic);
                            dailyBean.setRefer(refer);
                            dailyBean.setAirDaily(airDailyBeanArrayList);

                            // Same rule as for current data: OK and NO_DATA go to onSuccess, and
                            // any other status becomes an onError carrying the code.
                            if (resultListener != null){
                                if (dailyBean.getCode() == Code.OK || dailyBean.getCode() == Code.NO_DATA){
                                    resultListener.onSuccess(dailyBean);
                                } else{
                                    resultListener.onError(new RuntimeException("Air daily data is empty, " + dailyBean.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
