/*
 * Fetches weather warnings for one location, and the list of locations with warnings within a
 * range, and decodes the compact line-based text replies into bean objects. Each public method
 * passes a Task to authorize. Its onReady builds a parameter map, signs it with signParams and
 * sends a GET through the shared HttpClient. The callback splits the first reply string on
 * newlines: the first line is a status code, and later lines are picked out by a prefix (B, W, RS,
 * RL or WA). Most fields are a three-digit hexadecimal length followed by that many characters.
 * The decoded bean goes to the listener's onSuccess when the code is OK or NO_DATA and to onError
 * otherwise, and transport errors are forwarded unchanged.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.WarningBean;
import com.qweather.sdk.bean.WarningListBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.a.ApiConstants;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天气预警
 */
public class WarningFetcher extends BaseRequest {

    public WarningFetcher(Context context) {
        super(context);
    }

    /**
     * 获取天气预警
     *
     * @param location 需要查询的地区
     * @param lang     多语言
     * @param listener 监听器
     */
    public void getWarningNow(final String location, final Lang lang, final QWeather.OnResultWarningListener listener) {
        // The request is built and sent only inside onReady, so nothing goes out until authorize
        // invokes the task.
        authorize(new Task() {
            @Override
            public void onReady() {
                // params
                Map<String, String> params = new HashMap<>();
                params.put("location", location);
                // lang must not be null because getCode is called on it directly; its code is sent
                // as the lang parameter.
                params.put("lang", lang.getCode());
                // This request sends "y" for gzip, while the list request sends "n".
                params.put("gzip", "y");
                // Called after every parameter has been put into the map, so signParams sees the
                // complete set.
                signParams(params);

                HttpClient.getInstance().get(ApiConstants.BASE_URL + "warning/now",
                        params, new ResponseCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                // Transport failures reach the listener as the original Throwable,
                                // and a null listener silently drops them.
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }

                            @Override
                            public void onSuccess(List<String> strings) {
                                // Only the first string of the reply is decoded. A null or empty
                                // list produces no callback at all, so the listener hears neither
                                // success nor error.
                                if (strings != null && strings.size() > 0) {
                                    String mResult = strings.get(0);

                                    // Each newline-separated line is one record, classified below
                                    // by its leading characters.
                                    String[] split = mResult.split("\n");

                                    // return value
                                    WarningBean warningBean = new WarningBean();
                                    Basic basic = new Basic();
                                    Refer refer = new Refer();
                                    List<String> licenseList = new ArrayList<>();
                                    List<String> sourcesList = new ArrayList<>();
                                    List<WarningBean.WarningBeanBase> warningList = new ArrayList<>();
                                    for (int j = 0; j < split.length; j++) {
                                        String s = split[j];
                                        // The first line is always read as the status code through
                                        // Code.toEnum, and it still passes through the prefix
                                        // checks below like any other line.
                                        if (j == 0) {
                                            // code
                                            warningBean.setCode(Code.toEnum(s));
                                        }

                                        // basic：每个字段以3位十六进制长度开头
                                        if (s.startsWith("B")) {
                                            // Drops the "B" marker so the string starts at the
                                            // first length prefix.
                                            s = s.substring(1);
                                            // The basic record holds exactly two fields in a fixed
                                            // order: the update time, then the link.
                                            int mCount = 2;
                                            for (int k = 0; k < mCount; k++) {
                                                // An exhausted remainder is replaced with "000", so
                                                // a missing trailing field decodes as length zero
                                                // and ends up null instead of failing on substring.
                                                if (TextUtils.isEmpty(s)) {
                                                    s = "000";
                                                }
                                                // Reads the three hex digits as the field length.
                                                // For example, "003abc004wxyz" gives length 3 and
                                                // value "abc" on the first pass, leaving "004wxyz".
                                                // The second pass then gives length 4 and value
                                                // "wxyz", leaving "".
                                                int length = Integer.valueOf(s.substring(0, 3), 16);
                                                String mValue;
                                                if (length > 0) {
                                                    mValue = s.substring(3, length + 3);
                                                } else {
                                                    mValue = "";
                                                }
                                                // Empty values become null, so an absent field shows
                                                // up as null on the bean instead of "".
                                                if (TextUtils.isEmpty(mValue)) {
                                                    mValue = null;
                                                }
                                                // Advances past the prefix and the value so the next
                                                // pass starts at the next length prefix.
                                                s = s.substring(length + 3);
                                                switch (k) {
                                                    case 0:
                                                        // 更新时间
                                                        basic.setUpdateTime(mValue);
                                                        break;
                                                    case 1:
                                                        // 天气预警或详情网页链接
                                                        basic.setFxLink(mValue);
                                                        break;
                                                }
                                            }
                                        }

                                        // warning
                                        if (s.startsWith("W")) {
                                            // Drops the "W" marker; the rest holds one or more
                                            // encoded warnings.
                                            s = s.substring(1);
                                            // Warnings are separated by '|', and the split happens
                                            // before any length is read, so each piece is decoded
                                            // on its own.
                                            String[] warns = s.split("\\|");
                                            for (int k = 0; k < warns.length; k++) {
                                                WarningBean.WarningBeanBase warningBeanBase = new WarningBean.WarningBeanBase();
                                                String warnString = warns[k];
                                                int fieldIndex = 0;
                                                // Each warning carries up to twelve length-prefixed
                                                // fields, read in the fixed order of the switch
                                                // below: id, publish time, title, start and end
                                                // time, status, level, type, text, sender, type name
                                                // and related ids.
                                                while (fieldIndex < 12) {
                                                    try {
                                                        // As in the basic record, an exhausted string
                                                        // becomes "000", so fields missing at the end decode
                                                        // as null.
                                                        if (TextUtils.isEmpty(warnString)) {
                                                            warnString = "000";
                                                        }
                                                        // Same layout as the basic fields: for "002ab…",
                                                        // length is 2, the value is "ab", and decoding
                                                        // continues after index 5.
                                                        int length = Integer.valueOf(warnString.substring(0, 3), 16);
                                                        String value;
                                                        if (length > 0) {
                                                            value = warnString.substring(3, length + 3);
                                                        } else {
                                                            value = "";
                                                        }
                                                        if (TextUtils.isEmpty(value)) {
                                                            value = null;
                                                        }
                                                        // Consumes the field just read so the next iteration
                                                        // sees the following length prefix.
                                                        warnString = warnString.substring(length + 3);
                                                        // fieldIndex decides which setter receives the
                                                        // value, so the order of the cases must match the
                                                        // order of fields in the reply.
                                                        switch (fieldIndex) {
                                                            case 0:
                                                                // 本条预警ID
                                                                warningBeanBase.setId(value);
                                                                break;
                                                            case 1:
                                                                // 预警信息发布时间
                                                                warningBeanBase.setPubTime(value);
                                                                break;
                                                            case 2:
                                                                // 预警信息标题
                                                                warningBeanBase.setTitle(value);
                                                                break;
                                                            case 3:
                                                                // 指预警的开始时间
                                                                warningBeanBase.setStartTime(value);
                                                                break;
                                                            case 4:
                                                                // 指预警的结束时间
                                                                warningBeanBase.setEndTime(value);
                                                                break;
                                                            case 5:
                                                                // 预警状态
                                                                warningBeanBase.setStatus(value);
                                                                break;
                                                            case 6:
                                                                // 预警级别
                                                                warningBeanBase.setLevel(value);
                                                                break;
                                                            case 7:
                                                                // 预警类型的编号
                                                                warningBeanBase.setType(value);
                                                                break;
                                                            case 8:
                                                                // 预警详细文字描述
                                                                warningBeanBase.setText(value);
                                                                break;
                                                            case 9:
                                                                // 预警发布单位
                                                                warningBeanBase.setSender(value);
                                                                break;
                                                            case 10:
                                                                // 预警类型的名称
                                                                warningBeanBase.setTypeName(value);
                                                                break;
                                                            case 11:
                                                                // 与本预警相关联的其它预警的ID
                                                                warningBeanBase.setRelated(value);
                                                                break;
                                                        }
                                                    } catch (Exception e) {
                                                        break;
                                                    }
                                                    fieldIndex++;
                                                }
                                                // The warning is added even when decoding stopped
                                                // early, so partially filled entries can appear in
                                                // the list.
                                                warningList.add(warningBeanBase);
                                            }
                                        }

                                        // rs
                                        if (s.startsWith("RS")) {
                                            // After "RS", the sources are plain '|'-separated
                                            // strings with no length prefixes, each appended as
                                            // is.
                                            s = s.substring(2);
                                            Collections.addAll(sourcesList, s.split("\\|"));
                                        }

                                        // rl
                                        if (s.startsWith("RL")) {
                                            // License entries follow "RL" in the same plain
                                            // '|'-separated form.
                                            String substring3 = s.substring(2);
                                            Collections.addAll(licenseList, substring3.split("\\|"));
                                        }
                                    }
                                    // to refer
                                    refer.setLicenseList(licenseList);
                                    refer.setSourcesList(sourcesList);
                                    // to warning
                                    warningBean.setBasic(basic);
                                    warningBean.setRefer(refer);
                                    // With no W line the warning list is empty, which is the usual
                                    // shape for a NO_DATA reply.
                                    warningBean.setWarningList(warningList);
                                    if (listener != null) {
                                        // Only OK and NO_DATA count as success. Any other code
                                        // goes to onError as a RuntimeException whose message
                                        // carries the code, and the decoded bean is discarded.
                                        if (warningBean.getCode() != Code.OK && warningBean.getCode() != Code.NO_DATA) {
                                            listener.onError(new RuntimeException(" Alarm data is empty, " + warningBean.getCode()));
                                        } else {
                                            // success
                                            listener.onSuccess(warningBean);
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取天气预警列表
     *
     * @param range    所需要的范围
     * @param listener 监听器
     */
    public void getWarningList(final Range range, final QWeather.OnResultWarningListListener listener) {
        // Follows the same authorize, sign and GET sequence as getWarningNow, against the list
        // endpoint.
        authorize(new Task() {
            @Override
            public void onReady() {
                Map<String, String> params = new HashMap<>();
                // range must not be null because its code is read directly.
                params.put("range", range.getCode());
                params.put("gzip", "n");
                signParams(params);

                HttpClient.getInstance().get(ApiConstants.BASE_URL + "warning/list",
                        params, new ResponseCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }

                            @Override
                            public void onSuccess(List<String> strings) {
                                // As above, a null or empty reply list leads to no listener call.
                                if (strings != null && strings.size() > 0) {
                                    // 获取结果并以换行符分割
                                    String mResult = strings.get(0);
                                    String[] split = mResult.split("\n");
                                    // return value
                                    WarningListBean warningListBean = new WarningListBean();
                                    Basic basic = new Basic();
                                    List<WarningListBean.WarningListBeanBase> warningListBeanBaseList = new ArrayList<>();
                                    // Holds the decoded length of the update-time field in the
                                    // basic record.
                                    int up;
                                    for (int j = 0; j < split.length; j++) {
                                        String s = split[j];
                                        if (j == 0) {
                                            // code
                                            warningListBean.setCode(Code.toEnum(s));
                                        }
                                        // basic
                                        if (s.startsWith("B")) {
                                            s = s.substring(1);
                                            // The basic record of the list reply has only one
                                            // field, the update time.
                                            int mCount = 1;
                                            // bankuaiLength is the offset in s where the next
                                            // field starts; with a single pass, the read begins at
                                            // offset 0.
                                            int bankuaiLength = 0;
                                            for (int k = 0; k < mCount; k++) {
                                                // 字段为空时按长度为0处理
                                                if (TextUtils.isEmpty(s)) {
                                                    // An empty remainder reads as "000", so a missing
                                                    // update time decodes to length zero and then to
                                                    // null.
                                                    s = "000";
                                                }
                                                // For s = "003abc", up is 3, sourceValue is "abc",
                                                // bankuaiLength becomes 6 and s becomes "".
                                                up = Integer.valueOf(s.substring(bankuaiLength, bankuaiLength + 3), 16);
                                                // Unlike the other decoders, this has no length-zero
                                                // branch: the substring from 3 to 3 simply yields
                                                // "".
                                                String sourceValue = s.substring(bankuaiLength + 3, bankuaiLength + 3 + up);
                                                if (TextUtils.isEmpty(sourceValue)) {
                                                    sourceValue = null;
                                                }

                                                bankuaiLength = bankuaiLength + 3 + up;
                                                s = s.substring(bankuaiLength);
                                                switch (k) {
                                                    case 0:
                                                        basic.setUpdateTime(sourceValue);
                                                        break;
                                                }
                                            }
                                        }
                                        // warninglist
                                        if (s.startsWith("WA")) {
                                            String substring = s.substring(2);
                                            String[] warningLists = substring.split("\\|");
                                            for (int k = 0; k < warningLists.length; k++) {
                                                WarningListBean.WarningListBeanBase warningListBeanBase = new WarningListBean.WarningListBeanBase();
                                                String item = warningLists[k];
                                                // An empty item between separators becomes "000", so
                                                // its location id ends up null, but an entry is
                                                // still added.
                                                if (TextUtils.isEmpty(item)) {
                                                    item = "000";
                                                }
                                                // Only the first length-prefixed field of each item
                                                // is read. For "004abcd", length is 4 and the id is
                                                // "abcd", and any text after it is ignored.
                                                int length = Integer.valueOf(item.substring(0, 3), 16);
                                                String value;
                                                if (length > 0) {
                                                    int end = 3 + length;
                                                    value = item.substring(3, end);
                                                } else {
                                                    value = "";
                                                }
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                // The location id is the only field set on each
                                                // entry.
                                                warningListBeanBase.setLocationId(value);
                                                warningListBeanBaseList.add(warningListBeanBase);
                                            }
                                        }
                                    }
                                    // to warning list
                                    warningListBean.setBasic(basic);
                                    // The list may be empty when there is no WA line or it holds
                                    // no items.
                                    warningListBean.setWarningBean(warningListBeanBaseList);
                                    if (listener != null) {
                                        // The same status rule as for single warnings: only OK and
                                        // NO_DATA reach onSuccess, and every other code is
                                        // reported through onError with the code in the message.
                                        if (warningListBean.getCode() != Code.OK && warningListBean.getCode() != Code.NO_DATA) {
                                            listener.onError(new RuntimeException(" Alarm all data is empty, " + warningListBean.getCode()));
                                        } else {
                                            // success
                                            listener.onSuccess(warningListBean);
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }
}
