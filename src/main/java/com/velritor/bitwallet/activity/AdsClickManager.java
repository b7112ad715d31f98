/*
 * Holds one read-only set of ad settings: private fields, a no-argument constructor and getters
 * but no setters. So only code that writes the fields by reflection can fill an instance, and
 * callers cannot change one once it is loaded.
 */
package com.velritor.bitwallet.activity;

/**
 * Five interstitial and five rewarded ad-unit strings, five text/int field pairs and a status,
 * as the AdsClickManager node holds them. Each one is reachable only through its getter.
 */
public class AdsClickManager {

    /**
     * The interstitial and rewarded strings with the same number are separate values; nothing here
     * pairs them.
     */
    private String interstitialAds1, interstitialAds2, interstitialAds3, interstitialAds4, interstitialAds5;
    private String rewardedAds1, rewardedAds2, rewardedAds3, rewardedAds4, rewardedAds5;
    /**
     * fieldNText and fieldNInt share a number, but no code here ties them together, and each is
     * read on its own.
     */
    private String field1Text, field2Text, field3Text, field4Text, field5Text;
    private int field1Int, field2Int, field3Int, field4Int, field5Int;
    /**
     * Left at 0 when the node has no status, so 0 cannot be told apart from a missing value.
     */
    private int status;

    /**
     * Every String stays null and every int stays 0 until the database fills them.
     */
    public AdsClickManager() {
    }

    /**
     * Each ad getter returns null for a key absent from the node.
     */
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
