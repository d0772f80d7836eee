/*
 * Describes one storm as an isActive string, a single now snapshot and a trackList of points, plus
 * a Code, a Basic and a Refer. StormTrackNowBean and StormTrackBaseBean hold the same twelve
 * fields except the first: the snapshot is keyed by pubTime and each track point by time. Both
 * point types nest three StormTrackWindBean objects, windRadius30, windRadius50 and windRadius64,
 * and each of those splits its radius into ne, se, sw and nw strings. Every member is stored
 * without checks, so any level of this tree may be null.
 */
package com.qweather.sdk.bean.tropical;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class StormTrackBean {

    private Code code;
    /**
     * A String rather than a boolean, so it can be null or hold any text; compare it explicitly
     * instead of assuming only two states.
     */
    private String isActive;
    /**
     * One snapshot object, separate from trackList; nothing links it to the last track point or
     * keeps their values in step.
     */
    private StormTrackNowBean now;
    /**
     * Returned as the stored list itself; points keep the order they were given, with no sorting
     * by time.
     */
    private List<StormTrackBaseBean> trackList;
    private Basic basic;
    private Refer refer;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public StormTrackNowBean getNow() {
        return now;
    }

    public void setNow(StormTrackNowBean now) {
        this.now = now;
    }

    public List<StormTrackBaseBean> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<StormTrackBaseBean> trackList) {
        this.trackList = trackList;
    }

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public Refer getRefer() {
        return refer;
    }

    public void setRefer(Refer refer) {
        this.refer = refer;
    }

    /**
     * Snapshot of the storm; its fields match StormTrackBaseBean one for one, except that pubTime
     * stands where time does, so code converting between the two must map that field by hand.
     */
    public static class StormTrackNowBean {
        private String pubTime;
        private String lat;
        private String lon;
        /**
         * type, pressure and windSpeed are plain strings with no validation, so any numeric use
         * needs a parse guarded against null and empty values.
         */
        private String type;
        private String pressure;
        private String windSpeed;
        private String moveSpeed;
        private String moveDir;
        /**
         * move360 sits beside moveDir as a separate string; either may be unset while the other
         * holds a value.
         */
        private String move360;
        /**
         * The three radius objects are independent references; one can be set while the others
         * stay null. Reading a quadrant therefore takes two null checks, first on
         * getWindRadius50() and then on getNeRadius().
         */
        private StormTrackWindBean windRadius30;
        private StormTrackWindBean windRadius50;
        private StormTrackWindBean windRadius64;

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getMoveSpeed() {
            return moveSpeed;
        }

        public void setMoveSpeed(String moveSpeed) {
            this.moveSpeed = moveSpeed;
        }

        public String getMoveDir() {
            return moveDir;
        }

        public void setMoveDir(String moveDir) {
            this.moveDir = moveDir;
        }

        public String getMove360() {
            return move360;
        }

        public void setMove360(String move360) {
            this.move360 = move360;
        }

        public StormTrackWindBean getWindRadius30() {
            return windRadius30;
        }

        public void setWindRadius30(StormTrackWindBean windRadius30) {
            this.windRadius30 = windRadius30;
        }

        public StormTrackWindBean getWindRadius50() {
            return windRadius50;
        }

        public void setWindRadius50(StormTrackWindBean windRadius50) {
            this.windRadius50 = windRadius50;
        }

        public StormTrackWindBean getWindRadius64() {
            return windRadius64;
        }

        public void setWindRadius64(StormTrackWindBean windRadius64) {
            this.windRadius64 = windRadius64;
        }
    }

    /**
     * Shared by both point types, so a change here affects the now snapshot and every track point
     * at once. The four quadrant strings are independent, and no field holds a single combined
     * radius.
     */
    public static class StormTrackWindBean {
        /**
         * The quadrants are stored separately, so a largest radius has to be computed: parsing
         * "100", "60", "30" and "50" and taking the maximum gives 100, while comparing them as
         * strings would pick "60".
         */
        private String neRadius;
        private String seRadius;
        private String swRadius;
        private String nwRadius;

        public String getNeRadius() {
            return neRadius;
        }

        public void setNeRadius(String neRadius) {
            this.neRadius = neRadius;
        }

        public String getSeRadius() {
            return seRadius;
        }

        public void setSeRadius(String seRadius) {
            this.seRadius = seRadius;
        }

        public String getSwRadius() {
            return swRadius;
        }

        public void setSwRadius(String swRadius) {
            this.swRadius = swRadius;
        }

        public String getNwRadius() {
            return nwRadius;
        }

        public void setNwRadius(String nwRadius) {
            this.nwRadius = nwRadius;
        }
    }

    /**
     * One point of the track; its fields repeat StormTrackNowBean except that time replaces
     * pubTime, and a field added to one class does not appear in the other.
     */
    public static class StormTrackBaseBean {
        /**
         * Called time here but pubTime on the snapshot and fxTime on StormForecastBean's points;
         * code that sorts or merges points across these classes must call the matching getter for
         * each.
         */
        private String time;
        private String lat;
        private String lon;
        private String type;
        private String pressure;
        private String windSpeed;
        private String moveSpeed;
        private String moveDir;
        private String move360;
        /**
         * The same three independent radius references as on the snapshot; a track point may carry
         * none, some or all of them.
         */
        private StormTrackWindBean windRadius30;
        private StormTrackWindBean windRadius50;
        private StormTrackWindBean windRadius64;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getMoveSpeed() {
            return moveSpeed;
        }

        public void setMoveSpeed(String moveSpeed) {
            this.moveSpeed = moveSpeed;
        }

        public String getMoveDir() {
            return moveDir;
        }

        public void setMoveDir(String moveDir) {
            this.moveDir = moveDir;
        }

        public String getMove360() {
            return move360;
        }

        public void setMove360(String move360) {
            this.move360 = move360;
        }

        public StormTrackWindBean getWindRadius30() {
            return windRadius30;
        }

        public void setWindRadius30(StormTrackWindBean windRadius30) {
            this.windRadius30 = windRadius30;
        }

        public StormTrackWindBean getWindRadius50() {
            return windRadius50;
        }

        public void setWindRadius50(StormTrackWindBean windRadius50) {
            this.windRadius50 = windRadius50;
        }

        public StormTrackWindBean getWindRadius64() {
            return windRadius64;
        }

        public void setWindRadius64(StormTrackWindBean windRadius64) {
            this.windRadius64 = windRadius64;
        }
    }
}
