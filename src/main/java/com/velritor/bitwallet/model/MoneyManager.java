/*
 * Data holder that pairs each of five named entries (daily checking, banner ads click, big ads
 * click, slice dice, task view) with a String value and a double coin amount, plus an int status.
 * It can be built empty and filled through the setters, or filled all at once by the constructor.
 */
package com.velritor.bitwallet.model;

public class MoneyManager {

    /**
     * Field names start with a capital letter, unlike the lowercase constructor and setter
     * parameters, so the assignments need no this. prefix. status is the exception, because it
     * shares its parameter's name.
     */
    private String Daily_checking, Banner_ads_click, Big_ads_click, Slice_dice, Task_view;
    /**
     * Each _coin double belongs with the String of the same name above; the empty constructor
     * leaves them at 0.0.
     */
    private double Daily_checking_coin, Banner_ads_click_coin, Big_ads_click_coin, Slice_dice_coin, Task_view_coin;
    private int status;

    public MoneyManager() {
    }

    /**
     * Arguments come as a String, double pair for each entry, in the order daily checking, banner
     * ads click, big ads click, slice dice, task view, with status last.
     */
    public MoneyManager(String daily_checking, double daily_checking_coin, String banner_ads_click,
                        double banner_ads_click_coin, String big_ads_click, double big_ads_click_coin,
                        String slice_dice, double slice_dice_coin, String task_view, double task_view_coin,
                        int status) {
        Daily_checking = daily_checking;
        Daily_checking_coin = daily_checking_coin;
        Banner_ads_click = banner_ads_click;
        Banner_ads_click_coin = banner_ads_click_coin;
        Big_ads_click = big_ads_click;
        Big_ads_click_coin = big_ads_click_coin;
        Slice_dice = slice_dice;
        Slice_dice_coin = slice_dice_coin;
        Task_view = task_view;
        Task_view_coin = task_view_coin;
        this.status = status;
    }

    /**
     * Getters and setters keep the field's underscore spelling, as in getDaily_checking, so
     * property names derived from them differ from the capitalised field names only in the first
     * letter.
     */
    public String getDaily_checking() {
        return Daily_checking;
    }

    public void setDaily_checking(String daily_checking) {
        Daily_checking = daily_checking;
    }

    public double getDaily_checking_coin() {
        return Daily_checking_coin;
    }

    public void setDaily_checking_coin(double daily_checking_coin) {
        Daily_checking_coin = daily_checking_coin;
    }

    public String getBanner_ads_click() {
        return Banner_ads_click;
    }

    public void setBanner_ads_click(String banner_ads_click) {
        Banner_ads_click = banner_ads_click;
    }

    public double getBanner_ads_click_coin() {
        return Banner_ads_click_coin;
    }

    public void setBanner_ads_click_coin(double banner_ads_click_coin) {
        Banner_ads_click_coin = banner_ads_click_coin;
    }

    public String getBig_ads_click() {
        return Big_ads_click;
    }

    public void setBig_ads_click(String big_ads_click) {
        Big_ads_click = big_ads_click;
    }

    public double getBig_ads_click_coin() {
        return Big_ads_click_coin;
    }

    public void setBig_ads_click_coin(double big_ads_click_coin) {
        Big_ads_click_coin = big_ads_click_coin;
    }

    public String getSlice_dice() {
        return Slice_dice;
    }

    public void setSlice_dice(String slice_dice) {
        Slice_dice = slice_dice;
    }

    public double getSlice_dice_coin() {
        return Slice_dice_coin;
    }

    public void setSlice_dice_coin(double slice_dice_coin) {
        Slice_dice_coin = slice_dice_coin;
    }

    public String getTask_view() {
        return Task_view;
    }

    public void setTask_view(String task_view) {
        Task_view = task_view;
    }

    public double getTask_view_coin() {
        return Task_view_coin;
    }

    public void setTask_view_coin(double task_view_coin) {
        Task_view_coin = task_view_coin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
