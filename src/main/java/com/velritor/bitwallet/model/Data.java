package com.velritor.bitwallet.model;

import java.util.ArrayList;

/**
 * One row of the home feed (the HomeView node). type picks the row layout: 0 slider, 1 image,
 * 2 button, 3 and 4 ads, 10 referral code.
 */
public class Data {

    public int type;
    /**
     * data holds the image URL of the row, media_type its title. An image row whose media_type is
     * "Special offers" opens the video task.
     */
    public String text, data, media_type;
    /**
     * Only slider rows (type 0) carry pages, and only they read this list.
     */
    private ArrayList<PagerData> slider_image_list;

    public Data() {
    }

    public ArrayList<PagerData> getSlider_image_list() {
        return slider_image_list;
    }
}
