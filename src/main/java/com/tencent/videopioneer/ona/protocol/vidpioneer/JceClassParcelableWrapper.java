/*
 * Lets JCE structs cross Android Parcel boundaries by wrapping each in a Parcelable that stores it
 * through Java serialization. The static helpers convert lists both ways, and CREATOR rebuilds a
 * wrapper from a parcel through the protected constructor.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

public class JceClassParcelableWrapper implements Parcelable {

	public static final Parcelable.Creator CREATOR = new Creator() {

		@Override
		public JceClassParcelableWrapper createFromParcel(Parcel in) {
			return new JceClassParcelableWrapper(in);
		}

		@Override
		public JceClassParcelableWrapper[] newArray(int size) {
			return new JceClassParcelableWrapper[size];
		}
	};

	private JceStruct tag;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeSerializable stores the struct by Java serialization, so the wrapped object and
		// everything it references must be serializable; the protected constructor reads it back
		// with readSerializable.
		dest.writeSerializable(tag);
	}

	protected JceClassParcelableWrapper(Parcel source) {
		this.tag = (JceStruct) source.readSerializable();
	}

	public JceClassParcelableWrapper(JceStruct tag) {
		this.tag = tag;
	}

	public JceStruct getTag() {
		return tag;
	}

	/**
	 * Null or empty input yields an empty list; each element is cast to JceStruct as it is
	 * wrapped.
	 */
	public static ArrayList transfer2WrapperArray(List tags) {
		ArrayList wrapperArray = new ArrayList<JceClassParcelableWrapper>();
		if (tags != null && tags.size() > 0) {
			for (JceStruct tag : (List<JceStruct>) tags) {
				wrapperArray.add(new JceClassParcelableWrapper(tag));
			}
		}
		return wrapperArray;
	}

	/**
	 * All or nothing: if any element is not a JceClassParcelableWrapper, a fresh empty list is
	 * returned and structs unwrapped so far are dropped, so [wrapper, other] yields an empty list;
	 * null or empty input also gives an empty list.
	 */
	public static ArrayList transfer2JceClassArray(
			List wrappers) {
		ArrayList<JceStruct> tagsArray = new ArrayList<JceStruct>();
		if (wrappers != null && wrappers.size() > 0) {
			for (Parcelable wrapper : (List<Parcelable>) wrappers) {
				if (wrapper instanceof JceClassParcelableWrapper)
					tagsArray
							.add(((JceClassParcelableWrapper) wrapper).getTag());
				else
					return new ArrayList<JceStruct>();
			}
		}
		return tagsArray;
	}
}
