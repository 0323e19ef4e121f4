/*
 * Writes a HotelActivities.Item into a Parcel and reads it back, covering plain values, nullable
 * boxed values, string lists, and lists of TimeReserf, Cover and ListProductLabel objects. Nested
 * objects go to their own wrappers' static write and read together with the caller's
 * IdentityCollection, so one key space covers the whole parcel. Each kind of field has its own
 * encoding: primitives as they are, booleans as 1 or 0, nullable boxed values as -1 or as 1
 * followed by the value, and lists as -1 or as a count followed by the elements. read must consume
 * fields in the exact order write produces them, because one value out of step shifts every later
 * read.
 */
package com.module.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelActivities$Item$$Parcelable
    implements Parcelable, ParcelWrapper<HotelActivities.Item>
{

    /**
     * The Item carried by this wrapper, which getParcel returns.
     */
    private HotelActivities.Item item$$0;

    public HotelActivities$Item$$Parcelable(HotelActivities.Item item$$2) {
        item$$0 = item$$2;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Starts a new key space for a top-level write. When HotelActivities$$Parcelable writes an
        // Item, it calls the static write with its own collection instead.
        write(item$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(HotelActivities.Item item$$1, android.os.Parcel parcel, int flags, IdentityCollection identitycollection) {
        // -1 means the Item is not yet written in this pass. Otherwise only its key is written and
        // all fields are skipped, because the reader already holds that instance.
        int identity = identitycollection.getKey(item$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The key precedes the fields so read can store the rebuilt Item under it.
            parcel.writeInt(identitycollection.put(item$$1));
            parcel.writeInt(InjectionUtil.getField(int.class, com.module.model.HotelActivities.Item.class, item$$1, "reserveAdvanceDays"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.Item.class, item$$1, "img"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.Item.class, item$$1, "endDate"));
            // The primitive boolean becomes 1 or 0 with no null marker, because it cannot be null.
            parcel.writeInt(InjectionUtil.getField(boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "isPeopleReserve")? 1 : 0);
            // A null Integer is written as the single int -1. A value is written as 1 followed by
            // the value, so 30 becomes the pair 1, 30.
            if (InjectionUtil.getField(java.lang.Integer.class, com.module.model.HotelActivities.Item.class, item$$1, "maxDateReserve") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, com.module.model.HotelActivities.Item.class, item$$1, "maxDateReserve"));
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.Item.class, item$$1, "description"));
            // Strings follow the count directly. A null list gives -1 and an empty list gives 0.
            if (InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<String>>(), com.module.model.HotelActivities.Item.class, item$$1, "peopleReserve") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<String>>(), com.module.model.HotelActivities.Item.class, item$$1, "peopleReserve").size());
                for (String s: InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<String>>(), com.module.model.HotelActivities.Item.class, item$$1, "peopleReserve")) {
                    parcel.writeString(s);
                }
            }
            // Nullable Booleans use the same marker as the Integers: -1 for null, or 1 followed by
            // 1 for true or 0 for false.
            if (InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "displayButtonBookNow") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "displayButtonBookNow")? 1 : 0);
            }
            if (InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "is_price_limit") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "is_price_limit")? 1 : 0);
            }
            if (InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.HotelActivities.Item.TimeReserf>>(), com.module.model.HotelActivities.Item.class, item$$1, "timeReserves") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.HotelActivities.Item.TimeReserf>>(), com.module.model.HotelActivities.Item.class, item$$1, "timeReserves").size());
            for (com.module.model.HotelActivities.Item.TimeReserf timeReserf$$1: InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.HotelActivities.Item.TimeReserf>>(), com.module.model.HotelActivities.Item.class, item$$1, "timeReserves")) {
                com.module.model.HotelActivities.Item.TimeReserf timeReserf$$2 = timeReserf$$1;
                // Each TimeReserf is written by its wrapper with the shared collection, so it
                // carries its own identity key in the stream.
                HotelActivities$Item$TimeReserf$$Parcelable.write(timeReserf$$2, parcel, flags, identitycollection);
            }
            }
            if (InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "isOptionDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "isOptionDate")? 1 : 0);
            }
            if (InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.Cover>>(), com.module.model.HotelActivities.Item.class, item$$1, "cover") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.Cover>>(), com.module.model.HotelActivities.Item.class, item$$1, "cover").size());
            for (com.module.model.Cover cover$$1: InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.Cover>>(), com.module.model.HotelActivities.Item.class, item$$1, "cover")) {
                com.module.model.Cover cover$$2 = cover$$1;
                // Cover elements go through Cover$$Parcelable with the same collection, keeping
                // keys unique across the parcel.
                Cover$$Parcelable.write(cover$$2, parcel, flags, identitycollection);
            }
            }
            if (InjectionUtil.getField(java.lang.Integer.class, com.module.model.HotelActivities.Item.class, item$$1, "maxPeopleReserve") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, com.module.model.HotelActivities.Item.class, item$$1, "maxPeopleReserve"));
            }
            // price is a primitive double written with writeDouble, so read must take it with
            // readDouble at the same point.
            parcel.writeDouble(InjectionUtil.getField(double.class, com.module.model.HotelActivities.Item.class, item$$1, "price"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.Item.class, item$$1, "name"));
            if (InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<String>>(), com.module.model.HotelActivities.Item.class, item$$1, "timeReserve") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<String>>(), com.module.model.HotelActivities.Item.class, item$$1, "timeReserve").size());
                for (String s$$1: InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<String>>(), com.module.model.HotelActivities.Item.class, item$$1, "timeReserve")) {
                    parcel.writeString(s$$1);
                }
            }
            if (InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "outOfStock") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "outOfStock")? 1 : 0);
            }
            // reserveAdvanceTimes is a primitive int, so no null marker comes before it.
            parcel.writeInt(InjectionUtil.getField(int.class, com.module.model.HotelActivities.Item.class, item$$1, "reserveAdvanceTimes"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.Item.class, item$$1, "id"));
            if (InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.HotelActivities.Item.ListProductLabel>>(), com.module.model.HotelActivities.Item.class, item$$1, "listProductLabel") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.HotelActivities.Item.ListProductLabel>>(), com.module.model.HotelActivities.Item.class, item$$1, "listProductLabel").size());
            for (com.module.model.HotelActivities.Item.ListProductLabel listProductLabel$$1: InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.List<com.module.model.HotelActivities.Item.ListProductLabel>>(), com.module.model.HotelActivities.Item.class, item$$1, "listProductLabel")) {
                com.module.model.HotelActivities.Item.ListProductLabel listProductLabel$$2 = listProductLabel$$1;
                // Labels are written by their own wrapper with the shared collection.
                HotelActivities$Item$ListProductLabel$$Parcelable.write(listProductLabel$$2, parcel, flags, identitycollection);
            }
            }
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelActivities.Item.class, item$$1, "startDate"));
            // displayButtonFreecall is the last field written, and read also ends with it.
            if (InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "displayButtonFreecall") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelActivities.Item.class, item$$1, "displayButtonFreecall")? 1 : 0);
            }
        }
    }

    /**
     * Zero tells Android the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public HotelActivities.Item getParcel() {
        return item$$0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the wrapper.
     */
    public static final android.os.Parcelable.Creator<com.module.model.HotelActivities$Item$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.module.model.HotelActivities$Item$$Parcelable>() {


        @SuppressWarnings({
            "unchecked"
        })
        public com.module.model.HotelActivities$Item$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // A standalone read begins with an empty IdentityCollection, matching writeToParcel.
            return new com.module.model.HotelActivities$Item$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public com.module.model.HotelActivities$Item$$Parcelable[] newArray(int size) {
            return new com.module.model.HotelActivities$Item$$Parcelable[size];
        }

    }
    ;

    public static com.module.model.HotelActivities.Item read(android.os.Parcel parcel$$1, IdentityCollection identitycollection) {
        int identity = parcel$$1.readInt();
        // A known key means this Item was already read from this parcel. The existing instance is
        // returned and no fields follow.
        if (identitycollection.containsKey(identity)) {
            // A key reported as reserved ends reading with ParcelerRuntimeException.
            if (identitycollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.module.model.HotelActivities.Item) identitycollection.get(identity);
        }
        com.module.model.HotelActivities.Item item$$3;
        // The no-argument constructor runs Item's field initializers first, but every field is
        // then overwritten from the parcel, including with null wherever a -1 marker was read.
        com.module.model.HotelActivities.Item item$$2 = new com.module.model.HotelActivities.Item();
        // The new instance sits under a reserved key while its nested lists are read.
        final int id = identitycollection.reserve();
        identitycollection.put(id, item$$2);
        // These locals hold the lists until each is assigned. list$$8 first carries the
        // timeReserve strings and later the listProductLabel objects, and each is set on its field
        // before the reuse.
        java.util.List list$$2;
        java.util.List list$$4;
        java.util.List list$$6;
        java.util.List list$$8;
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "reserveAdvanceDays", parcel$$1.readInt());
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "img", parcel$$1.readString());
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "endDate", parcel$$1.readString());
        // Any value other than 1 reads as false, so the 0 written for false maps back correctly.
        boolean boolean$$0 = parcel$$1.readInt() == 1? true : false;
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "isPeopleReserve", boolean$$0);
        java.lang.Integer Integer$$0;
        // This readInt consumes only the marker, and the second readInt takes the value. For the
        // pair 1, 30 the field becomes 30; for -1 nothing more is read.
        if (parcel$$1.readInt() < 0) {
            Integer$$0 = null;
        } else {
            Integer$$0 = parcel$$1.readInt();
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "maxDateReserve", Integer$$0);
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "description", parcel$$1.readString());
        // A negative count restores null; otherwise exactly that many strings are read. A count of
        // 2 followed by two strings rebuilds a two-element list.
        int int$$2 = parcel$$1.readInt();
        if (int$$2 < 0) {
            list$$2 = null;
        } else {
            list$$2 = new java.util.ArrayList(int$$2);
            for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                list$$2.add(parcel$$1.readString());
            }
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "peopleReserve", list$$2);
        java.lang.Boolean Boolean$$0;
        // Same marker check as for the Integers. After a non-negative marker, a following 1 gives
        // true and anything else gives false.
        if (parcel$$1.readInt() < 0) {
            Boolean$$0 = null;
        } else {
            Boolean$$0 = parcel$$1.readInt() == 1? true : false;
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "displayButtonBookNow", Boolean$$0);
        java.lang.Boolean Boolean$$2;
        if (parcel$$1.readInt() < 0) {
            Boolean$$2 = null;
        } else {
            Boolean$$2 = parcel$$1.readInt() == 1? true : false;
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "is_price_limit", Boolean$$2);
        int int$$4 = parcel$$1.readInt();
        if (int$$4 < 0) {
            list$$4 = null;
        } else {
            list$$4 = new java.util.ArrayList(int$$4);
            for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
                // A TimeReserf whose key repeats comes back as the instance already read from this
                // parcel.
                list$$4.add(HotelActivities$Item$TimeReserf$$Parcelable.read(parcel$$1, identitycollection));
            }
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "timeReserves", list$$4);
        java.lang.Boolean Boolean$$4;
        if (parcel$$1.readInt() < 0) {
            Boolean$$4 = null;
        } else {
            Boolean$$4 = parcel$$1.readInt() == 1? true : false;
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "isOptionDate", Boolean$$4);
        int int$$6 = parcel$$1.readInt();
        if (int$$6 < 0) {
            list$$6 = null;
        } else {
            list$$6 = new java.util.ArrayList(int$$6);
            for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
                // Cover elements are read by Cover$$Parcelable with the shared collection, in
                // written order.
                list$$6.add(Cover$$Parcelable.read(parcel$$1, identitycollection));
            }
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "cover", list$$6);
        java.lang.Integer Integer$$2;
        if (parcel$$1.readInt() < 0) {
            Integer$$2 = null;
        } else {
            Integer$$2 = parcel$$1.readInt();
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "maxPeopleReserve", Integer$$2);
        // readDouble here matches the writeDouble in write.
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "price", parcel$$1.readDouble());
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "name", parcel$$1.readString());
        int int$$8 = parcel$$1.readInt();
        if (int$$8 < 0) {
            list$$8 = null;
        } else {
            list$$8 = new java.util.ArrayList(int$$8);
            for (int int$$9 = 0; int$$9 < int$$8; int$$9++) {
                list$$8.add(parcel$$1.readString());
            }
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "timeReserve", list$$8);
        java.lang.Boolean Boolean$$6;
        if (parcel$$1.readInt() < 0) {
            Boolean$$6 = null;
        } else {
            Boolean$$6 = parcel$$1.readInt() == 1? true : false;
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "outOfStock", Boolean$$6);
        // reserveAdvanceTimes comes after outOfStock and before id, as in write.
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "reserveAdvanceTimes", parcel$$1.readInt());
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "id", parcel$$1.readString());
        int int$$10 = parcel$$1.readInt();
        if (int$$10 < 0) {
            list$$8 = null;
        } else {
            list$$8 = new java.util.ArrayList(int$$10);
            for (int int$$11 = 0; int$$11 < int$$10; int$$11++) {
                // Label objects are read into the reused list$$8 and assigned to listProductLabel
                // just after.
                list$$8.add(HotelActivities$Item$ListProductLabel$$Parcelable.read(parcel$$1, identitycollection));
            }
        }
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "listProductLabel", list$$8);
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "startDate", parcel$$1.readString());
        java.lang.Boolean Boolean$$8;
        if (parcel$$1.readInt() < 0) {
            Boolean$$8 = null;
        } else {
            Boolean$$8 = parcel$$1.readInt() == 1? true : false;
        }
        // Last field, matching the end of write.
        InjectionUtil.setField(com.module.model.HotelActivities.Item.class, item$$2, "displayButtonFreecall", Boolean$$8);
        item$$3 = item$$2;
        // The Item is stored under the key read from the parcel only after all its fields are set.
        identitycollection.put(identity, item$$3);
        return item$$3;
    }

}
