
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
public class HotelRequestItem$Item$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.HotelRequestItem.Item>
{

    private com.module.model.HotelRequestItem.Item item$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<HotelRequestItem$Item$$Parcelable>CREATOR = new Creator<HotelRequestItem$Item$$Parcelable>() {


        @Override
        public HotelRequestItem$Item$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new HotelRequestItem$Item$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public HotelRequestItem$Item$$Parcelable[] newArray(int size) {
            return new HotelRequestItem$Item$$Parcelable[size] ;
        }

    }
    ;

    public HotelRequestItem$Item$$Parcelable(com.module.model.HotelRequestItem.Item item$$2) {
        item$$0 = item$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(item$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.HotelRequestItem.Item item$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(item$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(item$$1));
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.Cover>>(), com.module.model.HotelRequestItem.Item.class, item$$1, "cover") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.Cover>>(), com.module.model.HotelRequestItem.Item.class, item$$1, "cover").size());
                for (com.module.model.Cover cover$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.Cover>>(), com.module.model.HotelRequestItem.Item.class, item$$1, "cover")) {
                    com.module.model.Cover$$Parcelable.write(cover$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelRequestItem.Item.class, item$$1, "img"));
            if (InjectionUtil.getField(java.lang.Integer.class, com.module.model.HotelRequestItem.Item.class, item$$1, "maxQuantity") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(InjectionUtil.getField(java.lang.Integer.class, com.module.model.HotelRequestItem.Item.class, item$$1, "maxQuantity"));
            }
            parcel$$1 .writeDouble(InjectionUtil.getField(double.class, com.module.model.HotelRequestItem.Item.class, item$$1, "price"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelRequestItem.Item.class, item$$1, "name"));
            if (InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelRequestItem.Item.class, item$$1, "outOfStock") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(java.lang.Boolean.class, com.module.model.HotelRequestItem.Item.class, item$$1, "outOfStock")? 1 : 0));
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelRequestItem.Item.class, item$$1, "description"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.HotelRequestItem.Item.class, item$$1, "id"));
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.HotelRequestItem.Item.ListProductLabel>>(), com.module.model.HotelRequestItem.Item.class, item$$1, "listProductLabel") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.HotelRequestItem.Item.ListProductLabel>>(), com.module.model.HotelRequestItem.Item.class, item$$1, "listProductLabel").size());
                for (com.module.model.HotelRequestItem.Item.ListProductLabel listProductLabel$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.HotelRequestItem.Item.ListProductLabel>>(), com.module.model.HotelRequestItem.Item.class, item$$1, "listProductLabel")) {
                    com.module.model.HotelRequestItem$Item$ListProductLabel$$Parcelable.write(listProductLabel$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.HotelRequestItem.Item getParcel() {
        return item$$0;
    }

    public static com.module.model.HotelRequestItem.Item read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.HotelRequestItem.Item item$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            item$$4 = new com.module.model.HotelRequestItem.Item();
            identityMap$$1 .put(reservation$$0, item$$4);
            int int$$0 = parcel$$3 .readInt();
            java.util.ArrayList<com.module.model.Cover> list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new java.util.ArrayList<com.module.model.Cover>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    com.module.model.Cover cover$$1 = com.module.model.Cover$$Parcelable.read(parcel$$3, identityMap$$1);
                    list$$0 .add(cover$$1);
                }
            }
            InjectionUtil.setField(com.module.model.HotelRequestItem.Item.class, item$$4, "cover", list$$0);
            InjectionUtil.setField(com.module.model.HotelRequestItem.Item.class, item$$4, "img", parcel$$3 .readString());
            int int$$2 = parcel$$3 .readInt();
            java.lang.Integer integer$$0;
            if (int$$2 < 0) {
                integer$$0 = null;
            } else {
                integer$$0 = parcel$$3 .readInt();
            }
            InjectionUtil.setField(com.module.model.HotelRequestItem.Item.class, item$$4, "maxQuantity", integer$$0);
            InjectionUtil.setField(com.module.model.HotelRequestItem.Item.class, item$$4, "price", parcel$$3 .readDouble());
            InjectionUtil.setField(com.module.model.HotelRequestItem.Item.class, item$$4, "name", parcel$$3 .readString());
            int int$$3 = parcel$$3 .readInt();
            java.lang.Boolean boolean$$0;
            if (int$$3 < 0) {
                boolean$$0 = null;
            } else {
                boolean$$0 = (parcel$$3 .readInt() == 1);
            }
            InjectionUtil.setField(com.module.model.HotelRequestItem.Item.class, item$$4, "outOfStock", boolean$$0);
            InjectionUtil.setField(com.module.model.HotelRequestItem.Item.class, item$$4, "description", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.HotelRequestItem.Item.class, item$$4, "id", parcel$$3 .readString());
            int int$$4 = parcel$$3 .readInt();
            java.util.ArrayList<com.module.model.HotelRequestItem.Item.ListProductLabel> list$$1;
            if (int$$4 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new java.util.ArrayList<com.module.model.HotelRequestItem.Item.ListProductLabel>(int$$4);
                for (int int$$5 = 0; (int$$5 <int$$4); int$$5 ++) {
                    com.module.model.HotelRequestItem.Item.ListProductLabel listProductLabel$$1 = com.module.model.HotelRequestItem$Item$ListProductLabel$$Parcelable.read(parcel$$3, identityMap$$1);
                    list$$1 .add(listProductLabel$$1);
                }
            }
            InjectionUtil.setField(com.module.model.HotelRequestItem.Item.class, item$$4, "listProductLabel", list$$1);
            com.module.model.HotelRequestItem.Item item$$3 = item$$4;
            identityMap$$1 .put(identity$$1, item$$3);
            return item$$3;
        }
    }

}
