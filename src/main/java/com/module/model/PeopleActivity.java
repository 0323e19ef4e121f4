/*
 * Holds a list of strings that Gson reads from the JSON key people_reserve. Unlike the other
 * models here it carries no @Parcel annotation, and the list stays null if the key is absent.
 */
package com.module.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeopleActivity {

    @SerializedName("people_reserve")
    @Expose
    private List<String> peopleReserve = null;


    public List<String> getPeopleReserve() {
        return peopleReserve;
    }

    public void setPeopleReserve(List<String> peopleReserve) {
        this.peopleReserve = peopleReserve;
    }

}
