/*
 * Holds one download's progress and file sizes as a Parcelable so it can travel inside an Intent.
 * The private Parcel constructor reads the three ints back in the same order that writeToParcel
 * writes them, so the two must change together.
 */
package com.lorlavia.apollo.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of one file download, sent in the "message_progress" broadcast.
 */
public class Download implements Parcelable {

    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public Download() {
    }

    /**
     * Only CREATOR calls this. Reading in any order other than progress, current size, total size
     * would swap the values.
     */
    private Download(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readInt();
        totalFileSize = in.readInt();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeInt(totalFileSize);
    }

    public static final Parcelable.Creator<Download> CREATOR = new Parcelable.Creator<Download>() {
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
