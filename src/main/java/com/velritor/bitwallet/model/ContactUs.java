/*
 * Plain data holder for a contact-us submission. It carries the sender's account details (name,
 * email, phone, token, uid, photo URL, timestamp, coin) and what was entered in the contact form
 * (name, email, message, attachment, timestamp). Every value, including the timestamps and the
 * coin amount, is kept as a String. It can be built empty and filled through the setters, or
 * filled at once by the thirteen-argument constructor.
 */
package com.velritor.bitwallet.model;

public class ContactUs {

    /**
     * User fields and contacted fields are separate, so the name and email entered in the form are
     * kept alongside the account's name and email, not in place of them.
     */
    private String mUserName, mUserEmailID, mUserPhoneNumber, mUserFirebaseTokan, mUserUid, mUserPhotoUrl;
    /**
     * Timestamp and coin are text, so any date comparison or arithmetic needs the caller to parse
     * them first.
     */
    private String mUserTimestamp, mUserCoin;
    private String mContactedName, mContactedEmailID, mContactedMessage, mContactedAttachment, mContactedTimestamp;

    /**
     * Leaves all thirteen fields null until they are set.
     */
    public ContactUs(){

    }

    /**
     * All thirteen parameters are Strings, so the compiler cannot catch a swapped pair. The order
     * is the six user fields, then the user timestamp and coin, then the five contacted fields.
     */
    public ContactUs(String mUserName, String mUserEmailID, String mUserPhoneNumber,
                     String mUserFirebaseTokan, String mUserUid, String mUserPhotoUrl,
                     String mUserTimestamp, String mUserCoin, String mContactedName,
                     String mContactedEmailID, String mContactedMessage,
                     String mContactedAttachment, String mContactedTimestamp) {
        this.mUserName = mUserName;
        this.mUserEmailID = mUserEmailID;
        this.mUserPhoneNumber = mUserPhoneNumber;
        this.mUserFirebaseTokan = mUserFirebaseTokan;
        this.mUserUid = mUserUid;
        this.mUserPhotoUrl = mUserPhotoUrl;
        this.mUserTimestamp = mUserTimestamp;
        this.mUserCoin = mUserCoin;
        this.mContactedName = mContactedName;
        this.mContactedEmailID = mContactedEmailID;
        this.mContactedMessage = mContactedMessage;
        this.mContactedAttachment = mContactedAttachment;
        this.mContactedTimestamp = mContactedTimestamp;
    }

    /**
     * Accessors keep the m prefix in their names (getmUserName, setmUserName), so code that
     * derives property names from getters and setters sees names that start with m.
     */
    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmUserEmailID() {
        return mUserEmailID;
    }

    public void setmUserEmailID(String mUserEmailID) {
        this.mUserEmailID = mUserEmailID;
    }

    public String getmUserPhoneNumber() {
        return mUserPhoneNumber;
    }

    public void setmUserPhoneNumber(String mUserPhoneNumber) {
        this.mUserPhoneNumber = mUserPhoneNumber;
    }

    public String getmUserFirebaseTokan() {
        return mUserFirebaseTokan;
    }

    public void setmUserFirebaseTokan(String mUserFirebaseTokan) {
        this.mUserFirebaseTokan = mUserFirebaseTokan;
    }

    public String getmUserUid() {
        return mUserUid;
    }

    public void setmUserUid(String mUserUid) {
        this.mUserUid = mUserUid;
    }

    public String getmUserPhotoUrl() {
        return mUserPhotoUrl;
    }

    public void setmUserPhotoUrl(String mUserPhotoUrl) {
        this.mUserPhotoUrl = mUserPhotoUrl;
    }

    public String getmUserTimestamp() {
        return mUserTimestamp;
    }

    public void setmUserTimestamp(String mUserTimestamp) {
        this.mUserTimestamp = mUserTimestamp;
    }

    public String getmUserCoin() {
        return mUserCoin;
    }

    public void setmUserCoin(String mUserCoin) {
        this.mUserCoin = mUserCoin;
    }

    public String getmContactedName() {
        return mContactedName;
    }

    public void setmContactedName(String mContactedName) {
        this.mContactedName = mContactedName;
    }

    public String getmContactedEmailID() {
        return mContactedEmailID;
    }

    public void setmContactedEmailID(String mContactedEmailID) {
        this.mContactedEmailID = mContactedEmailID;
    }

    public String getmContactedMessage() {
        return mContactedMessage;
    }

    public void setmContactedMessage(String mContactedMessage) {
        this.mContactedMessage = mContactedMessage;
    }

    public String getmContactedAttachment() {
        return mContactedAttachment;
    }

    public void setmContactedAttachment(String mContactedAttachment) {
        this.mContactedAttachment = mContactedAttachment;
    }

    public String getmContactedTimestamp() {
        return mContactedTimestamp;
    }

    public void setmContactedTimestamp(String mContactedTimestamp) {
        this.mContactedTimestamp = mContactedTimestamp;
    }
}
