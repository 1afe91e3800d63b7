/*
 * Describes a key macro as Parcelable data: a core name, a macro slot id, an ordered list of Key
 * steps and an optional DirectionCheck. Each of the three classes writes its fields to a Parcel in
 * a fixed order and reads them back in that same order in its Parcel constructor. Changing one
 * side without the other would shift every later field.
 */
package com.zenverex.libemucore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A key macro for one macro slot (macroId): a sequence of keys, each pressed after timeToDown
 * frames and released after timeToUp frames, optionally mirrored by a direction check that reads
 * the game's memory.
 */
public class KeySprite implements Parcelable {

    /**
     * One step of a macro. A keyCode may hold several key codes packed by {@link #combineKeys}.
     */
    public static class Key implements Parcelable {
        public long keyCode;
        public int timeToUp;
        public int timeToDown;

        public Key() {
        }

        /**
         * Arguments follow field order (up before down), which is the reverse of the order the
         * class comment describes a press; check the order when calling.
         */
        public Key(long keyCode, int timeToUp, int timeToDown) {
            this.keyCode = keyCode;
            this.timeToUp = timeToUp;
            this.timeToDown = timeToDown;
        }

        protected Key(Parcel in) {
            keyCode = in.readLong();
            timeToUp = in.readInt();
            timeToDown = in.readInt();
        }

        public static final Creator<Key> CREATOR = new Creator<Key>() {
            @Override
            public Key createFromParcel(Parcel in) {
                return new Key(in);
            }

            @Override
            public Key[] newArray(int size) {
                return new Key[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as long, int, int, the exact order the Parcel constructor reads them.
            dest.writeLong(keyCode);
            dest.writeInt(timeToUp);
            dest.writeInt(timeToDown);
        }
    }

    /**
     * Where the game keeps the direction its character faces: memLength bytes at offset in memory
     * segment; directionValue is the value meaning "facing right".
     */
    public static class DirectionCheck implements Parcelable {
        public long offset;
        public int segment;
        public int memLength;
        public long directionValue;

        public DirectionCheck() {
        }

        protected DirectionCheck(Parcel in) {
            offset = in.readLong();
            segment = in.readInt();
            memLength = in.readInt();
            directionValue = in.readLong();
        }

        public static final Creator<DirectionCheck> CREATOR = new Creator<DirectionCheck>() {
            @Override
            public DirectionCheck createFromParcel(Parcel in) {
                return new DirectionCheck(in);
            }

            @Override
            public DirectionCheck[] newArray(int size) {
                return new DirectionCheck[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as long, int, int, long; the Parcel constructor must read in the same order.
            dest.writeLong(offset);
            dest.writeInt(segment);
            dest.writeInt(memLength);
            dest.writeLong(directionValue);
        }
    }

    private String core;
    private int macroId;
    /**
     * May become null after unparcelling a sprite whose list was null, since writeTypedList then
     * writes a null marker that createTypedArrayList turns back into null.
     */
    private List<Key> keys = new ArrayList<>();
    private DirectionCheck dirCheck;

    public KeySprite() {
    }

    protected KeySprite(Parcel in) {
        core = in.readString();
        macroId = in.readInt();
        keys = in.createTypedArrayList(Key.CREATOR);
        // A null dirCheck survives the round trip as null, because writeParcelable writes a null
        // marker for it.
        dirCheck = in.readParcelable(DirectionCheck.class.getClassLoader());
    }

    public static final Creator<KeySprite> CREATOR = new Creator<KeySprite>() {
        @Override
        public KeySprite createFromParcel(Parcel in) {
            return new KeySprite(in);
        }

        @Override
        public KeySprite[] newArray(int size) {
            return new KeySprite[size];
        }
    };

    /**
     * Packs up to four key codes into one value, 16 bits each, the first code highest: codes 96 and
     * 97 give 0x600061.
     */
    public static long combineKeys(int... codes) {
        // Each code is masked to its low 16 bits, so -1 packs as 0xFFFF. With more than four
        // codes, the earliest are shifted out of the 64-bit result. For example, 96, 97, 98 give
        // 0x600061 shifted left by 16, ORed with 0x62: 0x6000610062.
        long result = 0;
        for (int code : codes) {
            result = (result << 16) | (code & 0xFFFF);
        }
        return result;
    }

    public String getCore() {
        return core;
    }

    public void setCore(String core) {
        this.core = core;
    }

    public int getMacroId() {
        return macroId;
    }

    public void setMacroId(int macroId) {
        this.macroId = macroId;
    }

    public List<Key> getKeys() {
        return keys;
    }

    public void setKeys(List<Key> keys) {
        this.keys = keys;
    }

    /**
     * Creates the list first if unparcelling left it null, then appends the keys in argument
     * order.
     */
    public void addKeys(Key... newKeys) {
        if (this.keys == null) {
            this.keys = new ArrayList<>();
        }
        this.keys.addAll(Arrays.asList(newKeys));
    }

    public DirectionCheck getDirCheck() {
        return dirCheck;
    }

    public void setDirCheck(DirectionCheck dirCheck) {
        this.dirCheck = dirCheck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(core);
        dest.writeInt(macroId);
        // keys, then dirCheck, must follow core and macroId in this order to match the Parcel
        // constructor.
        dest.writeTypedList(keys);
        dest.writeParcelable(dirCheck, flags);
    }
}
