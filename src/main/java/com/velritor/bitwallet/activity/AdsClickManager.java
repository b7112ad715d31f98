package com.velritor.bitwallet.activity;

/**
 * Five interstitial and five rewarded ad-unit strings, five text/int field pairs and a status,
 * as the AdsClickManager node holds them. Each one is reachable only through its getter.
 */
public class AdsClickManager {

    private String interstitialAds1, interstitialAds2, interstitialAds3, interstitialAds4, interstitialAds5;
    private String rewardedAds1, rewardedAds2, rewardedAds3, rewardedAds4, rewardedAds5;
    private String field1Text, field2Text, field3Text, field4Text, field5Text;
    private int field1Int, field2Int, field3Int, field4Int, field5Int;
    private int status;

    /**
     * Every String stays null and every int stays 0 until the database fills them.
     */
    public AdsClickManager() {
    }

    /**
     * After the ten ad strings, the arguments interleave each fieldNText with its fieldNInt, as in
     * AdsManager.
     */
    public AdsClickManager(String interstitialAds1, String interstitialAds2,
                           String interstitialAds3, String interstitialAds4,
                           String interstitialAds5, String rewardedAds1, String rewardedAds2,
                           String rewardedAds3, String rewardedAds4, String rewardedAds5,
                           String field1Text, int field1Int, String field2Text, int field2Int,
                           String field3Text, int field3Int, String field4Text, int field4Int,
                           String field5Text, int field5Int, int status) {
        this.interstitialAds1 = interstitialAds1;
        this.interstitialAds2 = interstitialAds2;
        this.interstitialAds3 = interstitialAds3;
        this.interstitialAds4 = interstitialAds4;
        this.interstitialAds5 = interstitialAds5;
        this.rewardedAds1 = rewardedAds1;
        this.rewardedAds2 = rewardedAds2;
        this.rewardedAds3 = rewardedAds3;
        this.rewardedAds4 = rewardedAds4;
        this.rewardedAds5 = rewardedAds5;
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

    public String getInterstitialAds1() {
        return interstitialAds1;
    }

    public String getInterstitialAds2() {
        return interstitialAds2;
    }

    public String getInterstitialAds3() {
        return interstitialAds3;
    }

    public String getInterstitialAds4() {
        return interstitialAds4;
    }

    public String getInterstitialAds5() {
        return interstitialAds5;
    }

    public String getRewardedAds1() {
        return rewardedAds1;
    }

    public String getRewardedAds2() {
        return rewardedAds2;
    }

    public String getRewardedAds3() {
        return rewardedAds3;
    }

    public String getRewardedAds4() {
        return rewardedAds4;
    }

    public String getRewardedAds5() {
        return rewardedAds5;
    }

    public String getField1Text() {
        return field1Text;
    }

    public int getField1Int() {
        return field1Int;
    }

    public String getField2Text() {
        return field2Text;
    }

    public int getField2Int() {
        return field2Int;
    }

    public String getField3Text() {
        return field3Text;
    }

    public int getField3Int() {
        return field3Int;
    }

    public String getField4Text() {
        return field4Text;
    }

    public int getField4Int() {
        return field4Int;
    }

    public String getField5Text() {
        return field5Text;
    }

    public int getField5Int() {
        return field5Int;
    }

    public int getStatus() {
        return status;
    }
}
