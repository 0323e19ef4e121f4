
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
public class DealsMapBySpherical$Content$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.DealsMapBySpherical.Content>
{

    private com.module.model.DealsMapBySpherical.Content content$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<DealsMapBySpherical$Content$$Parcelable>CREATOR = new Creator<DealsMapBySpherical$Content$$Parcelable>() {


        @Override
        public DealsMapBySpherical$Content$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new DealsMapBySpherical$Content$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public DealsMapBySpherical$Content$$Parcelable[] newArray(int size) {
            return new DealsMapBySpherical$Content$$Parcelable[size] ;
        }

    }
    ;

    public DealsMapBySpherical$Content$$Parcelable(com.module.model.DealsMapBySpherical.Content content$$2) {
        content$$0 = content$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(content$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.DealsMapBySpherical.Content content$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(content$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(content$$1));
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(), com.module.model.DealsMapBySpherical.Content.class, content$$1, "cover") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(), com.module.model.DealsMapBySpherical.Content.class, content$$1, "cover").size());
                for (java.lang.String string$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(), com.module.model.DealsMapBySpherical.Content.class, content$$1, "cover")) {
                    parcel$$1 .writeString(string$$0);
                }
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.DealsMapBySpherical.Content.class, content$$1, "img"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.DealsMapBySpherical.Content.class, content$$1, "pinType"));
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.DealsMapBySpherical.Content.TabMenu>>(), com.module.model.DealsMapBySpherical.Content.class, content$$1, "tabMenu") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.DealsMapBySpherical.Content.TabMenu>>(), com.module.model.DealsMapBySpherical.Content.class, content$$1, "tabMenu").size());
                for (com.module.model.DealsMapBySpherical.Content.TabMenu tabMenu$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.DealsMapBySpherical.Content.TabMenu>>(), com.module.model.DealsMapBySpherical.Content.class, content$$1, "tabMenu")) {
                    com.module.model.DealsMapBySpherical$Content$TabMenu$$Parcelable.write(tabMenu$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.DealsMapBySpherical.Content.class, content$$1, "name"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.DealsMapBySpherical.Content.class, content$$1, "shortDescription"));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.DealsMapBySpherical.Content getParcel() {
        return content$$0;
    }

    public static com.module.model.DealsMapBySpherical.Content read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.DealsMapBySpherical.Content content$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            content$$4 = new com.module.model.DealsMapBySpherical.Content();
            identityMap$$1 .put(reservation$$0, content$$4);
            int int$$0 = parcel$$3 .readInt();
            java.util.ArrayList<java.lang.String> list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new java.util.ArrayList<java.lang.String>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    list$$0 .add(parcel$$3 .readString());
                }
            }
            InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.class, content$$4, "cover", list$$0);
            InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.class, content$$4, "img", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.class, content$$4, "pinType", parcel$$3 .readString());
            int int$$2 = parcel$$3 .readInt();
            java.util.ArrayList<com.module.model.DealsMapBySpherical.Content.TabMenu> list$$1;
            if (int$$2 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new java.util.ArrayList<com.module.model.DealsMapBySpherical.Content.TabMenu>(int$$2);
                for (int int$$3 = 0; (int$$3 <int$$2); int$$3 ++) {
                    com.module.model.DealsMapBySpherical.Content.TabMenu tabMenu$$1 = com.module.model.DealsMapBySpherical$Content$TabMenu$$Parcelable.read(parcel$$3, identityMap$$1);
                    list$$1 .add(tabMenu$$1);
                }
            }
            InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.class, content$$4, "tabMenu", list$$1);
            InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.class, content$$4, "name", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.class, content$$4, "shortDescription", parcel$$3 .readString());
            com.module.model.DealsMapBySpherical.Content content$$3 = content$$4;
            identityMap$$1 .put(identity$$1, content$$3);
            return content$$3;
        }
    }

}
