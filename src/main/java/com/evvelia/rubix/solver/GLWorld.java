/*
 * Builds a fixed cube mesh once and recolours it every frame from the shared Solver. The
 * constructor walks FACES, then rows, then columns, placing four corners per sticker and writing
 * two triangles of indices for each. draw walks the vertices in that same order, so vertex i
 * belongs to sticker i / 4, and takes each sticker's colour from the grid cell at the same face,
 * row and column. The vertex and colour buffers are refilled on each draw, while the index buffer
 * is written only once.
 */
package com.evvelia.rubix.solver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * The 3D cube of the cube that the app shows, Solver.getSolver(). It spans -1..1 on each axis,
 * with 54 stickers, each a square of four vertices laid out as Solver's grids are.
 */
class GLWorld {

    /**
     * Fixed-point 1.0, matching GLColor's 16.16 channels.
     */
    private static final int ONE = 0x10000;
    /**
     * Half a sticker's side, a little under a third of the face's half side, so the stickers
     * show apart.
     */
    private static final float HALF = 0.31f;

    /**
     * Maps each sticker letter to its colour; any other letter gets null from get.
     */
    static final Map<Character, GLColor> COLORS = new HashMap<>();

    static {
        COLORS.put('R', new GLColor(ONE, 0, 0, ONE));
        COLORS.put('O', new GLColor(ONE, ONE / 2, 0, ONE));
        COLORS.put('B', new GLColor(0, 0, ONE, ONE));
        COLORS.put('W', new GLColor(ONE, ONE, ONE, ONE));
        COLORS.put('G', new GLColor(0, ONE * 3 / 4, 0, ONE));
        COLORS.put('Y', new GLColor(ONE, ONE, 0, ONE));
    }

    /**
     * Per face in Solver's order front, top, bottom, left, right, back: the outward normal, the
     * way the columns run and the way the rows run. Each face's columns cross its rows as x
     * crosses -y, so the squares wind counter-clockwise seen from outside.
     */
    private static final float[][][] FACES = {
            {{0, 0, 1}, {1, 0, 0}, {0, -1, 0}},
            {{0, 1, 0}, {1, 0, 0}, {0, 0, 1}},
            {{0, -1, 0}, {1, 0, 0}, {0, 0, -1}},
            {{-1, 0, 0}, {0, 0, 1}, {0, -1, 0}},
            {{1, 0, 0}, {0, 0, -1}, {0, -1, 0}},
            {{0, 0, -1}, {-1, 0, 0}, {0, -1, 0}},
    };

    /**
     * A sticker's corners in columns and rows from its centre: bottom-left, bottom-right,
     * top-right, top-left as the face is seen.
     */
    private static final float[][] CORNERS = {{-1, 1}, {1, 1}, {1, -1}, {-1, -1}};

    /**
     * 54 stickers of four corners, 216 vertices, kept so draw can recolour them in place; the
     * buffers below hold three position ints and four colour ints per vertex.
     */
    private final GLVertex[] vertices = new GLVertex[54 * 4];
    private final IntBuffer vertexBuffer = newIntBuffer(vertices.length * 3);
    private final IntBuffer colorBuffer = newIntBuffer(vertices.length * 4);
    private final ShortBuffer indexBuffer;

    GLWorld() {
        // 54 stickers times 6 indices times 2 bytes per short gives 648 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(54 * 6 * 2);
        bb.order(ByteOrder.nativeOrder());
        indexBuffer = bb.asShortBuffer();
        int index = 0;
        for (float[][] face : FACES) {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    float[] centre = new float[3];
                    for (int k = 0; k < 3; k++) {
                        // Steps -2/3, 0 or 2/3 along the column and row directions from the face's
                        // middle; front at row 0, column 0 gives (0,0,1) - 2/3(1,0,0) -
                        // 2/3(0,-1,0) = (-2/3, 2/3, 1), the top-left sticker.
                        centre[k] = face[0][k] + (column - 1) * 2 / 3f * face[1][k] + (row - 1) * 2 / 3f * face[2][k];
                    }
                    for (float[] corner : CORNERS) {
                        // Each corner lies HALF along both directions from the centre; front's
                        // top-left sticker's first corner (-1, 1) lands at (-0.977, 0.357, 1). The
                        // last argument is the vertex's own slot in vertices.
                        vertices[index] = new GLVertex(
                                centre[0] + HALF * (corner[0] * face[1][0] + corner[1] * face[2][0]),
                                centre[1] + HALF * (corner[0] * face[1][1] + corner[1] * face[2][1]),
                                centre[2] + HALF * (corner[0] * face[1][2] + corner[1] * face[2][2]),
                                index);
                        index++;
                    }
                    // index has already moved past the four corners, so index - 4 is this
                    // sticker's first vertex; both triangles share the diagonal from corner 0 to
                    // corner 2 and keep the corners' winding.
                    short first = (short) (index - 4);
                    indexBuffer.put(new short[]{first, (short) (first + 1), (short) (first + 2),
                            first, (short) (first + 2), (short) (first + 3)});
                }
            }
        }
        // Rewinds after the puts so glDrawElements reads the indices from the first one.
        indexBuffer.position(0);
    }

    /**
     * A cube's six grids in Solver's order front, top, bottom, left, right, back, as FACES lays
     * them.
     */
    static char[][][] grids(Solver s) {
        // The array holds s's own face arrays, so writes through it change s; MainActivity's
        // fields use this same order.
        return new char[][][]{s.front, s.top, s.bottom, s.left, s.right, s.back};
    }

    private static IntBuffer newIntBuffer(int ints) {
        ByteBuffer bb = ByteBuffer.allocateDirect(ints * 4);
        bb.order(ByteOrder.nativeOrder());
        return bb.asIntBuffer();
    }

    /**
     * Colours every sticker from Solver.getSolver()'s letter at its place and draws them.
     */
    public void draw(GL10 gl) {
        Solver cube = Solver.getSolver();
        // With no shared cube set, nothing is drawn this frame.
        if (cube == null) {
            return;
        }
        char[][][] grids = grids(cube);
        // Both buffers are rewound because each vertex writes into them at their current
        // positions.
        vertexBuffer.position(0);
        colorBuffer.position(0);
        for (int i = 0; i < vertices.length; i++) {
            int sticker = i / 4;
            GLVertex vertex = vertices[i];
            // Sticker s sits at face s / 9, row s % 9 / 3, column s % 3; for i = 40, sticker 10 is
            // face 1 (top), row 0, column 1.
            vertex.color = COLORS.get(grids[sticker / 9][sticker % 9 / 3][sticker % 3]);
            vertex.put(vertexBuffer, colorBuffer);
        }
        // Rewound again so GL reads from the first vertex.
        vertexBuffer.position(0);
        colorBuffer.position(0);
        gl.glVertexPointer(3, GL10.GL_FIXED, 0, vertexBuffer);
        gl.glColorPointer(4, GL10.GL_FIXED, 0, colorBuffer);
        // capacity is 324: two triangles of three indices for each of the 54 stickers.
        gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
    }
}
