/*
 * Wraps a LocalMain.Banner for Parcel transport. It works on its own through writeToParcel and the
 * CREATOR, and nested inside LocalMain$$Parcelable through the static write and read with a shared
 * IdentityCollection. A record is the identity handle followed by nine strings in a fixed order:
 * cover, urlSchemeAndroid, urlSchemeIos, urlAltIos, urlAltAndroid, name, description, urlWeb,
 * menuType. That order differs from the field order in Banner, so write and read must be changed
 * together, since a swap would silently put one string into another field.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LocalMain$Banner$$Parcelable
    implements Parcelable, ParcelWrapper<LocalMain.Banner>
{

    private LocalMain.Banner banner$$0;
    public static final Parcelable.Creator<LocalMain$Banner$$Parcelable> CREATOR = new Parcelable.Creator<LocalMain$Banner$$Parcelable>() {


        public LocalMain$Banner$$Parcelable createFromParcel(Parcel parcel) {
            return new LocalMain$Banner$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public LocalMain$Banner$$Parcelable[] newArray(int size) {
            return new LocalMain$Banner$$Parcelable[size] ;
        }

    }
    ;

    public LocalMain$Banner$$Parcelable(LocalMain.Banner banner$$2) {
        banner$$0 = banner$$2;
    }

    public int describeContents() {
         return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Standalone writes start a fresh collection, while nested writes from
        // LocalMain$$Parcelable pass in their own.
        write(banner$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(LocalMain.Banner banner, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(banner);
        if (identity != -1) {
            // A banner already written in this pass, such as one listed twice, is sent only as its
            // handle.
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(banner));
            // writeString accepts null, so values missing from the JSON come back as null.
            parcel.writeString(InjectionUtil.getField(String.class, LocalMain.Banner.class, banner, "cover"));
            parcel.writeString(InjectionUtil.getField(String.class, LocalMain.Banner.class, banner, "urlSchemeAndroid"));
            parcel.writeString(InjectionUtil.getField(String.class, LocalMain.Banner.class, banner, "urlSchemeIos"));
            parcel.writeString(InjectionUtil.getField(String.class, LocalMain.Banner.class, banner, "urlAltIos"));
            parcel.writeString(InjectionUtil.getField(String.class, LocalMain.Banner.class, banner, "urlAltAndroid"));
            parcel.writeString(InjectionUtil.getField(String.class, LocalMain.Banner.class, banner, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, LocalMain.Banner.class, banner, "description"));
            parcel.writeString(InjectionUtil.getField(String.class, LocalMain.Banner.class, banner, "urlWeb"));
            parcel.writeString(InjectionUtil.getField(String.class, LocalMain.Banner.class, banner, "menuType"));
        }
    }

    public LocalMain.Banner getParcel() {
        return banner$$0;
    }

    public static LocalMain.Banner read(Parcel parcel, IdentityCollection identityCollection) {
        int existingHandle = parcel.readInt();
        if (identityCollection.containsKey(existingHandle)) {
            // A reserved handle means this banner is still being built, so the cycle ends reading
            // with an exception.
            if (identityCollection.isReserved(existingHandle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LocalMain.Banner) identityCollection.get(existingHandle);
        } else {
            int placeholder = identityCollection.reserve();
            LocalMain.Banner localMain$Banner;
            localMain$Banner = new LocalMain.Banner();
            identityCollection.put(placeholder, localMain$Banner);
            // Each readString must match its position in write above, starting with cover.
            InjectionUtil.setField(LocalMain.Banner.class, localMain$Banner, "cover", parcel.readString());
            InjectionUtil.setField(LocalMain.Banner.class, localMain$Banner, "urlSchemeAndroid", parcel.readString());
            InjectionUtil.setField(LocalMain.Banner.class, localMain$Banner, "urlSchemeIos", parcel.readString());
            InjectionUtil.setField(LocalMain.Banner.class, localMain$Banner, "urlAltIos", parcel.readString());
            InjectionUtil.setField(LocalMain.Banner.class, localMain$Banner, "urlAltAndroid", parcel.readString());
            InjectionUtil.setField(LocalMain.Banner.class, localMain$Banner, "name", parcel.readString());
            InjectionUtil.setField(LocalMain.Banner.class, localMain$Banner, "description", parcel.readString());
            InjectionUtil.setField(LocalMain.Banner.class, localMain$Banner, "urlWeb", parcel.readString());
            InjectionUtil.setField(LocalMain.Banner.class, localMain$Banner, "menuType", parcel.readString());
            // Putting the banner under the parcel's handle lets later handle-only references in
            // the same parcel return this same instance.
            identityCollection.put(existingHandle, localMain$Banner);
            return localMain$Banner;
        }
    }
}
