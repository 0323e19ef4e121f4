/*
 * Writes a HotelActivities.Item.ListProductLabel, which holds a nullable Integer id and a
 * labelName string, into a Parcel and reads it back. The static write and read share the caller's
 * IdentityCollection when called from the Item wrapper, and each starts a new one when the wrapper
 * itself is parcelled. Each label is written as its identity key, then, the first time only, a
 * null marker with the id, then labelName. read takes the same values in the same order.
 */
package com.module.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelActivities$Item$ListProductLabel$$Parcelable
    implements Parcelable, ParcelWrapper<HotelActivities.Item.ListProductLabel>
{

    /**
     * The label held by this wrapper and returned by getParcel.
     */
    private HotelActivities.Item.ListProductLabel listProductLabel$$0;

    public HotelActivities$Item$ListProductLabel$$Parcelable(HotelActivities.Item.ListProductLabel listProductLabel$$2) {
        listProductLabel$$0 = listProductLabel$$2;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A top-level write starts an empty IdentityCollection for this parcel.
        write(listProductLabel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(HotelActivities.Item.ListProductLabel listProductLabel$$1, android.os.Parcel parcel, int flags, IdentityCollection identitycollection) {
        // A label already written in this pass is emitted as its key alone.
        int identity = identitycollection.getKey(listProductLabel$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(listProductLabel$$1));
            // A null id becomes -1. Otherwise 1 is written followed by the id, so 7 becomes 1, 7.
            if (InjectionUtil.getField(java.lang.Integer.class, com.module.model.HotelActivities.Item.ListProductLabel.class, listProductLabel$$1, "id") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, com.module.model.HotelActivities.Item.ListProductLabel.class, listProductLabel$$1, "id"));
            }
            // labelName is the Java field name here, even though the JSON key is label_type.
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.Item.ListProductLabel.class, listProductLabel$$1, "labelName"));
        }
    }

    public int describeContents() {
        return 0;
    }

    public HotelActivities.Item.ListProductLabel getParcel() {
        return listProductLabel$$0;
    }

    public static final android.os.Parcelable.Creator<com.module.model.HotelActivities$Item$ListProductLabel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.module.model.HotelActivities$Item$ListProductLabel$$Parcelable>() {


        @SuppressWarnings({
            "unchecked"
        })
        public com.module.model.HotelActivities$Item$ListProductLabel$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // A standalone read begins with an empty IdentityCollection.
            return new com.module.model.HotelActivities$Item$ListProductLabel$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public com.module.model.HotelActivities$Item$ListProductLabel$$Parcelable[] newArray(int size) {
            return new com.module.model.HotelActivities$Item$ListProductLabel$$Parcelable[size];
        }

    }
    ;

    public static com.module.model.HotelActivities.Item.ListProductLabel read(android.os.Parcel parcel$$1, IdentityCollection identitycollection) {
        int identity = parcel$$1.readInt();
        // A repeated key returns the label already rebuilt from this parcel, and no fields follow
        // it.
        if (identitycollection.containsKey(identity)) {
            // A key reported as reserved ends reading with ParcelerRuntimeException.
            if (identitycollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.module.model.HotelActivities.Item.ListProductLabel) identitycollection.get(identity);
        }
        com.module.model.HotelActivities.Item.ListProductLabel listProductLabel$$3;
        // Built with the no-argument constructor, then filled from the parcel.
        com.module.model.HotelActivities.Item.ListProductLabel listProductLabel$$2 = new com.module.model.HotelActivities.Item.ListProductLabel();
        final int id = identitycollection.reserve();
        identitycollection.put(id, listProductLabel$$2);
        java.lang.Integer integer$$0;
        // A negative marker leaves id null; otherwise the next int is the id.
        if (parcel$$1.readInt() < 0) {
            integer$$0 = null;
        } else {
            integer$$0 = parcel$$1.readInt();
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.ListProductLabel.class, listProductLabel$$2, "id", integer$$0);
        InjectionUtil.setField(com.module.model.HotelActivities.Item.ListProductLabel.class, listProductLabel$$2, "labelName", parcel$$1.readString());
        listProductLabel$$3 = listProductLabel$$2;
        // The label is registered under the key from the parcel only after both fields are read.
        identitycollection.put(identity, listProductLabel$$3);
        return listProductLabel$$3;
    }

}
