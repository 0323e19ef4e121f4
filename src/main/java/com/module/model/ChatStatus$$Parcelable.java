/*
 * Makes ChatStatus Parcelable for the Parceler library by writing each field through InjectionUtil
 * reflection and reading it back in the same order. The order is: latest_chat, is_offline,
 * is_user_chatting, unread_admin_count, key_firebase, unread_user_count, room_no,
 * is_admin_chatting, is_user_welcome, update_date. An IdentityCollection gives every instance an
 * id during one pass, so a repeated instance is written as its id alone and read back as the same
 * object. The two sequences must stay identical, because the parcel holds no field names and a
 * shift would put values into the wrong fields.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatStatus$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.ChatStatus>
{

    private com.module.model.ChatStatus chatStatus$$0;

    /**
     * Android calls this to rebuild the wrapper; each read begins with an empty
     * IdentityCollection.
     */
    public static final android.os.Parcelable.Creator<com.module.model.ChatStatus$$Parcelable> CREATOR = new Creator<com.module.model.ChatStatus$$Parcelable>() {


        @Override
        public com.module.model.ChatStatus$$Parcelable createFromParcel(Parcel parcel) {
            return new com.module.model.ChatStatus$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.module.model.ChatStatus$$Parcelable[] newArray(int size) {
            return new com.module.model.ChatStatus$$Parcelable[size] ;
        }



    };

    public ChatStatus$$Parcelable(com.module.model.ChatStatus chatStatus$$2) {
        chatStatus$$0 = chatStatus$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection for each top-level write, so ids restart per parcel.
        write(chatStatus$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.module.model.ChatStatus chatStatus$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // getKey gives -1 when the instance has not been written in this pass.
        int i = identitycollection.getKey(chatStatus$$2);
        if (i != -1) {
            parcel.writeInt(i);
        } else {
            // The id precedes the fields, so read can register the instance before filling it.
            parcel.writeInt(identitycollection.put(chatStatus$$2));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.ChatStatus.class, chatStatus$$2, "latest_chat")));
            // Booleans become ints, 1 for true and 0 for false; read accepts only 1 as true.
            parcel.writeInt(((boolean)((Boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.module.model.ChatStatus.class, chatStatus$$2, "is_offline")).booleanValue()?1:0));
            parcel.writeInt(((boolean)((Boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.module.model.ChatStatus.class, chatStatus$$2, "is_user_chatting")).booleanValue()?1:0));
            // Counts are unboxed and written as plain ints, read back the same way.
            parcel.writeInt(((int)((Integer) InjectionUtil.getField(java.lang.Integer.TYPE, com.module.model.ChatStatus.class, chatStatus$$2, "unread_admin_count")).intValue()));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.ChatStatus.class, chatStatus$$2, "key_firebase")));
            parcel.writeInt(((int)((Integer) InjectionUtil.getField(java.lang.Integer.TYPE, com.module.model.ChatStatus.class, chatStatus$$2, "unread_user_count")).intValue()));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.ChatStatus.class, chatStatus$$2, "room_no")));
            parcel.writeInt(((boolean)((Boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.module.model.ChatStatus.class, chatStatus$$2, "is_admin_chatting")).booleanValue()?1:0));
            parcel.writeInt(((boolean)((Boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.module.model.ChatStatus.class, chatStatus$$2, "is_user_welcome")).booleanValue()?1:0));
            // Nullable Long: -1 stands for null, otherwise 1 is followed by the value. Example: an
            // update_date of 7 writes 1 then 7L.
            if (((Long) InjectionUtil.getField(java.lang.Long.class, com.module.model.ChatStatus.class, chatStatus$$2, "update_date")) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(((long)((Long) InjectionUtil.getField(java.lang.Long.class, com.module.model.ChatStatus.class, chatStatus$$2, "update_date")).longValue()));
            }
        }
    }

    @Override
    public com.module.model.ChatStatus getParcel() {
        return chatStatus$$0;
    }


    public static com.module.model.ChatStatus read(Parcel parcel, IdentityCollection identitycollection) {
        int i = parcel.readInt();
        // An id already in the collection means a repeat, answered with the instance built
        // earlier.
        if (identitycollection.containsKey(i)) {
            // A reserved id means the instance is still being filled; reaching it again means a
            // cycle.
            if (!identitycollection.isReserved(i)) {
                return ((com.module.model.ChatStatus) identitycollection.get(i));
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            // The reserved slot holds the instance while its fields are read; it is then also
            // stored under the id from the parcel.
            int i1 = identitycollection.reserve();
            com.module.model.ChatStatus chatStatus1 = new com.module.model.ChatStatus();
            identitycollection.put(i1, chatStatus1);
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "latest_chat", parcel.readString());
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "is_offline", Boolean.valueOf((boolean)(parcel.readInt() == 1)));
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "is_user_chatting", Boolean.valueOf((boolean)(parcel.readInt() == 1)));
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "unread_admin_count", Integer.valueOf((int)(parcel.readInt())));
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "key_firebase", parcel.readString());
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "unread_user_count", Integer.valueOf((int)(parcel.readInt())));
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "room_no", parcel.readString());
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "is_admin_chatting", Boolean.valueOf((boolean)(parcel.readInt() == 1)));
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "is_user_welcome", Boolean.valueOf((boolean)(parcel.readInt() == 1)));
            // Reads the marker first, then a long only when the marker is not negative.
            InjectionUtil.setField(com.module.model.ChatStatus.class, chatStatus1, "update_date", (parcel.readInt() < 0)?null:Long.valueOf((long)(parcel.readLong())));
            identitycollection.put(i, chatStatus1);
            return (chatStatus1);
        }
    }

}
