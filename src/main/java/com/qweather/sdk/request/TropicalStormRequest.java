/*
 * Fetches tropical storm lists, past tracks and forecast paths over HTTP and turns the server's
 * line-based text reply into bean objects for a caller's listener. Each public method follows the
 * same path: it passes a Task to authorize, builds a parameter map in onReady, signs it, issues a
 * GET through the shared HttpClient, then parses the first response string line by line. The first
 * line always carries the status code, and later lines are told apart by leading tags such as RS,
 * RL, B and a call-specific tag. Most values inside a tagged line are length-prefixed fields read
 * one after another, so field order is fixed. The listener gets onSuccess when the code is OK or
 * NO_DATA, and onError otherwise or when the request itself fails.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.base.ParseUtils;

import com.qweather.sdk.a.ApiConstants;
import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Basin;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.tropical.StormForecastBean;
import com.qweather.sdk.bean.tropical.StormForecastBean.StormForecastBaseBean;
import com.qweather.sdk.bean.tropical.StormListBean;
import com.qweather.sdk.bean.tropical.StormListBean.StormBean;
import com.qweather.sdk.bean.tropical.StormTrackBean;
import com.qweather.sdk.bean.tropical.StormTrackBean.StormTrackBaseBean;
import com.qweather.sdk.bean.tropical.StormTrackBean.StormTrackNowBean;
import com.qweather.sdk.bean.tropical.StormTrackBean.StormTrackWindBean;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tropical storm request
 */
public class TropicalStormRequest extends BaseRequest {

    /**
     * Only hands the context to BaseRequest; this class declares no fields of its own, so each
     * call works only with its arguments and the locals built inside its callbacks.
     */
    public TropicalStormRequest(Context context) {
        super(context);
    }

    /**
     * 获取台风数据
     *
     * @param year year
     * @param basin basin
     * @param listener OnResultTropicalStormListListener
     */
    public void getStormList(final String year, final Basin basin,
            final QWeather.OnResultTropicalStormListListener listener) {
        // Everything from building the URL to parsing sits inside onReady, so no request is sent
        // unless authorize invokes that callback; year, basin and listener are final so the
        // anonymous Task and callback can capture them.
        authorize(new BaseRequest.Task() {
            @Override
            public void onReady() {
                // The URL is the plain concatenation of ApiConstants.BASE_URL and this path, with
                // no separator added here.
                String apiName = "tropical/storm-list";
                String url = ApiConstants.BASE_URL + apiName;
                HashMap<String, String> params = new HashMap<>();
                // basin.name() sends the enum constant's declared name as the query value, so a
                // null basin throws NullPointerException here, inside onReady rather than in
                // getStormList itself.
                params.put("basin", basin.name());
                // year is stored as given, with no format check; whatever the server expects for
                // it is not enforced in this method.
                params.put("year", year);
                // gzip=y is added on all three calls in this class, before signing, so it is part
                // of what signParams sees.
                params.put("gzip", "y");
                // signParams runs after the call-specific keys are set, so keys it adds with the
                // same name replace them.
                signParams(params);
                // The callback is typed for String results and receives a list; only the first
                // element is parsed below and any further elements are ignored.
                HttpClient.getInstance().get(url, params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Request failures are forwarded unchanged; with a null listener the error
                        // is dropped and nothing else reports it.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> response) {
                        // A null or empty response list skips parsing entirely, and in that case
                        // neither onSuccess nor onError is called on the listener.
                        if (response != null && response.size() > 0) {
                            String content = response.get(0);
                            // String.split drops trailing empty strings, so newlines at the end of
                            // the reply do not produce extra empty lines for the loop to visit.
                            String[] resultLines = content.split("\n");
                            // The result bean and its parts are built up while lines are read and
                            // attached only after the loop, so lists stay empty and Basic stays
                            // unfilled when the reply has no matching lines.
                            StormListBean stormListBean = new StormListBean();
                            Basic basic = new Basic();
                            ArrayList<String> sourceList = new ArrayList<>();
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<StormBean> stormList = new ArrayList<>();
                            int lineCount = resultLines.length;
                            for (int i = 0; i < lineCount; i++) {
                                String line = resultLines[i];
                                // The first line is always taken as the status code, whatever its
                                // text; the Code that Code.toEnum returns for it decides at the
                                // end whether the listener gets onSuccess or onError.
                                if (i == 0) {
                                    Code code = Code.toEnum(line);
                                    stormListBean.setCode(code);
                                } else if (line.startsWith("RS")) {
                                    // string2list is given the two-character tag length and a pipe
                                    // regex and appends into sourceList, so several RS lines all
                                    // add to the same list in reply order.
                                    ParseUtils.string2list(line, 2, "\\|", sourceList);
                                } else if (line.startsWith("RL")) {
                                    ParseUtils.string2list(line, 2, "\\|", licenseList);
                                } else if (line.startsWith("B")) {
                                    // After the one-character B tag the rest of the line holds two
                                    // length-prefixed fields back to back: update time first, then
                                    // the link.
                                    line = line.substring(1);
                                    int readCount = 2;
                                    for (int j = 0; j < readCount; j++) {
                                        String value;
                                        int spaceLen = 3;
                                        // When earlier fields have used up the text, the line is
                                        // replaced by 000 so the length read is zero; a reply that
                                        // omits trailing fields therefore sets them to null
                                        // instead of failing in substring.
                                        if (TextUtils.isEmpty(line)) {
                                            line = "000";
                                        }
                                        // Reads the length prefix: ParseUtils.parseInt gets the
                                        // line, start 0, the three-character prefix width and
                                        // radix 16, and its result is the length of the value that
                                        // follows. Example: for B003abc000 the line becomes
                                        // 003abc000, the first pass reads 3 and takes abc as the
                                        // update time, and the second pass reads 000 and gives a
                                        // null link.
                                        int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                        if (valueLen > 0) {
                                            // The value starts right after the three-character
                                            // prefix; a length larger than the remaining text
                                            // makes substring throw
                                            // StringIndexOutOfBoundsException, which propagates
                                            // out of onSuccess.
                                            value = line.substring(spaceLen, spaceLen + valueLen);
                                        } else {
                                            value = "";
                                        }
                                        // Empty values are normalised to null, so bean getters
                                        // return null rather than an empty string for any absent
                                        // field.
                                        value = TextUtils.isEmpty(value) ? null : value;
                                        // Cutting off prefix and value leaves line starting at the
                                        // next field's prefix, which is why the fields must be
                                        // read strictly in sequence.
                                        line = line.substring(spaceLen + valueLen);
                                        // The loop index picks the setter, so position in the
                                        // reply alone decides meaning: index 0 is the update time
                                        // and index 1 is the link.
                                        switch (j) {
                                            case 0:
                                                basic.setUpdateTime(value);
                                                break;
                                            case 1:
                                                basic.setFxLink(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (line.startsWith("SL")) {
                                    // SL lines list storms separated by pipes, each storm being
                                    // five length-prefixed fields. An SL line with nothing after
                                    // the tag splits into one empty string, which produces one
                                    // StormBean with every field null.
                                    line = line.substring(2);
                                    String[] stormStrs = line.split("\\|");
                                    int stormLen = stormStrs.length;
                                    for (int k = 0; k < stormLen; k++) {
                                        String str = stormStrs[k];
                                        StormBean stormBean = new StormBean();
                                        // Field order per storm is id, name, basin, year, then the
                                        // active flag, matched to the switch cases below.
                                        for (int j = 0; j < 5; j++) {
                                            String value;
                                            int spaceLen = 3;
                                            // Same 000 fallback as the B line: a storm string
                                            // shorter than five fields gets null for the fields it
                                            // lacks.
                                            if (TextUtils.isEmpty(str)) {
                                                str = "000";
                                            }
                                            // Worked example: str 002ab001x gives id ab, leaves
                                            // 001x, gives name x, then the empty remainder becomes
                                            // 000 three times, so basin, year and active are null.
                                            int valueLen = ParseUtils.parseInt(str, 0, spaceLen, 16);
                                            if (valueLen > 0) {
                                                value = str.substring(spaceLen, spaceLen + valueLen);
                                            } else {
                                                value = "";
                                            }
                                            value = TextUtils.isEmpty(value) ? null : value;
                                            // str is shortened in place, so after the fifth field
                                            // any leftover text in this storm entry is ignored.
                                            str = str.substring(spaceLen + valueLen);
                                            switch (j) {
                                                case 0:
                                                    stormBean.setId(value);
                                                    break;
                                                case 1:
                                                    stormBean.setName(value);
                                                    break;
                                                case 2:
                                                    stormBean.setBasin(value);
                                                    break;
                                                case 3:
                                                    stormBean.setYear(value);
                                                    break;
                                                case 4:
                                                    stormBean.setActive(value);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Each pipe-separated entry adds exactly one bean, in
                                        // reply order, with no check for duplicate ids.
                                        stormList.add(stormBean);
                                    }
                                }
                            }
                            // Refer and Basic are attached even when their lines were missing, so
                            // callers get empty lists and an unfilled Basic instead of null
                            // references.
                            Refer refer = new Refer();
                            refer.setSourcesList(sourceList);
                            refer.setLicenseList(licenseList);
                            stormListBean.setBasic(basic);
                            stormListBean.setRefer(refer);
                            stormListBean.setStormList(stormList);
                            if (listener != null) {
                                // NO_DATA counts as success, so the listener can receive a bean
                                // with an empty storm list; any other code becomes an error. The
                                // check uses the code set from the first line, which is the only
                                // place the code is assigned.
                                if (stormListBean.getCode() == Code.OK || stormListBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(stormListBean);
                                } else {
                                    // The message appends the code's string form so the failing
                                    // status can be read from the exception.
                                    listener.onError(new RuntimeException("Tropical list data is empty, "
                                            + stormListBean.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取台风数据
     *
     * @param stormId stormId
     * @param listener OnResultTropicalStormTrackListener
     */
    public void getStormTrack(final String stormId, final QWeather.OnResultTropicalStormTrackListener listener) {
        // Same authorize, sign and GET pattern as getStormList, with the storm id as the only
        // call-specific parameter besides gzip.
        authorize(new BaseRequest.Task() {
            @Override
            public void onReady() {
                String apiName = "tropical/storm-track";
                String url = ApiConstants.BASE_URL + apiName;
                HashMap<String, String> params = new HashMap<>();
                // stormid is sent as given; a null or blank id is not rejected here and reaches
                // signParams and the request as is.
                params.put("stormid", stormId);
                params.put("gzip", "y");
                signParams(params);
                HttpClient.getInstance().get(url, params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> response) {
                        // As in the list call, a null or empty response list means no listener
                        // callback at all.
                        if (response != null && response.size() > 0) {
                            String content = response.get(0);
                            // Lines are split on newline only; each tagged line is handled
                            // independently of its position, apart from the first.
                            String[] resultLines = content.split("\n");
                            StormTrackBean stormTrackBean = new StormTrackBean();
                            Basic basic = new Basic();
                            ArrayList<String> sourceList = new ArrayList<>();
                            ArrayList<String> licenseList = new ArrayList<>();
                            // trackNow is created up front and always attached, so a reply without
                            // an SDN line still yields a non-null current-position bean whose
                            // fields are unset.
                            StormTrackNowBean trackNow = new StormTrackNowBean();
                            ArrayList<StormTrackBaseBean> trackList = new ArrayList<>();
                            int lineCount = resultLines.length;
                            // value, spaceLen and readCount are shared by every parsing loop in
                            // this callback; each loop sets spaceLen to 3 before use, so no stale
                            // width carries over between blocks.
                            String value;
                            int spaceLen, readCount;
                            for (int i = 0; i < lineCount; i++) {
                                String line = resultLines[i];
                                if (i == 0) {
                                    // The first line is the status code, exactly as in the list
                                    // call.
                                    Code code = Code.toEnum(line);
                                    stormTrackBean.setCode(code);
                                } else if (line.startsWith("RS")) {
                                    // RS and RL fill the source and license lists the same way as
                                    // in getStormList.
                                    ParseUtils.string2list(line, 2, "\\|", sourceList);
                                } else if (line.startsWith("RL")) {
                                    ParseUtils.string2list(line, 2, "\\|", licenseList);
                                } else if (line.startsWith("B")) {
                                    // The B line carries update time and link as two
                                    // length-prefixed fields.
                                    line = line.substring(1);
                                    readCount = 2;
                                    for (int j = 0; j < readCount; j++) {
                                        spaceLen = 3;
                                        if (TextUtils.isEmpty(line)) {
                                            line = "000";
                                        }
                                        // Same three-character length prefix read with radix 16 as
                                        // in the other blocks.
                                        int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                        if (valueLen > 0) {
                                            value = line.substring(spaceLen, spaceLen + valueLen);
                                        } else {
                                            value = "";
                                        }
                                        value = TextUtils.isEmpty(value) ? null : value;
                                        line = line.substring(spaceLen + valueLen);
                                        switch (j) {
                                            case 0:
                                                basic.setUpdateTime(value);
                                                break;
                                            case 1:
                                                basic.setFxLink(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (line.startsWith("SDA")) {
                                    // The SDA tag is followed by the active flag as raw text with
                                    // no length prefix, so the whole remainder, including an empty
                                    // string, is stored as given.
                                    line = line.substring(3);
                                    stormTrackBean.setIsActive(line);
                                } else if (line.startsWith("SDN")) {
                                    // SDN holds the current position: @ separates the main record
                                    // from optional wind-radius records that follow it.
                                    line = line.substring(3);
                                    String[] nowStrs = line.split("@");
                                    int nowLen = nowStrs.length;
                                    // split drops trailing empty strings, so a line made only of @
                                    // characters yields an empty array; this check avoids reading
                                    // nowStrs[0] in that case.
                                    if (nowLen > 0) {
                                        line = nowStrs[0];
                                        // Nine fields in fixed order: publish time, latitude,
                                        // longitude, type, pressure, wind speed, move speed, move
                                        // direction and move360.
                                        for (int j = 0; j < 9; j++) {
                                            spaceLen = 3;
                                            if (TextUtils.isEmpty(line)) {
                                                line = "000";
                                            }
                                            // Each field uses the same prefix scheme; a prefix
                                            // larger than the remaining text throws from substring
                                            // below.
                                            int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                            if (valueLen > 0) {
                                                value = line.substring(spaceLen, spaceLen + valueLen);
                                            } else {
                                                value = "";
                                            }
                                            value = TextUtils.isEmpty(value) ? null : value;
                                            // Text left after the ninth field is not read; the
                                            // wind-radius data comes only from the later @ parts.
                                            line = line.substring(spaceLen + valueLen);
                                            switch (j) {
                                                case 0:
                                                    trackNow.setPubTime(value);
                                                    break;
                                                case 1:
                                                    trackNow.setLat(value);
                                                    break;
                                                case 2:
                                                    trackNow.setLon(value);
                                                    break;
                                                case 3:
                                                    trackNow.setType(value);
                                                    break;
                                                case 4:
                                                    trackNow.setPressure(value);
                                                    break;
                                                case 5:
                                                    trackNow.setWindSpeed(value);
                                                    break;
                                                case 6:
                                                    trackNow.setMoveSpeed(value);
                                                    break;
                                                case 7:
                                                    trackNow.setMoveDir(value);
                                                    break;
                                                case 8:
                                                    trackNow.setMove360(value);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                    // Parts after the first are wind-radius records; each part's
                                    // leading tag decides which radius bean it fills, a part with
                                    // no known tag is ignored, and a later part with the same tag
                                    // replaces the bean set by an earlier one.
                                    for (int k = 1; k < nowLen; k++) {
                                        line = nowStrs[k];
                                        // After the six-character tag come four length-prefixed
                                        // radii in NE, SE, SW, NW order; missing ones become null
                                        // through the 000 fallback.
                                        if (line.startsWith("SDNR30")) {
                                            line = line.substring(6);
                                            StormTrackWindBean trackWind30 = new StormTrackWindBean();
                                            for (int j = 0; j < 4; j++) {
                                                spaceLen = 3;
                                                if (TextUtils.isEmpty(line)) {
                                                    line = "000";
                                                }
                                                int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                                if (valueLen > 0) {
                                                    value = line.substring(spaceLen, spaceLen + valueLen);
                                                } else {
                                                    value = "";
                                                }
                                                value = TextUtils.isEmpty(value) ? null : value;
                                                line = line.substring(spaceLen + valueLen);
                                                switch (j) {
                                                    case 0:
                                                        trackWind30.setNeRadius(value);
                                                        break;
                                                    case 1:
                                                        trackWind30.setSeRadius(value);
                                                        break;
                                                    case 2:
                                                        trackWind30.setSwRadius(value);
                                                        break;
                                                    case 3:
                                                        trackWind30.setNwRadius(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // The bean is stored only after all four radii are
                                            // read, so the 30 radius is either fully replaced or
                                            // left unset.
                                            trackNow.setWindRadius30(trackWind30);
                                        }
                                        // The three tag checks are separate ifs on the current
                                        // line, which a matched block has already shortened, so a
                                        // part normally fills only the radius named by its own
                                        // leading tag.
                                        if (line.startsWith("SDNR50")) {
                                            line = line.substring(6);
                                            // Same four-radius layout as the 30 block, stored with
                                            // setWindRadius50.
                                            StormTrackWindBean trackWind50 = new StormTrackWindBean();
                                            for (int j = 0; j < 4; j++) {
                                                spaceLen = 3;
                                                if (TextUtils.isEmpty(line)) {
                                                    line = "000";
                                                }
                                                int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                                if (valueLen > 0) {
                                                    value = line.substring(spaceLen, spaceLen + valueLen);
                                                } else {
                                                    value = "";
                                                }
                                                value = TextUtils.isEmpty(value) ? null : value;
                                                line = line.substring(spaceLen + valueLen);
                                                switch (j) {
                                                    case 0:
                                                        trackWind50.setNeRadius(value);
                                                        break;
                                                    case 1:
                                                        trackWind50.setSeRadius(value);
                                                        break;
                                                    case 2:
                                                        trackWind50.setSwRadius(value);
                                                        break;
                                                    case 3:
                                                        trackWind50.setNwRadius(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            trackNow.setWindRadius50(trackWind50);
                                        }
                                        if (line.startsWith("SDNR64")) {
                                            line = line.substring(6);
                                            // Same four-radius layout again, stored with
                                            // setWindRadius64.
                                            StormTrackWindBean trackWind64 = new StormTrackWindBean();
                                            for (int j = 0; j < 4; j++) {
                                                spaceLen = 3;
                                                if (TextUtils.isEmpty(line)) {
                                                    line = "000";
                                                }
                                                int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                                if (valueLen > 0) {
                                                    value = line.substring(spaceLen, spaceLen + valueLen);
                                                } else {
                                                    value = "";
                                                }
                                                value = TextUtils.isEmpty(value) ? null : value;
                                                line = line.substring(spaceLen + valueLen);
                                                switch (j) {
                                                    case 0:
                                                        trackWind64.setNeRadius(value);
                                                        break;
                                                    case 1:
                                                        trackWind64.setSeRadius(value);
                                                        break;
                                                    case 2:
                                                        trackWind64.setSwRadius(value);
                                                        break;
                                                    case 3:
                                                        trackWind64.setNwRadius(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            trackNow.setWindRadius64(trackWind64);
                                        }
                                    }
                                } else if (line.startsWith("SDT")) {
                                    // SDT lists past track points separated by pipes; within each
                                    // point @ separates the nine main fields from optional radius
                                    // records, mirroring SDN but with SDTR tags. An SDT line with
                                    // nothing after the tag yields one point with all-null fields.
                                    line = line.substring(3);
                                    String[] trackStrs = line.split("\\|");
                                    int trackLen = trackStrs.length;
                                    for (int l = 0; l < trackLen; l++) {
                                        String trackStr = trackStrs[l];
                                        String[] valueStrs = trackStr.split("@");
                                        // An empty point string still gives valueStrs[0], since
                                        // splitting an empty string returns one empty element; a
                                        // point made only of @ characters splits into an empty
                                        // array and this index throws
                                        // ArrayIndexOutOfBoundsException.
                                        line = valueStrs[0];
                                        StormTrackBaseBean trackBean = new StormTrackBaseBean();
                                        // Field order matches the current-position record, except
                                        // that index 0 is the point's time set through setTime.
                                        for (int j = 0; j < 9; j++) {
                                            spaceLen = 3;
                                            if (TextUtils.isEmpty(line)) {
                                                line = "000";
                                            }
                                            int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                            if (valueLen > 0) {
                                                value = line.substring(spaceLen, spaceLen + valueLen);
                                            } else {
                                                value = "";
                                            }
                                            value = TextUtils.isEmpty(value) ? null : value;
                                            // The remainder after the ninth field is discarded;
                                            // radius data for the point comes from valueStrs[1]
                                            // onward.
                                            line = line.substring(spaceLen + valueLen);
                                            switch (j) {
                                                case 0:
                                                    trackBean.setTime(value);
                                                    break;
                                                case 1:
                                                    trackBean.setLat(value);
                                                    break;
                                                case 2:
                                                    trackBean.setLon(value);
                                                    break;
                                                case 3:
                                                    trackBean.setType(value);
                                                    break;
                                                case 4:
                                                    trackBean.setPressure(value);
                                                    break;
                                                case 5:
                                                    trackBean.setWindSpeed(value);
                                                    break;
                                                case 6:
                                                    trackBean.setMoveSpeed(value);
                                                    break;
                                                case 7:
                                                    trackBean.setMoveDir(value);
                                                    break;
                                                case 8:
                                                    trackBean.setMove360(value);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Unlike the SDN parts, the three tags here form an
                                        // if/else-if chain on each part, so one @ part fills at
                                        // most one radius bean.
                                        for (int j = 1; j < valueStrs.length; j++) {
                                            line = valueStrs[j];
                                            // A six-character SDTR30 tag precedes four radii in
                                            // NE, SE, SW, NW order.
                                            if (line.startsWith("SDTR30")) {
                                                line = line.substring(6);
                                                StormTrackWindBean trackWind30 = new StormTrackWindBean();
                                                for (int k = 0; k < 4; k++) {
                                                    spaceLen = 3;
                                                    if (TextUtils.isEmpty(line)) {
                                                        line = "000";
                                                    }
                                                    int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                                    if (valueLen > 0) {
                                                        value = line.substring(spaceLen, spaceLen + valueLen);
                                                    } else {
                                                        value = "";
                                                    }
                                                    value = TextUtils.isEmpty(value) ? null : value;
                                                    line = line.substring(spaceLen + valueLen);
                                                    switch (k) {
                                                        case 0:
                                                            trackWind30.setNeRadius(value);
                                                            break;
                                                        case 1:
                                                            trackWind30.setSeRadius(value);
                                                            break;
                                                        case 2:
                                                            trackWind30.setSwRadius(value);
                                                            break;
                                                        case 3:
                                                            trackWind30.setNwRadius(value);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Assigned after all four reads, so an earlier
                                                // SDTR30 part on the same point is overwritten by a
                                                // later one.
                                                trackBean.setWindRadius30(trackWind30);
                                            } else {
                                                // Reached only when the part did not start with
                                                // SDTR30; the 50 and 64 tags are then tried in that
                                                // order.
                                                if (line.startsWith("SDTR50")) {
                                                    line = line.substring(6);
                                                    StormTrackWindBean trackWind50 = new StormTrackWindBean();
                                                    for (int k = 0; k < 4; k++) {
                                                        spaceLen = 3;
                                                        if (TextUtils.isEmpty(line)) {
                                                            line = "000";
                                                        }
                                                        int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                                        if (valueLen > 0) {
                                                            value = line.substring(spaceLen, spaceLen + valueLen);
                                                        } else {
                                                            value = "";
                                                        }
                                                        value = TextUtils.isEmpty(value) ? null : value;
                                                        line = line.substring(spaceLen + valueLen);
                                                        switch (k) {
                                                            case 0:
                                                                trackWind50.setNeRadius(value);
                                                                break;
                                                            case 1:
                                                                trackWind50.setSeRadius(value);
                                                                break;
                                                            case 2:
                                                                trackWind50.setSwRadius(value);
                                                                break;
                                                            case 3:
                                                                trackWind50.setNwRadius(value);
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Same NE, SE, SW, NW layout, stored as the 50
                                                    // radius of this point.
                                                    trackBean.setWindRadius50(trackWind50);
                                                } else if (line.startsWith("SDTR64")) {
                                                    line = line.substring(6);
                                                    StormTrackWindBean trackWind64 = new StormTrackWindBean();
                                                    for (int k = 0; k < 4; k++) {
                                                        spaceLen = 3;
                                                        if (TextUtils.isEmpty(line)) {
                                                            line = "000";
                                                        }
                                                        int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                                        if (valueLen > 0) {
                                                            value = line.substring(spaceLen, spaceLen + valueLen);
                                                        } else {
                                                            value = "";
                                                        }
                                                        value = TextUtils.isEmpty(value) ? null : value;
                                                        line = line.substring(spaceLen + valueLen);
                                                        switch (k) {
                                                            case 0:
                                                                trackWind64.setNeRadius(value);
                                                                break;
                                                            case 1:
                                                                trackWind64.setSeRadius(value);
                                                                break;
                                                            case 2:
                                                                trackWind64.setSwRadius(value);
                                                                break;
                                                            case 3:
                                                                trackWind64.setNwRadius(value);
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Same layout, stored as the 64 radius; a part
                                                    // starting with none of the three tags leaves all
                                                    // radii of the point unchanged.
                                                    trackBean.setWindRadius64(trackWind64);
                                                }
                                            }
                                        }
                                        // Every point is added in reply order, including one whose
                                        // fields are all null.
                                        trackList.add(trackBean);
                                    }
                                }
                            }
                            // now and trackList are attached unconditionally, so callers get an
                            // empty list and an unfilled now bean when the reply has no SDN or SDT
                            // line.
                            Refer refer = new Refer();
                            refer.setSourcesList(sourceList);
                            refer.setLicenseList(licenseList);
                            stormTrackBean.setNow(trackNow);
                            stormTrackBean.setTrackList(trackList);
                            stormTrackBean.setBasic(basic);
                            stormTrackBean.setRefer(refer);
                            if (listener != null) {
                                // Same rule as the list call: OK and NO_DATA go to onSuccess, any
                                // other code goes to onError.
                                if (stormTrackBean.getCode() == Code.OK ||
                                        stormTrackBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(stormTrackBean);
                                } else {
                                    // The message carries the code's string form for diagnosis.
                                    listener.onError(new RuntimeException("Tropical track data is empty, "
                                            + stormTrackBean.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取台风预计路径
     *
     * @param stormId stormId
     * @param listener OnResultTropicalStormForecastListener
     */
    public void getStormForecast(final String stormId, final QWeather.OnResultTropicalStormForecastListener listener) {
        // Same authorize, sign and GET pattern, using the forecast endpoint and the storm id.
        authorize(new BaseRequest.Task() {
            @Override
            public void onReady() {
                String apiName = "tropical/storm-forecast";
                String url = ApiConstants.BASE_URL + apiName;
                HashMap<String, String> params = new HashMap<>();
                // stormid is passed through unchecked, as in getStormTrack.
                params.put("stormid", stormId);
                params.put("gzip", "y");
                signParams(params);
                HttpClient.getInstance().get(url, params, new ResponseCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> response) {
                        // A null or empty response list again ends the callback without notifying
                        // the listener.
                        if (response != null && response.size() > 0) {
                            String content = response.get(0);
                            String[] resultLines = content.split("\n");
                            StormForecastBean stormForecastBean = new StormForecastBean();
                            Basic basic = new Basic();
                            ArrayList<String> sourceList = new ArrayList<>();
                            ArrayList<String> licenseList = new ArrayList<>();
                            // Forecast points are collected here in reply order and attached after
                            // the loop.
                            ArrayList<StormForecastBaseBean> forecastList = new ArrayList<>();
                            int lineCount = resultLines.length;
                            String value;
                            int spaceLen, readCount;
                            for (int i = 0; i < lineCount; i++) {
                                String line = resultLines[i];
                                if (i == 0) {
                                    // First line is the status code, used for the final success
                                    // check.
                                    Code code = Code.toEnum(line);
                                    stormForecastBean.setCode(code);
                                } else if (line.startsWith("RS")) {
                                    ParseUtils.string2list(line, 2, "\\|", sourceList);
                                } else if (line.startsWith("RL")) {
                                    ParseUtils.string2list(line, 2, "\\|", licenseList);
                                } else if (line.startsWith("B")) {
                                    // The B line again yields update time and link from two
                                    // length-prefixed fields.
                                    line = line.substring(1);
                                    readCount = 2;
                                    for (int j = 0; j < readCount; j++) {
                                        spaceLen = 3;
                                        if (TextUtils.isEmpty(line)) {
                                            line = "000";
                                        }
                                        int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                        if (valueLen > 0) {
                                            value = line.substring(spaceLen, spaceLen + valueLen);
                                        } else {
                                            value = "";
                                        }
                                        value = TextUtils.isEmpty(value) ? null : value;
                                        line = line.substring(spaceLen + valueLen);
                                        switch (j) {
                                            case 0:
                                                basic.setUpdateTime(value);
                                                break;
                                            case 1:
                                                basic.setFxLink(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (line.startsWith("SDF")) {
                                    // Unlike SL and SDT, an SDF line with nothing after the tag is
                                    // skipped before splitting, so it adds no all-null forecast
                                    // point.
                                    line = line.substring(3);
                                    if (!TextUtils.isEmpty(line)) {
                                        // Points are separated by pipes; a payload of only pipes
                                        // splits into an empty array and adds nothing.
                                        String[] forecastStrs = line.split("\\|");
                                        int forecastLen = forecastStrs.length;
                                        for (int j = 0; j < forecastLen; j++) {
                                            StormForecastBaseBean trackBean = new StormForecastBaseBean();
                                            // Forecast points are not split on @, so they carry no
                                            // wind-radius records and any @ is read as ordinary
                                            // text inside a field.
                                            line = forecastStrs[j];
                                            // each forecast point holds nine length-prefixed fields
                                            for (int k = 0; k < 9; k++) {
                                                spaceLen = 3;
                                                if (TextUtils.isEmpty(line)) {
                                                    line = "000";
                                                }
                                                // Same prefix read as elsewhere; the prefix gives
                                                // how many characters after it belong to the field.
                                                int valueLen = ParseUtils.parseInt(line, 0, spaceLen, 16);
                                                if (valueLen > 0) {
                                                    value = line.substring(spaceLen, spaceLen + valueLen);
                                                } else {
                                                    value = "";
                                                }
                                                value = TextUtils.isEmpty(value) ? null : value;
                                                line = line.substring(spaceLen + valueLen);
                                                // Index 0 is the forecast time, set through
                                                // setFxTime; indices 1 to 8 follow the same order as
                                                // track points.
                                                switch (k) {
                                                    case 0:
                                                        trackBean.setFxTime(value);
                                                        break;
                                                    case 1:
                                                        trackBean.setLat(value);
                                                        break;
                                                    case 2:
                                                        trackBean.setLon(value);
                                                        break;
                                                    case 3:
                                                        trackBean.setType(value);
                                                        break;
                                                    case 4:
                                                        trackBean.setPressure(value);
                                                        break;
                                                    case 5:
                                                        trackBean.setWindSpeed(value);
                                                        break;
                                                    case 6:
                                                        trackBean.setMoveSpeed(value);
                                                        break;
                                                    case 7:
                                                        trackBean.setMoveDir(value);
                                                        break;
                                                    case 8:
                                                        trackBean.setMove360(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Each pipe-separated point adds one bean, and missing
                                            // trailing fields stay null through the 000 fallback.
                                            forecastList.add(trackBean);
                                        }
                                    }
                                }
                            }
                            // The forecast list, Basic and Refer are attached even when empty, so
                            // callers never see null for them.
                            Refer refer = new Refer();
                            refer.setSourcesList(sourceList);
                            refer.setLicenseList(licenseList);
                            stormForecastBean.setForecastList(forecastList);
                            stormForecastBean.setBasic(basic);
                            stormForecastBean.setRefer(refer);
                            if (listener != null) {
                                // NO_DATA is treated as success here too, so an empty forecast
                                // list arrives through onSuccess.
                                if (stormForecastBean.getCode() == Code.OK ||
                                        stormForecastBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(stormForecastBean);
                                } else {
                                    // Any other code is reported through onError with the code in
                                    // the message.
                                    listener.onError(new RuntimeException("Tropical forecast data is empty, "
                                            + stormForecastBean.getCode()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
