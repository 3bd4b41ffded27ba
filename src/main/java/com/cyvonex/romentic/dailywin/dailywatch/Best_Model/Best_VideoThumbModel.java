package com.cyvonex.romentic.dailywin.dailywatch.Best_Model;

/**
 * Same shape as Best_VideoModel but a separate type. Both fragments build it for thumbnail entries
 * from their image endpoints, with path = video_url + element and name = element.
 */
public class Best_VideoThumbModel {
    public String strVideoPath;
    public String strVideoName;

    public Best_VideoThumbModel(String strVideoPath, String strVideoName) {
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
