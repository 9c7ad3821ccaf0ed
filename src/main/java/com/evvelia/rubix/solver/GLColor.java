/*
 * Holds one immutable RGBA colour that GLWorld's COLORS table gives each sticker letter and that
 * every vertex of that sticker carries into the colour buffer.
 */
package com.evvelia.rubix.solver;

/**
 * A vertex colour, each channel in 16.16 fixed point, so 0x10000 is full intensity.
 */
public class GLColor {

    public final int red;
    public final int green;
    public final int blue;
    public final int alpha;

    public GLColor(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
