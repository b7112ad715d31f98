/*
 * Public-field item carrying a type, a text and a diceType, with constants for the type and for
 * dice types 1 to 6.
 */
package com.velritor.bitwallet.model;

public class SlicedModel {

    /**
     * IMAGE_TYPE and DICE_TYPE_1 are both 1, but the first is compared with type and the second
     * with diceType.
     */
    public static final int IMAGE_TYPE = 1;

    public static final int DICE_TYPE_1 =1;
    public static final int DICE_TYPE_2 =2;
    public static final int DICE_TYPE_3 =3;
    public static final int DICE_TYPE_4 =4;
    public static final int DICE_TYPE_5 =5;
    public static final int DICE_TYPE_6 =6;

    public int type, diceType;
    public String text;

    public SlicedModel(int type, String text, int diceType) {
        this.type = type;
        this.diceType = diceType;
        this.text = text;
    }
}
