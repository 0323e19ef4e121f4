/*
 * Writes a HotelActivities.Item.TimeReserf, made of a startTime and an endTime string, into a
 * Parcel and reads it back. Each object is written as an identity key followed, on its first
 * appearance only, by the two strings in that order, and read takes them in that order. When
 * called from the Item wrapper, both static methods share its IdentityCollection.
 */
package com.module.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelActivities$Item$TimeReserf$$Parcelable
    implements Parcelable, ParcelWrapper<HotelActivities.Item.TimeReserf>
{

    /**
     * The TimeReserf held by this wrapper and returned by getParcel.
     */
    private HotelActivities.Item.TimeReserf timeReserf$$0;

    public HotelActivities$Item$TimeReserf$$Parcelable(HotelActivities.Item.TimeReserf timeReserf$$2) {
        timeReserf$$0 = timeReserf$$2;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A top-level write uses a fresh IdentityCollection.
        write(timeReserf$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(HotelActivities.Item.TimeReserf timeReserf$$1, android.os.Parcel parcel, int flags, IdentityCollection identitycollection) {
        // An already written TimeReserf is emitted as its key alone, without its strings.
        int identity = identitycollection.getKey(timeReserf$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(timeReserf$$1));
            // Strings are written with writeString, which also accepts null, so no separate null
            // marker is needed.
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.Item.TimeReserf.class, timeReserf$$1, "startTime"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.Item.TimeReserf.class, timeReserf$$1, "endTime"));
        }
    }

    public int describeContents() {
        return 0;
    }

    public HotelActivities.Item.TimeReserf getParcel() {
        return timeReserf$$0;
    }

    public static final android.os.Parcelable.Creator<com.module.model.HotelActivities$Item$TimeReserf$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.module.model.HotelActivities$Item$TimeReserf$$Parcelable>() {


        @SuppressWarnings({
            "unchecked"
        })
        public com.module.model.HotelActivities$Item$TimeReserf$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // A standalone read begins with an empty IdentityCollection.
            return new com.module.model.HotelActivities$Item$TimeReserf$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public com.module.model.HotelActivities$Item$TimeReserf$$Parcelable[] newArray(int size) {
            return new com.module.model.HotelActivities$Item$TimeReserf$$Parcelable[size];
        }

    }
    ;

    public static com.module.model.HotelActivities.Item.TimeReserf read(android.os.Parcel parcel$$1, IdentityCollection identitycollection) {
        int identity = parcel$$1.readInt();
        // A repeated key returns the instance already rebuilt, and no strings follow it.
        if (identitycollection.containsKey(identity)) {
            // A key reported as reserved ends reading with ParcelerRuntimeException.
            if (identitycollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.module.model.HotelActivities.Item.TimeReserf) identitycollection.get(identity);
        }
        com.module.model.HotelActivities.Item.TimeReserf timeReserf$$3;
        // Built with the no-argument constructor and stored under a reserved key before filling.
        com.module.model.HotelActivities.Item.TimeReserf timeReserf$$2 = new com.module.model.HotelActivities.Item.TimeReserf();
        final int id = identitycollection.reserve();
        identitycollection.put(id, timeReserf$$2);
        // startTime is read before endTime, the same order as write.
        InjectionUtil.setField(com.module.model.HotelActivities.Item.TimeReserf.class, timeReserf$$2, "startTime", parcel$$1.readString());
        InjectionUtil.setField(com.module.model.HotelActivities.Item.TimeReserf.class, timeReserf$$2, "endTime", parcel$$1.readString());
        timeReserf$$3 = timeReserf$$2;
        // Registered under the parcel key once both strings are set.
        identitycollection.put(identity, timeReserf$$3);
        return timeReserf$$3;
    }

}
