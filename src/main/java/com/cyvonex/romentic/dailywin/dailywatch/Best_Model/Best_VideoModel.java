/*
 * Pairs a video's full path with its name in public fields, each with a getter and setter.
 * Best_PopularFrag and Best_TrendingFrag build it as (video_url + name, name) from the "data"
 * array.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Model;

public class Best_VideoModel {
    public String strVideoPath;
    public String strVideoName;

    public Best_VideoModel(String strVideoPath, String strVideoName) {
        this.strVideoPath = strVideoPath;
        this.strVideoName = strVideoName;
    }

    public String getStrVideoPath() {
        return strVideoPath;
    }

    public void setStrVideoPath(String strVideoPath) {
        this.strVideoPath = strVideoPath;
    }
    public String getStrVideoName() {
        return strVideoName;
    }
    public void setStrVideoName(String strVideoName) {
        this.strVideoName = strVideoName;
    }
}
