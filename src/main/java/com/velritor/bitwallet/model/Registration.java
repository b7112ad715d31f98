package com.velritor.bitwallet.model;

/**
 * The user's node under Users/uid, holding the same values as the local profile row. The coin
 * and timestamp children are also rewritten on their own by other screens.
 */
public class Registration {

    private String name, emailId, number, firebaseToken, uid, photoUrl;
    /**
     * Kept as the text of the Date it was written at, as DateUtils.getCurrentTimestamp gives it.
     */
    private String timestamp;
    private double coin;
    /**
     * 1 means there is nothing to tell the user. Any other value names a node under "message".
     */
    private int status;

    /**
     * Strings stay null, the coin 0.0 and the status 0 until the database fills them.
     */
    public Registration() {
    }

    /**
     * Arguments follow the columns of the local profile table, without its instanceID.
     */
    public Registration(String name, String emailId, String number, String firebaseToken,
                        String uid, String photoUrl, String timestamp, double coin, int status) {
        this.name = name;
        this.emailId = emailId;
        this.number = number;
        this.firebaseToken = firebaseToken;
        this.uid = uid;
        this.photoUrl = photoUrl;
        this.timestamp = timestamp;
        this.coin = coin;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
