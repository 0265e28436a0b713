/*
 * Keeps three int positions beside a view's parent saved state so they can cross a Parcel.
 * writeToParcel writes the parent state and then the three ints, and the Parcel constructor reads
 * them in that same order, so both must change together. CREATOR rebuilds instances from parcels.
 */
package com.rd.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PositionSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<PositionSavedState> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new PositionSavedState(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new PositionSavedState[size];
        }
    };

    public int firstPosition;

    public int secondPosition;

    public int thirdPosition;

    public PositionSavedState(Parcel parcel) {
        super(parcel);
        this.firstPosition = parcel.readInt();
        this.secondPosition = parcel.readInt();
        this.thirdPosition = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.firstPosition);
        parcel.writeInt(this.secondPosition);
        parcel.writeInt(this.thirdPosition);
    }

    /**
     * Wraps the parent state when saving; the three positions stay 0 until the caller sets them.
     */
    public PositionSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
