/*
 * Plain data holder for an offer entry: a title, button label, link URL, image URL and an int
 * status, each with a getter and setter and no validation.
 */
package com.velritor.bitwallet.activity;

class ExtraOffers {
    private String mTitle;
    private String mBtnName;
    private String mLinkUrl;
    private String mImageUrl;
    private int status;

    /**
     * Leaves the four strings null and status 0 until the setters are called.
     */
    public ExtraOffers() {

    }

    /**
     * Stores each argument as given, nulls included.
     */
    public ExtraOffers(String mTitle, String mBtnName, String mLinkUrl, String mImageUrl, int status) {
        this.mTitle = mTitle;
        this.mBtnName = mBtnName;
        this.mLinkUrl = mLinkUrl;
        this.mImageUrl = mImageUrl;
        this.status = status;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmBtnName() {
        return mBtnName;
    }

    public void setmBtnName(String mBtnName) {
        this.mBtnName = mBtnName;
    }

    public String getmLinkUrl() {
        return mLinkUrl;
    }

    public void setmLinkUrl(String mLinkUrl) {
        this.mLinkUrl = mLinkUrl;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
