package com.velritor.bitwallet.model;

/**
 * One child of the MyReferral node: the photo of a referred user.
 */
public class MyReferral {

    private String photoUrl;

    /**
     * The photo URL stays null until the database fills it.
     */
    public MyReferral() {
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
