/*
 * Moves a HotelConciergeSetting through an Android Parcel as an identity key followed, for an
 * object not already written, by the nullable isNotiInComplete and then the int notiDelay. Fields
 * are read and written by their name strings, so they must stay in step with the model class. read
 * must take the fields in the order write puts them. writeToParcel and CREATOR each begin with an
 * empty IdentityCollection.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelConciergeSetting$$Parcelable implements Parcelable, ParcelWrapper<HotelConciergeSetting> {

    private HotelConciergeSetting hotelConciergeSetting$$0;

    public static final Creator<HotelConciergeSetting$$Parcelable> CREATOR = new Creator<HotelConciergeSetting$$Parcelable>() {
        @Override
        public HotelConciergeSetting$$Parcelable createFromParcel(Parcel parcel) {
            return new HotelConciergeSetting$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public HotelConciergeSetting$$Parcelable[] newArray(int i) {
            return new HotelConciergeSetting$$Parcelable[i];
        }
    };

    public HotelConciergeSetting$$Parcelable(HotelConciergeSetting hotelConciergeSetting) {
        hotelConciergeSetting$$0 = hotelConciergeSetting;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(hotelConciergeSetting$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(HotelConciergeSetting hotelConciergeSetting, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(hotelConciergeSetting);
        // A known object writes only its key, and read maps that key back to the instance it
        // already built.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(hotelConciergeSetting));
            // Example: isNotiInComplete false writes 1 then 0, and null writes -1 alone.
            if (InjectionUtil.<Boolean>getField(Boolean.class, HotelConciergeSetting.class, hotelConciergeSetting, "isNotiInComplete") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.<Boolean>getField(Boolean.class, HotelConciergeSetting.class, hotelConciergeSetting, "isNotiInComplete")) ? 1 : 0);
            }
            // notiDelay is primitive and always written, so the model's default of 5 travels like
            // any other value.
            parcel.writeInt(InjectionUtil.<Integer>getField(Integer.TYPE, HotelConciergeSetting.class, hotelConciergeSetting, "notiDelay"));
        }
    }

    @Override
    public HotelConciergeSetting getParcel() {
        return hotelConciergeSetting$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static HotelConciergeSetting read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (!identityCollection.containsKey(identity)) {
            // Recording the object under a reserved slot first lets a key still marked reserved be
            // caught by the exception below rather than returning a half-filled object.
            int reservation = identityCollection.reserve();
            // The no-argument constructor sets notiDelay to 5, but the value from the parcel
            // overwrites it below.
            HotelConciergeSetting hotelConciergeSetting = new HotelConciergeSetting();
            identityCollection.put(reservation, hotelConciergeSetting);
            // The marker int is read first, and a second int is read only when the marker is not
            // negative.
            InjectionUtil.setField(HotelConciergeSetting.class, hotelConciergeSetting, "isNotiInComplete", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            InjectionUtil.setField(HotelConciergeSetting.class, hotelConciergeSetting, "notiDelay", Integer.valueOf(parcel.readInt()));
            identityCollection.put(identity, hotelConciergeSetting);
            return hotelConciergeSetting;
        } else if (identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (HotelConciergeSetting) identityCollection.get(identity);
        }
    }
}
