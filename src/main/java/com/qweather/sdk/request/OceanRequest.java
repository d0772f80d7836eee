/*
 * Fetches tide and ocean-current data for a location and date and decodes the line-based reply
 * into TideBean or CurrentsBean objects for a listener. Both methods build the same parameters
 * inside the task given to authorize, sign them with signParams and send a GET to a path under
 * ApiConstants.BASE_URL. The first reply line is the status code. Later lines go through an
 * else-if chain by tag to basic info, source and licence lists, a TF table list and a TH hourly
 * list. Fields in B, TF and TH lines are a three-character length followed by that many
 * characters. OK and NO_DATA go to onSuccess, other codes to onError.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.base.ParseUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.ocean.CurrentsBean;
import com.qweather.sdk.bean.ocean.TideBean;
import com.qweather.sdk.a.ApiConstants;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 海洋天气相关
 */
public class OceanRequest extends BaseRequest {


    /**
     * Passes the context to BaseRequest; no fields are kept here, so both queries share only what
     * BaseRequest holds.
     */
    public OceanRequest(Context context) {
        super(context);
    }

    /**
     * Get Ocean Tide
     */
    public void getOceanTide(final String location,
                             final String date,
                             final QWeather.OnResultOceanTideListener listener) {

        // Nothing is sent until BaseRequest calls onReady on this task; results come back only
        // through the listener.
        authorize(new BaseRequest.Task() {
            @Override
            public void onReady() {
                // Unlike the historical queries there are no lang or unit parameters, only
                // location, date and the gzip flag.
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                params.put("gzip", "y");
                signParams(params);
                // The URL is ApiConstants.BASE_URL with ocean/tide appended, so BASE_URL is
                // expected to end with a slash.
                HttpClient.getInstance().get(ApiConstants.BASE_URL + "ocean/tide", params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // A null listener is allowed, in which case errors are dropped.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> backBeans) {
                        // Only the first string is used; a null or empty list gives no callback at
                        // all.
                        if (null != backBeans && backBeans.size() > 0) {
                            String result = backBeans.get(0);
                            // One record per line: the first is the status code and the rest are
                            // told apart by their leading tag.
                            String[] results = result.split("\n");
                            TideBean tideBean = new TideBean();
                            Basic basic = new Basic();
                            ArrayList<String> sources = new ArrayList<>();
                            ArrayList<String> licenses = new ArrayList<>();
                            // Table and hourly entries are collected here across all lines and
                            // attached after the loop.
                            ArrayList<TideBean.TideTableBase> tideTable = new ArrayList<>();
                            ArrayList<TideBean.TideHourlyBase> tideHourlyList = new ArrayList<>();

                            String keyValue;
                            for (int a = 0; a < results.length; a++) {
                                keyValue = results[a];

                                // Code
                                if (a == 0) {
                                    // Because this is the head of an else-if chain, the first line
                                    // is used only as the code and never parsed as a tagged line.
                                    tideBean.setCode(Code.toEnum(keyValue));
                                }

                                // sources
                                else if (keyValue.startsWith("RS")) {
                                    // The tags RS, RL, B, TF and TH never start with one another,
                                    // so the order of this chain decides nothing beyond speed.
                                    ParseUtils.string2list(keyValue, 2, "\\|", sources);
                                }

                                // license
                                else if (keyValue.startsWith("RL")) {
                                    ParseUtils.string2list(keyValue, 2, "\\|", licenses);

                                }

                                // updateTime : ...... fxLink ......
                                else if (keyValue.startsWith("B")) {

                                    // A B line here carries two fields, update time then fxLink,
                                    // one more than the historical B line.
                                    int value = 2;
                                    // Drops the tag letter so reading starts at the first length
                                    // prefix.
                                    keyValue = keyValue.substring(1);

                                    for (int m = 0; m < value; m++) {
                                        // An empty remainder becomes 000, which reads as length
                                        // zero, so a missing field turns into null instead of
                                        // making substring throw.
                                        if (TextUtils.isEmpty(keyValue)) {
                                            keyValue = "000";     //校验长度
                                        }
                                        // The first three characters give the field length; for
                                        // example 005abcde003xyz yields abcde as update time and
                                        // xyz as fxLink.
                                        int valueLength = ParseUtils.parseInt(keyValue, 0, 3, 16);

                                        String valueStr = "";
                                        if (valueLength > 0) {
                                            // The declared length must not exceed what is left, or
                                            // substring throws StringIndexOutOfBoundsException.
                                            valueStr = keyValue.substring(3, valueLength + 3);
                                        }

                                        // Empty values are stored as null, so each setter gets
                                        // null or a non-empty string.
                                        if (TextUtils.isEmpty(valueStr)) {
                                            valueStr = null;
                                        }

                                        // Moves past the prefix and value; after reading abcde
                                        // from 005abcde003xyz the remainder is 003xyz.
                                        keyValue = keyValue.substring(valueLength + 3);
                                        // Field position alone picks the setter, so the reply's
                                        // field order must match these cases.
                                        switch (m) {
                                            case 0:
                                                basic.setUpdateTime(valueStr);
                                                break;
                                            case 1:
                                                basic.setFxLink(valueStr);
                                                break;
                                        }
                                    }
                                }

                                // TF
                                else if (keyValue.startsWith("TF")) {
                                    // TF holds the tide table as pipe-separated records, each with
                                    // three fields: time, height and type.
                                    String indices = keyValue.substring(2);
                                    // Java's split drops trailing empty strings, but an empty TF
                                    // body still yields one empty record, which becomes a base
                                    // with all fields null.
                                    String[] index = indices.split("\\|");
                                    for (int i = 0; i < index.length; i++) {
                                        TideBean.TideTableBase base = new TideBean.TideTableBase();
                                        String keyValue2 = index[i];
                                        // Three reads per record; for example 005aaaaa003bbb001c
                                        // sets fxTime aaaaa, height bbb and type c.
                                        int value = 3;      //数据长度
                                        for (int j = 0; j < value; j++) {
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

                                            // Each record is consumed through its own copy,
                                            // keyValue2, leaving keyValue untouched.
                                            keyValue2 = keyValue2.substring(valueLength + 3);
                                            switch (j) {
                                                case 0:
                                                    base.setFxTime(valueStr);
                                                    break;
                                                case 1:
                                                    base.setHeight(valueStr);
                                                    break;
                                                case 2:
                                                    base.setType(valueStr);
                                                    break;
                                            }
                                        }
                                        // Every record is appended, even one whose fields all came
                                        // out null.
                                        tideTable.add(base);
                                    }
                                }

                                // TH
                                else if (keyValue.startsWith("TH")) {
                                    // TH holds hourly tide records, split on the pipe like TF.
                                    String indices = keyValue.substring(2);
                                    String[] index = indices.split("\\|");
                                    for (int i = 0; i < index.length; i++) {
                                        TideBean.TideHourlyBase base = new TideBean.TideHourlyBase();
                                        String keyValue2 = index[i];
                                        // Hourly tide records carry two fields, time and height,
                                        // so any text after the second field is ignored.
                                        int value = 2;      //数据长度
                                        for (int j = 0; j < value; j++) {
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
                                            switch (j) {
                                                case 0:
                                                    base.setFxTime(valueStr);
                                                    break;
                                                case 1:
                                                    base.setHeight(valueStr);
                                                    break;
                                            }
                                        }
                                        // One hourly base is added per pipe-separated record.
                                        tideHourlyList.add(base);
                                    }
                                }
                            }
                            // The Refer is built after the loop, so source and licence lines may
                            // appear in any order relative to the data lines.
                            Refer refer = new Refer();
                            refer.setSourcesList(sources);
                            refer.setLicenseList(licenses);
                            // Both lists are always attached, empty when their tags were absent,
                            // so callers never get null lists from this method.
                            tideBean.setTideHourlyList(tideHourlyList);
                            tideBean.setTideTable(tideTable);
                            tideBean.setBasic(basic);
                            tideBean.setRefer(refer);

                            if (listener != null) {
                                // NO_DATA is treated as success, so the listener may get a bean
                                // with empty lists.
                                if (tideBean.getCode() == Code.OK || tideBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(tideBean);
                                } else {
                                    // Any other code goes to onError with the code appended to the
                                    // message.
                                    listener.onError(new RuntimeException("Ocean tide data is empty, " + tideBean.getCode()));
                                }
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Get Ocean Currents
     */
    public void getOceanCurrents(final String location,
                                 final String date,
                                 final QWeather.OnResultOceanCurrentsListener listener) {

        // Same flow as getOceanTide, with a different path and bean type.
        authorize(new BaseRequest.Task() {
            @Override
            public void onReady() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                params.put("gzip", "y");
                signParams(params);
                // Only the path differs from the tide request; the parameters and signing are
                // identical.
                HttpClient.getInstance().get(ApiConstants.BASE_URL + "ocean/currents", params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> backBeans) {
                        // A null or empty reply list gives no callback.
                        if (null != backBeans && backBeans.size() > 0) {
                            String result = backBeans.get(0);
                            String[] results = result.split("\n");
                            CurrentsBean currentsBean = new CurrentsBean();
                            Basic basic = new Basic();
                            ArrayList<String> sources = new ArrayList<>();
                            ArrayList<String> licenses = new ArrayList<>();
                            ArrayList<CurrentsBean.CurrentsTableBase> currentsTable = new ArrayList<>();
                            ArrayList<CurrentsBean.CurrentsHourlyBase> currentsHourlyList = new ArrayList<>();

                            String keyValue;
                            for (int a = 0; a < results.length; a++) {
                                keyValue = results[a];

                                // Code
                                if (a == 0) {
                                    // The first line is used only as the status code, since the
                                    // tag checks are in the else branch.
                                    currentsBean.setCode(Code.toEnum(keyValue));
                                }

                                // sources
                                else if (keyValue.startsWith("RS")) {
                                    ParseUtils.string2list(keyValue, 2, "\\|", sources);
                                }

                                // license
                                else if (keyValue.startsWith("RL")) {
                                    ParseUtils.string2list(keyValue, 2, "\\|", licenses);

                                }

                                // updateTime : ...... fxLink ......
                                else if (keyValue.startsWith("B")) {

                                    // The B line again carries update time and fxLink, in that
                                    // order.
                                    int value = 2;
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

                                        // Skips the prefix and value just read so the next pass
                                        // reads the fxLink.
                                        keyValue = keyValue.substring(valueLength + 3);
                                        switch (m) {
                                            case 0:
                                                basic.setUpdateTime(valueStr);
                                                break;
                                            case 1:
                                                basic.setFxLink(valueStr);
                                                break;
                                        }
                                    }
                                }

                                // TF
                                else if (keyValue.startsWith("TF")) {
                                    // For currents, TF holds table records of time, maximum speed
                                    // and direction in degrees.
                                    String indices = keyValue.substring(2);
                                    String[] index = indices.split("\\|");
                                    for (int i = 0; i < index.length; i++) {
                                        CurrentsBean.CurrentsTableBase base = new CurrentsBean.CurrentsTableBase();
                                        String keyValue2 = index[i];
                                        // Three fields per table record; a short record leaves
                                        // later fields null through the 000 substitution.
                                        int value = 3;      //数据长度
                                        for (int j = 0; j < value; j++) {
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
                                            // Position 1 is maximum speed here, where the tide
                                            // table held height.
                                            switch (j) {
                                                case 0:
                                                    base.setFxTime(valueStr);
                                                    break;
                                                case 1:
                                                    base.setSpeedMax(valueStr);
                                                    break;
                                                case 2:
                                                    base.setDir360(valueStr);
                                                    break;
                                            }
                                        }
                                        // Every table record is appended, including ones whose
                                        // fields are all null.
                                        currentsTable.add(base);
                                    }
                                }

                                // TH
                                else if (keyValue.startsWith("TH")) {
                                    // TH holds hourly current records, split on the pipe like TF.
                                    String indices = keyValue.substring(2);
                                    String[] index = indices.split("\\|");
                                    for (int i = 0; i < index.length; i++) {
                                        CurrentsBean.CurrentsHourlyBase base = new CurrentsBean.CurrentsHourlyBase();
                                        String keyValue2 = index[i];
                                        // Hourly currents carry three fields, one more than hourly
                                        // tides: time, speed and direction.
                                        int value = 3;      //数据长度
                                        for (int j = 0; j < value; j++) {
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
                                            // Wire order is time, speed, then direction in
                                            // degrees.
                                            switch (j) {
                                                case 0:
                                                    base.setFxTime(valueStr);
                                                    break;
                                                case 1:
                                                    base.setSpeed(valueStr);
                                                    break;
                                                case 2:
                                                    base.setDir360(valueStr);
                                                    break;
                                            }
                                        }
                                        // One hourly base per pipe-separated record, added even
                                        // when all its fields are null.
                                        currentsHourlyList.add(base);
                                    }
                                }
                            }
                            // Sources and licences are gathered over all lines before the Refer is
                            // attached.
                            Refer refer = new Refer();
                            refer.setSourcesList(sources);
                            refer.setLicenseList(licenses);
                            currentsBean.setHourlyList(currentsHourlyList);
                            currentsBean.setTableList(currentsTable);
                            currentsBean.setBasic(basic);
                            currentsBean.setRefer(refer);

                            if (listener != null) {
                                // As with tides, NO_DATA goes to onSuccess and callers must cope
                                // with empty lists.
                                if (currentsBean.getCode() == Code.OK || currentsBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(currentsBean);
                                } else {
                                    // Other codes go to onError, with the code appended to the
                                    // message text.
                                    listener.onError(new RuntimeException("Ocean currents data is empty, " + currentsBean.getCode()));
                                }
                            }

                        }
                    }
                });
            }
        });
    }

}
