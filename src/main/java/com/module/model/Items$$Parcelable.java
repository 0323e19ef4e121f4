/*
 * Wraps an Items instance for Parcel transport. writeToParcel and the CREATOR start a fresh
 * IdentityCollection and call the static write and read, which agree on a two-int layout: the
 * identity handle followed by facilitiesMenu. A handle already seen in the same pass is written on
 * its own and resolves to the earlier instance on read.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Items$$Parcelable
    implements Parcelable, ParcelWrapper<Items>
{

    private Items items$$0;
    public static final Parcelable.Creator<Items$$Parcelable> CREATOR = new Parcelable.Creator<Items$$Parcelable>() {


        public Items$$Parcelable createFromParcel(Parcel parcel) {
            return new Items$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Items$$Parcelable[] newArray(int size) {
            return new Items$$Parcelable[size] ;
        }

    }
    ;

    public Items$$Parcelable(Items items$$2) {
        items$$0 = items$$2;
    }

    public int describeContents() {
         return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(items$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Items items, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(items);
        // A value other than -1 means this Items was already written in this pass, so only its
        // handle is emitted.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(items));
            // The only field, read back by read in the same position right after the handle.
            parcel.writeInt(InjectionUtil.getField(int.class, Items.class, items, "facilitiesMenu").intValue());
        }
    }

    public Items getParcel() {
        return items$$0;
    }

    public static Items read(Parcel parcel, IdentityCollection identityCollection) {
        int existingHandle = parcel.readInt();
        if (identityCollection.containsKey(existingHandle)) {
            // A handle still reserved means its object is mid-construction, so a cycle was found
            // and reading stops with an exception.
            if (identityCollection.isReserved(existingHandle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Items) identityCollection.get(existingHandle);
        } else {
            int placeholder = identityCollection.reserve();
            Items items = new Items();
            identityCollection.put(placeholder, items);
            // Reads the int written after the handle into the private field by reflection.
            InjectionUtil.setField(Items.class, items, "facilitiesMenu", Integer.valueOf(parcel.readInt()));
            identityCollection.put(existingHandle, items);
            return items;
        }
    }
}
