/*
 * Serializes a HotelSpa.TabMenu.ContentMenu into a Parcel and rebuilds it field by field through
 * InjectionUtil reflection. Besides strings, it handles five nullable Boolean flags, two lists and
 * a nested Detail. Each Cover, Detail and ListProductLabel is handed to its own helper's static
 * read or write, and the same IdentityCollection is passed along. As a result, an object
 * referenced twice anywhere in the tree is written once and restored as one instance. write and
 * read must walk the fields in the same order, because the parcel holds only values.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelSpa$TabMenu$ContentMenu$$Parcelable
    implements Parcelable, ParcelWrapper<HotelSpa.TabMenu.ContentMenu>
{

    public HotelSpa$TabMenu$ContentMenu$$Parcelable(HotelSpa.TabMenu.ContentMenu tabmenu_contentmenu)
    {
        contentMenu$$0 = tabmenu_contentmenu;
    }

    /**
     * When the leading key is already known, the existing instance is returned. Otherwise a new
     * instance is built and its fields are filled in the order write emitted them.
     */
    public static HotelSpa.TabMenu.ContentMenu read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(Integer.valueOf(identity)))
        {
            // A reserved key means the stream refers back to a menu that is still being filled
            // further up the stack, so this branch throws.
            if(identitycollection.isReserved(Integer.valueOf(identity)))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (HotelSpa.TabMenu.ContentMenu)identitycollection.get(Integer.valueOf(identity));
        } else
        {
            // The instance is stored before its nested covers, detail and labels are read, so it
            // has a slot while those nested reads share the collection.
            int reservation = identitycollection.reserve();
            HotelSpa.TabMenu.ContentMenu tabmenu_contentmenu = new HotelSpa.TabMenu.ContentMenu();
            identitycollection.put(reservation, tabmenu_contentmenu);
            Object coverList = null;
            // A list arrives as a count followed by that many elements, and a negative count means
            // null. For example, two covers read as 2 followed by two Cover records. A count of 0
            // yields an empty ArrayList, not null.
            int coverCount = parcel.readInt();
            if(coverCount < 0)
            {
                coverList = null;
            } else
            {
                coverList = new ArrayList(coverCount);
                // Each Cover is read through Cover's helper with the shared collection, so a cover
                // that was written as a bare key comes back as the object already rebuilt.
                for(int index = 0; index < coverCount; index++)
                    ((ArrayList) (coverList)).add(Cover$$Parcelable.read(parcel, identitycollection));

            }
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "cover", coverList);
            Object outOfStock = null;
            // Encoding of a nullable Boolean: a negative first int means null, and no second int
            // follows. Otherwise the second int is the value, where 1 is true and any other number
            // is false. For example, -1 gives null, 1,1 gives true and 1,0 gives false.
            if(parcel.readInt() >= 0)
                outOfStock = Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "outOfStock", outOfStock);
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "id", parcel.readString());
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "time", parcel.readString());
            // The Detail record sits between time and listProductLabel and begins with its own
            // identity key.
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "detail", HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable.read(parcel, identitycollection));
            Object labelList = null;
            int labelCount = parcel.readInt();
            if(labelCount < 0)
            {
                labelList = null;
            } else
            {
                labelList = new ArrayList(labelCount);
                // Labels use the same count-then-elements layout and are read through their helper
                // with the shared collection.
                for(int index = 0; index < labelCount; index++)
                    ((ArrayList) (labelList)).add(HotelSpa$TabMenu$ContentMenu$ListProductLabel$$Parcelable.read(parcel, identitycollection));

            }
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "listProductLabel", labelList);
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "title", parcel.readString());
            Object displayButtonBookNow = null;
            // The remaining flags use the same -1 or 1,value encoding, in the order
            // displayButtonBookNow, is_price_limit, displayButtonFreecall, isOptionDate.
            if(parcel.readInt() >= 0)
                displayButtonBookNow = Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "displayButtonBookNow", displayButtonBookNow);
            Object isPriceLimit = null;
            if(parcel.readInt() >= 0)
                isPriceLimit = Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "is_price_limit", isPriceLimit);
            Object displayButtonFreecall = null;
            if(parcel.readInt() >= 0)
                displayButtonFreecall = Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "displayButtonFreecall", displayButtonFreecall);
            Object isOptionDate = null;
            if(parcel.readInt() >= 0)
                isOptionDate = Boolean.valueOf(parcel.readInt() == 1);
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "isOptionDate", isOptionDate);
            // The finished menu is stored under the key that write emitted, so later
            // back-references in this parcel resolve to it.
            identitycollection.put(identity, tabmenu_contentmenu);
            return tabmenu_contentmenu;
        }
    }

    /**
     * For an object already in the collection, only its key is written. Otherwise a new key is
     * written, followed by every field in the order read expects.
     */
    public static void write(HotelSpa.TabMenu.ContentMenu tabmenu_contentmenu, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int key = identitycollection.getKey(tabmenu_contentmenu);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            int newKey = identitycollection.put(tabmenu_contentmenu);
            parcel.writeInt(newKey);
            // A null list is written as -1, and read maps any negative count back to null.
            if(InjectionUtil.getField(new InjectionUtil.GenericType<List<Cover>>(), HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "cover") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<Cover>>(), HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "cover").size());
                Cover cover;
                // The for loop's update step calls Cover's write, so each cover's record follows
                // the count in list order, right after its element is fetched.
                for(Iterator iterator = InjectionUtil.getField(new InjectionUtil.GenericType<List<Cover>>(), HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "cover").iterator(); iterator.hasNext(); Cover$$Parcelable.write(cover, parcel, i, identitycollection))
                    cover = (Cover)iterator.next();
            }

            // A null flag is -1 alone. A present flag is 1 followed by 1 or 0, two ints that read
            // consumes as a pair. For example, false is written as 1,0.
            if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "outOfStock") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "outOfStock").booleanValue())
                    parcel.writeInt(1);
                else
                    parcel.writeInt(0);
            }
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "id"));
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "time"));
            // Detail shares this collection, so a Detail already written elsewhere in this parcel
            // is sent as its key only.
            HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable.write(InjectionUtil.getField(HotelSpa.TabMenu.ContentMenu.Detail.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "detail"), parcel, i, identitycollection);
            // The label list uses the same encoding as cover: -1 for null, otherwise the size
            // followed by each label's record.
            if(InjectionUtil.getField(new InjectionUtil.GenericType<List<HotelSpa.TabMenu.ContentMenu.ListProductLabel>>(), HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "listProductLabel") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<HotelSpa.TabMenu.ContentMenu.ListProductLabel>>(), HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "listProductLabel").size());
                HotelSpa.TabMenu.ContentMenu.ListProductLabel listproductlabel;
                for(Iterator iterator1 = InjectionUtil.getField(new InjectionUtil.GenericType<List<HotelSpa.TabMenu.ContentMenu.ListProductLabel>>(), HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "listProductLabel").iterator(); iterator1.hasNext(); HotelSpa$TabMenu$ContentMenu$ListProductLabel$$Parcelable.write(listproductlabel, parcel, i, identitycollection))
                    listproductlabel = (HotelSpa.TabMenu.ContentMenu.ListProductLabel)iterator1.next();
            }

            // title comes after the label list and before the four trailing flags, the same
            // position read uses.
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "title"));
            if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "displayButtonBookNow") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "displayButtonBookNow").booleanValue())
                    parcel.writeInt(1);
                else
                    parcel.writeInt(0);
            }
            if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "is_price_limit") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "is_price_limit").booleanValue())
                    parcel.writeInt(1);
                else
                    parcel.writeInt(0);
            }
            if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "displayButtonFreecall") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "displayButtonFreecall").booleanValue())
                    parcel.writeInt(1);
                else
                    parcel.writeInt(0);
            }
            if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "isOptionDate") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                if(InjectionUtil.getField(Boolean.class, HotelSpa.TabMenu.ContentMenu.class, tabmenu_contentmenu, "isOptionDate").booleanValue())
                    parcel.writeInt(1);
                else
                    parcel.writeInt(0);
            }
            return;
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public HotelSpa.TabMenu.ContentMenu getParcel()
    {
        return contentMenu$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh IdentityCollection per call means keys never carry over between separate
        // parcels.
        write(contentMenu$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Android reaches this static CREATOR to rebuild the wrapper. createFromParcel runs read with
     * a new collection.
     */
    public static final Parcelable.Creator<HotelSpa$TabMenu$ContentMenu$$Parcelable> CREATOR = new Parcelable.Creator<HotelSpa$TabMenu$ContentMenu$$Parcelable>() {

        public HotelSpa$TabMenu$ContentMenu$$Parcelable createFromParcel(Parcel parcel)
        {
            return new HotelSpa$TabMenu$ContentMenu$$Parcelable(HotelSpa$TabMenu$ContentMenu$$Parcelable.read(parcel, new IdentityCollection()));
        }

        // Returns an array of i nulls for the caller to fill.
        public HotelSpa$TabMenu$ContentMenu$$Parcelable[] newArray(int i)
        {
            return new HotelSpa$TabMenu$ContentMenu$$Parcelable[i];
        }

    }
;
    /**
     * Holds the menu that getParcel returns and writeToParcel serializes.
     */
    private HotelSpa.TabMenu.ContentMenu contentMenu$$0;

}
