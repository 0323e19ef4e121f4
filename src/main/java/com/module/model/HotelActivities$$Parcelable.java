/*
 * Flattens a HotelActivities object, with its nested Item list, into an Android Parcel and
 * rebuilds it from one. The wrapper instance only holds one object for the Parcelable contract,
 * while the static write and read do the work and pass one IdentityCollection down to the Item
 * wrapper. write emits an identity key and then, the first time an object appears, its fields;
 * read consumes exactly that sequence, so the two field orders must stay identical. Fields are
 * reached through InjectionUtil by their Java names, so those strings must follow any rename in
 * HotelActivities.
 */
package com.module.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelActivities$$Parcelable
    implements Parcelable, ParcelWrapper<HotelActivities>
{

    /**
     * The wrapped instance. The constructor sets it when writing, CREATOR sets it when reading,
     * and getParcel hands it back.
     */
    private HotelActivities hotelActivities$$0;

    public HotelActivities$$Parcelable(HotelActivities hotelActivities$$2) {
        hotelActivities$$0 = hotelActivities$$2;
    }

    /**
     * Zero tells Android the parcel carries no file descriptors or other special objects.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Each top-level write starts an empty IdentityCollection, so identity keys only have
        // meaning inside this one parcel.
        write(hotelActivities$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(HotelActivities hotelActivities$$1, android.os.Parcel parcel, int flags, IdentityCollection identitycollection) {
        // getKey gives -1 for an object not yet written in this pass. An instance reached a second
        // time is written as its earlier key alone, with no fields after it.
        int identity = identitycollection.getKey(hotelActivities$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put records the object and returns a new key. The key goes ahead of the fields so
            // read can register the rebuilt object under it.
            parcel.writeInt(identitycollection.put(hotelActivities$$1));
            // A null list is written as -1, and any other list as its size followed by each
            // element. An empty list therefore writes 0 and comes back empty rather than null.
            if (InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.HotelActivities.Item>>(), com.module.model.HotelActivities.class, hotelActivities$$1, "item") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.HotelActivities.Item>>(), com.module.model.HotelActivities.class, hotelActivities$$1, "item").size());
            for (com.module.model.HotelActivities.Item item$$1: InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.HotelActivities.Item>>(), com.module.model.HotelActivities.class, hotelActivities$$1, "item")) {
                com.module.model.HotelActivities.Item item$$2 = item$$1;
                // Items go through their own wrapper with this same collection, so keys stay
                // unique across the whole object tree.
                HotelActivities$Item$$Parcelable.write(item$$2, parcel, flags, identitycollection);
            }
            }
            // From here the order is thumbnail, serviceChargePercent, group_id, vat_percent, id,
            // contentType, and read takes them in that order.
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.class, hotelActivities$$1, "thumbnail"));
            parcel.writeInt(InjectionUtil.getField(int.class, com.module.model.HotelActivities.class, hotelActivities$$1, "serviceChargePercent"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.class, hotelActivities$$1, "group_id"));
            parcel.writeInt(InjectionUtil.getField(int.class, com.module.model.HotelActivities.class, hotelActivities$$1, "vat_percent"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.class, hotelActivities$$1, "id"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.class, hotelActivities$$1, "contentType"));
        }
    }

    public HotelActivities getParcel() {
        return hotelActivities$$0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the wrapper from a
     * parcel.
     */
    public static final android.os.Parcelable.Creator<com.module.model.HotelActivities$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.module.model.HotelActivities$$Parcelable>() {


        public com.module.model.HotelActivities$$Parcelable createFromParcel(android.os.Parcel hotelActivities$$Parcelable0) {
            // Reading also begins with its own empty IdentityCollection, mirroring writeToParcel.
            return new com.module.model.HotelActivities$$Parcelable(com.module.model.HotelActivities$$Parcelable.read(hotelActivities$$Parcelable0, new IdentityCollection()));
        }

        public com.module.model.HotelActivities$$Parcelable[] newArray(int size) {
            return new com.module.model.HotelActivities$$Parcelable[size];
        }

    }
    ;

    public static com.module.model.HotelActivities read(android.os.Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        // A key already in the collection means this object was read earlier in the same parcel.
        // The stored instance is returned, and no fields for it follow in the stream.
        if (identitycollection.containsKey(identity)) {
            // A key the collection reports as reserved stops reading with ParcelerRuntimeException
            // instead of returning the entry.
            if (identitycollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.module.model.HotelActivities) identitycollection.get(identity);
        }
        com.module.model.HotelActivities hotelActivities$$3;
        // The object is built with the no-argument constructor and then filled field by field, so
        // HotelActivities must keep such a constructor.
        com.module.model.HotelActivities hotelActivities$$2 = new com.module.model.HotelActivities();
        // The new instance is stored under a freshly reserved key before any nested Item is read.
        final int id = identitycollection.reserve();
        identitycollection.put(id, hotelActivities$$2);
        java.util.List list$$0;
        int int$$0 = parcel.readInt();
        // A negative count is the null marker from write, so the field stays null.
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            // Elements are read in the order written, with the same collection. For example, a
            // count of 2 reads two Item records, and one of them may be an instance already seen
            // in this parcel.
            list$$0 = new java.util.ArrayList(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                list$$0.add(HotelActivities$Item$$Parcelable.read(parcel, identitycollection));
            }
        }
        InjectionUtil.setField(com.module.model.HotelActivities.class, hotelActivities$$2, "item", list$$0);
        InjectionUtil.setField(com.module.model.HotelActivities.class, hotelActivities$$2, "thumbnail", parcel.readString());
        InjectionUtil.setField(com.module.model.HotelActivities.class, hotelActivities$$2, "serviceChargePercent", parcel.readInt());
        InjectionUtil.setField(com.module.model.HotelActivities.class, hotelActivities$$2, "group_id", parcel.readString());
        InjectionUtil.setField(com.module.model.HotelActivities.class, hotelActivities$$2, "vat_percent", parcel.readInt());
        InjectionUtil.setField(com.module.model.HotelActivities.class, hotelActivities$$2, "id", parcel.readString());
        InjectionUtil.setField(com.module.model.HotelActivities.class, hotelActivities$$2, "contentType", parcel.readString());
        hotelActivities$$3 = hotelActivities$$2;
        // Only after every field is read is the instance stored under the key taken from the
        // parcel, where later occurrences of that key will find it.
        identitycollection.put(identity, hotelActivities$$3);
        return hotelActivities$$3;
    }

}
