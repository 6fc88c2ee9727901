package com.privovik.squire;

/**
 * Resource id holders for the app module. Only styleable carries values, three int arrays of
 * attribute ids, and every other nested class is empty.
 */
public final class SquireResources {

    public static final class animator {
    }

    public static final class attr {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class font {
    }

    public static final class id {
    }

    public static final class layout {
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
        /**
         * The arrays hold attribute ids in ascending order: four in borderAttrs and paddingAttrs
         * and two in spacingAttrs. Code that indexes them must stay within these lengths.
         */
        public static final int[] borderAttrs = {2130969222, 2130969223, 2130969289, 2130969290};
        public static final int[] paddingAttrs = {2130969023, 2130969024, 2130969025, 2130969026};
        public static final int[] spacingAttrs = {2130969703, 2130969704};
    }

    public static final class xml {
    }
}
