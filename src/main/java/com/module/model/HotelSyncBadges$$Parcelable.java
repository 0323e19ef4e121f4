/*
 * Wraps a HotelSyncBadges so it can travel in an Android Parcel, using Parceler's reflective field
 * access. writeToParcel and the CREATOR each start a fresh IdentityCollection and hand off to the
 * static write and read. Those two must consume the same values in the same order: an identity
 * handle, then the unreadBroadcastIds list, then unreadCount. The shared IdentityCollection lets
 * an instance already written or read in the same pass be referenced by its handle alone instead
 * of being repeated.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelSyncBadges$$Parcelable
    implements Parcelable, ParcelWrapper<HotelSyncBadges>
{

    /**
     * The wrapped instance, returned by getParcel and written out by writeToParcel.
     */
    private HotelSyncBadges hotelSyncBadges$$0;
    public static final Parcelable.Creator<HotelSyncBadges$$Parcelable> CREATOR = new Parcelable.Creator<HotelSyncBadges$$Parcelable>() {


        public HotelSyncBadges$$Parcelable createFromParcel(Parcel parcel) {
            // A new collection for each top-level read means handles resolve only within this one
            // parcel.
            return new HotelSyncBadges$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public HotelSyncBadges$$Parcelable[] newArray(int size) {
            return new HotelSyncBadges$$Parcelable[size] ;
        }

    }
    ;

    public HotelSyncBadges$$Parcelable(HotelSyncBadges hotelSyncBadges$$2) {
        hotelSyncBadges$$0 = hotelSyncBadges$$2;
    }

    public int describeContents() {
         return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(hotelSyncBadges$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(HotelSyncBadges hotelSyncBadges, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 when this instance has not yet been written in this pass.
        int identity = identityCollection.getKey(hotelSyncBadges);
        if (identity != -1) {
            // Already written, so only its handle goes out, and read returns the earlier instance
            // for that handle.
            parcel.writeInt(identity);
        } else {
            // put assigns the new handle that read will key on, and the field data follows it.
            parcel.writeInt(identityCollection.put(hotelSyncBadges));
            // A null list is written as count -1 so read can restore null rather than an empty
            // list. For example, the list [5, null] with unreadCount 3 writes the handle, then 2,
            // 1, 5, -1, 3.
            if (InjectionUtil.getField((new InjectionUtil.GenericType<List<Integer>>()), HotelSyncBadges.class, hotelSyncBadges, "unreadBroadcastIds") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField((new InjectionUtil.GenericType<List<Integer>>()), HotelSyncBadges.class, hotelSyncBadges, "unreadBroadcastIds").size());
                for (Integer integer : InjectionUtil.getField((new InjectionUtil.GenericType<List<Integer>>()), HotelSyncBadges.class, hotelSyncBadges, "unreadBroadcastIds")) {
                    // Each element carries a marker first: -1 for a null element, or 1 followed by
                    // the value.
                    if (integer == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(integer.intValue());
                    }
                }

            }
            // unreadCount is written last, matching the last value read in read.
            parcel.writeInt(InjectionUtil.getField(int.class, HotelSyncBadges.class, hotelSyncBadges, "unreadCount").intValue());
        }
    }

    public HotelSyncBadges getParcel() {
        return hotelSyncBadges$$0;
    }

    public static HotelSyncBadges read(Parcel parcel, IdentityCollection identityCollection) {
        // The first int is the handle that write emitted, either a new one or a reference to an
        // earlier instance.
        int existingHandle = parcel.readInt();
        if (identityCollection.containsKey(existingHandle)) {
            // A reserved handle belongs to an object still being built, so meeting it again means
            // a cycle that cannot be resolved here.
            if (identityCollection.isReserved(existingHandle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (HotelSyncBadges) identityCollection.get(existingHandle);
        } else {
            // The new instance is held under a reserved placeholder while its fields are read, and
            // only put under the parcel's handle once they are done.
            int placeholder = identityCollection.reserve();
            HotelSyncBadges hotelSyncBadges = new HotelSyncBadges();
            identityCollection.put(placeholder, hotelSyncBadges);
            int count;
            count = parcel.readInt();
            List unreadBroadcastIds;
            // A negative count restores a null list, and a count of zero gives an empty list.
            if (count < 0) {
                unreadBroadcastIds = null;
            } else {
                unreadBroadcastIds = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    // The first readInt is the null marker. The value is read only when the marker
                    // is not negative, mirroring the marker written for each element.
                    unreadBroadcastIds.add(((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt())));
                }
            }
            InjectionUtil.setField(HotelSyncBadges.class, hotelSyncBadges, "unreadBroadcastIds", unreadBroadcastIds);
            InjectionUtil.setField(HotelSyncBadges.class, hotelSyncBadges, "unreadCount", Integer.valueOf(parcel.readInt()));
            // Registering under the handle from the parcel lets later references to the same
            // handle return this instance.
            identityCollection.put(existingHandle, hotelSyncBadges);
            return hotelSyncBadges;
        }
    }
}
