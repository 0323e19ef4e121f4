/*
 * Makes Chat Parcelable for the Parceler library by writing its fields one by one through
 * InjectionUtil reflection and reading them back in the same order. The order is three booleans,
 * four strings, the nullable create_date, then two more strings. Both sides share an
 * IdentityCollection scheme: each instance is written once under an id, and a repeat in the same
 * pass becomes just that id. Any change to the write order must be made in read as well.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Chat$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.Chat>
{

    private com.module.model.Chat chat$$0;

    /**
     * Android calls this to rebuild the wrapper; every read gets its own empty IdentityCollection.
     */
    public static final android.os.Parcelable.Creator<com.module.model.Chat$$Parcelable> CREATOR = new Creator<com.module.model.Chat$$Parcelable>() {


        @Override
        public com.module.model.Chat$$Parcelable createFromParcel(Parcel parcel) {
            return new com.module.model.Chat$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.module.model.Chat$$Parcelable[] newArray(int size) {
            return new com.module.model.Chat$$Parcelable[size] ;
        }



    };

    public Chat$$Parcelable(com.module.model.Chat chat$$2) {
        chat$$0 = chat$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write, so ids restart for each parcel.
        write(chat$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.module.model.Chat chat$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // -1 means this instance has not been written in the current pass.
        int i = identitycollection.getKey(chat$$2);
        if (i != -1) {
            parcel.writeInt(i);
        } else {
            // The id goes first, so read can register the object before any nested reference to
            // it.
            parcel.writeInt(identitycollection.put(chat$$2));
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel.writeInt(((boolean)((Boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.module.model.Chat.class, chat$$2, "is_admin")).booleanValue()?1:0));
            parcel.writeInt(((boolean)((Boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.module.model.Chat.class, chat$$2, "is_read")).booleanValue()?1:0));
            // chat_startUnread is parceled even though it has no Gson annotations.
            parcel.writeInt(((boolean)((Boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.module.model.Chat.class, chat$$2, "chat_startUnread")).booleanValue()?1:0));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.Chat.class, chat$$2, "chat_original")));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.Chat.class, chat$$2, "chat")));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.Chat.class, chat$$2, "chat_key")));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.Chat.class, chat$$2, "call_from")));
            // Nullable Long: a marker of -1 stands for null, otherwise 1 is followed by the value.
            // Example: a create_date of 42 writes 1 then 42L, and null writes only -1.
            if (((Long) InjectionUtil.getField(java.lang.Long.class, com.module.model.Chat.class, chat$$2, "create_date")) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(((long)((Long) InjectionUtil.getField(java.lang.Long.class, com.module.model.Chat.class, chat$$2, "create_date")).longValue()));
            }
            // The last two strings, type then call_to, follow the date.
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.Chat.class, chat$$2, "type")));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.Chat.class, chat$$2, "call_to")));
        }
    }

    @Override
    public com.module.model.Chat getParcel() {
        return chat$$0;
    }


    public static com.module.model.Chat read(Parcel parcel, IdentityCollection identitycollection) {
        int i = parcel.readInt();
        // A known id returns the instance already built, so shared references stay shared.
        if (identitycollection.containsKey(i)) {
            // A reserved id means the object is still being filled, which signals a reference
            // cycle.
            if (!identitycollection.isReserved(i)) {
                return ((com.module.model.Chat) identitycollection.get(i));
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            // The reserved slot holds the object while its fields are read; it is then also stored
            // under the parcel's id.
            int i1 = identitycollection.reserve();
            com.module.model.Chat Chat1 = new com.module.model.Chat();
            identitycollection.put(i1, Chat1);
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "is_admin", Boolean.valueOf((boolean)(parcel.readInt() == 1)));
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "is_read", Boolean.valueOf((boolean)(parcel.readInt() == 1)));
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "chat_startUnread", Boolean.valueOf((boolean)(parcel.readInt() == 1)));
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "chat_original", parcel.readString());
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "chat", parcel.readString());
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "chat_key", parcel.readString());
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "call_from", parcel.readString());
            // The marker is read first: a negative value gives null, and anything else means a
            // long follows.
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "create_date", (parcel.readInt() < 0)?null:Long.valueOf((long)(parcel.readLong())));
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "type", parcel.readString());
            InjectionUtil.setField(com.module.model.Chat.class, Chat1, "call_to", parcel.readString());
            identitycollection.put(i, Chat1);
            return (Chat1);
        }
    }

}
