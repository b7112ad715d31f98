/*
 * Plain stand-in for Google's ad SDK: the reward a rewarded video gives.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {

    RewardItem() {
    }
}
