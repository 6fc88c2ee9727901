package com.privovik.features.take_photo;

/**
 * Resource id holders for the take_photo feature. Only styleable has content, a one-element attrs
 * array of attribute ids, and every other nested class is empty.
 */
public final class TakePhotoResources {

    public static final class attr {
    }

    public static final class color {
    }

    public static final class drawable {
    }

    public static final class id {
    }

    public static final class layout {
    }

    public static final class string {
    }

    public static final class styleable {
        public static final int[] attrs = {2130969832};
    }
}
