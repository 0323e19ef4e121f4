/*
 * Holds several long values, two flags, two strings and a list of MenuFacilityID, which Gson maps
 * from the JSON keys in SerializedName and Parceler can parcel. toMap contributes only
 * content_type, ref_code and a server-side creation time, so a map built through it carries none
 * of the other fields. MenuFacilityID wraps a single int and is the element type of the list.
 */
package com.module.model;

import com.google.firebase.database.ServerValue;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class FreeCallAdmin extends FirebaseModel {

    @SerializedName("last_onscreen")
    @Expose
    private long last_onscreen;

    @SerializedName("content_type")
    @Expose
    private String content_type;

    @SerializedName("is_onscreen")
    @Expose
    private boolean is_onscreen;

    @SerializedName("user_id")
    @Expose
    private long user_id;

    @SerializedName("last_login")
    @Expose
    private long last_login;

    @SerializedName("ref_code")
    @Expose
    private String ref_code;

    @SerializedName("create_date")
    @Expose
    private long create_date;

    /**
     * is_chat_enable is boxed and may be null, unlike the primitive is_onscreen, which defaults to
     * false.
     */
    @SerializedName("is_chat_enable")
    @Expose
    private Boolean is_chat_enable;

    /**
     * Null when the JSON omits the key or before a setter runs; the parcel wrapper keeps null
     * distinct from an empty list.
     */
    @SerializedName("menu_facil")
    @Expose
    private List<MenuFacilityID> menu_facil;

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getRef_code() {
        return ref_code;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public boolean getIs_onscreen() {
        return is_onscreen;
    }

    public void setIs_onscreen(boolean is_onscreen) {
        this.is_onscreen = is_onscreen;
    }

    public long getLast_onscreen() {
        return last_onscreen;
    }

    public void setLast_onscreen(long last_onscreen) {
        this.last_onscreen = last_onscreen;
    }

    public long getLast_login() {
        return last_login;
    }

    public void setLast_login(long last_login) {
        this.last_login = last_login;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public List<MenuFacilityID> getMenu_facil() {
        return menu_facil;
    }

    public void setMenu_facil(List<MenuFacilityID> menu_facil) {
        this.menu_facil = menu_facil;
    }

    public Boolean getIs_chat_enable() {
        return is_chat_enable;
    }

    public void setIs_chat_enable(Boolean is_chat_enable) {
        this.is_chat_enable = is_chat_enable;
    }

    /**
     * A null content_type or ref_code is still put into the map, as a null value.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String,Object> result = new HashMap<>();
        result.put("content_type",content_type);
        result.put("ref_code",ref_code);
        // ServerValue.TIMESTAMP is a placeholder that Firebase Realtime Database replaces with the
        // server's time on write, so the local create_date field is not used here.
        result.put("create_date", ServerValue.TIMESTAMP);
        return result;

    }

    /**
     * Holds one int menu_id and is nested so that the elements of menu_facil can be parcelled by
     * their own wrapper.
     */
    @Parcel
    public static class MenuFacilityID {

        @SerializedName("menu_id")
        @Expose
        private int menu_id;

        public int getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(int menu_id) {
            this.menu_id = menu_id;
        }

    }
}
