package com.teltavo.my.clean.booster.jefe;

/**
 * Package-private holder of one static flag shared within this package; it starts false.
 */
final class JunkFlags {
    static boolean flagOne;
}
