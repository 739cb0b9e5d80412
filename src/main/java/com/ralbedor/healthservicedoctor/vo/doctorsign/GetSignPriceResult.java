/*
 * Holds the CurrentPrice and OriginalPrice strings as a plain pair with no parsing, and both start
 * null until set.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

public class GetSignPriceResult {

    private String CurrentPrice;
    private String OriginalPrice;

    public String getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        CurrentPrice = currentPrice;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }
}
