/*
 * Holds a chat room's state: online, chatting and welcome flags, unread counts for both sides, the
 * room number, the latest message and an update time. Gson maps it by the @SerializedName names,
 * and Parceler carries it through its generated wrapper. The two map methods build the values
 * written to Firebase. They differ only in update_date: toMap sends the stored value, which can be
 * null, while toMapWithUpdateTimestamp sends ServerValue.TIMESTAMP so the server sets the time.
 * Neither map includes key_firebase.
 */
package com.module.model;

import com.google.firebase.database.ServerValue;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class ChatStatus extends FirebaseModel {

    @SerializedName("key_firebase")
    @Expose
    private String key_firebase = "";

    @SerializedName("is_offline")
    @Expose
    private boolean is_offline;

    @SerializedName("is_admin_chatting")
    @Expose
    private boolean is_admin_chatting;

    @SerializedName("is_user_chatting")
    @Expose
    private boolean is_user_chatting;

    @SerializedName("unread_admin_count")
    @Expose
    private int unread_admin_count;

    @SerializedName("unread_user_count")
    @Expose
    private int unread_user_count;

    @SerializedName("is_user_welcome")
    @Expose
    private boolean is_user_welcome;

    @SerializedName("room_no")
    @Expose
    private String room_no = "";

    @SerializedName("latest_chat")
    @Expose
    private String latest_chat;

    @SerializedName("update_date")
    @Expose
    private Long update_date;


    public String getKey_firebase() {
        return key_firebase;
    }

    public void setKey_firebase(String key_firebase) {
        this.key_firebase = key_firebase;
    }

    public boolean getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(boolean is_offline) {
        this.is_offline = is_offline;
    }

    public boolean getIs_admin_chatting() {
        return is_admin_chatting;
    }

    public void setIs_admin_chatting(boolean is_admin_chatting) {
        this.is_admin_chatting = is_admin_chatting;
    }

    public boolean getIs_user_chatting() {
        return is_user_chatting;
    }

    public void setIs_user_chatting(boolean is_user_chatting) {
        this.is_user_chatting = is_user_chatting;
    }

    public int getUnread_admin_count() {
        return unread_admin_count;
    }

    public void setUnread_admin_count(int unread_admin_count) {
        this.unread_admin_count = unread_admin_count;
    }

    public int getUnread_user_count() {
        return unread_user_count;
    }

    public void setUnread_user_count(int unread_user_count) {
        this.unread_user_count = unread_user_count;
    }

    public boolean getIs_user_welcome() {
        return is_user_welcome;
    }

    public void setIs_user_welcome(boolean is_user_welcome) {
        this.is_user_welcome = is_user_welcome;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getLatest_chat() {
        return latest_chat;
    }

    public void setLatest_chat(String latest_chat) {
        this.latest_chat = latest_chat;
    }

    public Long getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(Long update_date) {
        this.update_date = update_date;
    }



    /**
     * Sends the stored update_date unchanged, so a time read earlier is written back as it was.
     */
    @Override
    public Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_admin_chatting", is_admin_chatting);
        map.put("is_user_chatting", is_user_chatting);
        map.put("unread_admin_count", unread_admin_count);
        map.put("unread_user_count", unread_user_count);
        map.put("is_offline", is_offline);
        map.put("is_user_welcome", is_user_welcome);
        map.put("room_no", room_no);
        map.put("latest_chat", latest_chat);
        map.put("update_date", update_date);

        return map;
    }

    /**
     * Same keys as toMap, but update_date becomes ServerValue.TIMESTAMP, which Firebase replaces
     * with its own time on write.
     */
    public Map<String, Object> toMapWithUpdateTimestamp() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_admin_chatting", is_admin_chatting);
        map.put("is_user_chatting", is_user_chatting);
        map.put("unread_admin_count", unread_admin_count);
        map.put("unread_user_count", unread_user_count);
        map.put("is_offline", is_offline);
        map.put("is_user_welcome", is_user_welcome);
        map.put("room_no", room_no);
        map.put("latest_chat", latest_chat);
        map.put("update_date", ServerValue.TIMESTAMP);

        return map;
    }
}
