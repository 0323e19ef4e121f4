/*
 * Carries a HotelDining.Category.Content.Menu.ListProductLabel through an Android Parcel using the
 * same scheme as the Menu wrapper, whose list writer and reader call write and read here with
 * their shared IdentityCollection. write sends an identity key, then the nullable Integer id, then
 * the labelName string. read consumes them in that order and sets them through InjectionUtil by
 * field name. A label already seen in the pass travels as its key alone and comes back as the same
 * instance.
 */
package com.module.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable
    implements Parcelable, ParcelWrapper<HotelDining.Category.Content.Menu.ListProductLabel>
{

    private HotelDining.Category.Content.Menu.ListProductLabel listProductLabel$$0;
    @SuppressWarnings("unused")
    public final static android.os.Parcelable.Creator<HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable> CREATOR = new Creator<HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable>() {


        public HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // A standalone unparcel starts with a fresh IdentityCollection, so keys are resolved
            // only among the objects in this Parcel.
            return new HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable(HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable[] newArray(int size) {
            return new HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable[size] ;
        }

    }
    ;

    public HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable(HotelDining.Category.Content.Menu.ListProductLabel listProductLabel$$2) {
        listProductLabel$$0 = listProductLabel$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        write(listProductLabel$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(HotelDining.Category.Content.Menu.ListProductLabel listProductLabel$$3, android.os.Parcel parcel$$2, int flags, IdentityCollection identityMap$$1) {
        // -1 means the label has not been written in this pass. Otherwise only its key is emitted,
        // and read returns the earlier label for it.
        int identity$$1 = identityMap$$1 .getKey(listProductLabel$$3);
        if (identity$$1 != -1) {
            parcel$$2 .writeInt(identity$$1);
            return ;
        }
        int key$$1 = identityMap$$1 .put(listProductLabel$$3);
        parcel$$2 .writeInt(key$$1);
        // id uses a presence marker: null writes -1 only, while 7 writes 1 then 7.
        if ((InjectionUtil.getField(Integer.class, HotelDining.Category.Content.Menu.ListProductLabel.class, listProductLabel$$3, "id")) == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            parcel$$2 .writeInt((InjectionUtil.getField(Integer.class, HotelDining.Category.Content.Menu.ListProductLabel.class, listProductLabel$$3, "id")));
        }
        // writeString carries null itself, so labelName needs no marker.
        parcel$$2 .writeString((InjectionUtil.getField(String.class, HotelDining.Category.Content.Menu.ListProductLabel.class, listProductLabel$$3, "labelName")));
    }

    public int describeContents() {
        return 0;
    }

    public HotelDining.Category.Content.Menu.ListProductLabel getParcel() {
        return listProductLabel$$0;
    }

    public static HotelDining.Category.Content.Menu.ListProductLabel read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        // A key that is reserved but unfinished means the parcel points back at a label still
        // being built, so reading stops with an exception. A finished key yields the shared
        // instance.
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((HotelDining.Category.Content.Menu.ListProductLabel) identityMap$$2 .get(identity$$2));
            }
        }
        // Registering the new label before reading its fields mirrors write, which assigns the key
        // before writing the fields.
        int key$$2 = identityMap$$2 .reserve();
        HotelDining.Category.Content.Menu.ListProductLabel listProductLabel$$1 = new HotelDining.Category.Content.Menu.ListProductLabel();
        identityMap$$2 .put(key$$2, listProductLabel$$1);
        Integer integer$$1 = null;
        // The marker comes first: a non-negative value means an int follows, and -1 leaves id null
        // with nothing more read.
        if ((parcel$$3 .readInt()) >= 0) {
            integer$$1 = parcel$$3 .readInt();
        }
        InjectionUtil.setField(HotelDining.Category.Content.Menu.ListProductLabel.class, listProductLabel$$1, "id", integer$$1);
        InjectionUtil.setField(HotelDining.Category.Content.Menu.ListProductLabel.class, listProductLabel$$1, "labelName", parcel$$3 .readString());
        HotelDining.Category.Content.Menu.ListProductLabel listProductLabel$$0 = listProductLabel$$1;
        // Stores the completed label under its parcel identity so repeated references in this read
        // resolve to it.
        identityMap$$2 .put(identity$$2, listProductLabel$$1);
        return listProductLabel$$0;
    }

}
