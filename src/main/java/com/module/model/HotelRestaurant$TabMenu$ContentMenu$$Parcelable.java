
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
public class HotelRestaurant$TabMenu$ContentMenu$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.HotelRestaurant.TabMenu.ContentMenu>
{

    private com.module.model.HotelRestaurant.TabMenu.ContentMenu contentMenu$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<HotelRestaurant$TabMenu$ContentMenu$$Parcelable>CREATOR = new Creator<HotelRestaurant$TabMenu$ContentMenu$$Parcelable>() {


        @Override
        public HotelRestaurant$TabMenu$ContentMenu$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new HotelRestaurant$TabMenu$ContentMenu$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public HotelRestaurant$TabMenu$ContentMenu$$Parcelable[] newArray(int size) {
            return new HotelRestaurant$TabMenu$ContentMenu$$Parcelable[size] ;
        }

    }
    ;

    public HotelRestaurant$TabMenu$ContentMenu$$Parcelable(com.module.model.HotelRestaurant.TabMenu.ContentMenu contentMenu$$2) {
        contentMenu$$0 = contentMenu$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(contentMenu$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.HotelRestaurant.TabMenu.ContentMenu contentMenu$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(contentMenu$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(contentMenu$$1));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelRestaurant.TabMenu.ContentMenu.class, contentMenu$$1, "img"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelRestaurant.TabMenu.ContentMenu.class, contentMenu$$1, "description"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelRestaurant.TabMenu.ContentMenu.class, contentMenu$$1, "id"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelRestaurant.TabMenu.ContentMenu.class, contentMenu$$1, "title"));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.HotelRestaurant.TabMenu.ContentMenu getParcel() {
        return contentMenu$$0;
    }

    public static com.module.model.HotelRestaurant.TabMenu.ContentMenu read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.HotelRestaurant.TabMenu.ContentMenu contentMenu$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            contentMenu$$4 = new com.module.model.HotelRestaurant.TabMenu.ContentMenu();
            identityMap$$1 .put(reservation$$0, contentMenu$$4);
            InjectionUtil.setField(com.module.model.HotelRestaurant.TabMenu.ContentMenu.class, contentMenu$$4, "img", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.HotelRestaurant.TabMenu.ContentMenu.class, contentMenu$$4, "description", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.HotelRestaurant.TabMenu.ContentMenu.class, contentMenu$$4, "id", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.HotelRestaurant.TabMenu.ContentMenu.class, contentMenu$$4, "title", parcel$$3 .readString());
            com.module.model.HotelRestaurant.TabMenu.ContentMenu contentMenu$$3 = contentMenu$$4;
            identityMap$$1 .put(identity$$1, contentMenu$$3);
            return contentMenu$$3;
        }
    }

}
