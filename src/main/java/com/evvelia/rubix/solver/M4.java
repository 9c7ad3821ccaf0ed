/*
 * Transforms vertex positions with a 4x4 matrix that starts as the identity; callers set cells of
 * m directly, and multiply treats each point as having w = 1.
 */
package com.evvelia.rubix.solver;

/**
 * A 4x4 transform, applied to column vectors: m[row][column], with the translation in column 3.
 */
public class M4 {

    public final float[][] m = new float[4][4];

    /**
     * Creates the identity transform.
     */
    public M4() {
        for (int i = 0; i < 4; i++) {
            m[i][i] = 1;
        }
    }

    /**
     * Writes src's position, transformed, into dest.
     */
    public void multiply(GLVertex src, GLVertex dest) {
        // Row 3 is never read, so there is no perspective divide; only dest's x, y and z are
        // written.
        dest.x = m[0][0] * src.x + m[0][1] * src.y + m[0][2] * src.z + m[0][3];
        dest.y = m[1][0] * src.x + m[1][1] * src.y + m[1][2] * src.z + m[1][3];
        dest.z = m[2][0] * src.x + m[2][1] * src.y + m[2][2] * src.z + m[2][3];
    }
}
