/*
 * Converts a HotelConfiguration.Local.LinkTravigo to and from Parcel data, writing an identity int
 * and then seven string fields in a fixed order that read consumes in exactly the same sequence.
 * The static methods accept an IdentityCollection from the caller, so the enclosing Local wrapper
 * can share one map across all its children and write a repeated instance as a bare id.
 * writeToParcel and CREATOR are the Android-facing ends: one begins a new map and calls write, the
 * other calls read with a new map and wraps the result.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelConfiguration$Local$LinkTravigo$$Parcelable implements Parcelable, ParcelWrapper<HotelConfiguration.Local.LinkTravigo> {

	/**
	 * The instance this wrapper carries; it is set once in the constructor and read back through
	 * getParcel.
	 */
	private HotelConfiguration.Local.LinkTravigo linkTravigo$$0;

	public HotelConfiguration$Local$LinkTravigo$$Parcelable(HotelConfiguration.Local.LinkTravigo linkTravigo$$2) {
		linkTravigo$$0 = linkTravigo$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(linkTravigo$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * Starts with a lookup of this instance in the map; a result other than -1 means it was
	 * already written in this operation.
	 */
	public static void write(HotelConfiguration.Local.LinkTravigo linkTravigo$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(linkTravigo$$1);
		if (identity$$0 != -1) {
			// A repeat costs only this int: the reader receives no fields and returns the object
			// it rebuilt the first time.
			parcel$$1.writeInt(identity$$0);
		} else {
			// New instance: its freshly assigned id goes first, so the reader can register the
			// copy before reading the strings after it.
			parcel$$1.writeInt(identityMap$$0.put(linkTravigo$$1));
			// Each getField names the field by string; if the model field is renamed, this name
			// must change with it.
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$1, "cover"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$1, "urlSchemeAndroid"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$1, "urlSchemeIos"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$1, "urlAltIos"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$1, "urlAltAndroid"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$1, "name"));
			// description is the seventh and last string; read pulls exactly seven strings after
			// the id, so the counts on both sides must agree.
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$1, "description"));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public HotelConfiguration.Local.LinkTravigo getParcel() {
		return linkTravigo$$0;
	}

	/**
	 * Consumes one identity int and, when that id is new, exactly seven strings, leaving the
	 * parcel positioned at whatever the caller wrote next.
	 */
	public static HotelConfiguration.Local.LinkTravigo read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		HotelConfiguration.Local.LinkTravigo linkTravigo$$3;
		int identity$$1 = parcel$$2.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// A reserved key means the object is mid-construction higher up the call chain, so
			// deserialization stops instead of returning it incomplete.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			linkTravigo$$3 = (HotelConfiguration.Local.LinkTravigo) identityMap$$1.get(identity$$1);
		} else {
			// reserve claims the next slot in the map, mirroring the order in which put assigned
			// ids during write.
			int identity$$2 = identityMap$$1.reserve();
			HotelConfiguration.Local.LinkTravigo linkTravigo$$4 = new HotelConfiguration.Local.LinkTravigo();
			identityMap$$1.put(identity$$2, linkTravigo$$4);
			// Strings come back in the order they were written, and readString returns null where
			// a null was written.
			InjectionUtil.setField(HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$4, "cover", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$4, "urlSchemeAndroid", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$4, "urlSchemeIos", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$4, "urlAltIos", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$4, "urlAltAndroid", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$4, "name", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTravigo.class, linkTravigo$$4, "description", parcel$$2.readString());
			// Records the finished object under the stream's id so a later reference to the same
			// id returns this instance.
			identityMap$$1.put(identity$$1, linkTravigo$$4);
			linkTravigo$$3 = linkTravigo$$4;
		}
		return linkTravigo$$3;
	}

	public static final Parcelable.Creator<com.module.model.HotelConfiguration$Local$LinkTravigo$$Parcelable> CREATOR = new Parcelable.Creator<com.module.model.HotelConfiguration$Local$LinkTravigo$$Parcelable>() {


		@Override
		public com.module.model.HotelConfiguration$Local$LinkTravigo$$Parcelable createFromParcel(Parcel parcel$$3) {
			// A new map per call confines identity sharing to this single read.
			return new com.module.model.HotelConfiguration$Local$LinkTravigo$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public com.module.model.HotelConfiguration$Local$LinkTravigo$$Parcelable[] newArray(int size) {
			return new com.module.model.HotelConfiguration$Local$LinkTravigo$$Parcelable[size];
		}
	};
}
