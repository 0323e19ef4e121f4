
package com.module.model;

import android.os.Parcelable;
import android.os.Parcelable.Creator;
import org.parceler.Generated;
import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@Generated("org.parceler.ParcelAnnotationProcessor")
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class Cover$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.Cover>
{

    private com.module.model.Cover cover$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<Cover$$Parcelable>CREATOR = new Creator<Cover$$Parcelable>() {


        @Override
        public Cover$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new Cover$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Cover$$Parcelable[] newArray(int size) {
            return new Cover$$Parcelable[size] ;
        }

    }
    ;

    public Cover$$Parcelable(com.module.model.Cover cover$$2) {
        cover$$0 = cover$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(cover$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.Cover cover$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(cover$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(cover$$1));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.Cover.class, cover$$1, "mediaType"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.Cover.class, cover$$1, "url"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.Cover.class, cover$$1, "thumbnailUrl"));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.Cover getParcel() {
        return cover$$0;
    }

    public static com.module.model.Cover read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.Cover cover$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            cover$$4 = new com.module.model.Cover();
            identityMap$$1 .put(reservation$$0, cover$$4);
            InjectionUtil.setField(com.module.model.Cover.class, cover$$4, "mediaType", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.Cover.class, cover$$4, "url", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.Cover.class, cover$$4, "thumbnailUrl", parcel$$3 .readString());
            com.module.model.Cover cover$$3 = cover$$4;
            identityMap$$1 .put(identity$$1, cover$$3);
            return cover$$3;
        }
    }

}
