/*
 * Fetches the minute-level precipitation forecast for a location and parses the line-based reply
 * into a MinutelyBean for a listener. getMinutely waits on the inherited authorize step, then
 * signs its parameters and sends a GET through the shared HttpClient. The first reply line is the
 * status. Later lines are handled by prefix: B for update time and link, P for pipe-separated
 * forecast entries, RS and RL for references, and S for the summary. Only OK and NO_DATA statuses
 * reach onSuccess.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.base.ParseUtils;

import com.qweather.sdk.a.ApiConstants;
import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.MinutelyBean;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MinutelyClient extends BaseRequest {

    /**
     * The context is passed up so the base class can record the application context.
     */
    public MinutelyClient(Context context) {
        super(context);
    }

    /**
     * 获取实时分钟级降水数据
     *
     * @param location 指定地区
     * @param lang     多语言
     * @param listener 回调数据
     */
    public void getMinutely(final String location, final Lang lang, final QWeather.OnResultMinutelyListener listener) {

        // Building the request inside the Task makes it run only after the licence check completes
        // or fails.
        authorize(new Task() {
            @Override
            public void onReady() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("lang", lang.getCode());
                // No date is sent, so only location, language and the gzip flag go through
                // signing.
                params.put("gzip", "y");
                signParams(params);
                HttpClient.getInstance().get(ApiConstants.BASE_URL + "minutely/5m", params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // Nothing is reported to the listener when the result list is null or
                        // empty.
                        if (list != null && list.size() > 0) {
                            String resultString = list.get(0);
                            String[] stringArray = resultString.split("\n");

                            MinutelyBean minutelyBean = new MinutelyBean();
                            Basic basic = new Basic();
                            Refer refer = new Refer();
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            // Entries from every P line go into this one list, in reply order.
                            ArrayList<MinutelyBean.Minutely> minutelyList = new ArrayList<>();
                            for (int i = 0; i < stringArray.length; i++) {
                                String itemString = stringArray[i];
                                int length;
                                String itemStr;
                                if (i == 0) {
                                    // 状态码
                                    minutelyBean.setCode(Code.toEnum(itemString));
                                }

                                // basic
                                if (itemString.startsWith("B")) {
                                    // Strips the B and reads update time and link, each behind its
                                    // three-character length header.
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

                                // P lines hold forecast entries separated by |, each made of three
                                // length-prefixed fields: time, precipitation, type.
                                if (itemString.startsWith("P")) {
                                    itemString = itemString.substring(1);
                                    // A bare P line splits into one empty entry, which becomes a
                                    // Minutely with all fields null; a trailing | adds no extra
                                    // entry.
                                    String[] part = itemString.split("\\|");
                                    for (int j = 0; j < part.length; j++) {
                                        MinutelyBean.Minutely minutely = new MinutelyBean.Minutely();
                                        String partString = part[j];
                                        // The three fields must be read in order, because each
                                        // field's offset depends on the lengths before it.
                                        for (int k = 0; k < 3; k++) {

                                            // An exhausted entry falls back to 000, so its
                                            // remaining fields become null instead of failing
                                            // substring.
                                            if (TextUtils.isEmpty(partString)) {
                                                partString = "000";
                                            }
                                            length = ParseUtils.parseInt(partString, 0, 3, 16);

                                            itemStr = "";
                                            if (length > 0) {
                                                itemStr = partString.substring(3, length + 3);
                                            }
                                            itemStr = (TextUtils.isEmpty(itemStr) ? null : itemStr);

                                            // Only partString is shortened here; itemString still
                                            // holds the line without its P for the prefix checks
                                            // that follow.
                                            partString = partString.substring(3 + length);
                                            switch (k) {
                                                case 0:
                                                    // 预报时间
                                                    minutely.setFxTime(itemStr);
                                                    break;
                                                case 1:
                                                    // 降水量
                                                    minutely.setPrecip(itemStr);
                                                    break;
                                                case 2:
                                                    // 降水类型
                                                    minutely.setType(itemStr);
                                                    break;
                                            }
                                        }
                                        // Each entry is added even when all of its fields are
                                        // null.
                                        minutelyList.add(minutely);
                                    }
                                }

                                if (itemString.startsWith("RS")) {
                                    ParseUtils.string2list(itemString, 2, "\\|", sourcesList);
                                }

                                if (itemString.startsWith("RL")) {
                                    ParseUtils.string2list(itemString, 2, "\\|", licenseList);
                                }

                                // Every line starting with S is taken as the summary: its first
                                // four characters are dropped and the rest is stored as is, so
                                // among several such lines the last one wins.
                                if (itemString.startsWith("S")) {
                                    itemString = itemString.substring(4);
                                    minutelyBean.setSummary(itemString);
                                }
                            }

                            // The lists and the Basic are attached only after every line has been
                            // read.
                            minutelyBean.setMinutelyList(minutelyList);
                            minutelyBean.setBasic(basic);
                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);
                            minutelyBean.setRefer(refer);
                            if (listener != null) {
                                // NO_DATA is passed on as a success, possibly with an empty
                                // forecast list.
                                if (minutelyBean.getCode() == Code.OK || minutelyBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(minutelyBean);
                                } else {
                                    // Any other status reaches onError, with the status code
                                    // appended to the message.
                                    listener.onError(new RuntimeException("Minute data is empty, " + minutelyBean.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
