/*
 * Holds one chat entry with sender and receiver fields, read and admin flags, a creation time and
 * a key. Gson maps it from JSON by the @SerializedName names, Parceler carries it between Android
 * components through its generated wrapper, and toMap builds the key-value map written to
 * Firebase.
 */
package com.module.model;

import com.google.firebase.database.ServerValue;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class Chat extends FirebaseModel {

    @SerializedName("chat_key")
    @Expose
    private String chat_key = "";

    /**
     * Has no Gson annotations and is left out of toMap, but the Parceler wrapper still carries it.
     */
    private boolean chat_startUnread;

    @SerializedName("chat_original")
    @Expose
    private String chat_original;

    @SerializedName("is_admin")
    @Expose
    private boolean is_admin;

    @SerializedName("chat")
    @Expose
    private String chat;

    @SerializedName("is_read")
    @Expose
    private boolean is_read;

    /**
     * A boxed Long, so a chat with no time yet holds null; the wrapper writes a marker for that
     * case.
     */
    @SerializedName("create_date")
    @Expose
    private Long create_date;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("call_from")
    @Expose
    private String call_from;

    @SerializedName("call_to")
    @Expose
    private String call_to;



    public String getChat_key() {
        return chat_key;
    }

    public void setChat_key(String chat_key) {
        this.chat_key = chat_key;
    }

    public boolean isChat_startUnread() {
        return chat_startUnread;
    }

    public void setChat_startUnread(boolean chat_startUnread) {
        this.chat_startUnread = chat_startUnread;
    }

    public String getChat_original() {
        return chat_original;
    }

    public void setChat_original(String chat_original) {
        this.chat_original = chat_original;
    }

    public boolean getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public String getChat() {
        return chat;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    public boolean getIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public Long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Long create_date) {
        this.create_date = create_date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCall_from() {
        return call_from;
    }

    public void setCall_from(String call_from) {
        this.call_from = call_from;
    }

    public String getCall_to() {
        return call_to;
    }

    public void setCall_to(String call_to) {
        this.call_to = call_to;
    }


    /**
     * create_date is sent as ServerValue.TIMESTAMP, so Firebase stores the server's time instead
     * of the local field. chat_key and chat_startUnread are not included. The boolean fields are
     * autoboxed into the map.
     */
    @Override
    public Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_admin", is_admin);
        map.put("chat", chat);
        map.put("is_read", is_read);
        map.put("create_date", ServerValue.TIMESTAMP);
        map.put("type", type);
        map.put("call_from", call_from);
        map.put("call_to", call_to);
        map.put("chat_original", chat_original);

        return map;
    }

}
