/*
 * Moves a Content_ object through an Android Parcel by writing its string and Double fields in a
 * fixed order and reading them back in that same order. Fields are read and set by reflection
 * through Parceler's InjectionUtil, so the model needs no accessors. An IdentityCollection is
 * passed through write and read and maps each instance to an integer key. The first time an
 * instance appears, its key and fields are written; later appearances write only the key, and read
 * turns those keys back into the same instance. CREATOR is how Android rebuilds the wrapper, and
 * getParcel returns the model inside it.
 */
package com.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DealsMapBySpherical$Content$TabMenu$Content_$$Parcelable implements
    Parcelable,
    ParcelWrapper<com.module.model.DealsMapBySpherical.Content.TabMenu.Content_> {

  private com.module.model.DealsMapBySpherical.Content.TabMenu.Content_ content;

  public DealsMapBySpherical$Content$TabMenu$Content_$$Parcelable(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_ wrapped) {
    content = wrapped;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh identity map for each top-level write means repeated instances are shared only
    // within this one parcel.
    write(content, parcel, flags, new IdentityCollection());
  }

  /**
   * The field order here must match read exactly: openHours, address, phone, latitude,
   * description, title, email, longitude. Reordering either side shifts every later value.
   */
  public static void write(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_ content, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 when this instance has not yet been written under this identity map.
    int identity = identityMap.getKey(content);
    if (identity != -1) {
      // The instance was already written, so only its key goes out, and read hands back the
      // instance it built earlier instead of a second copy.
      parcel.writeInt(identity);
    } else {
      // put registers the instance and returns its new key, which read later uses to recognise
      // references to it.
      parcel.writeInt(identityMap.put(content));
      parcel.writeString(InjectionUtil.getField(String.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "openHours"));
      parcel.writeString(InjectionUtil.getField(String.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "address"));
      parcel.writeString(InjectionUtil.getField(String.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "phone"));
      // A nullable Double is framed by an int flag. A latitude of 48.5 writes 1 and then 48.5,
      // while null writes only -1 and no double.
      if (InjectionUtil.getField(Double.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "latitude") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(InjectionUtil.getField(Double.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "latitude"));
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "description"));
      parcel.writeString(InjectionUtil.getField(String.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "title"));
      parcel.writeString(InjectionUtil.getField(String.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "email"));
      if (InjectionUtil.getField(Double.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "longitude") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(InjectionUtil.getField(Double.class, com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "longitude"));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.module.model.DealsMapBySpherical.Content.TabMenu.Content_ getParcel() {
    return content;
  }

  public static final Parcelable.Creator<DealsMapBySpherical$Content$TabMenu$Content_$$Parcelable> CREATOR = new Parcelable.Creator<DealsMapBySpherical$Content$TabMenu$Content_$$Parcelable>() {
    @Override
    public DealsMapBySpherical$Content$TabMenu$Content_$$Parcelable createFromParcel(Parcel parcel) {
      // Reading starts with an empty identity map, mirroring the fresh map used in writeToParcel.
      return new DealsMapBySpherical$Content$TabMenu$Content_$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public DealsMapBySpherical$Content$TabMenu$Content_$$Parcelable[] newArray(int size) {
      return new DealsMapBySpherical$Content$TabMenu$Content_$$Parcelable[size];
    }
  };

  public static com.module.model.DealsMapBySpherical.Content.TabMenu.Content_ read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known key means this instance was already rebuilt earlier in this same read.
    if (identityMap.containsKey(identity)) {
      // A key that is still only reserved points to an instance whose reading has not finished, so
      // it cannot be returned and reading stops.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.module.model.DealsMapBySpherical.Content.TabMenu.Content_) identityMap.get(identity);
    }

    // The key is reserved and the empty instance stored under it before any field is read.
    int key = identityMap.reserve();
    com.module.model.DealsMapBySpherical.Content.TabMenu.Content_ content = new com.module.model.DealsMapBySpherical.Content.TabMenu.Content_();
    identityMap.put(key, content);
    InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "openHours", parcel.readString());
    InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "address", parcel.readString());
    InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "phone", parcel.readString());
    // A negative marker means the value was written as null
    Double latitude;
    // This flag int is the one written before latitude in write; reading it keeps the stream
    // aligned even when no double follows.
    if (parcel.readInt() < 0) {
      latitude = null;
    } else {
      latitude = parcel.readDouble();
    }
    InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "latitude", latitude);
    InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "description", parcel.readString());
    InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "title", parcel.readString());
    InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "email", parcel.readString());
    Double longitude;
    if (parcel.readInt() < 0) {
      longitude = null;
    } else {
      longitude = parcel.readDouble();
    }
    InjectionUtil.setField(com.module.model.DealsMapBySpherical.Content.TabMenu.Content_.class, content, "longitude", longitude);
    // The instance is also stored under the key read from the parcel, so later references to that
    // key in this stream return this instance.
    identityMap.put(identity, content);
    return content;
  }
}
