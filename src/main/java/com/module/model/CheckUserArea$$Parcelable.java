/*
 * Wraps a CheckUserArea so it can travel in an Android Parcel, writing and reading its one boolean
 * field by name through Parceler's InjectionUtil. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. Other wrappers can call write and
 * read with a shared collection, so an instance met twice is encoded once. The stream holds an
 * identity key, followed by the field as 1 or 0 only the first time that instance is written.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CheckUserArea$$Parcelable implements Parcelable, ParcelWrapper<CheckUserArea> {

    /**
     * The wrapped model, handed back unchanged by getParcel.
     */
    private CheckUserArea checkUserArea$$0;

    /**
     * Android rebuilds the wrapper through this static field, and each call decodes with its own
     * empty identity collection.
     */
    public static final Creator<CheckUserArea$$Parcelable> CREATOR = new Creator<CheckUserArea$$Parcelable>() {
        @Override
        public CheckUserArea$$Parcelable createFromParcel(Parcel parcel) {
            return new CheckUserArea$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CheckUserArea$$Parcelable[] newArray(int i) {
            return new CheckUserArea$$Parcelable[i];
        }
    };

    public CheckUserArea$$Parcelable(CheckUserArea checkUserArea) {
        checkUserArea$$0 = checkUserArea;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(checkUserArea$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(CheckUserArea checkUserArea, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an object not yet written with this collection; any other value
        // means only its earlier key goes out, and read maps that key back to the same instance.
        int identity = identityCollection.getKey(checkUserArea);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(checkUserArea));
            // The field is fetched by its name string, so renaming inArea in CheckUserArea breaks
            // this only at run time; true is written as 1 and false as 0.
            parcel.writeInt((InjectionUtil.<Boolean>getField(Boolean.TYPE, CheckUserArea.class, checkUserArea, "inArea")) ? 1 : 0);
        }
    }

    @Override
    public CheckUserArea getParcel() {
        return checkUserArea$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static CheckUserArea read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (!identityCollection.containsKey(identity)) {
            // The new object is recorded under a reserved slot before its field is read and under
            // the stream key afterwards; a key that is still reserved leads to the exception
            // below.
            int reservation = identityCollection.reserve();
            CheckUserArea checkUserArea = new CheckUserArea();
            identityCollection.put(reservation, checkUserArea);
            // Any stored value other than 1 reads back as false.
            InjectionUtil.setField(CheckUserArea.class, checkUserArea, "inArea", Boolean.valueOf(parcel.readInt() == 1));
            identityCollection.put(identity, checkUserArea);
            return checkUserArea;
        } else if (identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (CheckUserArea) identityCollection.get(identity);
        }
    }
}
