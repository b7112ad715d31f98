package com.velritor.bitwallet.model;

/**
 * One page of a home feed slider. type picks the page layout: 1 image, 2 small ad, 4 task tile.
 */
public class PagerData {

    public int type;
    /**
     * The image URL of an image page, also handed to VideoActivity as its VIDEOID.
     */
    public String mediaLink;

    public PagerData() {
    }

    public String getMediaLink() {
        return mediaLink;
    }
}
