/*
 * Mutable cart line that passes through Gson both ways: setters fill it before it is written as
 * JSON, and getters read it back after parsing. The SerializedName keys, such as "qty" and
 * "max_qty", fix the stored format, so renaming one would make that value read as its default from
 * carts saved earlier.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cart line kept in the preferences as JSON: the item, its unit price, quantity and limit.
 */
public class CartItemDetails {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("price")
    @Expose
    private double price;

    @SerializedName("qty")
    @Expose
    private int qty;

    @SerializedName("note")
    @Expose
    private String note;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("max_qty")
    @Expose
    private int maxQty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Stores any value as given. Nothing here keeps qty between zero and maxQty, so callers must
     * check the limit.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(int maxQty) {
        this.maxQty = maxQty;
    }
}
