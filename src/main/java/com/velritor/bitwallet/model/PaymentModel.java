/*
 * Immutable payment row: every field is final and set once by the constructor. The class declares
 * 1 for send money and 2 for receive money as type values.
 */
package com.velritor.bitwallet.model;

public class PaymentModel {

    public final int type;
    public static final int SEND_MONEY_TYPE_VALUE = 1;
    public static final int RECEIVE_MONEY_TYPE_VALUE = 2;

    public final String title;
    public final String description;
    public final int icon;

    public PaymentModel(int type, String title, String description, int icon) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

}
