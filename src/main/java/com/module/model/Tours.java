package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tour categories of the hotel, one tab each; stored as JSON in the preferences.
 */
public class Tours {

    /**
     * Null when the JSON has no "tab_menu" key.
     */
    @SerializedName("tab_menu")
    @Expose
    private List<TabMenu> tabMenu = null;

    public List<TabMenu> getTabMenu() {
        return tabMenu;
    }

    /**
     * One category tab; its numeric id (sent as a string) selects the content to load.
     */
    public static class TabMenu {

        /**
         * The numeric id kept as the string sent. Parse it before numeric use; it is null when the
         * key is absent.
         */
        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
