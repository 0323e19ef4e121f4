
package com.module.model;

import android.os.Parcelable;
import android.os.Parcelable.Creator;
import org.parceler.Generated;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@Generated("org.parceler.ParcelAnnotationProcessor")
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class HotelConfiguration$Local$WhatsOn$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.HotelConfiguration.Local.WhatsOn>
{

    private com.module.model.HotelConfiguration.Local.WhatsOn whatsOn$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<HotelConfiguration$Local$WhatsOn$$Parcelable>CREATOR = new Creator<HotelConfiguration$Local$WhatsOn$$Parcelable>() {


        @Override
        public HotelConfiguration$Local$WhatsOn$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new HotelConfiguration$Local$WhatsOn$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public HotelConfiguration$Local$WhatsOn$$Parcelable[] newArray(int size) {
            return new HotelConfiguration$Local$WhatsOn$$Parcelable[size] ;
        }

    }
    ;

    public HotelConfiguration$Local$WhatsOn$$Parcelable(com.module.model.HotelConfiguration.Local.WhatsOn whatsOn$$2) {
        whatsOn$$0 = whatsOn$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(whatsOn$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.HotelConfiguration.Local.WhatsOn whatsOn$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(whatsOn$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(whatsOn$$1));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.HotelConfiguration.Local.WhatsOn getParcel() {
        return whatsOn$$0;
    }

    public static com.module.model.HotelConfiguration.Local.WhatsOn read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.HotelConfiguration.Local.WhatsOn whatsOn$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            whatsOn$$4 = new com.module.model.HotelConfiguration.Local.WhatsOn();
            identityMap$$1 .put(reservation$$0, whatsOn$$4);
            com.module.model.HotelConfiguration.Local.WhatsOn whatsOn$$3 = whatsOn$$4;
            identityMap$$1 .put(identity$$1, whatsOn$$3);
            return whatsOn$$3;
        }
    }

}
