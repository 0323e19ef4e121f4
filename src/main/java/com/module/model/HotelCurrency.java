package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Currency of the hotel; its symbol is shown before every price.
 */
public class HotelCurrency {

    /**
     * Null when the response has no "symbol" key.
     */
    @SerializedName("symbol")
    @Expose
    private String symbol;

    public String getSymbol() {
        return symbol;
    }
}
