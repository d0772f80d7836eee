/*
 * Runs four geo queries (city lookup, top cities, POI lookup and POI within a radius) against the
 * service's geo endpoints. Each public method wraps its work in a Task handed to authorize; when
 * the task's onReady runs, it fills a parameter map, adds the app key, signs the map and sends a
 * GET through the shared HttpClient. Every reply is parsed the same way. The first line is a
 * status code, lines tagged RS or RL fill the source and license lists, and all other lines hold
 * pipe-separated records of length-prefixed fields, which become a GeoBean or a GeoPoiBean. The
 * listener gets onSuccess only for an OK or NO_DATA status, and onError for any other status, an
 * empty reply or a transport failure.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.base.ParseUtils;

import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.geo.GeoPoiBean;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.view.HeConfig;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method returns at once without a result. The listener can only be called from inside
 * the task's onReady, so results arrive only if authorize runs that task.
 */
public class GeoApi extends BaseRequest {

    /**
     * The context is only passed on to BaseRequest; this class declares no fields of its own.
     */
    public GeoApi(Context context) {
        super(context);
    }

    /**
     * 查找地区
     */
    public void lookupCity(final String location, final String adm, final Range range, final int number,
                           final Lang lang, final QWeather.OnResultGeoListener listener) {
        // All the work, including building the request, runs inside the task given to authorize and
        // not on the caller's thread of this call.
        Task task = new Task() {
            // The parameters are captured from the enclosing method's final arguments, so the
            // values sent are the ones given at call time, even if onReady runs later.
            @Override
            public void onReady() {
                // Parameters go in as given. adm is put even when null or empty, unlike city in
                // lookupPoi. lang and range must be non-null because their getCode methods are
                // called here.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("lang", lang.getCode());
                // number is sent as its decimal text, so 10 becomes "10"; nothing here checks its
                // range.
                params.put("number", String.valueOf(number));
                params.put("adm", adm);
                params.put("range", range.getCode());

                // The key goes in after the query entries, and signParams is handed the map only
                // once it holds every entry that will be sent.
                params.put("key", HeConfig.getAppKey());
                signParams(params);

                // Only the first element of the response list is ever read; any further elements
                // are ignored.
                HttpClient.getInstance().get("https://geoapi.qweather.net/v2/sdk/city/lookup", params, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(List<String> response) {
                        // A null or empty list skips parsing entirely and goes straight to the
                        // onError branch below, with no bean built.
                        if (response != null && response.size() > 0) {
                            // split drops trailing empty strings, so a final newline adds no
                            // record line. An empty line in the middle is kept, though, and
                            // becomes one location whose fields are all null.
                            String[] lines = response.get(0).split("\n");

                            GeoBean geoBean = new GeoBean();
                            ArrayList<GeoBean.LocationBean> geoBeans = new ArrayList<>();
                            Refer refer = new Refer();
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            for (int i = 0; i < lines.length; i++) {
                                String info = lines[i];
                                if (i == 0) {
                                    // The enum value set here is what decides between onSuccess
                                    // and onError once parsing ends.
                                    geoBean.setCode(Code.toEnum(info));
                                } else {
                                    if (info.startsWith("RS")) {
                                        // Every RS line is handed the same sourcesList and every
                                        // RL line the same licenseList, so all such lines feed a
                                        // single list each, which later goes into the Refer.
                                        ParseUtils.string2list(info, 2, "\\|", sourcesList);
                                    } else if (info.startsWith("RL")) {
                                        ParseUtils.string2list(info, 2, "\\|", licenseList);
                                    } else {
                                        // Any other line holds one or more location records
                                        // separated by pipes. Each record yields exactly one
                                        // LocationBean, and an empty record between two pipes
                                        // yields one with all fields null.
                                        String[] loca = info.split("\\|");
                                        for (int i1 = 0; i1 < loca.length; i1++) {
                                            GeoBean.LocationBean location = new GeoBean.LocationBean();
                                            // str is consumed from the front, with each pass
                                            // cutting off one field. The position of a field in
                                            // the record therefore fixes which setter receives it.
                                            String str = loca[i1];
                                            // each field is a 3-digit hex length followed by the value
                                            for (int i2 = 0; i2 < 13; i2++) {
                                                // Once the record is used up, str becomes "000", a
                                                // length of zero. Every remaining field is then set
                                                // to null, so a record with only two fields still
                                                // runs all 13 passes.
                                                if (TextUtils.isEmpty(str)) {
                                                    str = "000";
                                                }

                                                // Example: for the record 005Paris00212, the first
                                                // pass reads length 5, takes sub "Paris" and sets
                                                // substatus to 8. The text left is 00212, from which
                                                // the next pass reads length 2 and id "12".
                                                int length = ParseUtils.parseInt(str, 0, 3, 16);
                                                String sub = "";
                                                // substatus is the index just past the value: the 3
                                                // prefix characters plus the value's length.
                                                int substatus = length + 3;
                                                // With length 0 the value is skipped and sub stays
                                                // empty. A declared length longer than the text left
                                                // makes substring throw
                                                // StringIndexOutOfBoundsException, so each prefix
                                                // must match the characters that follow it.
                                                if (length > 0) {
                                                    sub = str.substring(3, substatus);
                                                }
                                                // Empty values become null, so a missing field reads
                                                // as null on the bean rather than as an empty
                                                // string.
                                                if (TextUtils.isEmpty(sub)) {
                                                    sub = null;
                                                }
                                                // Removing the prefix and value leaves the next
                                                // field's prefix at index 0, ready for the next
                                                // pass.
                                                str = str.substring(substatus);
                                                // The pass number is the field position within the
                                                // record. Text still left in str after the
                                                // thirteenth pass is discarded, so extra trailing
                                                // fields in a record are ignored.
                                                switch (i2) {
                                                    case 0:
                                                        location.setName(sub);
                                                        break;
                                                    case 1:
                                                        location.setId(sub);
                                                        break;
                                                    case 2:
                                                        location.setLat(sub);
                                                        break;
                                                    case 3:
                                                        location.setLon(sub);
                                                        break;
                                                    case 4:
                                                        location.setAdm2(sub);
                                                        break;
                                                    case 5:
                                                        location.setAdm1(sub);
                                                        break;
                                                    case 6:
                                                        location.setCountry(sub);
                                                        break;
                                                    case 7:
                                                        location.setTz(sub);
                                                        break;
                                                    case 8:
                                                        location.setUtcOffset(sub);
                                                        break;
                                                    case 9:
                                                        location.setIsDst(sub);
                                                        break;
                                                    case 10:
                                                        location.setType(sub);
                                                        break;
                                                    case 11:
                                                        location.setRank(sub);
                                                        break;
                                                    case 12:
                                                        location.setFxLink(sub);
                                                        break;
                                                }
                                            }
                                            // The bean is added even when every field came out
                                            // null.
                                            geoBeans.add(location);
                                        }
                                    }
                                }

                            }
                            // The Refer lists and the location list are set even when empty, so an
                            // empty reply body still yields a bean with both attached.
                            refer.setLicenseList(licenseList);
                            refer.setSourcesList(sourcesList);
                            geoBean.setRefer(refer);
                            geoBean.setLocationBean(geoBeans);

                            // With no listener, the parsed bean is dropped and the call has no
                            // other effect.
                            if (null != listener) {
                                // NO_DATA counts as success, so a caller can get onSuccess with an
                                // empty location list.
                                if (geoBean.getCode() == Code.OK
                                        || geoBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(geoBean);
                                } else {
                                    // Any other status, including whatever Code.toEnum returns for
                                    // unrecognised text, is reported as an error whose message
                                    // ends with that code.
                                    listener.onError(new RuntimeException("GeoBean data is empty, " + geoBean.getCode()));
                                }
                            }
                        } else {
                            if (null != listener) {
                                // This message carries no code because no status line was
                                // received.
                                listener.onError(new RuntimeException("GeoBean data is empty"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport failures reach the listener unchanged, with no bean built.
                        if (null != listener) {
                            listener.onError(throwable);
                        }
                    }
                });
            }
        };
        // This method only builds the task. The request itself is made in onReady, which nothing
        // in this class calls directly, so it depends on authorize invoking it.
        authorize(task);
    }

    /**
     * 获取热门地区
     */
    public void topCity(final String number, final Range range, final Lang lang, final QWeather.OnResultGeoListener listener) {
        Task task = new Task() {
            // The callback below parses exactly like lookupCity's; only the parameters, the URL
            // and the error messages differ.
            @Override
            public void onReady() {
                // No location or adm is sent here; lang and range must be non-null for their
                // getCode calls.
                HashMap<String, String> params = new HashMap<>();
                params.put("lang", lang.getCode());
                // number arrives as text and goes into the map unchanged, with no conversion or
                // check. A null here puts a null value into the map.
                params.put("number", number);
                params.put("range", range.getCode());

                // As in lookupCity, the key is added and the map signed only after every query
                // entry is in place.
                params.put("key", HeConfig.getAppKey());
                signParams(params);

                HttpClient.getInstance().get("https://geoapi.qweather.net/v2/sdk/city/top", params, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(List<String> response) {
                        if (response != null && response.size() > 0) {
                            // Only the first list element is parsed, and it is split into lines
                            // with the same trailing-line behaviour as lookupCity.
                            String[] lines = response.get(0).split("\n");

                            GeoBean geoBean = new GeoBean();
                            ArrayList<GeoBean.LocationBean> geoBeans = new ArrayList<>();
                            Refer refer = new Refer();
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            for (int i = 0; i < lines.length; i++) {
                                String info = lines[i];
                                // The first line again carries the status code that later picks
                                // onSuccess or onError.
                                if (i == 0) {
                                    geoBean.setCode(Code.toEnum(info));
                                } else {
                                    // RS and RL lines feed the shared source and license lists;
                                    // all other lines are treated as records.
                                    if (info.startsWith("RS")) {
                                        ParseUtils.string2list(info, 2, "\\|", sourcesList);
                                    } else if (info.startsWith("RL")) {
                                        ParseUtils.string2list(info, 2, "\\|", licenseList);
                                    } else {
                                        // Each pipe-separated record becomes one location, parsed
                                        // with the same length-prefixed scheme.
                                        String[] loca = info.split("\\|");
                                        for (int i1 = 0; i1 < loca.length; i1++) {
                                            GeoBean.LocationBean location = new GeoBean.LocationBean();
                                            String str = loca[i1];
                                            // Thirteen passes, one per LocationBean field from
                                            // name to fxLink. A short record leaves the rest null.
                                            for (int i2 = 0; i2 < 13; i2++) {
                                                if (TextUtils.isEmpty(str)) {
                                                    str = "000";
                                                }

                                                // Example: the prefix 000 gives length 0, so the
                                                // field becomes null and only the 3 prefix
                                                // characters are removed.
                                                int length = ParseUtils.parseInt(str, 0, 3, 16);
                                                String sub = "";
                                                int substatus = length + 3;
                                                if (length > 0) {
                                                    sub = str.substring(3, substatus);
                                                }
                                                if (TextUtils.isEmpty(sub)) {
                                                    sub = null;
                                                }
                                                // Removing the field leaves the next prefix at the
                                                // front; a length longer than the text left makes
                                                // substring throw here.
                                                str = str.substring(substatus);
                                                switch (i2) {
                                                    case 0:
                                                        location.setName(sub);
                                                        break;
                                                    case 1:
                                                        location.setId(sub);
                                                        break;
                                                    case 2:
                                                        location.setLat(sub);
                                                        break;
                                                    case 3:
                                                        location.setLon(sub);
                                                        break;
                                                    case 4:
                                                        location.setAdm2(sub);
                                                        break;
                                                    case 5:
                                                        location.setAdm1(sub);
                                                        break;
                                                    case 6:
                                                        location.setCountry(sub);
                                                        break;
                                                    case 7:
                                                        location.setTz(sub);
                                                        break;
                                                    case 8:
                                                        location.setUtcOffset(sub);
                                                        break;
                                                    case 9:
                                                        location.setIsDst(sub);
                                                        break;
                                                    case 10:
                                                        location.setType(sub);
                                                        break;
                                                    case 11:
                                                        location.setRank(sub);
                                                        break;
                                                    case 12:
                                                        location.setFxLink(sub);
                                                        break;
                                                }
                                            }
                                            // One bean per record, even when all its fields are
                                            // null.
                                            geoBeans.add(location);
                                        }
                                    }
                                }
                            }
                            // Lists are attached even when empty.
                            refer.setLicenseList(licenseList);
                            refer.setSourcesList(sourcesList);
                            geoBean.setRefer(refer);
                            geoBean.setLocationBean(geoBeans);

                            if (null != listener) {
                                // OK and NO_DATA both reach onSuccess; other codes go to onError
                                // with the code in the message.
                                if (geoBean.getCode() == Code.OK
                                        || geoBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(geoBean);
                                } else {
                                    listener.onError(new RuntimeException("search data is empty, " + geoBean.getCode()));
                                }
                            }
                        } else {
                            if (null != listener) {
                                // Reached when the response list is null or empty; no status is
                                // known.
                                listener.onError(new RuntimeException("search data is empty"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors are forwarded as they are.
                        if (null != listener) {
                            listener.onError(throwable);
                        }
                    }
                });
            }
        };
        // Like lookupCity, this only schedules the work, and nothing happens unless authorize runs
        // the task.
        authorize(task);
    }

    /**
     * 获取POI
     */
    public void lookupPoi(final String location, final String city, final Type type, final int number,
                          final Lang lang, final QWeather.OnResultGeoPoiListener listener) {
        Task task = new Task() {
            @Override
            public void onReady() {
                // lang and type must be non-null because getCode is called on both.
                HashMap<String, String> params = new HashMap<>();
                params.put("lang", lang.getCode());
                params.put("location", location);
                params.put("type", type.getCode());
                // city is optional. A null or "" value leaves the key out of the map entirely
                // instead of sending an empty value.
                if(!TextUtils.isEmpty(city)) {
                    params.put("city", city);
                }
                // number is sent as decimal text, unchecked.
                params.put("number", String.valueOf(number));

                params.put("key", HeConfig.getAppKey());
                // Signing again follows the key, so the map is complete when signParams gets it.
                signParams(params);

                HttpClient.getInstance().get("https://geoapi.qweather.net/v2/sdk/poi/lookup", params, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(List<String> response) {
                        if (response != null && response.size() > 0) {
                            String[] lines = response.get(0).split("\n");

                            // The same line and field format is parsed, but into a GeoPoiBean
                            // holding Poi entries instead of a GeoBean.
                            GeoPoiBean geoBean = new GeoPoiBean();
                            ArrayList<GeoPoiBean.Poi> geoBeans = new ArrayList<>();
                            Refer refer = new Refer();
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            for (int i = 0; i < lines.length; i++) {
                                String info = lines[i];
                                if (i == 0) {
                                    geoBean.setCode(Code.toEnum(info));
                                } else {
                                    // Tagged lines fill the Refer lists as in the city methods;
                                    // other lines are POI records.
                                    if (info.startsWith("RS")) {
                                        ParseUtils.string2list(info, 2, "\\|", sourcesList);
                                    } else if (info.startsWith("RL")) {
                                        ParseUtils.string2list(info, 2, "\\|", licenseList);
                                    } else {
                                        // Each pipe-separated record yields exactly one Poi.
                                        String[] loca = info.split("\\|");
                                        for (int i1 = 0; i1 < loca.length; i1++) {
                                            GeoPoiBean.Poi location = new GeoPoiBean.Poi();
                                            String str = loca[i1];
                                            // Only 12 passes run here, one fewer than for a city,
                                            // because a Poi has no fxLink setter. A 13th field in
                                            // a record is ignored.
                                            for (int i2 = 0; i2 < 12; i2++) {
                                                if (TextUtils.isEmpty(str)) {
                                                    str = "000";
                                                }

                                                // The same three-character length prefix precedes
                                                // each value; 000 yields a null field.
                                                int length = ParseUtils.parseInt(str, 0, 3, 16);
                                                String sub = "";
                                                int substatus = length + 3;
                                                if (length > 0) {
                                                    sub = str.substring(3, substatus);
                                                }
                                                if (TextUtils.isEmpty(sub)) {
                                                    sub = null;
                                                }
                                                // Example: for a record of just 003abc, the first
                                                // pass takes name "abc" and leaves an empty string,
                                                // so the other 11 fields come out null.
                                                str = str.substring(substatus);
                                                switch (i2) {
                                                    case 0:
                                                        location.setName(sub);
                                                        break;
                                                    case 1:
                                                        location.setId(sub);
                                                        break;
                                                    case 2:
                                                        location.setLat(sub);
                                                        break;
                                                    case 3:
                                                        location.setLon(sub);
                                                        break;
                                                    case 4:
                                                        location.setAdm2(sub);
                                                        break;
                                                    case 5:
                                                        location.setAdm1(sub);
                                                        break;
                                                    case 6:
                                                        location.setCountry(sub);
                                                        break;
                                                    case 7:
                                                        location.setTz(sub);
                                                        break;
                                                    case 8:
                                                        location.setUtcOffset(sub);
                                                        break;
                                                    case 9:
                                                        location.setIsDst(sub);
                                                        break;
                                                    case 10:
                                                        location.setType(sub);
                                                        break;
                                                    case 11:
                                                        location.setRank(sub);
                                                        break;
                                                }
                                            }
                                            // Added even when all fields are null.
                                            geoBeans.add(location);
                                        }
                                    }
                                }

                            }
                            // The Refer lists and the POI list are set even when empty.
                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);
                            geoBean.setPoiList(geoBeans);
                            geoBean.setRefer(refer);

                            if (null != listener) {
                                // NO_DATA is treated as success, so onSuccess can carry an empty
                                // POI list.
                                if (geoBean.getCode() == Code.OK
                                        || geoBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(geoBean);
                                } else {
                                    // Other statuses become an error naming the code.
                                    listener.onError(new RuntimeException("GeoBean poi data is empty, " + geoBean.getCode()));
                                }
                            }
                        } else {
                            if (null != listener) {
                                // Reached for a null or empty response list, before any parsing.
                                listener.onError(new RuntimeException("GeoBean poi data is empty"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport failures pass through unchanged.
                        if (null != listener) {
                            listener.onError(throwable);
                        }
                    }
                });
            }
        };
        // Only the task is scheduled here; the query runs if authorize invokes onReady.
        authorize(task);
    }

    /**
     * 获取周边POI
     */
    public void rangePoi(final String location, final int radius, final int number, final Type type,
                          final Lang lang, final QWeather.OnResultGeoPoiListener listener) {
        Task task = new Task() {
            @Override
            public void onReady() {
                // Like lookupPoi, but radius and number are sent as decimal text instead of city.
                // Nothing limits radius, so 0 or a negative value is sent as it is. lang and type
                // must be non-null.
                HashMap<String, String> params = new HashMap<>();
                params.put("lang", lang.getCode());
                params.put("location", location);
                params.put("type", type.getCode());
                params.put("radius", String.valueOf(radius));
                params.put("number", String.valueOf(number));

                params.put("key", HeConfig.getAppKey());
                // The key is added and signParams called after all query entries.
                signParams(params);

                // The reply is parsed exactly as in lookupPoi.
                HttpClient.getInstance().get("https://geoapi.qweather.net/v2/sdk/poi/range", params, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(List<String> response) {
                        if (response != null && response.size() > 0) {
                            // Only the first list element is read, split into lines.
                            String[] lines = response.get(0).split("\n");

                            GeoPoiBean geoBean = new GeoPoiBean();
                            ArrayList<GeoPoiBean.Poi> geoBeans = new ArrayList<>();
                            Refer refer = new Refer();
                            ArrayList<String> licenseList = new ArrayList<>();
                            ArrayList<String> sourcesList = new ArrayList<>();
                            for (int i = 0; i < lines.length; i++) {
                                String info = lines[i];
                                if (i == 0) {
                                    geoBean.setCode(Code.toEnum(info));
                                } else {
                                    if (info.startsWith("RS")) {
                                        ParseUtils.string2list(info, 2, "\\|", sourcesList);
                                    } else if (info.startsWith("RL")) {
                                        ParseUtils.string2list(info, 2, "\\|", licenseList);
                                    } else {
                                        // Each pipe-separated record becomes one Poi.
                                        String[] loca = info.split("\\|");
                                        for (int i1 = 0; i1 < loca.length; i1++) {
                                            GeoPoiBean.Poi location = new GeoPoiBean.Poi();
                                            String str = loca[i1];
                                            // Twelve passes, one per Poi field; text beyond them
                                            // is dropped and missing fields stay null.
                                            for (int i2 = 0; i2 < 12; i2++) {
                                                if (TextUtils.isEmpty(str)) {
                                                    str = "000";
                                                }

                                                // Example: the prefix 00a read in base 16 gives
                                                // length 10, so the next ten characters form the
                                                // value and substatus is 13.
                                                int length = ParseUtils.parseInt(str, 0, 3, 16);
                                                String sub = "";
                                                int substatus = length + 3;
                                                if (length > 0) {
                                                    sub = str.substring(3, substatus);
                                                }
                                                if (TextUtils.isEmpty(sub)) {
                                                    sub = null;
                                                }
                                                // A declared length past the end of the record makes
                                                // substring throw, so lengths must match the text.
                                                str = str.substring(substatus);
                                                switch (i2) {
                                                    case 0:
                                                        location.setName(sub);
                                                        break;
                                                    case 1:
                                                        location.setId(sub);
                                                        break;
                                                    case 2:
                                                        location.setLat(sub);
                                                        break;
                                                    case 3:
                                                        location.setLon(sub);
                                                        break;
                                                    case 4:
                                                        location.setAdm2(sub);
                                                        break;
                                                    case 5:
                                                        location.setAdm1(sub);
                                                        break;
                                                    case 6:
                                                        location.setCountry(sub);
                                                        break;
                                                    case 7:
                                                        location.setTz(sub);
                                                        break;
                                                    case 8:
                                                        location.setUtcOffset(sub);
                                                        break;
                                                    case 9:
                                                        location.setIsDst(sub);
                                                        break;
                                                    case 10:
                                                        location.setType(sub);
                                                        break;
                                                    case 11:
                                                        location.setRank(sub);
                                                        break;
                                                }
                                            }
                                            geoBeans.add(location);
                                        }
                                    }
                                }
                            }
                            // Lists are attached even when empty.
                            refer.setLicenseList(licenseList);
                            refer.setSourcesList(sourcesList);
                            geoBean.setRefer(refer);
                            geoBean.setPoiList(geoBeans);

                            if (null != listener) {
                                // OK and NO_DATA both go to onSuccess; any other code goes to
                                // onError.
                                if (geoBean.getCode() == Code.OK
                                        || geoBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(geoBean);
                                } else {
                                    listener.onError(new RuntimeException("GeoBean poi data is empty, " + geoBean.getCode()));
                                }
                            }
                        } else {
                            if (null != listener) {
                                // Reached when no response text was delivered.
                                listener.onError(new RuntimeException("GeoBean poi data is empty"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport failures are forwarded without a bean.
                        if (null != listener) {
                            listener.onError(throwable);
                        }
                    }
                });
            }
        };
        // Only the task is scheduled here; the query runs if authorize invokes onReady.
        authorize(task);
    }
}
