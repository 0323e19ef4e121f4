/*
 * Writes and restores a HotelConfiguration.Local.LinkTripAdvisor through an Android Parcel as one
 * identity int followed by seven strings, taken from the object by field name and put back the
 * same way. Its static write and read take a caller-supplied IdentityCollection, so the Local
 * wrapper can serialize it inline with sibling objects. Any instance met a second time is sent as
 * its id only and restored as the same object. The Parcelable side is thin: writeToParcel opens a
 * new identity map for write, and CREATOR rebuilds through read and wraps the result.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelConfiguration$Local$LinkTripAdvisor$$Parcelable implements Parcelable, ParcelWrapper<HotelConfiguration.Local.LinkTripAdvisor> {

	/**
	 * Wrapped value; null is not checked here, and getParcel simply returns what was stored.
	 */
	private HotelConfiguration.Local.LinkTripAdvisor linkTripAdvisor$$0;

	public HotelConfiguration$Local$LinkTripAdvisor$$Parcelable(HotelConfiguration.Local.LinkTripAdvisor linkTripAdvisor$$2) {
		linkTripAdvisor$$0 = linkTripAdvisor$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// Each top-level write gets its own identity map, so ids are meaningful only within that
		// stream.
		write(linkTripAdvisor$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * The output is either [id] for a repeat or [id, cover, urlSchemeAndroid, urlSchemeIos,
	 * urlAltIos, urlAltAndroid, name, description] for a first sighting.
	 */
	public static void write(HotelConfiguration.Local.LinkTripAdvisor linkTripAdvisor$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(linkTripAdvisor$$1);
		// getKey returns -1 when the instance is not in the map; any other value is the id written
		// for it earlier in this operation.
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			// put both records the instance and yields its new id; the id is written before the
			// fields because read registers the new object before filling it.
			parcel$$1.writeInt(identityMap$$0.put(linkTripAdvisor$$1));
			// Field access goes through InjectionUtil by name string, so these seven names must
			// match the declared fields exactly.
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$1, "cover"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$1, "urlSchemeAndroid"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$1, "urlSchemeIos"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$1, "urlAltIos"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$1, "urlAltAndroid"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$1, "name"));
			// Keep this order in step with the setField calls in read; the stream holds values
			// only, not names.
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$1, "description"));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public HotelConfiguration.Local.LinkTripAdvisor getParcel() {
		return linkTripAdvisor$$0;
	}

	/**
	 * Returns either the shared instance for an id seen earlier in this map, or a new
	 * LinkTripAdvisor filled from the next seven strings.
	 */
	public static HotelConfiguration.Local.LinkTripAdvisor read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		HotelConfiguration.Local.LinkTripAdvisor linkTripAdvisor$$3;
		int identity$$1 = parcel$$2.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// isReserved is true only between reserve and completion of that object, so hitting it
			// signals a reference back into an unfinished instance.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// The cast relies on the writer having sent only a LinkTripAdvisor under this id.
			linkTripAdvisor$$3 = (HotelConfiguration.Local.LinkTripAdvisor) identityMap$$1.get(identity$$1);
		} else {
			// The placeholder slot is claimed first and then filled with the still-empty object,
			// keeping slot numbering aligned with the writer's ids.
			int identity$$2 = identityMap$$1.reserve();
			HotelConfiguration.Local.LinkTripAdvisor linkTripAdvisor$$4 = new HotelConfiguration.Local.LinkTripAdvisor();
			identityMap$$1.put(identity$$2, linkTripAdvisor$$4);
			// Each readString advances the parcel, so the field names here must follow the write
			// order one for one.
			InjectionUtil.setField(HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$4, "cover", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$4, "urlSchemeAndroid", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$4, "urlSchemeIos", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$4, "urlAltIos", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$4, "urlAltAndroid", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$4, "name", parcel$$2.readString());
			InjectionUtil.setField(HotelConfiguration.Local.LinkTripAdvisor.class, linkTripAdvisor$$4, "description", parcel$$2.readString());
			// Registering under the stream's id lets later back-references in this same read
			// return this object.
			identityMap$$1.put(identity$$1, linkTripAdvisor$$4);
			linkTripAdvisor$$3 = linkTripAdvisor$$4;
		}
		return linkTripAdvisor$$3;
	}

	public static final Parcelable.Creator<com.module.model.HotelConfiguration$Local$LinkTripAdvisor$$Parcelable> CREATOR = new Parcelable.Creator<com.module.model.HotelConfiguration$Local$LinkTripAdvisor$$Parcelable>() {


		@Override
		public com.module.model.HotelConfiguration$Local$LinkTripAdvisor$$Parcelable createFromParcel(Parcel parcel$$3) {
			// The fresh map means back-references cannot span separate createFromParcel calls.
			return new com.module.model.HotelConfiguration$Local$LinkTripAdvisor$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public com.module.model.HotelConfiguration$Local$LinkTripAdvisor$$Parcelable[] newArray(int size) {
			return new com.module.model.HotelConfiguration$Local$LinkTripAdvisor$$Parcelable[size];
		}
	};
}
