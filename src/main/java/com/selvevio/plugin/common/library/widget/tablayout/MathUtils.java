/*
 * Clamps an int or float into the closed range low to high, so constrain(15, 0, 10) gives 10 and
 * constrain(-3, 0, 10) gives 0.
 */
package com.selvevio.plugin.common.library.widget.tablayout;

class MathUtils {
    MathUtils() {
    }

    static int constrain(int amount, int low, int high) {
        if(amount < low) {
            amount = low;
        } else if(amount > high) {
            amount = high;
        }

        return amount;
    }

    static float constrain(float amount, float low, float high) {
        if(amount < low) {
            amount = low;
        } else if(amount > high) {
            amount = high;
        }

        return amount;
    }
}
