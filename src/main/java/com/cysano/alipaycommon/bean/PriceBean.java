/*
 * Plain data holder for three subscription prices, month, season and year, each paired with an
 * original price; the fields are public, so the getters and setters are only another way to reach
 * the same values.
 */
package com.cysano.alipaycommon.bean;

public class PriceBean {
    /**
     * Current prices default to 0.0 until set, and nothing here checks that they are positive or
     * below the matching original price.
     */
    public double month;
    public double season;
    public double year;
    public double monthOriginalPrice;
    public double seasonOriginalPrice;
    public double yearOriginalPrice;

    public double getMonth() {
        return month;
    }

    public void setMonth(double month) {
        this.month = month;
    }

    public double getSeason() {
        return season;
    }

    public void setSeason(double season) {
        this.season = season;
    }

    public double getYear() {
        return year;
    }

    public void setYear(double year) {
        this.year = year;
    }

    public double getMonthOriginalPrice() {
        return monthOriginalPrice;
    }

    public void setMonthOriginalPrice(double monthOriginalPrice) {
        this.monthOriginalPrice = monthOriginalPrice;
    }

    public double getSeasonOriginalPrice() {
        return seasonOriginalPrice;
    }

    public void setSeasonOriginalPrice(double seasonOriginalPrice) {
        this.seasonOriginalPrice = seasonOriginalPrice;
    }

    public double getYearOriginalPrice() {
        return yearOriginalPrice;
    }

    public void setYearOriginalPrice(double yearOriginalPrice) {
        this.yearOriginalPrice = yearOriginalPrice;
    }
}
