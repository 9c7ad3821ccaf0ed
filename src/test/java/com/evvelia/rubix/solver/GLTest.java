/*
 * Drives KubeRenderer and GLWorld through a recording GL10, then reads the buffers handed to the
 * pointer and draw calls to check the mesh: the triangle count, that front's top-left sticker has
 * its scrambled colour on exactly two triangles, and that every triangle winds outward. A second
 * test checks that a GLVertex writes its transformed position, in fixed point, at its own slot.
 */
package com.evvelia.rubix.solver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

public class GLTest {

    @Test
    public void rendererDrawsTheSharedCubeWithOutwardTriangles() {
        Solver cube = new Solver();
        cube.randomScramble();
        Solver.setSolver(cube);
        RecordingGL rec = new RecordingGL();
        KubeRenderer renderer = new KubeRenderer(new GLWorld(), null);
        // The surface size is given before the first frame, the order a GL view keeps.
        renderer.onSurfaceChanged(rec.gl, 480, 800);
        renderer.onDrawFrame(rec.gl);

        Object[] draw = rec.last("glDrawElements");
        assertEquals(GL10.GL_TRIANGLES, draw[0]);
        // 54 stickers of two triangles each give 108 triangles.
        assertEquals(108 * 3, draw[1]);
        assertEquals(GL10.GL_FIXED, rec.last("glVertexPointer")[1]);
        assertEquals(GL10.GL_FIXED, rec.last("glColorPointer")[1]);
        IntBuffer vertices = (IntBuffer) rec.last("glVertexPointer")[3];
        IntBuffer colors = (IntBuffer) rec.last("glColorPointer")[3];
        ShortBuffer indices = (ShortBuffer) draw[3];

        // Counts the triangles lying wholly in front's top-left sticker.
        int frontTopLeft = 0;
        float third = 1 / 3f;
        GLColor expected = GLWorld.COLORS.get(cube.front[0][0]);
        for (int t = 0; t < 108; t++) {
            float[][] p = new float[3][];
            boolean inFrontTopLeft = true;
            for (int k = 0; k < 3; k++) {
                int v = indices.get(t * 3 + k);
                // Dividing by 65536 turns the 16.16 fixed-point values back into floats.
                p[k] = new float[]{vertices.get(v * 3) / 65536f, vertices.get(v * 3 + 1) / 65536f,
                        vertices.get(v * 3 + 2) / 65536f};
                // The flag stays true only while every vertex so far lies on the front face above
                // and left of the thirds, so colours are checked only for that sticker's vertices.
                inFrontTopLeft &= p[k][2] == 1 && p[k][0] <= -third && p[k][1] >= third;
                if (inFrontTopLeft) {
                    int[] rgba = new int[4];
                    colors.position(v * 4);
                    colors.get(rgba);
                    assertArrayEquals(new int[]{expected.red, expected.green, expected.blue, expected.alpha}, rgba);
                }
            }
            if (inFrontTopLeft) {
                frontTopLeft++;
            }
            // Counter-clockwise seen from outside: the normal points away from the cube's centre.
            float[] a = {p[1][0] - p[0][0], p[1][1] - p[0][1], p[1][2] - p[0][2]};
            float[] b = {p[2][0] - p[0][0], p[2][1] - p[0][1], p[2][2] - p[0][2]};
            // Cross product of two edges; dotting it with the vertex sum, three times the
            // centroid, is positive when the normal points away from the origin at the cube's
            // centre.
            float[] n = {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
            assertTrue("triangle " + t + " faces inward",
                    n[0] * (p[0][0] + p[1][0] + p[2][0]) + n[1] * (p[0][1] + p[1][1] + p[2][1])
                            + n[2] * (p[0][2] + p[1][2] + p[2][2]) > 0);
        }
        // One sticker is two triangles.
        assertEquals(2, frontTopLeft);
    }

    @Test
    public void updateWritesTheTransformedVertexAtItsIndex() {
        M4 turn = new M4();
        // 90 degrees about y: x takes z, z takes -x.
        turn.m[0][0] = 0;
        turn.m[0][2] = 1;
        turn.m[2][0] = -1;
        turn.m[2][2] = 0;
        IntBuffer buffer = IntBuffer.allocate(9);
        new GLVertex(1, 2, 3, 2).update(buffer, turn);
        // Index 2 writes at offsets 6 to 8; (1,2,3) turned becomes (3,2,-1), shifted by 16 into
        // fixed point, and the first six ints stay zero.
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 3 << 16, 2 << 16, -1 << 16}, buffer.array());
    }
}
