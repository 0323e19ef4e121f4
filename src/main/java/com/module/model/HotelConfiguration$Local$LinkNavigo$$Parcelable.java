/*
 * Moves a HotelConfiguration.Local.LinkNavigo across an Android Parcel as an identity int followed
 * by seven strings: cover, urlSchemeAndroid, urlSchemeIos, urlAltIos, urlAltAndroid, name,
 * description. write and read are static and share an IdentityCollection with the caller, which is
 * how the Local wrapper embeds this object in its own stream. The instance wrapper supplies the
 * Parcelable contract: writeToParcel starts a new identity map and delegates to write, while
 * CREATOR calls read and wraps the result for getParcel.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelConfiguration$Local$LinkNavigo$$Parcelable implements Parcelable, ParcelWrapper<HotelConfiguration.Local.LinkNavigo> {

	/**
	 * Held model object; the constructor stores it as given and getParcel returns it unchanged.
	 */
	private HotelConfiguration.Local.LinkNavigo linkNavigo$$0;

	public HotelConfiguration$Local$LinkNavigo$$Parcelable(HotelConfiguration.Local.LinkNavigo linkNavigo$$2) {
		linkNavigo$$0 = linkNavigo$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// A fresh IdentityCollection per call means this top-level write knows nothing of objects
		// written elsewhere in the same Parcel.
		write(linkNavigo$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * Either emits a back-reference id alone or a new id plus all seven strings. The reader tells
	 * the two cases apart only by whether the id is already in its map.
	 */
	public static void write(HotelConfiguration.Local.LinkNavigo linkNavigo$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(linkNavigo$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			// put registers the instance and returns the id it was given, which is written so read
			// can register the rebuilt copy under the same key.
			parcel$$1.writeInt(identityMap$$0.put(linkNavigo$$1));
			// Parcel.writeString accepts null, so a null field is written and comes back as null
			// from readString rather than failing.
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$1, "cover"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$1, "urlSchemeAndroid"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$1, "urlSchemeIos"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$1, "urlAltIos"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$1, "urlAltAndroid"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$1, "name"));
			// Adding, removing or reordering a field here requires the same change in read, or
			// every later value in the parcel is read into the wrong field.
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$1, "description"));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public HotelConfiguration.Local.LinkNavigo getParcel() {
		return linkNavigo$$0;
	}

	/**
	 * Returns an existing instance for a repeated id and throws for a reserved one. Otherwise it
	 * creates a LinkNavigo, fills its seven fields in write order and records it.
	 */
	public static HotelConfiguration.Local.LinkNavigo read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		HotelConfiguration.Local.LinkNavigo linkNavigo$$3;
		int identity$$1 = parcel$$2.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// Reached only if the same id is read again while this object is still being filled;
			// plain string fields cannot cause that, but an enclosing object can.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			linkNavigo$$3 = (HotelConfiguration.Local.LinkNavigo) identityMap$$1.get(identity$$1);
		} else {
			int identity$$2 = identityMap$$1.reserve();
			HotelConfiguration.Local.LinkNavigo linkNavigo$$4 = new HotelConfiguration.Local.LinkNavigo();
			// Registering under the reserved slot first keeps the map's numbering in step with the
			// ids handed out on the write side.
			identityMap$$1.put(identity$$2, linkNavigo$$4);
			InjectionUtil.setField(HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$4, "cover", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$4, "urlSchemeAndroid", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$4, "urlSchemeIos", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$4, "urlAltIos", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$4, "urlAltAndroid", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$4, "name", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkNavigo.class, linkNavigo$$4, "description", parcel$$2.readString());
			// After this, a later back-reference carrying this id resolves to the same object.
			identityMap$$1.put(identity$$1, linkNavigo$$4);
			linkNavigo$$3 = linkNavigo$$4;
		}
		return linkNavigo$$3;
	}

	public static final Parcelable.Creator<com.module.model.HotelConfiguration$Local$LinkNavigo$$Parcelable> CREATOR = new Parcelable.Creator<com.module.model.HotelConfiguration$Local$LinkNavigo$$Parcelable>() {


		@Override
		public com.module.model.HotelConfiguration$Local$LinkNavigo$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new com.module.model.HotelConfiguration$Local$LinkNavigo$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public com.module.model.HotelConfiguration$Local$LinkNavigo$$Parcelable[] newArray(int size) {
			// Supplies a typed array for Parcel array reads; its slots start as null.
			return new com.module.model.HotelConfiguration$Local$LinkNavigo$$Parcelable[size];
		}
	};
}
