/*
 * Converts a HotelSpa.TabMenu.ContentInfo to and from an Android Parcel by moving five string
 * fields through InjectionUtil reflection. write and read handle the fields in one fixed order,
 * because the parcel carries no field names. Each top-level writeToParcel or createFromParcel call
 * starts a fresh IdentityCollection. That collection maps objects to integer keys, so an instance
 * that has already been written is sent as its key alone. The wrapper object only holds the
 * instance for getParcel and writeToParcel.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelSpa$TabMenu$ContentInfo$$Parcelable
    implements Parcelable, ParcelWrapper<HotelSpa.TabMenu.ContentInfo>
{

    public HotelSpa$TabMenu$ContentInfo$$Parcelable(HotelSpa.TabMenu.ContentInfo tabmenu_contentinfo)
    {
        contentInfo$$0 = tabmenu_contentinfo;
    }

    /**
     * The identity key comes first. If the collection already knows the key, the object was
     * rebuilt earlier in this same parcel, so the stored instance is returned and no fields are
     * read. This keeps shared references shared.
     */
    public static HotelSpa.TabMenu.ContentInfo read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(Integer.valueOf(identity)))
        {
            // A key that is known but still only reserved points to an object whose fields are
            // being read further up the call chain. This branch throws instead of returning a
            // half-built instance.
            if(identitycollection.isReserved(Integer.valueOf(identity)))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (HotelSpa.TabMenu.ContentInfo)identitycollection.get(Integer.valueOf(identity));
        } else
        {
            // The empty instance is stored in a reserved slot before its fields are read. It is
            // stored again under the stream's identity key once it is complete.
            int reservation = identitycollection.reserve();
            HotelSpa.TabMenu.ContentInfo tabmenu_contentinfo = new HotelSpa.TabMenu.ContentInfo();
            identitycollection.put(reservation, tabmenu_contentinfo);
            // The order must match write exactly: openHours, phone, description, title, email.
            // Swapping two lines on one side would, for example, put the phone number into
            // openHours.
            InjectionUtil.setField(HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "openHours", parcel.readString());
            InjectionUtil.setField(HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "phone", parcel.readString());
            InjectionUtil.setField(HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "description", parcel.readString());
            InjectionUtil.setField(HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "title", parcel.readString());
            InjectionUtil.setField(HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "email", parcel.readString());
            identitycollection.put(identity, tabmenu_contentinfo);
            return tabmenu_contentinfo;
        }
    }

    /**
     * getKey returns -1 for an object not yet written into this collection. An object that was
     * already written costs one int, its key, and read resolves that key back to the same
     * instance.
     */
    public static void write(HotelSpa.TabMenu.ContentInfo tabmenu_contentinfo, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int key = identitycollection.getKey(tabmenu_contentinfo);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            // The new key goes out before the fields so that read sees it first and can store the
            // instance under it.
            int newKey = identitycollection.put(tabmenu_contentinfo);
            parcel.writeInt(newKey);
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "openHours"));
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "phone"));
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "description"));
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "title"));
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentInfo.class, tabmenu_contentinfo, "email"));
            return;
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents()
    {
        return 0;
    }

    public HotelSpa.TabMenu.ContentInfo getParcel()
    {
        return contentInfo$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A new IdentityCollection per call means the keys only have meaning inside this one
        // parcel.
        write(contentInfo$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Android locates a Parcelable's reader through this static CREATOR. createFromParcel runs
     * read with a fresh collection and wraps the result.
     */
    public static final Parcelable.Creator<HotelSpa$TabMenu$ContentInfo$$Parcelable> CREATOR = new Parcelable.Creator<HotelSpa$TabMenu$ContentInfo$$Parcelable>() {

        public HotelSpa$TabMenu$ContentInfo$$Parcelable createFromParcel(Parcel parcel)
        {
            return new HotelSpa$TabMenu$ContentInfo$$Parcelable(HotelSpa$TabMenu$ContentInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public HotelSpa$TabMenu$ContentInfo$$Parcelable[] newArray(int i)
        {
            return new HotelSpa$TabMenu$ContentInfo$$Parcelable[i];
        }

    }
;
    /**
     * Holds the wrapped instance that getParcel returns and writeToParcel serializes.
     */
    private HotelSpa.TabMenu.ContentInfo contentInfo$$0;

}
