/*
 * Public-field record for one earning-history entry, set once by the constructor: a type, title,
 * tofrom string, coin amount, two long times and a status. coin is a boxed Double, so it may be
 * null.
 */
package com.velritor.bitwallet.model;

public class EarnHistoryModel {

    public static final int NOTIFY_TYPE_VALUE = 1;

    public int type;
    public String title;
    public long timestamp, toDate;
    public String tofrom;
    public Double coin;
    public int status;

    public EarnHistoryModel(int type, String title, String tofrom, Double coin, long timestamp, long toDate, int status) {
        this.type = type;
        this.title = title;
        this.tofrom = tofrom;
        this.coin = coin;
        this.timestamp = timestamp;
        this.toDate = toDate;
        this.status = status;
    }
}
