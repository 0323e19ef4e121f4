/*
 * Wraps a LocalMain for Parcel transport. Its only state is the banners list, whose elements are
 * written and read by LocalMain$Banner$$Parcelable using the same IdentityCollection. The layout
 * is the identity handle, then a count (-1 for a null list), then each banner's own record in list
 * order. Because the collection is shared across the nested calls, a banner that appears twice in
 * the list is written once in full and once as a bare handle, and is read back as one shared
 * instance.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LocalMain$$Parcelable
    implements Parcelable, ParcelWrapper<LocalMain>
{

    private LocalMain localMain$$0;
    public static final Parcelable.Creator<LocalMain$$Parcelable> CREATOR = new Parcelable.Creator<LocalMain$$Parcelable>() {


        public LocalMain$$Parcelable createFromParcel(Parcel parcel) {
            return new LocalMain$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public LocalMain$$Parcelable[] newArray(int size) {
            return new LocalMain$$Parcelable[size] ;
        }

    }
    ;

    public LocalMain$$Parcelable(LocalMain localMain$$2) {
        localMain$$0 = localMain$$2;
    }

    public int describeContents() {
         return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(localMain$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(LocalMain localMain, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(localMain);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(localMain));
            // A null list becomes count -1 so read restores null, not an empty list.
            if (InjectionUtil.getField((new InjectionUtil.GenericType<List<LocalMain.Banner>>()), LocalMain.class, localMain, "banners") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField((new InjectionUtil.GenericType<List<LocalMain.Banner>>()), LocalMain.class, localMain, "banners").size());
                // The loop body is empty. Each step of the for header writes the next banner
                // through the banner wrapper and passes the shared collection on, so repeated
                // banners become handle references. For two banners this writes count 2, then two
                // banner records.
                for (Iterator iterator = InjectionUtil.getField((new InjectionUtil.GenericType<List<LocalMain.Banner>>()), LocalMain.class, localMain, "banners").iterator(); iterator.hasNext(); LocalMain$Banner$$Parcelable.write(((LocalMain.Banner) iterator.next()), parcel, flags, identityCollection)) {
                    ;
                }

            }
        }
    }

    public LocalMain getParcel() {
        return localMain$$0;
    }

    public static LocalMain read(Parcel parcel, IdentityCollection identityCollection) {
        int existingHandle = parcel.readInt();
        if (identityCollection.containsKey(existingHandle)) {
            if (identityCollection.isReserved(existingHandle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LocalMain) identityCollection.get(existingHandle);
        } else {
            // The LocalMain is held under a reserved placeholder before its banners are read, and
            // is only put under the parcel's handle after they are done.
            int placeholder = identityCollection.reserve();
            LocalMain localMain = new LocalMain();
            identityCollection.put(placeholder, localMain);
            int count;
            count = parcel.readInt();
            List banners;
            if (count < 0) {
                banners = null;
            } else {
                banners = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    // Each element is either a full banner record or a handle to one already read
                    // earlier in this parcel.
                    banners.add(LocalMain$Banner$$Parcelable.read(parcel, identityCollection));
                }
            }
            InjectionUtil.setField(LocalMain.class, localMain, "banners", banners);
            identityCollection.put(existingHandle, localMain);
            return localMain;
        }
    }
}
