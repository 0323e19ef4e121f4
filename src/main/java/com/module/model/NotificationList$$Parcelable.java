/*
 * Wraps a NotificationList for Parcel transport and writes only the two fields declared on
 * NotificationList itself: the identity handle, then is_update as an int flag, then total_booking.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and call the static write
 * and read, which must keep the same order. Any fields inherited from FirebaseModel are not
 * written here.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationList$$Parcelable
    implements Parcelable, ParcelWrapper<NotificationList>
{

    private NotificationList notificationList$$0;
    public static final Parcelable.Creator<NotificationList$$Parcelable> CREATOR = new Parcelable.Creator<NotificationList$$Parcelable>() {


        public NotificationList$$Parcelable createFromParcel(Parcel parcel) {
            return new NotificationList$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public NotificationList$$Parcelable[] newArray(int size) {
            return new NotificationList$$Parcelable[size] ;
        }

    }
    ;

    public NotificationList$$Parcelable(NotificationList notificationList$$2) {
        notificationList$$0 = notificationList$$2;
    }

    public int describeContents() {
         return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(notificationList$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(NotificationList notificationList, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(notificationList);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(notificationList));
            // The boolean goes out as 1 for true and 0 for false, because it is written with
            // writeInt.
            parcel.writeInt(InjectionUtil.getField(boolean.class, NotificationList.class, notificationList, "is_update").booleanValue()?1 : 0);
            parcel.writeInt(InjectionUtil.getField(int.class, NotificationList.class, notificationList, "total_booking").intValue());
        }
    }

    public NotificationList getParcel() {
        return notificationList$$0;
    }

    public static NotificationList read(Parcel parcel, IdentityCollection identityCollection) {
        int existingHandle = parcel.readInt();
        if (identityCollection.containsKey(existingHandle)) {
            if (identityCollection.isReserved(existingHandle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NotificationList) identityCollection.get(existingHandle);
        } else {
            int placeholder = identityCollection.reserve();
            NotificationList notificationList = new NotificationList();
            identityCollection.put(placeholder, notificationList);
            boolean is_update;
            // Only exactly 1 reads back as true, and any other int, including 0, gives false.
            is_update = parcel.readInt() == 1;
            InjectionUtil.setField(NotificationList.class, notificationList, "is_update", Boolean.valueOf(is_update));
            // total_booking is the last int, matching its position in write.
            InjectionUtil.setField(NotificationList.class, notificationList, "total_booking", Integer.valueOf(parcel.readInt()));
            // Later handle-only references in the same parcel resolve to this instance.
            identityCollection.put(existingHandle, notificationList);
            return notificationList;
        }
    }
}
