/*
 * Holds one video download path string in a public field that can also be read and written through
 * a plain getter and setter.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Model;

public class Best_Creation {
    public String strVideoDownloadPath;
    public Best_Creation(String strVideoDownloadPath){
        this.strVideoDownloadPath = strVideoDownloadPath;
    }
    public String getStrVideoDownloadPath() {
        return strVideoDownloadPath;
    }
    public void setStrVideoDownloadPath(String strVideoDownloadPath) {
        this.strVideoDownloadPath = strVideoDownloadPath;
    }
}
