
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
public class DealsListContent$Content$TabMenu$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.DealsListContent.Content.TabMenu>
{

    private com.module.model.DealsListContent.Content.TabMenu tabMenu$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<DealsListContent$Content$TabMenu$$Parcelable>CREATOR = new Creator<DealsListContent$Content$TabMenu$$Parcelable>() {


        @Override
        public DealsListContent$Content$TabMenu$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new DealsListContent$Content$TabMenu$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public DealsListContent$Content$TabMenu$$Parcelable[] newArray(int size) {
            return new DealsListContent$Content$TabMenu$$Parcelable[size] ;
        }

    }
    ;

    public DealsListContent$Content$TabMenu$$Parcelable(com.module.model.DealsListContent.Content.TabMenu tabMenu$$2) {
        tabMenu$$0 = tabMenu$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(tabMenu$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.module.model.DealsListContent.Content.TabMenu tabMenu$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(tabMenu$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(tabMenu$$1));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.DealsListContent.Content.TabMenu.class, tabMenu$$1, "name"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.module.model.DealsListContent.Content.TabMenu.class, tabMenu$$1, "contentType"));
            if (InjectionUtil.getField(java.lang.Boolean.class, com.module.model.DealsListContent.Content.TabMenu.class, tabMenu$$1, "displayButtonNavigo") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((InjectionUtil.getField(java.lang.Boolean.class, com.module.model.DealsListContent.Content.TabMenu.class, tabMenu$$1, "displayButtonNavigo")? 1 : 0));
            }
            com.module.model.DealsListContent$Content$TabMenu$Content_$$Parcelable.write(InjectionUtil.getField(com.module.model.DealsListContent.Content.TabMenu.Content_.class, com.module.model.DealsListContent.Content.TabMenu.class, tabMenu$$1, "content"), parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.module.model.DealsListContent.Content.TabMenu getParcel() {
        return tabMenu$$0;
    }

    public static com.module.model.DealsListContent.Content.TabMenu read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            com.module.model.DealsListContent.Content.TabMenu tabMenu$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            tabMenu$$4 = new com.module.model.DealsListContent.Content.TabMenu();
            identityMap$$1 .put(reservation$$0, tabMenu$$4);
            InjectionUtil.setField(com.module.model.DealsListContent.Content.TabMenu.class, tabMenu$$4, "name", parcel$$3 .readString());
            InjectionUtil.setField(com.module.model.DealsListContent.Content.TabMenu.class, tabMenu$$4, "contentType", parcel$$3 .readString());
            int int$$0 = parcel$$3 .readInt();
            java.lang.Boolean boolean$$0;
            if (int$$0 < 0) {
                boolean$$0 = null;
            } else {
                boolean$$0 = (parcel$$3 .readInt() == 1);
            }
            InjectionUtil.setField(com.module.model.DealsListContent.Content.TabMenu.class, tabMenu$$4, "displayButtonNavigo", boolean$$0);
            com.module.model.DealsListContent.Content.TabMenu.Content_ content_$$0 = com.module.model.DealsListContent$Content$TabMenu$Content_$$Parcelable.read(parcel$$3, identityMap$$1);
            InjectionUtil.setField(com.module.model.DealsListContent.Content.TabMenu.class, tabMenu$$4, "content", content_$$0);
            com.module.model.DealsListContent.Content.TabMenu tabMenu$$3 = tabMenu$$4;
            identityMap$$1 .put(identity$$1, tabMenu$$3);
            return tabMenu$$3;
        }
    }

}
