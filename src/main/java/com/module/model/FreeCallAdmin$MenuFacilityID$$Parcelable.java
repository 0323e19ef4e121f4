/*
 * Moves a FreeCallAdmin.MenuFacilityID through an Android Parcel as an identity key followed, the
 * first time it is seen, by its menu_id int. The FreeCallAdmin wrapper also calls the static write
 * and read for each list element, passing its own IdentityCollection, so keys stay consistent
 * across the whole FreeCallAdmin stream. When an element is parcelled alone, writeToParcel and
 * CREATOR start their own collections.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FreeCallAdmin$MenuFacilityID$$Parcelable implements Parcelable, ParcelWrapper<FreeCallAdmin.MenuFacilityID> {

    /**
     * The wrapped element, handed back by getParcel.
     */
    private FreeCallAdmin.MenuFacilityID menuFacilityID$$0;

    public static final Creator<FreeCallAdmin$MenuFacilityID$$Parcelable> CREATOR = new Creator<FreeCallAdmin$MenuFacilityID$$Parcelable>() {
        @Override
        public FreeCallAdmin$MenuFacilityID$$Parcelable createFromParcel(Parcel parcel) {
            return new FreeCallAdmin$MenuFacilityID$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FreeCallAdmin$MenuFacilityID$$Parcelable[] newArray(int i) {
            return new FreeCallAdmin$MenuFacilityID$$Parcelable[i];
        }
    };

    public FreeCallAdmin$MenuFacilityID$$Parcelable(FreeCallAdmin.MenuFacilityID menuFacilityID) {
        menuFacilityID$$0 = menuFacilityID;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(menuFacilityID$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(FreeCallAdmin.MenuFacilityID menuFacilityID, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(menuFacilityID);
        // A repeated element writes only the key it received the first time.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(menuFacilityID));
            // Fetched by field name with the primitive int type, so menu_id must keep that name
            // and type.
            parcel.writeInt(InjectionUtil.<Integer>getField(Integer.TYPE, FreeCallAdmin.MenuFacilityID.class, menuFacilityID, "menu_id"));
        }
    }

    @Override
    public FreeCallAdmin.MenuFacilityID getParcel() {
        return menuFacilityID$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static FreeCallAdmin.MenuFacilityID read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (!identityCollection.containsKey(identity)) {
            // Reserving a slot before the field is read, then filing the object under the stream
            // key, lets a key that is still reserved be detected and rejected with the exception
            // below.
            int reservation = identityCollection.reserve();
            FreeCallAdmin.MenuFacilityID menuFacilityID = new FreeCallAdmin.MenuFacilityID();
            identityCollection.put(reservation, menuFacilityID);
            InjectionUtil.setField(FreeCallAdmin.MenuFacilityID.class, menuFacilityID, "menu_id", Integer.valueOf(parcel.readInt()));
            identityCollection.put(identity, menuFacilityID);
            return menuFacilityID;
        } else if (identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // For a known key, the instance built earlier in this stream is returned, so shared
            // references stay shared.
            return (FreeCallAdmin.MenuFacilityID) identityCollection.get(identity);
        }
    }
}
