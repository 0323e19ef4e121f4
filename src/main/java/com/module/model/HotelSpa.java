/*
 * Models a hotel's spa page as Gson reads it from JSON: ids, percentages and covers, plus TabMenu
 * entries that each hold a ContentInfo and a list of ContentMenu treatments with their booking
 * Detail, TimeReserf ranges and labels. Every nested class carries @Parcel, and its Parceler
 * wrapper writes each object as an identity number followed by its fields. Reading goes back in
 * the same order and reuses an instance already read when its number repeats. The outer class is
 * not parceled, and its fields are private and set only by Gson or those wrappers.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Spa page: covers and info/menu tabs; stored as JSON in the preferences.
 */
public class HotelSpa {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("group_id")
    @Expose
    private String group_id;

    /**
     * Held as a whole-number percentage: Gson leaves it 0 when the key is absent, and a fractional
     * JSON value does not fit this int.
     */
    @SerializedName("vat_percent")
    @Expose
    private int vat_percent;

    @SerializedName("service_charge_percent")
    @Expose
    private int serviceChargePercent;

    @SerializedName("cover")
    @Expose
    private List<Cover> cover = null;

    /**
     * Null when the JSON lacks tab_menu; each entry is parceled on its own, since HotelSpa itself
     * has no wrapper.
     */
    @SerializedName("tab_menu")
    @Expose
    private List<TabMenu> tabMenu = null;

    public String getId() {
        return id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public int getVat_percent() {
        return vat_percent;
    }

    public int getServiceChargePercent() {
        return serviceChargePercent;
    }

    public List<Cover> getCover() {
        return cover;
    }

    public List<TabMenu> getTabMenu() {
        return tabMenu;
    }

    /**
     * One tab of the spa page: the info tab or the menu tab.
     */
    @Parcel
    public static class TabMenu {

        /**
         * The TabMenu wrapper writes contentMenu first, then name, contentType, contentInfo and
         * displayButtonFreecall, and reads them in that order, so the parcel layout does not
         * follow the declaration order here.
         */
        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("content_type")
        @Expose
        private String contentType;

        /**
         * In a Parcel a null value is written as -1 and a set one as 1 followed by 1 for true or 0
         * for false; for example, false becomes the ints 1, 0, and reading -1 restores null rather
         * than false.
         */
        @SerializedName("display_button_freecall")
        @Expose
        private Boolean displayButtonFreecall;

        /**
         * Parceled inline through the ContentInfo wrapper with the same identity map, so within
         * one write call a ContentInfo reached twice is written once and restored as a single
         * instance.
         */
        @SerializedName("content_info")
        @Expose
        private ContentInfo contentInfo;

        /**
         * Parceled as its size and then each ContentMenu, or as -1 when null; a null list reads
         * back as null and an empty one as an empty ArrayList, so the two stay distinct.
         */
        @SerializedName("content_menu")
        @Expose
        private List<ContentMenu> contentMenu = null;

        public String getName() {
            return name;
        }

        public String getContentType() {
            return contentType;
        }

        public Boolean getDisplayButtonFreecall() {
            return displayButtonFreecall;
        }

        public ContentInfo getContentInfo() {
            return contentInfo;
        }

        public List<ContentMenu> getContentMenu() {
            return contentMenu;
        }

        /**
         * Description and contact data of the spa.
         */
        @Parcel
        public static class ContentInfo {

            @SerializedName("title")
            @Expose
            private String title;

            @SerializedName("description")
            @Expose
            private String description;

            @SerializedName("open_hours")
            @Expose
            private String openHours;

            @SerializedName("phone")
            @Expose
            private String phone;

            @SerializedName("email")
            @Expose
            private String email;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getOpenHours() {
                return openHours;
            }

            public String getPhone() {
                return phone;
            }

            public String getEmail() {
                return email;
            }
        }

        /**
         * One treatment of the menu tab.
         */
        @Parcel
        public static class ContentMenu {

            @SerializedName("id")
            @Expose
            private String id;

            @SerializedName("title")
            @Expose
            private String title;

            @SerializedName("time")
            @Expose
            private String time;

            @SerializedName("cover")
            @Expose
            private List<Cover> cover = null;

            @SerializedName("detail")
            @Expose
            private Detail detail;

            @SerializedName("list_product_label")
            @Expose
            private List<ListProductLabel> listProductLabel = null;

            /**
             * These Boolean flags stay null when their keys are missing, and unboxing such a
             * getter result into a boolean throws NullPointerException.
             */
            @SerializedName("out_of_stock")
            @Expose
            private Boolean outOfStock;

            @SerializedName("display_button_book_now")
            @Expose
            private Boolean displayButtonBookNow;

            @SerializedName("display_button_freecall")
            @Expose
            private Boolean displayButtonFreecall;

            @SerializedName("is_option_date")
            @Expose
            private Boolean isOptionDate;

            @SerializedName("is_price_limit")
            @Expose
            private Boolean is_price_limit;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public List<Cover> getCover() {
                return cover;
            }

            public Detail getDetail() {
                return detail;
            }

            public List<ListProductLabel> getListProductLabel() {
                return listProductLabel;
            }

            public Boolean getOutOfStock() {
                return outOfStock;
            }

            public Boolean getDisplayButtonBookNow() {
                return displayButtonBookNow;
            }

            public Boolean getDisplayButtonFreecall() {
                return displayButtonFreecall;
            }

            /**
             * Booking detail of a treatment: price, reservable dates, times and party size.
             */
            @Parcel
            public static class Detail {

                @SerializedName("description")
                @Expose
                private String description;

                /**
                 * Falls back to 0.0 when the key is missing, unlike maxDateReserve and
                 * maxPeopleReserve, which stay null.
                 */
                @SerializedName("price")
                @Expose
                private double price;

                @SerializedName("start_date")
                @Expose
                private String startDate;

                @SerializedName("end_date")
                @Expose
                private String endDate;

                @SerializedName("max_date_reserve")
                @Expose
                private Integer maxDateReserve;

                /**
                 * These are primitive ints, so a missing key reads as 0 and cannot be told apart
                 * from an explicit 0.
                 */
                @SerializedName("reserve_advance_days")
                @Expose
                private int reserveAdvanceDays;

                @SerializedName("reserve_advance_times")
                @Expose
                private int reserveAdvanceTimes;

                @SerializedName("time_reserve")
                @Expose
                private List<String> timeReserve = null;

                /**
                 * Filled from time_reserves, a list of start and end objects, and exposed through
                 * getTimeReserves; the similarly named time_reserve key maps to the string list
                 * above.
                 */
                @SerializedName("time_reserves")
                @Expose
                private List<TimeReserf> timeReserves = null;

                @SerializedName("max_people_reserve")
                @Expose
                private Integer maxPeopleReserve;

                public String getDescription() {
                    return description;
                }

                public double getPrice() {
                    return price;
                }

                public String getStartDate() {
                    return startDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public Integer getMaxDateReserve() {
                    return maxDateReserve;
                }

                public int getReserveAdvanceDays() {
                    return reserveAdvanceDays;
                }

                public int getReserveAdvanceTimes() {
                    return reserveAdvanceTimes;
                }

                public List<TimeReserf> getTimeReserves() {
                    return timeReserves;
                }

                public Integer getMaxPeopleReserve() {
                    return maxPeopleReserve;
                }

                /**
                 * A reservable time range, "HH:mm:ss" to "HH:mm:ss".
                 */
                @Parcel
                public static class TimeReserf {

                    /**
                     * Its wrapper writes startTime and then endTime as strings and reads them back
                     * in that order; either may be null.
                     */
                    @SerializedName("start_time")
                    @Expose
                    private String startTime;

                    @SerializedName("end_time")
                    @Expose
                    private String endTime;

                    public String getStartTime() {
                        return startTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }
                }
            }

            /**
             * Label entry of a treatment. The JSON key "label_type" is mapped to the field labelName.
             */
            @Parcel
            public static class ListProductLabel {

                /**
                 * The wrapper copies this field by the name labelName through reflection after
                 * building the instance with the no-argument constructor. Renaming the field, or
                 * adding a constructor with parameters that removes the implicit one, must stay in
                 * step with it.
                 */
                @SerializedName("label_type")
                @Expose
                private String labelName;

                public String getLabelName() {
                    return labelName;
                }
            }
        }
    }
}
