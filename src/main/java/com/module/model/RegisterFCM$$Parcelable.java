/*
 * Lets Android carry a RegisterFCM across a Parcel. writeToParcel hands the wrapped object to
 * write. write emits an int identity key and then, only for an instance the IdentityCollection has
 * not yet seen, its Status, Message and Param strings. CREATOR's createFromParcel calls read,
 * which consumes the same sequence and returns a rebuilt object that getParcel exposes. Fields are
 * reached by name through InjectionUtil, so the names must keep matching RegisterFCM's private
 * fields, and the write and read orders must stay identical.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegisterFCM$$Parcelable
    implements Parcelable, ParcelWrapper<RegisterFCM>
{

    public static final android.os.Parcelable.Creator<RegisterFCM$$Parcelable> CREATOR = new Creator<RegisterFCM$$Parcelable>() {


        public RegisterFCM$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new RegisterFCM$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public RegisterFCM$$Parcelable[] newArray(int size) {
            return new RegisterFCM$$Parcelable[size] ;
        }

    }
    ;
    private RegisterFCM registerFCM$$0;

    public RegisterFCM$$Parcelable(RegisterFCM registerFCM$$2) {
        registerFCM$$0 = registerFCM$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(registerFCM$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(RegisterFCM registerFCM$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1) {
        // getKey yields -1 for an object not yet written in this pass. Any other value means the
        // object was already written, so only its key goes out and the reader resolves it to the
        // same object.
        int identity$$1 = identityCollection$$1 .getKey(registerFCM$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityCollection$$1 .put(registerFCM$$1));
            // The write order Status, Message, Param must match the readString calls in read.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, RegisterFCM.class, registerFCM$$1, "Status")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, RegisterFCM.class, registerFCM$$1, "Message")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, RegisterFCM.class, registerFCM$$1, "Param")));
        }
    }

    public RegisterFCM getParcel() {
        return registerFCM$$0;
    }

    public static RegisterFCM read(Parcel parcel$$2, IdentityCollection identityCollection$$2) {
        int identity$$2 = parcel$$2 .readInt();
        // A known key is either a finished object, which is returned as is, or a reserved slot for
        // an object still being built, which throws.
        if (identityCollection$$2 .containsKey(identity$$2)) {
            if (identityCollection$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RegisterFCM) identityCollection$$2 .get(identity$$2);
        } else {
            // A new object is created empty and stored under a freshly reserved key. It is then
            // filled from the three strings in write order and stored again under the key read
            // from the parcel, so later repeats of that key return it.
            int key$$2 = identityCollection$$2 .reserve();
            RegisterFCM registerFCM$$3 = new RegisterFCM();
            identityCollection$$2 .put(key$$2, registerFCM$$3);
            InjectionUtil.setField(RegisterFCM.class, registerFCM$$3, "Status", parcel$$2 .readString());
            InjectionUtil.setField(RegisterFCM.class, registerFCM$$3, "Message", parcel$$2 .readString());
            InjectionUtil.setField(RegisterFCM.class, registerFCM$$3, "Param", parcel$$2 .readString());
            identityCollection$$2 .put(identity$$2, registerFCM$$3);
            return registerFCM$$3;
        }
    }

}
