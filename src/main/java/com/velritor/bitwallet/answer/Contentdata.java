/*
 * Holds one paper as three strings, its ID, name and description, as read from each entry of the
 * server's paper list.
 */
package com.velritor.bitwallet.answer;

public class Contentdata {

    private String mPaper_id;
    private String mPaper_name;
    private String mPaper_desc;

    /**
     * Takes the values in the order ID, name, description, and none of them is checked for null.
     */
    public Contentdata(String paper_id, String paper_name, String paper_desc) {
        mPaper_id = paper_id;
        mPaper_name = paper_name;
        mPaper_desc = paper_desc;
    }

    public String getmPaper_id() {
        return mPaper_id;
    }

    public void setmPaper_id(String mPaper_id) {
        this.mPaper_id = mPaper_id;
    }

    public String getmPaper_name() {
        return mPaper_name;
    }

    public void setmPaper_name(String mPaper_name) {
        this.mPaper_name = mPaper_name;
    }

    public String getmPaper_desc() {
        return mPaper_desc;
    }

    public void setmPaper_desc(String mPaper_desc) {
        this.mPaper_desc = mPaper_desc;
    }
}
