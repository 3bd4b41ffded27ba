/*
 * Plain bean with six private fields: a point total, two check-in and spin values kept as strings,
 * a rated count and two referral codes, all longs except the strings. Each field has an unchecked
 * getter and setter. No constructor is declared, so new instances start with the longs at 0 and
 * the strings null.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Model;

public class Best_PointModel {
    private long point;
    /**
     * Stored as a String, so callers' date or time format is kept unparsed.
     */
    private String lastCheckIn;
    private String lastSpinIn;
    private long rated;
    private  long installedReferCode;
    private long myReferCode;

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public String getLastCheckIn() {
        return lastCheckIn;
    }

    public void setLastCheckIn(String lastCheckIn) {
        this.lastCheckIn = lastCheckIn;
    }

    public long getRated() {
        return rated;
    }

    public void setRated(long rated) {
        this.rated = rated;
    }

    public long getInstalledReferCode() {
        return installedReferCode;
    }

    public void setInstalledReferCode(long installedReferCode) {
        this.installedReferCode = installedReferCode;
    }

    public long getMyReferCode() {
        return myReferCode;
    }

    public void setMyReferCode(long myReferCode) {
        this.myReferCode = myReferCode;
    }

    public String getLastSpinIn() {
        return lastSpinIn;
    }

    public void setLastSpinIn(String lastSpinIn) {
        this.lastSpinIn = lastSpinIn;
    }
}
