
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
public class NotificationDetail$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.NotificationDetail>
{

    private com.module.model.NotificationDetail notificationDetail$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<NotificationDetail$$Parcelable>CREATOR = new Creator<NotificationDetail$$Parcelable>() {


        @Override
        public NotificationDetail$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new NotificationDetail$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public NotificationDetail$$Parcelable[] newArray(int size) {
            return new NotificationDetail$$Parcelable[size] ;
        }

    }
    ;

    public NotificationDetail$$Parcelable(com.module.model.NotificationDetail notificationDetail$$2) {
        notificationDetail$$0 = notificationDetail$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(notificationDetail$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.NotificationDetail notificationDetail$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(notificationDetail$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(notificationDetail$$1));
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.Cover>>(), com.module.model.NotificationDetail.class, notificationDetail$$1, "cover") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.Cover>>(), com.module.model.NotificationDetail.class, notificationDetail$$1, "cover").size());
                for (com.module.model.Cover cover$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.Cover>>(), com.module.model.NotificationDetail.class, notificationDetail$$1, "cover")) {
                    com.module.model.Cover$$Parcelable.write(cover$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.NotificationDetail.TabMenu>>(), com.module.model.NotificationDetail.class, notificationDetail$$1, "tabMenu") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.NotificationDetail.TabMenu>>(), com.module.model.NotificationDetail.class, notificationDetail$$1, "tabMenu").size());
                for (com.module.model.NotificationDetail.TabMenu tabMenu$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.module.model.NotificationDetail.TabMenu>>(), com.module.model.NotificationDetail.class, notificationDetail$$1, "tabMenu")) {
                    com.module.model.NotificationDetail$TabMenu$$Parcelable.write(tabMenu$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.NotificationDetail getParcel() {
        return notificationDetail$$0;
    }

    public static com.module.model.NotificationDetail read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.NotificationDetail notificationDetail$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            notificationDetail$$4 = new com.module.model.NotificationDetail();
            identityMap$$1 .put(reservation$$0, notificationDetail$$4);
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
            InjectionUtil.setField(com.module.model.NotificationDetail.class, notificationDetail$$4, "cover", list$$0);
            int int$$2 = parcel$$3 .readInt();
            java.util.ArrayList<com.module.model.NotificationDetail.TabMenu> list$$1;
            if (int$$2 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new java.util.ArrayList<com.module.model.NotificationDetail.TabMenu>(int$$2);
                for (int int$$3 = 0; (int$$3 <int$$2); int$$3 ++) {
                    com.module.model.NotificationDetail.TabMenu tabMenu$$1 = com.module.model.NotificationDetail$TabMenu$$Parcelable.read(parcel$$3, identityMap$$1);
                    list$$1 .add(tabMenu$$1);
                }
            }
            InjectionUtil.setField(com.module.model.NotificationDetail.class, notificationDetail$$4, "tabMenu", list$$1);
            com.module.model.NotificationDetail notificationDetail$$3 = notificationDetail$$4;
            identityMap$$1 .put(identity$$1, notificationDetail$$3);
            return notificationDetail$$3;
        }
    }

}
