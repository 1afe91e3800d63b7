package com.zenverex.emulator64;

public final class R {

    public static final class anim {
    }

    public static final class attr {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class id {
    }

    public static final class layout {
    }

    public static final class menu {
    }

    public static final class mipmap {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] attrIds = {2130969000, 2130969001, 2130969117, 2130969126, 2130969127, 2130969128, 2130969668, 2130969671, 2130969683, 2130969883};
    }

    public static final class xml {
    }
}
