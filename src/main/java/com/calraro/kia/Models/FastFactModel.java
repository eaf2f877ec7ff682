/*
 * A fast-facts row built with the no-argument constructor and setters, then handed between
 * activities as a Parcelable. The Parcel constructor and writeToParcel must keep the same order
 * and types: an int, three strings, then two ints. If they drift apart, every field after the
 * change is read back shifted.
 */
package com.calraro.kia.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the local fast-facts table. Parcelable because Showroom hands it to CarGallery as the
 * "model" extra.
 */
public class FastFactModel implements Parcelable {
    private int id;
    private String name;
    private String detail1;
    private String detail2;
    private int mainCat;
    private int subCat;

    public FastFactModel() {
    }

    /**
     * Reached only through CREATOR, and each read must match the write at the same position.
     */
    protected FastFactModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        detail1 = in.readString();
        detail2 = in.readString();
        mainCat = in.readInt();
        subCat = in.readInt();
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(detail1);
        dest.writeString(detail2);
        dest.writeInt(mainCat);
        dest.writeInt(subCat);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no special contents to report.
        return 0;
    }

    /**
     * Android looks up a public static final field with this exact name to rebuild the object from
     * a Parcel.
     */
    public static final Creator<FastFactModel> CREATOR = new Creator<FastFactModel>() {
        @Override
        public FastFactModel createFromParcel(Parcel in) {
            return new FastFactModel(in);
        }

        @Override
        public FastFactModel[] newArray(int size) {
            return new FastFactModel[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only the name can be read back. The other fields are set and parceled but have no getter
     * here.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDetail1(String detail1) {
        this.detail1 = detail1;
    }

    public void setDetail2(String detail2) {
        this.detail2 = detail2;
    }

    public void setMainCat(int mainCat) {
        this.mainCat = mainCat;
    }

    public void setSubCat(int subCat) {
        this.subCat = subCat;
    }
}
