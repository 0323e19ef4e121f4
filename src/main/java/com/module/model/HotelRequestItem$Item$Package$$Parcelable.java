/*
 * Carries a HotelRequestItem.Item.Package through an Android Parcel. writeToParcel and CREATOR
 * hand off to the static write and read methods, which copy the fields objectState, price, name
 * and id by reflection through InjectionUtil. Both directions share an IdentityCollection that
 * gives each instance an integer key, so an instance met again in the same pass is stored and
 * restored as its key alone. read must take values in exactly the order write emits them: key,
 * objectState, price, name, id.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.module.model.HotelRequestItem.Item.Package;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelRequestItem$Item$Package$$Parcelable implements Parcelable, ParcelWrapper<HotelRequestItem.Item.Package>
{

    /**
     * The wrapped instance; it is stored by the constructor and returned unchanged by getParcel.
     */
    private Package package$;
    public static final Parcelable.Creator<HotelRequestItem$Item$Package$$Parcelable> CREATOR = new Creator<HotelRequestItem$Item$Package$$Parcelable>()
    {


        public HotelRequestItem$Item$Package$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each top-level read starts with an empty IdentityCollection, matching the fresh one
            // writeToParcel uses, so keys line up between the two passes.
            return new HotelRequestItem$Item$Package$$Parcelable(HotelRequestItem$Item$Package$$Parcelable.read(parcel, (new IdentityCollection())));
        }

        public HotelRequestItem$Item$Package$$Parcelable[] newArray(int i)
        {
            return new HotelRequestItem$Item$Package$$Parcelable[i];
        }

    }
;

    public HotelRequestItem$Item$Package$$Parcelable(Package pkg)
    {
        package$ = pkg;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(package$, parcel, i, (new IdentityCollection()));
    }

    public static void write(Package pkg, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // getKey gives -1 for an instance not yet seen in this pass; for a known instance only its
        // key is written, and read returns the existing object for it.
        int key = identitycollection.getKey(pkg);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identitycollection.put(pkg));
            // Each Integer field is a presence marker, followed by the value only when present:
            // null becomes -1 alone, while 7 becomes 1 then 7. This keeps null distinct from zero.
            if (InjectionUtil.getField(java.lang.Integer.class, Package.class, pkg, "objectState") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(((Integer)InjectionUtil.getField(java.lang.Integer.class, Package.class, pkg, "objectState")).intValue());
            }
            if (InjectionUtil.getField(java.lang.Integer.class, Package.class, pkg, "price") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(((Integer)InjectionUtil.getField(java.lang.Integer.class, Package.class, pkg, "price")).intValue());
            }
            // name is written with writeString alone, with no separate presence marker.
            parcel.writeString((String)InjectionUtil.getField(java.lang.String.class, Package.class, pkg, "name"));
            if (InjectionUtil.getField(java.lang.Integer.class, Package.class, pkg, "id") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(((Integer)InjectionUtil.getField(java.lang.Integer.class, Package.class, pkg, "id")).intValue());
            }
            return;
        }
    }

    public Package getParcel()
    {
        return package$;
    }

    public static Package read(Parcel parcel, IdentityCollection identitycollection)
    {
        int key = parcel.readInt();
        if (identitycollection.containsKey(key))
        {
            // A reserved key belongs to an object that is still being built higher up, so the code
            // throws rather than return a half-filled instance.
            if (identitycollection.isReserved(key))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Package)identitycollection.get(key);
            }
        } else
        {
            // A slot is reserved and given the empty Package before any field is read. At the end,
            // the instance is also stored under the key read from the parcel, which is what later
            // references look up.
            int reserved = identitycollection.reserve();
            Package pkg = new Package();
            identitycollection.put(reserved, pkg);
            Integer integer;
            String s;
            Integer integer1;
            // Any negative marker means null; the value int is read only after a non-negative
            // marker, mirroring write.
            if (parcel.readInt() < 0)
            {
                integer = null;
            } else
            {
                integer = Integer.valueOf(parcel.readInt());
            }
            InjectionUtil.setField(Package.class, pkg, "objectState", integer);
            if (parcel.readInt() < 0)
            {
                integer = null;
            } else
            {
                integer = Integer.valueOf(parcel.readInt());
            }
            InjectionUtil.setField(Package.class, pkg, "price", integer);
            s = parcel.readString();
            InjectionUtil.setField(Package.class, pkg, "name", s);
            if (parcel.readInt() < 0)
            {
                integer1 = null;
            } else
            {
                integer1 = Integer.valueOf(parcel.readInt());
            }
            InjectionUtil.setField(Package.class, pkg, "id", integer1);
            identitycollection.put(key, pkg);
            return pkg;
        }
    }
}
