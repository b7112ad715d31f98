package com.velritor.bitwallet.model;

/**
 * A withdrawal request: the user's profile values at the time of sending, followed by when it was
 * made and whether it has been paid.
 */
public class Payment {

    private String name, emailId, number, firebaseToken, uid, photoUrl, timestamp;
    private double coin;
    private int status;
    /**
     * Milliseconds since the epoch, as DateUtils.getLongCurrentTimestamp gives them.
     */
    private long paymentTimestamp;
    /**
     * 0 when written. Only 1 is shown as sent; every other value counts as pending.
     */
    private int paymentStatus;

    /**
     * Strings stay null and numbers 0 until the database fills them.
     */
    public Payment() {
    }

    /**
     * The first nine arguments follow the local profile columns (without instanceID), as in
     * Registration.
     */
    public Payment(String name, String emailId, String number, String firebaseToken, String uid,
                   String photoUrl, String timestamp, double coin, int status,
                   long paymentTimestamp, int paymentStatus) {
        this.name = name;
        this.emailId = emailId;
        this.number = number;
        this.firebaseToken = firebaseToken;
        this.uid = uid;
        this.photoUrl = photoUrl;
        this.timestamp = timestamp;
        this.coin = coin;
        this.status = status;
        this.paymentTimestamp = paymentTimestamp;
        this.paymentStatus = paymentStatus;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public double getCoin() {
        return coin;
    }

    public long getPaymentTimestamp() {
        return paymentTimestamp;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }
}
