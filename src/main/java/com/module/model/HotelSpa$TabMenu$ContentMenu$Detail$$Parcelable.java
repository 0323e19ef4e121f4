/*
 * Writes a HotelSpa.TabMenu.ContentMenu.Detail into a Parcel and rebuilds it. ContentMenu's helper
 * calls it for the detail field, and it can also stand alone through CREATOR. The fields mix plain
 * ints and a double written without null markers, nullable Integers preceded by a presence int, a
 * list of strings, and a list of TimeReserf records handed to their own helper. All fields go
 * through InjectionUtil reflection. write and read share one field order and one
 * IdentityCollection, so a repeated object becomes a key-only back-reference.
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

public class HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable
    implements Parcelable, ParcelWrapper<HotelSpa.TabMenu.ContentMenu.Detail>
{

    public HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable(HotelSpa.TabMenu.ContentMenu.Detail detail)
    {
        detail$$0 = detail;
    }

    /**
     * A known identity key returns the Detail already rebuilt in this parcel. Otherwise a new
     * Detail is built and its fields are filled in the order write used.
     */
    public static HotelSpa.TabMenu.ContentMenu.Detail read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(Integer.valueOf(identity)))
        {
            // A reserved key means this Detail is referenced from inside its own unfinished read,
            // and deserialization stops with an exception.
            if(identitycollection.isReserved(Integer.valueOf(identity)))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (HotelSpa.TabMenu.ContentMenu.Detail)identitycollection.get(Integer.valueOf(identity));
        } else
        {
            // The instance is stored in a reserved slot before the nested TimeReserf reads, which
            // use the same collection.
            int reservation = identitycollection.reserve();
            HotelSpa.TabMenu.ContentMenu.Detail detail = new HotelSpa.TabMenu.ContentMenu.Detail();
            identitycollection.put(reservation, detail);
            // reserveAdvanceDays has no presence marker. write always emits one int, so read takes
            // the next int as the value.
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "reserveAdvanceDays", Integer.valueOf(parcel.readInt()));
            Object maxPeopleReserve = null;
            // Encoding of a nullable Integer: a negative first int means null; otherwise the next
            // int is the value. For example, maxPeopleReserve 4 is written as 1,4. Null is -1
            // alone, and read then moves straight on to endDate.
            if(parcel.readInt() >= 0)
                maxPeopleReserve = Integer.valueOf(parcel.readInt());
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "maxPeopleReserve", maxPeopleReserve);
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "endDate", parcel.readString());
            // price is a single double with no null marker.
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "price", Double.valueOf(parcel.readDouble()));
            Object maxDateReserve = null;
            if(parcel.readInt() >= 0)
                maxDateReserve = Integer.valueOf(parcel.readInt());
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "maxDateReserve", maxDateReserve);
            Object timeReserveList = null;
            // The string list is a count followed by that many strings; -1 gives null and 0 gives
            // an empty list. For example, ["10:00","14:00"] is written as 2 followed by both
            // strings.
            int timeReserveCount = parcel.readInt();
            if(timeReserveCount < 0)
            {
                timeReserveList = null;
            } else
            {
                timeReserveList = new ArrayList(timeReserveCount);
                for(int index = 0; index < timeReserveCount; index++)
                    ((ArrayList) (timeReserveList)).add(parcel.readString());

            }
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "timeReserve", timeReserveList);
            // reserveAdvanceTimes is a bare int like reserveAdvanceDays.
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "reserveAdvanceTimes", Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "description", parcel.readString());
            Object timeReservesList = null;
            int timeReservesCount = parcel.readInt();
            if(timeReservesCount < 0)
            {
                timeReservesList = null;
            } else
            {
                timeReservesList = new ArrayList(timeReservesCount);
                // Each TimeReserf is read by its helper with the shared collection, so a repeated
                // entry written as a key resolves to the same instance.
                for(int index = 0; index < timeReservesCount; index++)
                    ((ArrayList) (timeReservesList)).add(HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable.read(parcel, identitycollection));

            }
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "timeReserves", timeReservesList);
            InjectionUtil.setField(HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "startDate", parcel.readString());
            // The completed Detail is stored under the stream's key so later back-references
            // resolve to it.
            identitycollection.put(identity, detail);
            return detail;
        }
    }

    /**
     * An object already written into this collection is emitted as its key only. Otherwise a new
     * key is emitted, followed by the fields in read's order.
     */
    public static void write(HotelSpa.TabMenu.ContentMenu.Detail detail, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int key = identitycollection.getKey(detail);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            int newKey = identitycollection.put(detail);
            parcel.writeInt(newKey);
            // getField with int.class reads the primitive field. The value goes out bare, which
            // matches read's single readInt.
            parcel.writeInt(InjectionUtil.getField(int.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "reserveAdvanceDays").intValue());
            // A null value is written as -1. Otherwise 1 is written and then the value, two ints
            // that read takes as a pair.
            if(InjectionUtil.getField(Integer.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "maxPeopleReserve") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "maxPeopleReserve").intValue());
            }
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "endDate"));
            // The double is written bare, matching read's single readDouble.
            parcel.writeDouble(InjectionUtil.getField(double.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "price").doubleValue());
            if(InjectionUtil.getField(Integer.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "maxDateReserve") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "maxDateReserve").intValue());
            }
            // A null list is written as -1; otherwise its size is written, followed by each
            // string.
            if(InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "timeReserve") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "timeReserve").size());
                String s;
                // Each string is written right after it is fetched, in list order. A null element
                // also goes through writeString.
                for(Iterator iterator = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "timeReserve").iterator(); iterator.hasNext(); parcel.writeString(s))
                    s = (String)iterator.next();
            }

            parcel.writeInt(InjectionUtil.getField(int.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "reserveAdvanceTimes").intValue());
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "description"));
            // timeReserves uses the same size-prefixed layout, and each element is handed to the
            // TimeReserf helper with the shared collection.
            if(InjectionUtil.getField(new InjectionUtil.GenericType<List<HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf>>(), HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "timeReserves") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf>>(), HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "timeReserves").size());
                for(Iterator iterator1 = InjectionUtil.getField(new InjectionUtil.GenericType<List<HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf>>(), HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "timeReserves").iterator(); iterator1.hasNext(); HotelSpa$TabMenu$ContentMenu$Detail$TimeReserf$$Parcelable.write((HotelSpa.TabMenu.ContentMenu.Detail.TimeReserf)iterator1.next(), parcel, i, identitycollection));
            }
            // startDate is the last field, and read also finishes on it.
            parcel.writeString(InjectionUtil.getField(String.class, HotelSpa.TabMenu.ContentMenu.Detail.class, detail, "startDate"));
            return;
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public HotelSpa.TabMenu.ContentMenu.Detail getParcel()
    {
        return detail$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh IdentityCollection keeps keys local to this single parcel.
        write(detail$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Android finds the reader through this static CREATOR. createFromParcel runs read with a new
     * collection and wraps the Detail.
     */
    public static final Parcelable.Creator<HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable> CREATOR = new Parcelable.Creator<HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable>() {

        public HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable createFromParcel(Parcel parcel)
        {
            return new HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable(HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable[] newArray(int i)
        {
            return new HotelSpa$TabMenu$ContentMenu$Detail$$Parcelable[i];
        }

    }
;
    /**
     * Holds the Detail that getParcel returns and writeToParcel serializes.
     */
    private HotelSpa.TabMenu.ContentMenu.Detail detail$$0;

}
