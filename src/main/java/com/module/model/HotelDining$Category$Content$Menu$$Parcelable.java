/*
 * Lets a HotelDining.Category.Content.Menu travel through an Android Parcel, reading and writing
 * its fields by name through Parceler's InjectionUtil. The static write and read methods must stay
 * mirror images, with the same fields in the same order and the same null markers, because the
 * Parcel carries no field names. Both pass one IdentityCollection down to the Cover and
 * ListProductLabel writers and readers. An object met twice in one pass is therefore sent in full
 * once and afterwards as its key alone, and it is restored as a single shared instance.
 */
package com.module.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class HotelDining$Category$Content$Menu$$Parcelable
    implements Parcelable, ParcelWrapper<HotelDining.Category.Content.Menu>
{

    /**
     * The wrapped menu: the constructor sets it, writeToParcel serialises it and getParcel hands
     * it back.
     */
    private HotelDining.Category.Content.Menu menu$$0;
    @SuppressWarnings("unused")
    public final static android.os.Parcelable.Creator<HotelDining$Category$Content$Menu$$Parcelable> CREATOR = new Creator<HotelDining$Category$Content$Menu$$Parcelable>() {


        // Each top-level unparcel starts with an empty IdentityCollection, so shared-instance
        // tracking covers only the objects inside this one Parcel.
        public HotelDining$Category$Content$Menu$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new HotelDining$Category$Content$Menu$$Parcelable(HotelDining$Category$Content$Menu$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public HotelDining$Category$Content$Menu$$Parcelable[] newArray(int size) {
            return new HotelDining$Category$Content$Menu$$Parcelable[size] ;
        }

    }
    ;

    public HotelDining$Category$Content$Menu$$Parcelable(HotelDining.Category.Content.Menu menu$$2) {
        menu$$0 = menu$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        // Like createFromParcel, this starts with a fresh IdentityCollection, so identity keys are
        // scoped to this single write.
        write(menu$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(HotelDining.Category.Content.Menu menu$$3, android.os.Parcel parcel$$2, int flags, IdentityCollection identityMap$$1) {
        // getKey gives -1 for an object not yet written in this pass. Any other value means this
        // same instance was already written, so only its key goes out and read returns the earlier
        // instance.
        int identity$$1 = identityMap$$1 .getKey(menu$$3);
        if (identity$$1 != -1) {
            parcel$$2 .writeInt(identity$$1);
            return ;
        }
        // The key goes out before the fields so the reader can register the new instance under it
        // before reading nested objects.
        int key$$1 = identityMap$$1 .put(menu$$3);
        parcel$$2 .writeInt(key$$1);
        // A list is written as its size followed by each element, or as a lone -1 for null. An
        // empty list writes 0 and reads back as an empty ArrayList, not null. The field-name
        // strings must match the model's fields, since InjectionUtil looks them up by name.
        if ((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<Cover>>(), HotelDining.Category.Content.Menu.class, menu$$3, "cover")) == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<Cover>>(), HotelDining.Category.Content.Menu.class, menu$$3, "cover")).size());
            for (Cover cover$$1 : (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<Cover>>(), HotelDining.Category.Content.Menu.class, menu$$3, "cover"))) {
                // Every Cover shares identityMap$$1, so a Cover that appears twice in this tree is
                // written in full only once.
                Cover$$Parcelable.write(cover$$1, parcel$$2, flags, identityMap$$1);
            }
        }
        parcel$$2 .writeString((InjectionUtil.getField(String.class, HotelDining.Category.Content.Menu.class, menu$$3, "img")));
        // A nullable Integer is written as -1 alone for null, or else as 1 followed by the value.
        // For example, maxQuantity 5 writes 1, 5, and null writes just -1.
        if ((InjectionUtil.getField(Integer.class, HotelDining.Category.Content.Menu.class, menu$$3, "maxQuantity")) == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            parcel$$2 .writeInt((InjectionUtil.getField(Integer.class, HotelDining.Category.Content.Menu.class, menu$$3, "maxQuantity")));
        }
        parcel$$2 .writeDouble((InjectionUtil.getField(double.class, HotelDining.Category.Content.Menu.class, menu$$3, "price")));
        parcel$$2 .writeString((InjectionUtil.getField(String.class, HotelDining.Category.Content.Menu.class, menu$$3, "name")));
        // A Boolean uses the same presence marker followed by 1 for true or 0 for false, so
        // outOfStock true writes 1, 1.
        if ((InjectionUtil.getField(Boolean.class, HotelDining.Category.Content.Menu.class, menu$$3, "outOfStock")) == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            parcel$$2 .writeInt(((InjectionUtil.getField(Boolean.class, HotelDining.Category.Content.Menu.class, menu$$3, "outOfStock")))?1 :0);
        }
        parcel$$2 .writeString((InjectionUtil.getField(String.class, HotelDining.Category.Content.Menu.class, menu$$3, "description")));
        parcel$$2 .writeString((InjectionUtil.getField(String.class, HotelDining.Category.Content.Menu.class, menu$$3, "id")));
        if ((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<HotelDining.Category.Content.Menu.ListProductLabel>>(), HotelDining.Category.Content.Menu.class, menu$$3, "listProductLabel")) == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<HotelDining.Category.Content.Menu.ListProductLabel>>(), HotelDining.Category.Content.Menu.class, menu$$3, "listProductLabel")).size());
            for (HotelDining.Category.Content.Menu.ListProductLabel hotelDining$Category$Content$Menu$ListProductLabel$$1 : (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<HotelDining.Category.Content.Menu.ListProductLabel>>(), HotelDining.Category.Content.Menu.class, menu$$3, "listProductLabel"))) {
                HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable.write(hotelDining$Category$Content$Menu$ListProductLabel$$1, parcel$$2, flags, identityMap$$1);
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public HotelDining.Category.Content.Menu getParcel() {
        return menu$$0;
    }

    public static HotelDining.Category.Content.Menu read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$2) {
        // The fields below are read in exactly the order write emits them; reordering either side
        // shifts every later value.
        int identity$$2 = parcel$$3 .readInt();
        // A known key that is still reserved means the parcel refers back to an instance still
        // being built further up this read, so reading throws. A finished key returns the shared
        // instance.
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((HotelDining.Category.Content.Menu) identityMap$$2 .get(identity$$2));
            }
        }
        // The empty Menu is registered under a reserved key before its fields are read, so nested
        // readers sharing identityMap$$2 can find it.
        int key$$2 = identityMap$$2 .reserve();
        HotelDining.Category.Content.Menu menu$$1 = new HotelDining.Category.Content.Menu();
        identityMap$$2 .put(key$$2, menu$$1);
        java.util.List<Cover> list$$1 = null;
        // A negative size marks a null list
        int size$$1 = parcel$$3 .readInt();
        if (size$$1 >= 0) {
            list$$1 = new java.util.ArrayList<Cover>(size$$1);
            for (int i$$0 = 0; i$$0 < size$$1; i$$0++) {
                list$$1 .add((Cover$$Parcelable.read(parcel$$3, identityMap$$2)));
            }
        }
        InjectionUtil.setField(HotelDining.Category.Content.Menu.class, menu$$1, "cover", list$$1);
        InjectionUtil.setField(HotelDining.Category.Content.Menu.class, menu$$1, "img", parcel$$3 .readString());
        Integer integer$$1 = null;
        // Any non-negative marker means a value follows, though write only ever uses 1. For null,
        // the -1 is the only int consumed.
        if ((parcel$$3 .readInt()) >= 0) {
            integer$$1 = parcel$$3 .readInt();
        }
        InjectionUtil.setField(HotelDining.Category.Content.Menu.class, menu$$1, "maxQuantity", integer$$1);
        InjectionUtil.setField(HotelDining.Category.Content.Menu.class, menu$$1, "price", parcel$$3 .readDouble());
        InjectionUtil.setField(HotelDining.Category.Content.Menu.class, menu$$1, "name", parcel$$3 .readString());
        Boolean boolean$$1 = null;
        if ((parcel$$3 .readInt()) >= 0) {
            // Only a stored 1 reads as true; any other int gives false.
            boolean$$1 = parcel$$3 .readInt() == 1;
        }
        InjectionUtil.setField(HotelDining.Category.Content.Menu.class, menu$$1, "outOfStock", boolean$$1);
        InjectionUtil.setField(HotelDining.Category.Content.Menu.class, menu$$1, "description", parcel$$3 .readString());
        InjectionUtil.setField(HotelDining.Category.Content.Menu.class, menu$$1, "id", parcel$$3 .readString());
        java.util.List<HotelDining.Category.Content.Menu.ListProductLabel> list$$2 = null;
        int size$$2 = parcel$$3 .readInt();
        if (size$$2 >= 0) {
            list$$2 = new java.util.ArrayList<HotelDining.Category.Content.Menu.ListProductLabel>(size$$2);
            for (int i$$1 = 0; i$$1 < size$$2; i$$1++) {
                list$$2 .add((HotelDining$Category$Content$Menu$ListProductLabel$$Parcelable.read(parcel$$3, identityMap$$2)));
            }
        }
        InjectionUtil.setField(HotelDining.Category.Content.Menu.class, menu$$1, "listProductLabel", list$$2);
        HotelDining.Category.Content.Menu menu$$0 = menu$$1;
        // Records the finished Menu under the identity read from the parcel, so later references
        // to that key in this read return this object.
        identityMap$$2 .put(identity$$2, menu$$1);
        return menu$$0;
    }

}
