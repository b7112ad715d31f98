/*
 * Notification item with a type, a text and a notifyType, readable through public fields or
 * through the getters and setters.
 */
package com.velritor.bitwallet.model;

public class NotifyModel {

    /**
     * Has the same value, 1, as the constant of this name in EarnHistoryModel; the two are
     * separate declarations.
     */
    public static final int NOTIFY_TYPE_VALUE = 1;

    public int type, notifyType;
    public String text;

    public NotifyModel(){}

    public NotifyModel(int type, String text, int notifyType ) {
        this.type = type;
        this.text = text;
        this.notifyType = notifyType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
