
package com.module.model;

import java.util.ArrayList;
import java.util.List;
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
public class ToursContent$Content$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.ToursContent.Content>
{

    private com.module.model.ToursContent.Content content$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<ToursContent$Content$$Parcelable>CREATOR = new Creator<ToursContent$Content$$Parcelable>() {


        @Override
        public ToursContent$Content$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new ToursContent$Content$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ToursContent$Content$$Parcelable[] newArray(int size) {
            return new ToursContent$Content$$Parcelable[size] ;
        }

    }
    ;

    public ToursContent$Content$$Parcelable(com.module.model.ToursContent.Content content$$2) {
        content$$0 = content$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(content$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.ToursContent.Content content$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(content$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(content$$1));
            if (InjectionUtil.getField(new InjectionUtil.GenericType<List<java.lang.String>>(), com.module.model.ToursContent.Content.class, content$$1, "cover") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<java.lang.String>>(), com.module.model.ToursContent.Content.class, content$$1, "cover").size());
                for (java.lang.String string$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<List<java.lang.String>>(), com.module.model.ToursContent.Content.class, content$$1, "cover")) {
                    parcel$$1 .writeString(string$$0);
                }
            }
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.ToursContent.Content.class, content$$1, "name"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.ToursContent.Content.class, content$$1, "description"));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.ToursContent.Content getParcel() {
        return content$$0;
    }

    public static com.module.model.ToursContent.Content read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.ToursContent.Content content$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            content$$4 = new com.module.model.ToursContent.Content();
            identityMap$$1 .put(reservation$$0, content$$4);
            int int$$0 = parcel$$3 .readInt();
            ArrayList<java.lang.String> list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<java.lang.String>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    list$$0 .add(parcel$$3 .readString());
                }
            }
            InjectionUtil.setField(com.module.model.ToursContent.Content.class, content$$4, "cover", list$$0);
            InjectionUtil.setField(com.module.model.ToursContent.Content.class, content$$4, "name", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.ToursContent.Content.class, content$$4, "description", parcel$$3 .readString());
            com.module.model.ToursContent.Content content$$3 = content$$4;
            identityMap$$1 .put(identity$$1, content$$3);
            return content$$3;
        }
    }

}
