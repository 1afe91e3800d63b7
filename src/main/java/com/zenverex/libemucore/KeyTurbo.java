/*
 * A Parcelable rapid-fire setting of four ints: the key to pulse, the key that triggers it, and
 * the press and release intervals. Getters and setters store values unchecked. The Parcel
 * constructor reads the ints in exactly the order writeToParcel writes them.
 */
package com.zenverex.libemucore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rapid-fire key: while triggerKey is held, keyValue is pressed for toDownInterval frames and
 * released for toUpInterval frames, over and over.
 */
public class KeyTurbo implements Parcelable {
    private int keyValue;
    private int triggerKey;
    private int toDownInterval;
    private int toUpInterval;

    public KeyTurbo() {
    }

    protected KeyTurbo(Parcel in) {
        keyValue = in.readInt();
        triggerKey = in.readInt();
        toDownInterval = in.readInt();
        toUpInterval = in.readInt();
    }

    public static final Creator<KeyTurbo> CREATOR = new Creator<KeyTurbo>() {
        @Override
        public KeyTurbo createFromParcel(Parcel in) {
            return new KeyTurbo(in);
        }

        @Override
        public KeyTurbo[] newArray(int size) {
            return new KeyTurbo[size];
        }
    };

    public int getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(int keyValue) {
        this.keyValue = keyValue;
    }

    public int getTriggerKey() {
        return triggerKey;
    }

    public void setTriggerKey(int triggerKey) {
        this.triggerKey = triggerKey;
    }

    public int getToDownInterval() {
        return toDownInterval;
    }

    public void setToDownInterval(int toDownInterval) {
        this.toDownInterval = toDownInterval;
    }

    public int getToUpInterval() {
        return toUpInterval;
    }

    public void setToUpInterval(int toUpInterval) {
        this.toUpInterval = toUpInterval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(keyValue);
        dest.writeInt(triggerKey);
        dest.writeInt(toDownInterval);
        dest.writeInt(toUpInterval);
    }
}
