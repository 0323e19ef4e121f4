/*
 * Moves a DealRedeem through an Android Parcel by reading and writing its four private fields by
 * name. write emits an identity key and then, the first time an object is seen, isRedeem, dealId,
 * expireInMillisec and refCode in that order. read must consume them in the same order. The two
 * boxed fields may be null, so each is preceded by a marker: -1 for null, or 1 followed by the
 * value.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DealRedeem$$Parcelable implements Parcelable, ParcelWrapper<DealRedeem> {

    private DealRedeem dealRedeem$$0;

    public static final Creator<DealRedeem$$Parcelable> CREATOR = new Creator<DealRedeem$$Parcelable>() {
        @Override
        public DealRedeem$$Parcelable createFromParcel(Parcel parcel) {
            return new DealRedeem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DealRedeem$$Parcelable[] newArray(int i) {
            return new DealRedeem$$Parcelable[i];
        }
    };

    public DealRedeem$$Parcelable(DealRedeem dealRedeem) {
        dealRedeem$$0 = dealRedeem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dealRedeem$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(DealRedeem dealRedeem, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this object has not yet been written with this collection; a repeat writes only
        // its earlier key.
        int identity = identityCollection.getKey(dealRedeem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(dealRedeem));
            // Example: isRedeem true writes 1 then 1, false writes 1 then 0, and null writes only
            // -1.
            if (InjectionUtil.<Boolean>getField(Boolean.class, DealRedeem.class, dealRedeem, "isRedeem") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.<Boolean>getField(Boolean.class, DealRedeem.class, dealRedeem, "isRedeem")) ? 1 : 0);
            }
            // writeString and readString carry a null String themselves, so the strings need no
            // marker.
            parcel.writeString(InjectionUtil.<String>getField(String.class, DealRedeem.class, dealRedeem, "dealId"));
            if (InjectionUtil.<Integer>getField(Integer.class, DealRedeem.class, dealRedeem, "expireInMillisec") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // An expireInMillisec of 0 writes 1 then 0, so zero stays distinct from null.
                parcel.writeInt(InjectionUtil.<Integer>getField(Integer.class, DealRedeem.class, dealRedeem, "expireInMillisec"));
            }
            parcel.writeString(InjectionUtil.<String>getField(String.class, DealRedeem.class, dealRedeem, "refCode"));
        }
    }

    @Override
    public DealRedeem getParcel() {
        return dealRedeem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static DealRedeem read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (!identityCollection.containsKey(identity)) {
            // The instance is recorded under a reserved slot before its fields are read and under
            // the stream key afterwards; a stream key the collection still reports as reserved
            // leads to the exception below.
            int reservation = identityCollection.reserve();
            DealRedeem dealRedeem = new DealRedeem();
            identityCollection.put(reservation, dealRedeem);
            // The first readInt is the null marker; a second int is read as the value only when
            // the marker is not negative, matching the two writes in write.
            InjectionUtil.setField(DealRedeem.class, dealRedeem, "isRedeem", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            InjectionUtil.setField(DealRedeem.class, dealRedeem, "dealId", parcel.readString());
            InjectionUtil.setField(DealRedeem.class, dealRedeem, "expireInMillisec", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(DealRedeem.class, dealRedeem, "refCode", parcel.readString());
            identityCollection.put(identity, dealRedeem);
            return dealRedeem;
        } else if (identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (DealRedeem) identityCollection.get(identity);
        }
    }
}
