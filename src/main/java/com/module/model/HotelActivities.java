/*
 * Holds a record with an id, a group id, service charge and VAT percentages, a thumbnail, a
 * content type and a list of Item entries, each Item owning its own lists of Cover,
 * ListProductLabel and TimeReserf objects. Gson fills the fields from the JSON keys named in
 * @SerializedName, while the $$Parcelable wrapper classes read and write the same private fields
 * by their Java names. Because of that, renaming a field means changing the matching string in its
 * wrapper. Apart from field initializers, the classes hold no logic: each method is a getter or
 * setter of one field.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class HotelActivities {

    @SerializedName("service_charge_percent")
    @Expose
    private int serviceChargePercent;

    public int getServiceChargePercent() {
        return serviceChargePercent;
    }

    public void setServiceChargePercent(int serviceChargePercent) {
        this.serviceChargePercent = serviceChargePercent;
    }

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("group_id")
    @Expose
    private String group_id;
    @SerializedName("vat_percent")
    @Expose
    private int vat_percent;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * The JSON key is content_type while the parcel uses the field name contentType.
     */
    @SerializedName("content_type")
    @Expose
    private String contentType;
    /**
     * Stays null when the JSON has no item key. The parcel keeps null apart from an empty list by
     * writing -1.
     */
    @SerializedName("item")
    @Expose
    private List<Item> item = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }


    public int getVat_percent() {
        return vat_percent;
    }

    public void setVat_percent(int vat_percent) {
        this.vat_percent = vat_percent;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Parcel
    public static class Item {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("img")
        @Expose
        private String img;
        @SerializedName("cover")
        @Expose
        private List<Cover> cover = null;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("max_date_reserve")
        @Expose
        private Integer maxDateReserve;
        @SerializedName("time_reserve")
        @Expose
        private List<String> timeReserve = null;
        @SerializedName("max_people_reserve")
        @Expose
        private Integer maxPeopleReserve;
        /**
         * A primitive double, so a missing price key leaves 0 when Gson builds the object through
         * the constructor.
         */
        @SerializedName("price")
        @Expose
        private double price = 0;
        /**
         * No initializer, so a missing key leaves null, unlike displayButtonBookNow and outOfStock
         * below.
         */
        @SerializedName("display_button_freecall")
        @Expose
        private Boolean displayButtonFreecall;
        /**
         * A Boolean starting at false, which Gson keeps when the key is absent. An explicit JSON
         * null or a parcelled null still makes it null.
         */
        @SerializedName("display_button_book_now")
        @Expose
        private Boolean displayButtonBookNow = false;
        @SerializedName("out_of_stock")
        @Expose
        private Boolean outOfStock = false;
        @SerializedName("list_product_label")
        @Expose
        private List<ListProductLabel> listProductLabel = null;
        @SerializedName("is_option_date")
        @Expose
        private Boolean isOptionDate;
        @SerializedName("is_price_limit")
        @Expose
        private Boolean is_price_limit;


        public int getReserveAdvanceDays() {
            return reserveAdvanceDays;
        }

        public void setReserveAdvanceDays(int reserveAdvanceDays) {
            this.reserveAdvanceDays = reserveAdvanceDays;
        }

        /**
         * A primitive int, so an absent key yields 0 and the parcel writes it without a null
         * marker.
         */
        @SerializedName("reserve_advance_days")
        @Expose
        private int reserveAdvanceDays;

        public int getReserveAdvanceTimes() {
            return reserveAdvanceTimes;
        }

        public void setReserveAdvanceTimes(int reserveAdvanceTimes) {
            this.reserveAdvanceTimes = reserveAdvanceTimes;
        }

        @SerializedName("reserve_advance_times")
        @Expose
        private int reserveAdvanceTimes = 0;


        @SerializedName("time_reserves")
        @Expose
        private List<TimeReserf> timeReserves = null;

        public List<TimeReserf> getTimeReserves() {
            return timeReserves;
        }

        public void setTimeReserves(List<TimeReserf> timeReserves) {
            this.timeReserves = timeReserves;
        }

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<Cover> getCover() {
            return cover;
        }

        public void setCover(List<Cover> cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getMaxDateReserve() {
            return maxDateReserve;
        }

        public void setMaxDateReserve(Integer maxDateReserve) {
            this.maxDateReserve = maxDateReserve;
        }

        public List<String> getTimeReserve() {
            return timeReserve;
        }

        public void setTimeReserve(List<String> timeReserve) {
            this.timeReserve = timeReserve;
        }

        public Integer getMaxPeopleReserve() {
            return maxPeopleReserve;
        }

        public void setMaxPeopleReserve(Integer maxPeopleReserve) {
            this.maxPeopleReserve = maxPeopleReserve;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public Boolean getDisplayButtonFreecall() {
            return displayButtonFreecall;
        }

        public void setDisplayButtonFreecall(Boolean displayButtonFreecall) {
            this.displayButtonFreecall = displayButtonFreecall;
        }

        public Boolean getDisplayButtonBookNow() {
            return displayButtonBookNow;
        }

        public void setDisplayButtonBookNow(Boolean displayButtonBookNow) {
            this.displayButtonBookNow = displayButtonBookNow;
        }

        public Boolean getOutOfStock() {
            return outOfStock;
        }

        public void setOutOfStock(Boolean outOfStock) {
            this.outOfStock = outOfStock;
        }

        public List<ListProductLabel> getListProductLabel() {
            return listProductLabel;
        }

        public void setListProductLabel(List<ListProductLabel> listProductLabel) {
            this.listProductLabel = listProductLabel;
        }

        /**
         * The getter and setter for isOptionDate drop the is prefix from their names.
         */
        public Boolean getOptionDate() {
            return isOptionDate;
        }

        public void setOptionDate(Boolean optionDate) {
            isOptionDate = optionDate;
        }

        public Boolean getIs_price_limit() {
            return is_price_limit;
        }

        public void setIs_price_limit(Boolean is_price_limit) {
            this.is_price_limit = is_price_limit;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        @SerializedName("start_date")
        @Expose
        private String startDate;

        @SerializedName("end_date")
        @Expose
        private String endDate;

        /**
         * For the primitive isPeopleReserve field. Its name matches no Item getter for the list
         * field peopleReserve.
         */
        public boolean isPeopleReserve() {
            return isPeopleReserve;
        }

        /**
         * Two setPeopleReserve overloads exist: this boolean one sets isPeopleReserve, and the
         * List one below sets the peopleReserve list.
         */
        public void setPeopleReserve(boolean peopleReserve) {
            isPeopleReserve = peopleReserve;
        }

        /**
         * A primitive boolean, so it is never null, and the parcel stores it as 1 or 0.
         */
        @SerializedName("is_people_reserve")
        @Expose
        private boolean isPeopleReserve = false;

        public List<String> getPeopleReserve() {
            return peopleReserve;
        }

        public void setPeopleReserve(List<String> peopleReserve) {
            this.peopleReserve = peopleReserve;
        }

        @SerializedName("people_reserve")
        @Expose
        private List<String> peopleReserve = null;

        /**
         * Holds a nullable Integer id and a labelName string for one label in listProductLabel.
         */
        @Parcel
        public static class ListProductLabel {
            @SerializedName("id")
            @Expose
            private Integer id;

            /**
             * Filled from the JSON key label_type, even though the field and its accessors are
             * named labelName.
             */
            @SerializedName("label_type")
            @Expose
            private String labelName;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }
        }

        /**
         * Holds a startTime and an endTime string; Item keeps a list of these in timeReserves.
         */
        @Parcel
        public static class TimeReserf{
            @SerializedName("start_time")
            @Expose
            private String startTime;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            @SerializedName("end_time")
            @Expose
            private String endTime;

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }


    }
}
