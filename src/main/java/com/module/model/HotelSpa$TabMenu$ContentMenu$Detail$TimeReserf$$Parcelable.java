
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
public class HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf>
{

    private com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf timeReserf$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable>CREATOR = new Creator<HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable>() {


        @Override
        public HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable[] newArray(int size) {
            return new HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable[size] ;
        }

    }
    ;

    public HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable(com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf timeReserf$$2) {
        timeReserf$$0 = timeReserf$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(timeReserf$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf timeReserf$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(timeReserf$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(timeReserf$$1));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf.class, timeReserf$$1, "startTime"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf.class, timeReserf$$1, "endTime"));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf getParcel() {
        return timeReserf$$0;
    }

    public static com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf timeReserf$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            timeReserf$$4 = new com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf();
            identityMap$$1 .put(reservation$$0, timeReserf$$4);
            InjectionUtil.setField(com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf.class, timeReserf$$4, "startTime", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf.class, timeReserf$$4, "endTime", parcel$$3 .readString());
            com.module.model.HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf timeReserf$$3 = timeReserf$$4;
            identityMap$$1 .put(identity$$1, timeReserf$$3);
            return timeReserf$$3;
        }
    }

}
