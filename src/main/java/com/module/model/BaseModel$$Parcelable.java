/*
 * Makes BaseModel Parcelable for the Parceler library. It writes and reads the model's three
 * String fields through InjectionUtil reflection in the fixed order Status, Message, Param. An
 * IdentityCollection gives each instance an id, so an object met again in the same pass is written
 * as its id alone. write and read must keep the same field order, or strings land in the wrong
 * fields.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BaseModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.module.model.BaseModel>
{

    private com.module.model.BaseModel baseModel$$0;

    /**
     * Android calls this to rebuild the wrapper. Each read starts with an empty
     * IdentityCollection.
     */
    public static final android.os.Parcelable.Creator<com.module.model.BaseModel$$Parcelable> CREATOR = new Creator<com.module.model.BaseModel$$Parcelable>() {


        @Override
        public com.module.model.BaseModel$$Parcelable createFromParcel(Parcel parcel) {
            return new com.module.model.BaseModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.module.model.BaseModel$$Parcelable[] newArray(int size) {
            return new com.module.model.BaseModel$$Parcelable[size] ;
        }



    };

    public BaseModel$$Parcelable(com.module.model.BaseModel baseModel$$2) {
        baseModel$$0 = baseModel$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per top-level write makes ids start over for every parcel.
        write(baseModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.module.model.BaseModel baseModel$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // getKey returns -1 for an instance not yet written in this pass.
        int i = identitycollection.getKey(baseModel$$2);
        if (i != -1) {
            parcel.writeInt(i);
        } else {
            // The new id is written before the fields, so the reader can register the object under
            // the same id.
            parcel.writeInt(identitycollection.put(baseModel$$2));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.BaseModel.class, baseModel$$2, "Status")));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.BaseModel.class, baseModel$$2, "Message")));
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, com.module.model.BaseModel.class, baseModel$$2, "Param")));
        }
    }

    @Override
    public com.module.model.BaseModel getParcel() {
        return baseModel$$0;
    }


    public static com.module.model.BaseModel read(Parcel parcel, IdentityCollection identitycollection) {
        int i = parcel.readInt();
        // A known id means the object was already read, and returning it keeps shared references
        // shared.
        if (identitycollection.containsKey(i)) {
            // A reserved id belongs to an object still being built; meeting it again means a cycle
            // that cannot be resolved.
            if (!identitycollection.isReserved(i)) {
                return ((com.module.model.BaseModel) identitycollection.get(i));
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            // The slot is reserved while fields are filled, then the object is also stored under
            // the id read from the parcel.
            int i1 = identitycollection.reserve();
            com.module.model.BaseModel BaseModel1 = new com.module.model.BaseModel();
            identitycollection.put(i1, BaseModel1);
            // Order must mirror write: Status, Message, Param.
            InjectionUtil.setField(com.module.model.BaseModel.class, BaseModel1, "Status", parcel.readString());
            InjectionUtil.setField(com.module.model.BaseModel.class, BaseModel1, "Message", parcel.readString());
            InjectionUtil.setField(com.module.model.BaseModel.class, BaseModel1, "Param", parcel.readString());
            identitycollection.put(i, BaseModel1);
            return (BaseModel1);
        }
    }

}
