/*
 * Plain data holder for ad settings: four ad strings, five numbered text fields each paired with
 * an int field, and an int status. It can be built empty and filled through the setters, or filled
 * in one call by the full constructor. Every getter returns the stored value unchanged, and every
 * setter overwrites it without checks.
 */
package com.velritor.bitwallet.model;

public class AdsManager {

    /**
     * Four ad-related strings, which stay null until set when the empty constructor is used.
     */
    private String smallBannerAds, bigBannerAds, interstitialAds, rewardedAds;
    /**
     * fieldNText pairs with fieldNInt for N from 1 to 5; if never assigned, the ints default to 0
     * and the strings to null.
     */
    private String field1Text, field2Text, field3Text, field4Text, field5Text;
    private int field1Int, field2Int, field3Int, field4Int, field5Int;
    private int status;


    /**
     * Leaves every String null and every int 0, for filling through the setters.
     */
    public AdsManager() {
    }

    /**
     * Parameters interleave each text with its int (field1Text, field1Int, field2Text, ...) rather
     * than following the grouped field order, so callers must pass them pairwise. Swapping two
     * Strings or two ints, such as field1Int and field2Int, still compiles.
     */
    public AdsManager(String smallBannerAds, String bigBannerAds, String interstitialAds,
                      String rewardedAds, String field1Text, int field1Int, String field2Text,
                      int field2Int, String field3Text, int field3Int, String field4Text,
                      int field4Int, String field5Text, int field5Int, int status) {
        this.smallBannerAds = smallBannerAds;
        this.bigBannerAds = bigBannerAds;
        this.interstitialAds = interstitialAds;
        this.rewardedAds = rewardedAds;
        this.field1Text = field1Text;
        this.field1Int = field1Int;
        this.field2Text = field2Text;
        this.field2Int = field2Int;
        this.field3Text = field3Text;
        this.field3Int = field3Int;
        this.field4Text = field4Text;
        this.field4Int = field4Int;
        this.field5Text = field5Text;
        this.field5Int = field5Int;
        this.status = status;
    }

    public String getSmallBannerAds() {
        return smallBannerAds;
    }

    public void setSmallBannerAds(String smallBannerAds) {
        this.smallBannerAds = smallBannerAds;
    }

    public String getBigBannerAds() {
        return bigBannerAds;
    }

    public void setBigBannerAds(String bigBannerAds) {
        this.bigBannerAds = bigBannerAds;
    }

    public String getInterstitialAds() {
        return interstitialAds;
    }

    public void setInterstitialAds(String interstitialAds) {
        this.interstitialAds = interstitialAds;
    }

    public String getRewardedAds() {
        return rewardedAds;
    }

    public void setRewardedAds(String rewardedAds) {
        this.rewardedAds = rewardedAds;
    }

    public String getField1Text() {
        return field1Text;
    }

    public void setField1Text(String field1Text) {
        this.field1Text = field1Text;
    }

    public int getField1Int() {
        return field1Int;
    }

    public void setField1Int(int field1Int) {
        this.field1Int = field1Int;
    }

    public String getField2Text() {
        return field2Text;
    }

    public void setField2Text(String field2Text) {
        this.field2Text = field2Text;
    }

    public int getField2Int() {
        return field2Int;
    }

    public void setField2Int(int field2Int) {
        this.field2Int = field2Int;
    }

    public String getField3Text() {
        return field3Text;
    }

    public void setField3Text(String field3Text) {
        this.field3Text = field3Text;
    }

    public int getField3Int() {
        return field3Int;
    }

    public void setField3Int(int field3Int) {
        this.field3Int = field3Int;
    }

    public String getField4Text() {
        return field4Text;
    }

    public void setField4Text(String field4Text) {
        this.field4Text = field4Text;
    }

    public int getField4Int() {
        return field4Int;
    }

    public void setField4Int(int field4Int) {
        this.field4Int = field4Int;
    }

    public String getField5Text() {
        return field5Text;
    }

    public void setField5Text(String field5Text) {
        this.field5Text = field5Text;
    }

    public int getField5Int() {
        return field5Int;
    }

    public void setField5Int(int field5Int) {
        this.field5Int = field5Int;
    }

    /**
     * status is a bare int with no named values declared here; it is stored exactly as given.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
