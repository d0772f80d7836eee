package androidx.base;

import java.util.ArrayList;
import java.util.List;

/**
 * App configuration: { "data": { "screensaver": [ { "name": ..., "imgurl": ... } ] } }
 */
public class AppConfig {

    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Screensaver> screensaver = new ArrayList<>();

        public List<Screensaver> getScreensaver() {
            return screensaver;
        }
    }

    public static class Screensaver {
        private String name;
        private String imgurl;

        public String getName() {
            return name;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
