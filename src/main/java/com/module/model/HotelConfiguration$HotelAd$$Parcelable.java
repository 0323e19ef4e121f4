/*
 * Wraps a HotelConfiguration.HotelAd so it can be carried in an Android Parcel, flattening its
 * three string fields in the order img, id, url. The static write and read methods do the real
 * work and take an IdentityCollection, so an enclosing object's wrapper can serialize a HotelAd
 * inside a larger tree. Within that tree, an instance reached twice is written once and comes back
 * as one shared object. writeToParcel and CREATOR are the entry points Android calls, and each
 * starts its own identity map.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelConfiguration$HotelAd$$Parcelable implements Parcelable, ParcelWrapper<HotelConfiguration.HotelAd> {

	/**
	 * The wrapped model object, returned unchanged by getParcel, whether it came from the
	 * constructor or was rebuilt through CREATOR.
	 */
	private HotelConfiguration.HotelAd hotelAd$$0;

	public HotelConfiguration$HotelAd$$Parcelable(HotelConfiguration.HotelAd hotelAd$$2) {
		hotelAd$$0 = hotelAd$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(hotelAd$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * An identity int always comes first. If the map already holds this instance, that int alone
	 * is written as a back-reference and no fields follow.
	 */
	public static void write(HotelConfiguration.HotelAd hotelAd$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(hotelAd$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(hotelAd$$1));
			// Fields are fetched by their name strings, so each string must match the declared
			// field name, and the img, id, url order must match the reads in read.
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.HotelAd.class, hotelAd$$1, "img"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.HotelAd.class, hotelAd$$1, "id"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.HotelAd.class, hotelAd$$1, "url"));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public HotelConfiguration.HotelAd getParcel() {
		return hotelAd$$0;
	}

	/**
	 * Mirrors write: it reads the identity, returns the already rebuilt instance for a known id,
	 * and otherwise builds a new HotelAd from the next three strings.
	 */
	public static HotelConfiguration.HotelAd read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		HotelConfiguration.HotelAd hotelAd$$3;
		int identity$$1 = parcel$$2.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// A reserved id marks an instance whose construction has not finished, so reaching it
			// again means a loop this reader cannot resolve.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			hotelAd$$3 = (HotelConfiguration.HotelAd) identityMap$$1.get(identity$$1);
		} else {
			// The empty object is registered under a reserved slot before its fields are read. It
			// is then stored under the stream's id as well, so later back-references find it.
			int identity$$2 = identityMap$$1.reserve();
			HotelConfiguration.HotelAd hotelAd$$4 = new HotelConfiguration.HotelAd();
			identityMap$$1.put(identity$$2, hotelAd$$4);
			InjectionUtil.setField(HotelConfiguration.HotelAd.class, hotelAd$$4, "img", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.HotelAd.class, hotelAd$$4, "id", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.HotelAd.class, hotelAd$$4, "url", parcel$$2.readString());
			identityMap$$1.put(identity$$1, hotelAd$$4);
			hotelAd$$3 = hotelAd$$4;
		}
		return hotelAd$$3;
	}

	public static final Parcelable.Creator<com.module.model.HotelConfiguration$HotelAd$$Parcelable> CREATOR = new Parcelable.Creator<com.module.model.HotelConfiguration$HotelAd$$Parcelable>() {


		@Override
		public com.module.model.HotelConfiguration$HotelAd$$Parcelable createFromParcel(Parcel parcel$$3) {
			// Each createFromParcel uses a fresh map, so back-references resolve only within one
			// parcel read.
			return new com.module.model.HotelConfiguration$HotelAd$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public com.module.model.HotelConfiguration$HotelAd$$Parcelable[] newArray(int size) {
			return new com.module.model.HotelConfiguration$HotelAd$$Parcelable[size];
		}
	};
}
