/*
 * Moves a FreeCallAdmin and its list of MenuFacilityID entries through an Android Parcel by
 * reading and writing private fields by name. For an object not yet seen, write emits an identity
 * key and then the nine fields in a fixed order, and read consumes them in the same order. Any
 * change to one side has to be mirrored on the other. List elements go through
 * FreeCallAdmin$MenuFacilityID$$Parcelable with the same IdentityCollection, so an element object
 * that appears twice is stored once and read back as one shared instance.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FreeCallAdmin$$Parcelable implements Parcelable, ParcelWrapper<FreeCallAdmin> {

    private FreeCallAdmin freeCallAdmin$$0;

    public static final Creator<FreeCallAdmin$$Parcelable> CREATOR = new Creator<FreeCallAdmin$$Parcelable>() {
        @Override
        public FreeCallAdmin$$Parcelable createFromParcel(Parcel parcel) {
            return new FreeCallAdmin$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FreeCallAdmin$$Parcelable[] newArray(int i) {
            return new FreeCallAdmin$$Parcelable[i];
        }
    };

    public FreeCallAdmin$$Parcelable(FreeCallAdmin freeCallAdmin) {
        freeCallAdmin$$0 = freeCallAdmin;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(freeCallAdmin$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(FreeCallAdmin freeCallAdmin, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 marks an object not yet written with this collection; otherwise only its earlier key
        // goes out, and read returns the instance it already built.
        int identity = identityCollection.getKey(freeCallAdmin);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(freeCallAdmin));
            // Primitive fields are fetched with their primitive type and always written; a field
            // renamed in FreeCallAdmin but not in these strings fails only at run time.
            parcel.writeLong(InjectionUtil.<Long>getField(Long.TYPE, FreeCallAdmin.class, freeCallAdmin, "last_onscreen"));
            parcel.writeString(InjectionUtil.<String>getField(String.class, FreeCallAdmin.class, freeCallAdmin, "content_type"));
            parcel.writeInt((InjectionUtil.<Boolean>getField(Boolean.TYPE, FreeCallAdmin.class, freeCallAdmin, "is_onscreen")) ? 1 : 0);
            parcel.writeLong(InjectionUtil.<Long>getField(Long.TYPE, FreeCallAdmin.class, freeCallAdmin, "user_id"));
            parcel.writeLong(InjectionUtil.<Long>getField(Long.TYPE, FreeCallAdmin.class, freeCallAdmin, "last_login"));
            // Boxed is_chat_enable gets a marker: -1 for null, otherwise 1 followed by 1 or 0.
            if (InjectionUtil.<Boolean>getField(Boolean.class, FreeCallAdmin.class, freeCallAdmin, "is_chat_enable") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.<Boolean>getField(Boolean.class, FreeCallAdmin.class, freeCallAdmin, "is_chat_enable")) ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.<String>getField(String.class, FreeCallAdmin.class, freeCallAdmin, "ref_code"));
            parcel.writeLong(InjectionUtil.<Long>getField(Long.TYPE, FreeCallAdmin.class, freeCallAdmin, "create_date"));
            // The list is encoded as -1 when null, otherwise as its size followed by each element;
            // an empty list writes 0 and nothing more, and reads back as an empty list rather than
            // null.
            if (InjectionUtil.<java.util.List<FreeCallAdmin.MenuFacilityID>>getField(new InjectionUtil.GenericType<java.util.List<FreeCallAdmin.MenuFacilityID>>(), FreeCallAdmin.class, freeCallAdmin, "menu_facil") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.<java.util.List<FreeCallAdmin.MenuFacilityID>>getField(new InjectionUtil.GenericType<java.util.List<FreeCallAdmin.MenuFacilityID>>(), FreeCallAdmin.class, freeCallAdmin, "menu_facil").size());
                for (FreeCallAdmin.MenuFacilityID menuFacilityID : InjectionUtil.<java.util.List<FreeCallAdmin.MenuFacilityID>>getField(new InjectionUtil.GenericType<java.util.List<FreeCallAdmin.MenuFacilityID>>(), FreeCallAdmin.class, freeCallAdmin, "menu_facil")) {
                    // Passing the shared collection lets an element repeated in the list be
                    // written as a key only.
                    FreeCallAdmin$MenuFacilityID$$Parcelable.write(menuFacilityID, parcel, flags, identityCollection);
                }
            }
        }
    }

    @Override
    public FreeCallAdmin getParcel() {
        return freeCallAdmin$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static FreeCallAdmin read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (!identityCollection.containsKey(identity)) {
            // The new object is recorded under a reserved slot before its fields are decoded and
            // under the stream key only at the end; a key the collection still reports as reserved
            // triggers the exception below instead of returning a partly built object.
            int reservation = identityCollection.reserve();
            FreeCallAdmin freeCallAdmin = new FreeCallAdmin();
            identityCollection.put(reservation, freeCallAdmin);
            InjectionUtil.setField(FreeCallAdmin.class, freeCallAdmin, "last_onscreen", Long.valueOf(parcel.readLong()));
            InjectionUtil.setField(FreeCallAdmin.class, freeCallAdmin, "content_type", parcel.readString());
            InjectionUtil.setField(FreeCallAdmin.class, freeCallAdmin, "is_onscreen", Boolean.valueOf(parcel.readInt() == 1));
            InjectionUtil.setField(FreeCallAdmin.class, freeCallAdmin, "user_id", Long.valueOf(parcel.readLong()));
            InjectionUtil.setField(FreeCallAdmin.class, freeCallAdmin, "last_login", Long.valueOf(parcel.readLong()));
            // Reads the null marker first, and reads a second int as the value only if the marker
            // is not negative.
            InjectionUtil.setField(FreeCallAdmin.class, freeCallAdmin, "is_chat_enable", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            InjectionUtil.setField(FreeCallAdmin.class, freeCallAdmin, "ref_code", parcel.readString());
            InjectionUtil.setField(FreeCallAdmin.class, freeCallAdmin, "create_date", Long.valueOf(parcel.readLong()));
            java.util.List<FreeCallAdmin.MenuFacilityID> list;
            // Example: a stream size of 2 produces an ArrayList holding two elements decoded in
            // order, while -1 leaves the field null.
            int size = parcel.readInt();
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<FreeCallAdmin.MenuFacilityID>(size);
                for (int index = 0; index < size; index++) {
                    list.add((FreeCallAdmin.MenuFacilityID) FreeCallAdmin$MenuFacilityID$$Parcelable.read(parcel, identityCollection));
                }
            }
            InjectionUtil.setField(FreeCallAdmin.class, freeCallAdmin, "menu_facil", list);
            identityCollection.put(identity, freeCallAdmin);
            return freeCallAdmin;
        } else if (identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (FreeCallAdmin) identityCollection.get(identity);
        }
    }
}
