/*
 * Serializes a HotelConfiguration.Local by handing each of its four nested objects to that type's
 * own wrapper, in the order linkTripAdvisor, whatsOn, linkTravigo, linkNavigo. One
 * IdentityCollection is passed down through every nested write and read. An instance reachable
 * through two fields is therefore written in full once and afterwards only as its identity int,
 * and on reading both fields receive the same object. Android enters through writeToParcel and
 * CREATOR, each of which creates a fresh identity map for one parcel operation.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HotelConfiguration$Local$$Parcelable implements Parcelable, ParcelWrapper<HotelConfiguration.Local> {

	/**
	 * The Local being carried; getParcel returns it after CREATOR has rebuilt it.
	 */
	private HotelConfiguration.Local local$$0;

	public HotelConfiguration$Local$$Parcelable(HotelConfiguration.Local local$$2) {
		local$$0 = local$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// The map created here lives only for this call, so sharing is detected only among objects
		// written in this single operation.
		write(local$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * For example, if linkTravigo and linkNavigo point to one object and the first write gives it
	 * id 3, the second write finds the key and emits just 3.
	 */
	public static void write(HotelConfiguration.Local local$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(local$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(local$$1));
			// These four calls must stay in the same order as the setField calls in read, because
			// the parcel carries no field names, only a positional stream.
			HotelConfiguration$Local$LinkTripAdvisor$$Parcelable.write(InjectionUtil.getField(HotelConfiguration.Local.LinkTripAdvisor.class, HotelConfiguration.Local.class, local$$1, "linkTripAdvisor"), parcel$$1, flags, identityMap$$0);
			HotelConfiguration$Local$WhatsOn$$Parcelable.write(InjectionUtil.getField(HotelConfiguration.Local.WhatsOn.class, HotelConfiguration.Local.class, local$$1, "whatsOn"), parcel$$1, flags, identityMap$$0);
			HotelConfiguration$Local$LinkTravigo$$Parcelable.write(InjectionUtil.getField(HotelConfiguration.Local.LinkTravigo.class, HotelConfiguration.Local.class, local$$1, "linkTravigo"), parcel$$1, flags, identityMap$$0);
			HotelConfiguration$Local$LinkNavigo$$Parcelable.write(InjectionUtil.getField(HotelConfiguration.Local.LinkNavigo.class, HotelConfiguration.Local.class, local$$1, "linkNavigo"), parcel$$1, flags, identityMap$$0);
		}
	}

	@Override
	public int describeContents() {
		// Zero reports no special objects such as file descriptors; the contents are only ints and
		// strings.
		return 0;
	}

	@Override
	public HotelConfiguration.Local getParcel() {
		return local$$0;
	}

	/**
	 * Reads the identity first. A known, finished id yields the shared instance; a new id triggers
	 * a full rebuild of all four nested objects.
	 */
	public static HotelConfiguration.Local read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		HotelConfiguration.Local local$$3;
		int identity$$1 = parcel$$2.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// A reserved key means this Local is still being built above in the call chain, so
			// returning it would hand back a half-filled object.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			local$$3 = (HotelConfiguration.Local) identityMap$$1.get(identity$$1);
		} else {
			// The new Local is registered before its children are read, so a child whose identity
			// matches an earlier instance resolves through the map instead of being rebuilt.
			int identity$$2 = identityMap$$1.reserve();
			HotelConfiguration.Local local$$4 = new HotelConfiguration.Local();
			identityMap$$1.put(identity$$2, local$$4);
			InjectionUtil.setField(HotelConfiguration.Local.class, local$$4, "linkTripAdvisor", HotelConfiguration$Local$LinkTripAdvisor$$Parcelable.read(parcel$$2, identityMap$$1));
			InjectionUtil.setField(HotelConfiguration.Local.class, local$$4, "whatsOn", HotelConfiguration$Local$WhatsOn$$Parcelable.read(parcel$$2, identityMap$$1));
			InjectionUtil.setField(HotelConfiguration.Local.class, local$$4, "linkTravigo", HotelConfiguration$Local$LinkTravigo$$Parcelable.read(parcel$$2, identityMap$$1));
			InjectionUtil.setField(HotelConfiguration.Local.class, local$$4, "linkNavigo", HotelConfiguration$Local$LinkNavigo$$Parcelable.read(parcel$$2, identityMap$$1));
			// Stores the object under the id read from the stream, which is the key a later
			// back-reference in the same parcel will carry.
			identityMap$$1.put(identity$$1, local$$4);
			local$$3 = local$$4;
		}
		return local$$3;
	}

	public static final Parcelable.Creator<com.module.model.HotelConfiguration$Local$$Parcelable> CREATOR = new Parcelable.Creator<com.module.model.HotelConfiguration$Local$$Parcelable>() {


		@Override
		public com.module.model.HotelConfiguration$Local$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new com.module.model.HotelConfiguration$Local$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public com.module.model.HotelConfiguration$Local$$Parcelable[] newArray(int size) {
			return new com.module.model.HotelConfiguration$Local$$Parcelable[size];
		}
	};
}
