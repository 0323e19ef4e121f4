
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
public class LocalWhatsonContent$Content$ContentInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.LocalWhatsonContent.Content.ContentInfo>
{

    private com.module.model.LocalWhatsonContent.Content.ContentInfo contentInfo$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<LocalWhatsonContent$Content$ContentInfo$$Parcelable>CREATOR = new Creator<LocalWhatsonContent$Content$ContentInfo$$Parcelable>() {


        @Override
        public LocalWhatsonContent$Content$ContentInfo$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new LocalWhatsonContent$Content$ContentInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public LocalWhatsonContent$Content$ContentInfo$$Parcelable[] newArray(int size) {
            return new LocalWhatsonContent$Content$ContentInfo$$Parcelable[size] ;
        }

    }
    ;

    public LocalWhatsonContent$Content$ContentInfo$$Parcelable(com.module.model.LocalWhatsonContent.Content.ContentInfo contentInfo$$2) {
        contentInfo$$0 = contentInfo$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(contentInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.LocalWhatsonContent.Content.ContentInfo contentInfo$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(contentInfo$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(contentInfo$$1));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "date"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "openHours"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "website"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "address"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "phone"));
            if (InjectionUtil.getField(java.lang.Double.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "latitude") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble(InjectionUtil.getField(java.lang.Double.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "latitude"));
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "description"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "title"));
            if (InjectionUtil.getField(java.lang.Double.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "longitude") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble(InjectionUtil.getField(java.lang.Double.class, com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$1, "longitude"));
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.LocalWhatsonContent.Content.ContentInfo getParcel() {
        return contentInfo$$0;
    }

    public static com.module.model.LocalWhatsonContent.Content.ContentInfo read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.LocalWhatsonContent.Content.ContentInfo contentInfo$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            contentInfo$$4 = new com.module.model.LocalWhatsonContent.Content.ContentInfo();
            identityMap$$1 .put(reservation$$0, contentInfo$$4);
            InjectionUtil.setField(com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$4, "date", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$4, "openHours", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$4, "website", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$4, "address", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$4, "phone", parcel$$3 .readString());
            int int$$0 = parcel$$3 .readInt();
            java.lang.Double double$$0;
            if (int$$0 < 0) {
                double$$0 = null;
            } else {
                double$$0 = parcel$$3 .readDouble();
            }
            InjectionUtil.setField(com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$4, "latitude", double$$0);
            InjectionUtil.setField(com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$4, "description", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$4, "title", parcel$$3 .readString());
            int int$$1 = parcel$$3 .readInt();
            java.lang.Double double$$1;
            if (int$$1 < 0) {
                double$$1 = null;
            } else {
                double$$1 = parcel$$3 .readDouble();
            }
            InjectionUtil.setField(com.module.model.LocalWhatsonContent.Content.ContentInfo.class, contentInfo$$4, "longitude", double$$1);
            com.module.model.LocalWhatsonContent.Content.ContentInfo contentInfo$$3 = contentInfo$$4;
            identityMap$$1 .put(identity$$1, contentInfo$$3);
            return contentInfo$$3;
        }
    }

}
