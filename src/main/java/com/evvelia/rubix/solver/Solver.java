/*
 * Models a 3x3 cube as six 3x3 grids of colour letters and builds a layer-by-layer move list that
 * leaves one colour per face. solve checks the sticker counts, then runs fixed stages in order:
 * bottom cross, bottom corners, middle edges, top cross, top corner orientation, corner placement
 * and edge placement. Each stage relies on the ones before it, and a final check requires every
 * face to be uniform. Stages choose cases by comparing stickers with face centres. They act
 * through performAlgorithm and performMove, which change the grids and append to solution, or
 * through the bare move methods, which only change the grids. Several dead-end states raise
 * InvalidOrientationException.
 */
package com.evvelia.rubix.solver;

import android.util.Log;

import java.util.HashMap;
import java.util.Random;

/**
 * One instance carries the six grids, the recorded solution and the stage counters, and every
 * stage reads and writes them in place.
 */
public class Solver {

    /**
     * Labels for performAlgorithm, matched by equality and not used as counts: FRONT runs a
     * sequence as written, LEFT converts each move once through convertMove, BACK twice and RIGHT
     * three times. cross also passes FRONT and LEFT where it means the plain offsets 0 and 1.
     */
    public static final int FRONT = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int BACK = 3;

    /**
     * Shared instance behind getSolver and setSolver; as a static field it is null until setSolver
     * stores one.
     */
    private static Solver solver;

    /**
     * Quarter E turns the model has been given that the recorded solution does not yet contain,
     * taken mod 4. Each cross handler first undoes this many turns with unrecorded E' turns. After
     * that undo the model matches the state the recorded moves produce. A recorded E lowers the
     * count by one and a recorded E' raises it by one. cross starts it at zero and writes the
     * remainder out once at the end, and only then do the model and the listed moves agree.
     */
    int noOfEMoves;
    int finalEMoves;
    /**
     * Bottom-layer corners counted as placed. firstLine starts it at zero before counting.
     */
    int correctCorners;
    /**
     * Each grid is indexed [row][column]. On the four side faces row 0 is the layer moveU turns
     * and row 2 the layer moveD turns. The move methods join them like this: front column 0 meets
     * left column 2, front column 2 meets right column 0, right column 2 meets back column 0, and
     * back column 2 meets left column 0. Face turns never move a centre [1][1]; only the E, M and
     * S slices do.
     */
    char[][] front = new char[3][3];
    /**
     * Top row 2 borders front and row 0 borders back; bottom row 0 borders front and row 2 borders
     * back; on both, column 0 lies on the left side. So the top-front edge is top[2][1] with
     * front[0][1], and the bottom-front edge is bottom[0][1] with front[2][1].
     */
    char[][] top = new char[3][3], bottom = new char[3][3];
    char[][] left = new char[3][3], right = new char[3][3];
    char[][] back = new char[3][3];
    /**
     * Set when alignCorners has to use the diagonal corner swap. That sequence contains "b b",
     * which carries the S slice round twice along with B and turns the centres upside down. While
     * this is true, finishCube and the rest of alignCorners read row 2 and turn D instead of row 0
     * and U. alignCorners clears it before it chooses a swap.
     */
    boolean cubeInverted;

    /**
     * Moves recorded so far, each followed by a space. performMove and the stages append to it;
     * randomScramble clears it and solve does not.
     */
    String solution = "";

    /**
     * Returns the shared instance, or null if setSolver has not yet been called.
     */
    public static Solver getSolver() {
        return solver;
    }

    public static void setSolver(Solver solver) {
        Solver.solver = solver;
    }

    /**
     * Gives every face a single colour, which is the solved state for these centres; solution and
     * the counters are left unchanged.
     */
    public void initialize() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                front[i][j] = 'G';
                top[i][j] = 'O';
                bottom[i][j] = 'R';
                left[i][j] = 'Y';
                right[i][j] = 'W';
                back[i][j] = 'B';
            }
        }
    }

    /**
     * The stages mutate the shared grids in place and append to solution as they go, so the order
     * of the calls below matters: each stage only reads positions that the earlier ones have
     * settled.
     */
    public void solve() throws InvalidOrientationException {

        // Stops before any move is made when a colour does not occur exactly nine times.
        checkColorCount();

        cross();
        firstLine();
        secondLine();
        topCross();
        finishTop();
        alignCorners();
        finishCube();

        // Some stages can leave a case unhandled without throwing, so this last check decides: it
        // throws if any sticker still differs from its face centre.
        validateSolution();

        Log.e("Solution", "Done...");
    }

    /**
     * Writes each face row by row at error level under the Solution tag, in the order front, left,
     * right, top, bottom, back, with cells separated by " | ".
     */
    public void log() {
        Log.e("Solution", "=============== FRONT ===============");
        for (int i = 0; i < 3; i++) {
            Log.e("Solution", front[i][0] + " | " + front[i][1] + " | " + front[i][2]);
        }
        Log.e("Solution", "=============== LEFT ===============");
        for (int i = 0; i < 3; i++) {
            Log.e("Solution", left[i][0] + " | " + left[i][1] + " | " + left[i][2]);
        }
        Log.e("Solution", "=============== RIGHT ===============");
        for (int i = 0; i < 3; i++) {
            Log.e("Solution", right[i][0] + " | " + right[i][1] + " | " + right[i][2]);
        }
        Log.e("Solution", "=============== TOP ===============");
        for (int i = 0; i < 3; i++) {
            Log.e("Solution", top[i][0] + " | " + top[i][1] + " | " + top[i][2]);
        }
        Log.e("Solution", "=============== BOTTOM ===============");
        for (int i = 0; i < 3; i++) {
            Log.e("Solution", bottom[i][0] + " | " + bottom[i][1] + " | " + bottom[i][2]);
        }
        Log.e("Solution", "=============== BACK ===============");
        for (int i = 0; i < 3; i++) {
            Log.e("Solution", back[i][0] + " | " + back[i][1] + " | " + back[i][2]);
        }
    }

    /**
     * Builds two 54-character strings in the same face order and compares them; they match only
     * when every sticker equals the centre of its own face.
     */
    public void validateSolution() throws InvalidOrientationException {
        // Expected string: nine copies of the six centres in the order front, left, right, top,
        // bottom, back; the loop indices are not used inside the loop.
        String validateString = "";
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                validateString += front[1][1];
                validateString += left[1][1];
                validateString += right[1][1];
                validateString += top[1][1];
                validateString += bottom[1][1];
                validateString += back[1][1];
            }
        }

        // Actual stickers taken cell by cell, interleaving the same six faces, so position k of
        // both strings always belongs to the same face. A solved grid from initialize gives GYWORB
        // nine times in both strings.
        String validateInput = "";
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                validateInput += front[i][j];
                validateInput += left[i][j];
                validateInput += right[i][j];
                validateInput += top[i][j];
                validateInput += bottom[i][j];
                validateInput += back[i][j];
            }
        }

        // Logs the sticker string whether or not the check passes.
        Log.e("Solution", validateInput);
        if (!validateInput.equals(validateString)) {
            throw new InvalidOrientationException();
        }
    }

    /**
     * Counts the stickers of each colour over all 54 cells; the six counts together cover all 54.
     */
    public void checkColorCount() throws InvalidOrientationException {
        HashMap<Character, Integer> map = new HashMap<>();
        // Only these six letters are expected. For any other letter map.get returns null, and
        // unboxing it for the + 1 throws NullPointerException rather than
        // InvalidOrientationException.
        map.put('O', 0);
        map.put('R', 0);
        map.put('W', 0);
        map.put('Y', 0);
        map.put('B', 0);
        map.put('G', 0);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                map.put(front[i][j], map.get(front[i][j]) + 1);
                map.put(left[i][j], map.get(left[i][j]) + 1);
                map.put(right[i][j], map.get(right[i][j]) + 1);
                map.put(top[i][j], map.get(top[i][j]) + 1);
                map.put(bottom[i][j], map.get(bottom[i][j]) + 1);
                map.put(back[i][j], map.get(back[i][j]) + 1);
            }
        }

        // Any count other than nine throws. Passing only proves the colour totals; an impossible
        // arrangement of pieces shows up later, in a stage or in validateSolution.
        for (Integer value : map.values()) {
            if (value != 9)
                throw new InvalidOrientationException();
        }
    }

    /**
     * Builds the inverse of a space-separated sequence without applying it. Tokens are read from
     * last to first; a one-character token gains a prime, and a longer token is cut to its first
     * character, which drops the prime. For example "R U' F" becomes "F' U R' ". An empty token
     * from leading whitespace is skipped, and the result ends with a space.
     */
    public String reverseMove(String moves) {
        String[] tokens = moves.split("\\s+");
        String converted = "";
        for (int i = tokens.length - 1; i >= 0; i--) {
            if (tokens[i].length() == 1) {
                converted += tokens[i] + "' ";
            } else if (tokens[i].length() > 0) {
                converted += (tokens[i].charAt(0)) + " ";
            }
        }
        return converted;
    }

    /**
     * Resets to solved, applies 20 random quarter turns and then clears solution, so the scramble
     * does not become part of what solve records.
     */
    public void randomScramble() {
        initialize();
        Random rand = new Random();
        String algo = "";
        for (int i = 0; i < 20; i++) {
            // Index into the nine move letters, which cover three layers on each axis: U E D, L M
            // R and F S B.
            int index = rand.nextInt(9); // src + mid + dest = moves
            boolean clockWise = rand.nextBoolean();
            if (clockWise) {
                algo += "UEDLMRFSB".charAt(index) + " ";
            } else {
                algo += "UEDLMRFSB".charAt(index) + "' ";
            }
        }
        // Applied with FRONT, so no letter is converted. performMove prints and records every
        // move, which is why solution is emptied straight after.
        performAlgorithm(algo, FRONT);
        solution = "";
    }

    /**
     * Places the last-layer edges once the corners sit by their centres. If the edges on front and
     * left both match, it takes the layer as done and returns. Otherwise it looks for one solved
     * edge and runs one of two three-cycles, viewed so that the solved edge lies on the face the
     * sequence treats as back; one more sticker picks the direction. With no edge solved it tries
     * the opposite-pair swap and two adjacent-pair swaps. If nothing matches it returns unchanged
     * and leaves the verdict to validateSolution.
     */
    public void finishCube() throws InvalidOrientationException {
        if (cubeInverted) {
            // Inverted branch: the last layer is the row-2 layer, so the stickers at [2][1] are
            // compared and the sequences are built from L, D and M'.
            if (front[2][1] == front[1][1] && left[2][1] == left[1][1]) {
                return;
            } else if (front[2][1] == front[1][1] && right[2][1] == left[1][1]) {
                // Front edge solved and right showing left's colour: the cycle runs from BACK,
                // where every letter is converted twice, so front is the sequence's back face.
                performAlgorithm("L D' L D L D L D' L' D' L L ", BACK);
            } else if (left[2][1] == left[1][1] && right[2][1] == front[1][1]) {
                performAlgorithm("L D' L D L D L D' L' D' L L ", RIGHT);
            } else if (right[2][1] == right[1][1] && front[2][1] == left[1][1]) {
                performAlgorithm("L D' L D L D L D' L' D' L L ", LEFT);
            } else if (back[2][1] == back[1][1] && right[2][1] == front[1][1]) {
                performAlgorithm("L D' L D L D L D' L' D' L L ", FRONT);
            } else if (front[2][1] == front[1][1] && right[2][1] == back[1][1]) {
                // The same four solved-edge positions with the other cycle, chosen when the same
                // checked sticker shows a different colour.
                performAlgorithm("L L D L D L' D' L' D' L' D L' ", BACK);
            } else if (left[2][1] == left[1][1] && right[2][1] == back[1][1]) {
                performAlgorithm("L L D L D L' D' L' D' L' D L' ", RIGHT);
            } else if (right[2][1] == right[1][1] && front[2][1] == back[1][1]) {
                performAlgorithm("L L D L D L' D' L' D' L' D L' ", LEFT);
            } else if (back[2][1] == back[1][1] && right[2][1] == left[1][1]) {
                performAlgorithm("L L D L D L' D' L' D' L' D L' ", FRONT);
            } else if (front[2][1] == back[1][1] && left[2][1] == right[1][1]) {
                // No edge solved, and front and left each carry the colour of the opposite centre:
                // opposite pairs are swapped with a sequence of M' and D turns only.
                performAlgorithm("M' M' D M' M' D D M' M' D M' M' ", FRONT);
            } else if (front[2][1] == right[1][1] && right[2][1] == front[1][1]) {
                // Adjacent pairs: front and right exchanged runs from LEFT here, and front and
                // left exchanged runs from FRONT.
                performAlgorithm("M' M' D M' M' D M' D D M' M' D D M' D D ", LEFT);
            } else if (front[2][1] == left[1][1] && left[2][1] == front[1][1]) {
                performAlgorithm("M' M' D M' M' D M' D D M' M' D D M' D D ", FRONT);
            } else return;
        } else {
            // Upright branch: the same cases read row 0 and use R, U and M sequences.
            if (front[0][1] == front[1][1] && left[0][1] == left[1][1]) {
                return;
            } else if (front[0][1] == front[1][1] && right[0][1] == left[1][1]) {
                // One solved edge; R R U R U R' U' R' U' R' U R' cycles the other three, from the
                // view that puts the solved edge at the sequence's back.
                performAlgorithm("R R U R U R' U' R' U' R' U R' ", BACK);
            } else if (left[0][1] == left[1][1] && right[0][1] == front[1][1]) {
                performAlgorithm("R R U R U R' U' R' U' R' U R' ", RIGHT);
            } else if (right[0][1] == right[1][1] && front[0][1] == left[1][1]) {
                performAlgorithm("R R U R U R' U' R' U' R' U R' ", LEFT);
            } else if (back[0][1] == back[1][1] && right[0][1] == front[1][1]) {
                performAlgorithm("R R U R U R' U' R' U' R' U R' ", FRONT);
            } else if (front[0][1] == front[1][1] && right[0][1] == back[1][1]) {
                // The other cycle, R U' R U R U R U' R' U' R R, for the same four solved-edge
                // positions.
                performAlgorithm("R U' R U R U R U' R' U' R R ", BACK);
            } else if (left[0][1] == left[1][1] && right[0][1] == back[1][1]) {
                performAlgorithm("R U' R U R U R U' R' U' R R ", RIGHT);
            } else if (right[0][1] == right[1][1] && front[0][1] == back[1][1]) {
                performAlgorithm("R U' R U R U R U' R' U' R R ", LEFT);
            } else if (back[0][1] == back[1][1] && right[0][1] == left[1][1]) {
                performAlgorithm("R U' R U R U R U' R' U' R R ", FRONT);
            } else if (front[0][1] == back[1][1] && left[0][1] == right[1][1]) {
                // Opposite pairs swapped: front holds back's colour and left holds right's.
                performAlgorithm("M M U M M U U M M U M M ", FRONT);
            } else if (front[0][1] == right[1][1] && right[0][1] == front[1][1]) {
                // Adjacent pairs: front with right from FRONT, front with left from LEFT.
                performAlgorithm("M M U M M U M U U M M U U M U U ", FRONT);
            } else if (front[0][1] == left[1][1] && left[0][1] == front[1][1]) {
                performAlgorithm("M M U M M U M U U M M U U M U U ", LEFT);
            } else return;
        }

    }

    /**
     * Splits a space-separated sequence and hands each token to performMove, so every move changes
     * the grids, is printed and is appended to solution. label chooses the frame: each extra pass
     * through convertMove replays a sequence written for the front face on the next face to the
     * left. A label other than the four constants applies nothing.
     */
    public void performAlgorithm(String algo, int label) {
        // The split is on single whitespace characters, so a leading space or two spaces in a row
        // would give an empty token; trim removes the leading case, and sequences must use single
        // spaces between tokens.
        algo = algo.trim();
        String[] tokens = algo.split("\\s");
        for (String move : tokens) {
            if (label == FRONT)
                performMove(move);
            else if (label == LEFT)
                performMove(convertMove(move));
            else if (label == BACK)
                performMove(convertMove(convertMove(move)));
            else if (label == RIGHT)
                performMove(convertMove(convertMove(convertMove(move))));
        }
    }

    /**
     * Places the last-layer corners, then turns that layer until they sit by their centres. Front
     * and left each having matching top corners means no swap; exactly one face with a matching
     * pair picks the view for the adjacent swap; none picks the diagonal swap, after which the
     * last layer is row 2 and cubeInverted is set.
     */
    public void alignCorners() throws InvalidOrientationException {

        System.out.println("\nTo complete the cube :\n");
        cubeInverted = false;

        // Front and left both have matching top corners: no corner swap is run, only the alignment
        // below.
        if (front[0][0] == front[0][2] && left[0][0] == left[0][2]) {

        } else if (front[0][0] == front[0][2]) {
            // Front's top corners match: the swap runs from BACK, which puts that pair on the face
            // the sequence treats as back. The next three cases do the same for left, back and
            // right.
            performAlgorithm("R' F R' B B R F' R' B B R R ", BACK);
        } else if (left[0][0] == left[0][2]) {
            performAlgorithm("R' F R' B B R F' R' B B R R ", RIGHT);
        } else if (back[0][0] == back[0][2]) {
            performAlgorithm("R' F R' B B R F' R' B B R R ", FRONT);
        } else if (right[0][0] == right[0][2]) {
            performAlgorithm("R' F R' B B R F' R' B B R R ", LEFT);
        } else {
            // No face has a matching pair: diagonal swap, whose b b carries the centres round.
            performAlgorithm("R B' R' F R B R' b b R' B R F R' B' R ", FRONT);
            cubeInverted = true;
        }

        // Searches for the alignment with unrecorded turns, counted in i. The fourth turn brings
        // the layer back to its start, so reaching it means no turn lines front's corner up with
        // the front centre.
        int i = 0;
        if (!cubeInverted) {
            while (front[0][0] != front[1][1]) {
                i++;
                moveU();
                if (i == 4) {
                    Log.e("Solution", "Case 1");
                    throw new InvalidOrientationException();
                }
            }
        } else {
            while (front[2][0] != front[1][1]) {
                i++;
                moveD();
                if (i == 4) {
                    Log.e("Solution", "Case 2");
                    throw new InvalidOrientationException();
                }
            }
        }

        // Records the search turns the model has already had; three are written as one inverse.
        // For example i = 3 records U', which equals the three U already applied, and i = 2
        // records U U.
        if (!cubeInverted) {
            if (i == 3) {
                System.out.print("U' ");
                solution += "U' ";
            } else if (i > 0) {
                for (int j = 0; j < i; j++) {
                    System.out.print("U ");
                    solution += "U ";
                }
            }
        } else {
            if (i == 3) {
                System.out.print("D' ");
                solution += "D' ";
            } else if (i > 0) {
                for (int j = 0; j < i; j++) {
                    System.out.print("D ");
                    solution += "D ";
                }
            }
        }
    }

    /**
     * Orients the last-layer corners so the top colour faces up, choosing one sequence from the
     * pattern of top corner stickers and, where needed, side stickers. At most one sequence is
     * applied and the result is not checked.
     */
    public void finishTop() throws InvalidOrientationException {
        // Top centre colour; every test below compares with it.
        char color = top[1][1];
        if (top[0][0] == color && top[0][2] == color && top[2][0] == color && top[2][2] == color) {
            return;
        } else if (top[0][0] == color || top[0][2] == color || top[2][0] == color || top[2][2] == color) {
            //ANTICLOCKWISE
            if (top[0][0] == color && top[0][2] != color && top[2][0] != color && top[2][2] != color && back[0][0] == color) {
                // At least one corner is oriented. The first eight cases need exactly one, and
                // tell its twist by one side sticker; the four views rotate the sequence to that
                // corner's position.
                performAlgorithm("R' U' R U' R' U U R ", FRONT);
            } else if (top[0][2] == color && top[0][0] != color && top[2][0] != color && top[2][2] != color && right[0][0] == color) {
                performAlgorithm("R' U' R U' R' U U R ", LEFT);
            } else if (top[2][0] == color && top[0][2] != color && top[0][0] != color && top[2][2] != color && left[0][0] == color) {
                performAlgorithm("R' U' R U' R' U U R ", RIGHT);
            } else if (top[2][2] == color && top[0][2] != color && top[2][0] != color && top[0][0] != color && front[0][0] == color) {
                performAlgorithm("R' U' R U' R' U U R ", BACK);
            }

            //CLOCKWISE
            else if (top[0][0] == color && top[0][2] != color && top[2][0] != color && top[2][2] != color && left[0][2] == color) {
                // The same four lone-corner positions with the other twist, shown on the other
                // side sticker, use the L-based sequence.
                performAlgorithm("L U L' U L U U L' ", RIGHT);
            } else if (top[0][2] == color && top[0][0] != color && top[2][0] != color && top[2][2] != color && back[0][2] == color) {
                performAlgorithm("L U L' U L U U L' ", FRONT);
            } else if (top[2][0] == color && top[0][2] != color && top[0][0] != color && top[2][2] != color && front[0][2] == color) {
                performAlgorithm("L U L' U L U U L' ", BACK);
            } else if (top[2][2] == color && top[0][2] != color && top[2][0] != color && top[0][0] != color && right[0][2] == color) {
                performAlgorithm("L U L' U L U U L' ", LEFT);
            } else {

                //LINE********************************************************************

                if (top[0][0] == color && top[0][2] == color && top[2][0] != color && top[2][2] != color) {
                    if (front[0][0] == color && front[0][2] == color) {
                        performAlgorithm("R R D R' U U R D' R' U U R' ", FRONT);
                        return;
                    }
                }
                if (top[0][2] == color && top[2][2] == color && top[0][0] != color && top[2][0] != color) {
                    if (left[0][0] == color && left[0][2] == color) {
                        performAlgorithm("R R D R' U U R D' R' U U R' ", LEFT);
                        return;
                    }
                }
                if (top[2][0] == color && top[2][2] == color && top[0][0] != color && top[0][2] != color) {
                    if (back[0][0] == color && back[0][2] == color) {
                        performAlgorithm("R R D R' U U R D' R' U U R' ", BACK);
                        return;
                    }
                }
                if (top[2][0] == color && top[0][0] == color && top[2][2] != color && top[0][2] != color) {
                    if (right[0][0] == color && right[0][2] == color) {
                        performAlgorithm("R R D R' U U R D' R' U U R' ", RIGHT);
                        return;
                    }
                }

                //CROSS********************************************************************

                if (top[0][0] == color && top[0][2] == color && top[2][0] != color && top[2][2] != color) {
                    performAlgorithm("r U R' U' r' F R F' ", RIGHT);
                } else if (top[0][2] == color && top[2][2] == color && top[0][0] != color && top[2][0] != color) {
                    performAlgorithm("r U R' U' r' F R F' ", FRONT);
                } else if (top[2][0] == color && top[2][2] == color && top[0][0] != color && top[0][2] != color) {
                    performAlgorithm("r U R' U' r' F R F' ", LEFT);
                } else if (top[2][0] == color && top[0][0] == color && top[2][2] != color && top[0][2] != color) {
                    performAlgorithm("r U R' U' r' F R F' ", BACK);
                } else if (top[0][0] != color && top[0][2] == color && top[2][0] == color && top[2][2] != color && left[0][0] == color) {
                    performAlgorithm("F' r U R' U' r' F R  ", FRONT);
                } else if (top[0][0] == color && top[0][2] != color && top[2][0] != color && top[2][2] == color && back[0][0] == color) {
                    performAlgorithm("F' r U R' U' r' F R  ", LEFT);
                } else if (top[0][0] != color && top[0][2] == color && top[2][0] == color && top[2][2] != color && right[0][0] == color) {
                    performAlgorithm("F' r U R' U' r' F R  ", BACK);
                } else if (top[0][0] == color && top[0][2] != color && top[2][0] != color && top[2][2] == color && front[0][0] == color) {
                    performAlgorithm("F' r U R' U' r' F R  ", RIGHT);
                }
            }
        } else {
            // No top corner is oriented yet
            if (left[0][0] == color && left[0][2] == color && right[0][0] == color && right[0][2] == color) {
                performAlgorithm("R' U' R U' R' U R U' R' U U R ", FRONT);
                return;
            }
            if (front[0][0] == color && front[0][2] == color && back[0][0] == color && back[0][2] == color) {
                performAlgorithm("R' U' R U' R' U R U' R' U U R ", LEFT);
                return;
            }
            // Otherwise the one face with both top corners in the colour picks the view for the
            // second sequence; if there is no such face, nothing is done.
            if (left[0][0] == color && left[0][2] == color) {
                performAlgorithm("R U U R R U' R R U' R R U U R ", FRONT);
            } else if (front[0][0] == color && front[0][2] == color) {
                performAlgorithm("R U U R R U' R R U' R R U U R ", RIGHT);
            } else if (back[0][0] == color && back[0][2] == color) {
                performAlgorithm("R U U R R U' R R U' R R U U R ", LEFT);
            } else if (right[0][0] == color && right[0][2] == color) {
                performAlgorithm("R U U R R U' R R U' R R U U R ", BACK);
            }
        }
    }

    /**
     * Orients the last-layer edges into a cross, judged only by the four top edge stickers. Two
     * adjacent oriented edges use the wide-f sequence from one of four views; two opposite ones
     * use the F sequence from FRONT or LEFT; none oriented uses both in turn. Any other pattern,
     * such as a single oriented edge, is left as it is, and there is only one pass.
     */
    public void topCross() throws InvalidOrientationException {
        char color = top[1][1];
        // Cross already present: nothing to apply.
        if (top[0][1] == color && top[1][0] == color && top[1][2] == color && top[2][1] == color) {

        } else {
            //LINE
            if (top[2][1] == color && top[1][2] == color && top[0][1] != color && top[1][0] != color) {
                // Adjacent pair on the front (top[2][1]) and right (top[1][2]) edges runs from
                // FRONT; the other three adjacent pairs use the rotated views.
                performAlgorithm("f R U R' U' f' ", FRONT);
            } else if (top[2][1] == color && top[1][0] == color && top[1][2] != color && top[0][1] != color) {
                performAlgorithm("f R U R' U' f' ", LEFT);
            } else if (top[0][1] == color && top[1][0] == color && top[1][2] != color && top[2][1] != color) {
                performAlgorithm("f R U R' U' f' ", BACK);
            } else if (top[0][1] == color && top[1][2] == color && top[1][0] != color && top[2][1] != color) {
                performAlgorithm("f R U R' U' f' ", RIGHT);
            } else if (top[1][0] == color && top[1][2] == color && top[0][1] != color && top[2][1] != color) {
                // Line across the left and right edges uses FRONT; a line across front and back
                // uses LEFT.
                performAlgorithm("F R U R' U' F' ", FRONT);
            } else if (top[0][1] == color && top[2][1] == color && top[1][2] != color && top[1][0] != color) {
                performAlgorithm("F R U R' U' F' ", LEFT);
            }

            //CROSS
            else if (top[0][1] == color || top[1][0] == color || top[1][2] == color || top[2][1] == color)
                ;
            else {
                // No edge oriented: the line sequence followed by the wide one.
                performAlgorithm("F R U R' U' F' f R U R' U' f' ", FRONT);
            }
        }
    }

    /**
     * Renames one move as seen from the face to the left: the sequence's front becomes left, its
     * right becomes front, its left becomes back and its back becomes right. U, D and E keep their
     * letter because the view turns about the vertical axis. M becomes S and S becomes M',
     * following the same turn, since the move methods turn M like R and S like F. Wide moves
     * follow their faces, so "R U" becomes "F U". Tokens not listed, including the empty string,
     * give null.
     */
    public String convertMove(String move) {
        String temp = null;
        switch (move) {
            case "L":
                temp = "B";
                break;
            case "R":
                temp = "F";
                break;
            case "F":
                temp = "L";
                break;
            case "B":
                temp = "R";
                break;

            case "L'":
                temp = "B'";
                break;
            case "R'":
                temp = "F'";
                break;
            case "F'":
                temp = "L'";
                break;
            case "B'":
                temp = "R'";
                break;

            case "U":
                temp = "U";
                break;
            case "U'":
                temp = "U'";
                break;

            case "D":
                temp = "D";
                break;
            case "D'":
                temp = "D'";
                break;

            case "M":
                temp = "S";
                break;
            case "M'":
                temp = "S'";
                break;

            case "E":
                temp = "E";
                break;
            case "E'":
                temp = "E'";
                break;

            case "S":
                temp = "M'";
                break;
            case "S'":
                temp = "M";
                break;

            case "f":
                temp = "l";
                break;
            case "l":
                temp = "b";
                break;
            case "b":
                temp = "r";
                break;
            case "r":
                temp = "f";
                break;

            case "f'":
                temp = "l'";
                break;
            case "l'":
                temp = "b'";
                break;
            case "b'":
                temp = "r'";
                break;
            case "r'":
                temp = "f'";
                break;
        }
        return temp;
    }

    /**
     * Applies one move to the grids and records it. A wide move turns a face together with the
     * next slice in the same direction: f is F then S, l is L then M', b is B then S', and r is R
     * then M. A token matching no case changes nothing but is still printed and recorded.
     */
    public void performMove(String move) {
        switch (move) {
            case "L":
                moveL();
                break;
            case "L'":
                moveLPrime();
                break;
            case "R":
                moveR();
                break;
            case "R'":
                moveRPrime();
                break;
            case "F":
                moveF();
                break;
            case "F'":
                moveFPrime();
                break;
            case "B":
                moveB();
                break;
            case "B'":
                moveBPrime();
                break;
            case "U":
                moveU();
                break;
            case "U'":
                moveUPrime();
                break;
            case "D":
                moveD();
                break;
            case "D'":
                moveDPrime();
                break;
            case "M":
                moveM();
                break;
            case "M'":
                moveMPrime();
                break;
            case "E":
                moveE();
                break;
            case "E'":
                moveEPrime();
                break;
            case "S":
                moveS();
                break;
            case "S'":
                moveSPrime();
                break;

            case "f":
                moveF();
                moveS();
                break;
            case "f'":
                moveSPrime();
                moveFPrime();
                break;
            case "l":
                moveL();
                moveMPrime();
                break;
            case "l'":
                moveLPrime();
                moveM();
                break;
            case "b":
                moveB();
                moveSPrime();
                break;
            case "b'":
                moveBPrime();
                moveS();
                break;
            case "r":
                moveR();
                moveM();
                break;
            case "r'":
                moveRPrime();
                moveMPrime();
                break;
        }
        // Every call prints and records, so code that needs unrecorded turns calls the move
        // methods directly.
        System.out.print(move + " ");
        solution += move + " ";
    }

    /**
     * Inserts the four middle-layer edges. i starts as the number of slots already correct, and
     * each pass is taken to place one more. A pass finds a top-layer edge without the top colour,
     * turns U so it sits where the chosen view's insert expects it, and runs the left or right
     * insert depending on its top sticker. If there is none, it runs an insert at a wrong middle
     * slot and repeats the pass.
     */
    public void secondLine() throws InvalidOrientationException {

        System.out.println("\nTo make the second line :\n");
        int i = 0;

        char color = top[1][1];

        // Each test reads both stickers of one slot: front-left, front-right, left-back and
        // right-back.
        if(front[1][0] == front[1][1] && left[1][2] == left[1][1]) {
            i++;
        }
        if(front[1][2] == front[1][1] && right[1][0] == right[1][1]) {
            i++;
        }
        if(left[1][0] == left[1][1] && back[1][2] == back[1][1]) {
            i++;
        }
        if(right[1][2] == right[1][1] && back[1][0] == back[1][1]) {
            i++;
        }

        // The count is not re-measured inside the loop; the loop ends once i has been raised to
        // four.
        for (; i != 4; i++) {
            // The front top edge has neither sticker in the top colour, so it belongs in the
            // middle layer.
            if (front[0][1] != color && top[2][1] != color) {
                // Its front sticker already matches the front centre: one quarter U turn comes
                // before the insert, U' for the left insert when the top sticker names left,
                // otherwise U for the right insert.
                if (front[0][1] == front[1][1]) {
                    if (top[2][1] == left[1][1]) {
                        // The U turn is applied and recorded separately, because moveUPrime alone
                        // does not append.
                        moveUPrime();
                        System.out.print("U' ");
                        solution += "U' ";
                        performAlgorithm("L' U L U F U' F' ", FRONT);
                    } else {
                        moveU();
                        System.out.print("U ");
                        solution += "U ";
                        performAlgorithm("R U' R' U' F' U F ", FRONT);
                    }
                } else if (front[0][1] == left[1][1]) {
                    // Edge over front belonging to left: the insert runs from LEFT as is when it
                    // pairs with back, or after U U when it pairs with front. The branches below
                    // follow the same pattern for each target face, with U offsets that depend on
                    // the edge's position.
                    if (top[2][1] == back[1][1]) {
                        performAlgorithm("L' U L U F U' F' ", LEFT);
                    } else if (top[2][1] == front[1][1]) {
                        moveU();
                        moveU();
                        System.out.print("U U ");
                        solution += "U U ";
                        performAlgorithm("R U' R' U' F' U F ", LEFT);
                    }
                } else if (front[0][1] == right[1][1]) {
                    if (top[2][1] == front[1][1]) {
                        moveU();
                        moveU();
                        System.out.print("U U ");
                        solution += "U U ";
                        performAlgorithm("L' U L U F U' F' ", RIGHT);
                    } else if (top[2][1] == back[1][1]) {
                        performAlgorithm("R U' R' U' F' U F ", RIGHT);
                    }
                } else if (front[0][1] == back[1][1]) {
                    if (top[2][1] == right[1][1]) {
                        moveU();
                        System.out.print("U ");
                        solution += "U ";
                        performAlgorithm("L' U L U F U' F' ", BACK);
                    } else if (top[2][1] == left[1][1]) {
                        moveUPrime();
                        System.out.print("U' ");
                        solution += "U' ";
                        performAlgorithm("R U' R' U' F' U F ", BACK);
                    }
                }
            } else if (left[0][1] != color && top[1][0] != color) {
                // Same cases for the edge over left; the blocks after it handle the edges over
                // right and over back, each with its own U offsets.
                if (left[0][1] == front[1][1]) {
                    if (top[1][0] == left[1][1]) {
                        moveU();
                        moveU();
                        System.out.print("U U ");
                        solution += "U U ";
                        performAlgorithm("L' U L U F U' F' ", FRONT);
                    } else {
                        performAlgorithm("R U' R' U' F' U F ", FRONT);
                    }
                } else if (left[0][1] == left[1][1]) {
                    if (top[1][0] == back[1][1]) {
                        moveUPrime();
                        System.out.print("U' ");
                        solution += "U' ";
                        performAlgorithm("L' U L U F U' F' ", LEFT);
                    } else if (top[1][0] == front[1][1]) {
                        moveU();
                        System.out.print("U ");
                        solution += "U ";
                        performAlgorithm("R U' R' U' F' U F ", LEFT);
                    }
                } else if (left[0][1] == right[1][1]) {
                    if (top[1][0] == front[1][1]) {
                        moveU();
                        System.out.print("U ");
                        solution += "U ";
                        performAlgorithm("L' U L U F U' F' ", RIGHT);
                    } else if (top[1][0] == back[1][1]) {
                        moveUPrime();
                        System.out.print("U' ");
                        solution += "U' ";
                        performAlgorithm("R U' R' U' F' U F ", RIGHT);
                    }
                } else if (left[0][1] == back[1][1]) {
                    if (top[1][0] == right[1][1]) {
                        performAlgorithm("L' U L U F U' F' ", BACK);
                    } else if (top[1][0] == left[1][1]) {
                        moveU();
                        moveU();
                        System.out.print("U U ");
                        solution += "U U ";
                        performAlgorithm("R U' R' U' F' U F ", BACK);
                    }
                }
            } else if (right[0][1] != color && top[1][2] != color) {
                if (right[0][1] == front[1][1]) {
                    if (top[1][2] == left[1][1]) {
                        performAlgorithm("L' U L U F U' F' ", FRONT);
                    } else {
                        moveU();
                        moveU();
                        System.out.print("U U ");
                        solution += "U U ";
                        performAlgorithm("R U' R' U' F' U F ", FRONT);
                    }
                } else if (right[0][1] == left[1][1]) {
                    if (top[1][2] == back[1][1]) {
                        moveU();
                        System.out.print("U ");
                        solution += "U ";
                        performAlgorithm("L' U L U F U' F' ", LEFT);
                    } else if (top[1][2] == front[1][1]) {
                        moveUPrime();
                        System.out.print("U' ");
                        solution += "U' ";
                        performAlgorithm("R U' R' U' F' U F ", LEFT);
                    }
                } else if (right[0][1] == right[1][1]) {
                    if (top[1][2] == front[1][1]) {
                        moveUPrime();
                        System.out.print("U' ");
                        solution += "U' ";
                        performAlgorithm("L' U L U F U' F' ", RIGHT);
                    } else if (top[1][2] == back[1][1]) {
                        moveU();
                        System.out.print("U ");
                        solution += "U ";
                        performAlgorithm("R U' R' U' F' U F ", RIGHT);
                    }
                } else if (right[0][1] == back[1][1]) {
                    if (top[1][2] == right[1][1]) {
                        moveU();
                        moveU();
                        System.out.print("U U ");
                        solution += "U U ";
                        performAlgorithm("L' U L U F U' F' ", BACK);
                    } else if (top[1][2] == left[1][1]) {
                        performAlgorithm("R U' R' U' F' U F ", BACK);
                    }
                }
            } else if (back[0][1] != color && top[0][1] != color) {
                if (back[0][1] == front[1][1]) {
                    if (top[0][1] == left[1][1]) {
                        moveU();
                        System.out.print("U ");
                        solution += "U ";
                        performAlgorithm("L' U L U F U' F' ", FRONT);
                    } else {
                        moveUPrime();
                        System.out.print("U' ");
                        solution += "U' ";
                        performAlgorithm("R U' R' U' F' U F ", FRONT);
                    }
                } else if (back[0][1] == left[1][1]) {
                    if (top[0][1] == back[1][1]) {
                        moveU();
                        moveU();
                        System.out.print("U U ");
                        solution += "U U ";
                        performAlgorithm("L' U L U F U' F' ", LEFT);
                    } else if (top[0][1] == front[1][1]) {
                        performAlgorithm("R U' R' U' F' U F ", LEFT);
                    }
                } else if (back[0][1] == right[1][1]) {
                    if (top[0][1] == front[1][1]) {
                        performAlgorithm("L' U L U F U' F' ", RIGHT);
                    } else if (top[0][1] == back[1][1]) {
                        moveU();
                        moveU();
                        System.out.print("U U ");
                        solution += "U U ";
                        performAlgorithm("R U' R' U' F' U F ", RIGHT);
                    }
                } else if (back[0][1] == back[1][1]) {
                    if (top[0][1] == right[1][1]) {
                        moveUPrime();
                        System.out.print("U' ");
                        solution += "U' ";
                        performAlgorithm("L' U L U F U' F' ", BACK);
                    } else if (top[0][1] == left[1][1]) {
                        moveU();
                        System.out.print("U ");
                        solution += "U ";
                        performAlgorithm("R U' R' U' F' U F ", BACK);
                    }
                }
            } else {
                // No top edge can go in, so some middle slot holds a wrong or flipped edge. The
                // first slot whose stickers do not match has an insert sequence run at it, so that
                // its edge can be placed on a later pass.
                if (front[1][0] == front[1][1] && left[1][2] == left[1][1]) {
                    if (front[1][2] == front[1][1] && right[1][0] == right[1][1]) {
                        if (left[1][0] == left[1][1] && back[1][2] == back[1][1]) {
                            // Front-left, front-right and left-back all match here, so only
                            // right-back is tested; if it matches as well, nothing is run.
                            if (right[1][2] != right[1][1] || back[1][0] != back[1][1]) {
                                performAlgorithm("R U' R' U' F' U F ", RIGHT);
                            }
                        } else {
                            performAlgorithm("L' U L U F U' F' ", LEFT);
                        }
                    } else {
                        performAlgorithm("R U' R' U' F' U F ", FRONT);
                    }
                } else {
                    performAlgorithm("L' U L U F U' F' ", FRONT);
                }

                // Cancels the loop's increment, because this pass placed no edge.
                i--;
                continue;
            }
        }
    }

    /**
     * Places the four bottom corners under the cross. It counts the corners already placed, then
     * loops until the count reaches four. A corner showing the bottom colour on a side of the top
     * layer is inserted and counted; the other cases only move a corner to where a later pass can
     * insert it, and do not count. A pass where no case matches throws.
     */
    public void firstLine() throws InvalidOrientationException {

        char color = bottom[1][1];
        correctCorners = 0;

        // A corner counts only if its bottom sticker and both side stickers match their centres;
        // bottom[0][0] goes with front[2][0] and left[2][2].
        if (bottom[0][0] == color) {
            if (front[2][0] == front[1][1] && left[2][2] == left[1][1]) {
                correctCorners++;
            }
        }
        if (bottom[0][2] == color) {
            if (front[2][2] == front[1][1] && right[2][0] == right[1][1]) {
                correctCorners++;
            }
        }
        if (bottom[2][0] == color) {
            if (back[2][2] == back[1][1] && left[2][0] == left[1][1]) {
                correctCorners++;
            }
        }
        if (bottom[2][2] == color) {
            if (back[2][0] == back[1][1] && right[2][2] == right[1][1]) {
                correctCorners++;
            }
        }

        // correctCorners only rises inside handleCornerInLeft and handleCornerInRight, so the loop
        // ends after enough of those calls, not on a fresh look at the cube.
        while (correctCorners != 4) {
            // Bottom colour on a side face's top-left sticker. The second argument is that face's
            // U offset: the signed count of U turns (negative for U') that brings its top row to
            // the front, namely front 0, left -1, right 1 and back 2. The first argument is the
            // same corner's top sticker.
            if (front[0][0] == color) {
                handleCornerInLeft(top[2][0], 0);
            } else if (left[0][0] == color) {
                handleCornerInLeft(top[0][0], -1);
            } else if (right[0][0] == color) {
                handleCornerInLeft(top[2][2], 1);
            } else if (back[0][0] == color) {
                handleCornerInLeft(top[0][2], 2);
            } else if (front[0][2] == color) {
                // Same for a top-right sticker; the top sticker passed belongs to the same corner,
                // for example left[0][2] with top[2][0] at the front-left.
                handleCornerInRight(top[2][2], 0);
            } else if (left[0][2] == color) {
                handleCornerInRight(top[2][0], -1);
            } else if (right[0][2] == color) {
                handleCornerInRight(top[0][2], 1);
            } else if (back[0][2] == color) {
                handleCornerInRight(top[0][0], 2);
            } else if (top[2][0] == color) {
                //LS moves
                for (int i = 0; i < 4; i++) {
                    // Bottom colour facing up at the front-left corner. Instead of turning U, the
                    // search turns the two lower layers together with unrecorded E and D', which
                    // turn the same way, until the front centre equals the corner's left sticker
                    // and the left centre its front sticker. i counts the tries, and four misses
                    // throw.
                    if (front[1][1] == left[0][2] && left[1][1] == front[0][0]) {
                        // The second argument selects the insert sequence; for this corner
                        // position it equals the number of turns.
                        moveCornerInThirdLineFromTop(i, i);
                        break;
                    } else {
                        moveE();
                        moveDPrime();
                        if (i == 3) {
                            throw new InvalidOrientationException();
                        }
                    }
                }
            } else if (top[2][2] == color) {
                //RS moves
                for (int i = 0, j = 1; i < 4; i++, j++, j %= 4) {
                    // Front-right corner facing up. j starts one further than in the front-left
                    // search and advances with i modulo 4, so the insert depends on both the
                    // position and the turns found; a match on the second try gives i = 1 and j =
                    // 2.
                    if (front[1][1] == right[0][0] && right[1][1] == front[0][2]) {
                        moveCornerInThirdLineFromTop(i, j);
                        break;
                    } else {
                        moveE();
                        moveDPrime();
                        if (i == 3) {
                            throw new InvalidOrientationException();
                        }
                    }
                }
            } else if (top[0][2] == color) {
                //TR moves
                for (int i = 0, j = 2; i < 4; i++, j++, j %= 4) {
                    // Back-right corner facing up: j starts at 2.
                    if (right[1][1] == back[0][0] && back[1][1] == right[0][2]) {
                        moveCornerInThirdLineFromTop(i, j);
                        break;
                    } else {
                        moveE();
                        moveDPrime();
                        if (i == 3) {
                            throw new InvalidOrientationException();
                        }
                    }
                }
            } else if (top[0][0] == color) {
                //TL moves
                for (int i = 0, j = 3; i < 4; i++, j++, j %= 4) {
                    // Back-left corner facing up: j starts at 3.
                    if (left[1][1] == back[0][2] && back[1][1] == left[0][0]) {
                        moveCornerInThirdLineFromTop(i, j);
                        break;
                    } else {
                        moveE();
                        moveDPrime();
                        if (i == 3) {
                            throw new InvalidOrientationException();
                        }
                    }
                }
            } else if (front[2][0] == color) {
                // Bottom colour on a bottom-layer side sticker, so this corner is in a bottom slot
                // but twisted. The face turn raises it to the top layer, U moves it off that face,
                // and the inverse turn restores the face; this is recorded but not counted.
                moveF();
                moveU();
                moveFPrime();
                System.out.print("F U F' ");
                solution += "F U F' ";
            } else if (left[2][0] == color) {
                moveL();
                moveU();
                moveLPrime();
                System.out.print("L U L' ");
                solution += "L U L' ";
            } else if (right[2][0] == color) {
                moveR();
                moveU();
                moveRPrime();
                System.out.print("R U R' ");
                solution += "R U R' ";
            } else if (back[2][0] == color) {
                moveB();
                moveU();
                moveBPrime();
                System.out.print("B U B' ");
                solution += "B U B' ";
            } else if (front[2][2] == color) {
                // Bottom-right side stickers are handled the same way with the inverse turns.
                moveFPrime();
                moveUPrime();
                moveF();
                System.out.print("F' U' F ");
                solution += "F' U' F ";
            } else if (left[2][2] == color) {
                moveLPrime();
                moveUPrime();
                moveL();
                System.out.print("L' U' L ");
                solution += "L' U' L ";
            } else if (right[2][2] == color) {
                moveRPrime();
                moveUPrime();
                moveR();
                System.out.print("R' U' R ");
                solution += "R' U' R ";
            } else if (back[2][2] == color) {
                moveBPrime();
                moveUPrime();
                moveB();
                System.out.print("B' U' B ");
                solution += "B' U' B ";
            }
            else if (bottom[0][0] == color && (front[2][0] != front[1][1] || left[2][2] != left[1][1])) {
                // Bottom colour down but the side stickers do not match their centres: the corner
                // is lifted the same way so it can be inserted again.
                moveLPrime();
                moveUPrime();
                moveL();
                System.out.print("L' U' L ");
                solution += "L' U' L ";
            }
            else if (bottom[0][2] == color && (front[2][2] != front[1][1] || right[2][0] != right[1][1])) {
                moveR();
                moveU();
                moveRPrime();
                System.out.print("R U R' ");
                solution += "R U R' ";
            }
            else if (bottom[2][0] == color && (back[2][2] != back[1][1] || left[2][0] != left[1][1])) {
                moveBPrime();
                moveUPrime();
                moveB();
                System.out.print("B' U' B ");
                solution += "B' U' B ";
            }
            else if (bottom[2][2] == color && (back[2][0] != back[1][1] || right[2][2] != right[1][1])) {
                moveB();
                moveU();
                moveBPrime();
                System.out.print("B U B' ");
                solution += "B U B' ";
            }
            else {
                // No bottom-colour sticker is where any case looks, yet fewer than four corners
                // have been counted.
                throw new InvalidOrientationException();
            }
        }
    }

    /**
     * Completes the face-up corner case of firstLine. The noOfDMoves lower-layer turns from the
     * search are undone, unrecorded, with E' and D. Turning the lower two layers one way equals
     * turning U the other way followed by a whole-cube turn, so U' is applied and recorded that
     * many times instead, three being written as one U. colorLabel then picks the insert.
     */
    public void moveCornerInThirdLineFromTop(int noOfDMoves, int colorLabel) {
        int i;

        for (i = 0; i < noOfDMoves; i++) {
            moveEPrime();
            moveD();
        }

        // Example: a search count of 2 records U' U'; a count of 3 records U, which equals U'
        // three times.
        if (noOfDMoves == 3) {
            moveU();
            System.out.print("U ");
            solution += "U ";
        } else if (noOfDMoves > 0) {
            for (i = 0; i < noOfDMoves; i++) {
                moveUPrime();
                System.out.print("U' ");
                solution += "U' ";
            }
        }

        // A label other than 0, 1 or 2 falls to the last insert, L U' L'.
        if (colorLabel == 0) {
            moveLPrime();
            moveU();
            moveL();
            System.out.print("L' U L ");
            solution += "L' U L  ";
        } else if (colorLabel == 1) {
            moveR();
            moveUPrime();
            moveRPrime();
            System.out.print("R U' R' ");
            solution += "R U' R' ";
        } else if (colorLabel == 2) {
            moveRPrime();
            moveU();
            moveR();
            System.out.print("R' U R ");
            solution += "R' U R ";
        } else {
            moveL();
            moveUPrime();
            moveLPrime();
            System.out.print("L U' L' ");
            solution += "L U' L' ";
        }

    }

    /**
     * Turns U by a signed count and records each turn; positive means U and negative U'. Three
     * turns either way are written as one turn the other way. Examples: 5 gives U, 2 gives U U, 3
     * gives U', -1 gives U', -3 gives U, and 0 or 4 does nothing.
     */
    public void performUMoves(int i) {
        int j;
        // Java's remainder keeps the sign, so -5 becomes -1 and the two branches below deal with
        // the two signs.
        i %= 4;
        if (i > 0) {
            if (i == 3) {
                moveUPrime();
                System.out.print("U' ");
                solution += "U' ";
            } else
                for (j = 0; j < i; j++) {
                    moveU();
                    System.out.print("U ");
                    solution += "U ";
                }
        } else {
            // Zero or negative: flip the sign, then apply that many U', or one U when it is three.
            i *= -1;
            if (i == 3) {
                moveU();
                System.out.print("U ");
                solution += "U ";
            } else {
                for (j = 0; j < i; j++) {
                    moveUPrime();
                    System.out.print("U' ");
                    solution += "U' ";
                }
            }
        }
    }

    /**
     * The corner is in the top layer with the bottom colour on a side face's top-right sticker,
     * and i is that face's offset. faceColor, the corner's top sticker, selects the extra U
     * offset and the insert. One corner is always counted as finished, whatever the cube then
     * shows.
     */
    public void handleCornerInRight(char faceColor, int i) {
        if (front[1][1] == faceColor) {
            performUMoves(i);
            moveFPrime();
            moveUPrime();
            moveF();
            System.out.print("F' U' F ");
            solution += "F' U' F ";
        } else if (left[1][1] == faceColor) {
            performUMoves(i + 1);
            moveLPrime();
            moveUPrime();
            moveL();
            System.out.print("L' U' L ");
            solution += "L' U' L ";
        } else if (right[1][1] == faceColor) {
            performUMoves(i);
            moveB();
            moveUPrime();
            moveBPrime();
            System.out.print("B U' B' ");
            solution += "B U' B' ";
        } else {
            // Example: with i = -1 (left face) and a top sticker matching neither front, left nor
            // right, performUMoves(-2) records U' U' before L U' L'.
            performUMoves(i - 1);
            moveL();
            moveUPrime();
            moveLPrime();
            System.out.print("L U' L' ");
            solution += "L U' L' ";
        }
        correctCorners++;
    }

    /**
     * Inserts a top-layer corner whose bottom-colour sticker is on a side face's top-left; i is
     * that face's U offset and faceColor the corner's top sticker. The colour picks an extra U
     * offset (none for front or left, -1 for right, +1 for any other colour) and a three-move
     * insert, and correctCorners then goes up by one in every case.
     */
    public void handleCornerInLeft(char faceColor, int i) {
        if (front[1][1] == faceColor) {
            performUMoves(i);
            moveF();
            moveU();
            moveFPrime();
            System.out.print("F U F' ");
            solution += "F U F' ";
        } else if (left[1][1] == faceColor) {
            performUMoves(i);
            moveBPrime();
            moveU();
            moveB();
            System.out.print("B' U B ");
            solution += "B' U B ";
        } else if (right[1][1] == faceColor) {
            // Example: a corner on the right face (i = 1) whose top sticker matches right gets
            // performUMoves(0), no turn, before R U R'.
            performUMoves(i - 1);
            moveR();
            moveU();
            moveRPrime();
            System.out.print("R U R' ");
            solution += "R U R' ";
        } else {
            performUMoves(i + 1);
            moveRPrime();
            moveU();
            moveR();
            System.out.print("R' U R ");
            solution += "R' U R ";
        }
        correctCorners++;
    }

    /**
     * Builds the bottom cross of edges that show the bottom colour down and match their side
     * centres. Side centres are not held fixed: the E slice is turned freely, unrecorded, to line
     * centres up with edges, and noOfEMoves tracks that offset. Each pass routes one edge by where
     * its bottom-colour sticker sits and counts it in i. The loop ends when i reaches four or the
     * cross is found complete, and the offset still owed is then written out as E turns.
     */
    public void cross() throws InvalidOrientationException {

        System.out.println("\nTo make the cross : ");

        char color = bottom[1][1];
        boolean crossComplete = false;
        int i = 0;
        // Reset on every call, since the count only covers turns made during this call.
        noOfEMoves = 0;

        // The first bottom edge found already down sets the alignment: E is turned, unrecorded and
        // counted, until the front centre matches its side sticker. Four turns without a match
        // mean no side centre has that colour.
        if (bottom[0][1] == color) {
            i++;
            int j = 0;
            while (front[1][1] != front[2][1]) {
                moveE();
                noOfEMoves++;
                j++;
                if (j == 4) {
                    Log.e("Solution", "Case 4");
                    throw new InvalidOrientationException();
                }
            }
        }

        // Once an edge has set the alignment, later ones count only if they already match their
        // centres; otherwise this edge is the first and sets the alignment itself.
        if (bottom[1][0] == color) {
            if (i == 0) {
                i++;
                int j = 0;
                while (left[1][1] != left[2][1]) {
                    moveE();
                    noOfEMoves++;
                    j++;
                    if (j == 4) {
                        Log.e("Solution", "Case 5");
                        throw new InvalidOrientationException();
                    }
                }
            } else if (left[1][1] == left[2][1]) i++;
        }
        if (bottom[1][2] == color) {
            if (i == 0) {
                i++;
                int j = 0;
                while (right[1][1] != right[2][1]) {
                    moveE();
                    noOfEMoves++;
                    j++;
                    if (j == 4) {
                        Log.e("Solution", "Case 6");
                        throw new InvalidOrientationException();
                    }
                }
            } else if (right[1][1] == right[2][1]) i++;
        }
        if (bottom[2][1] == color) {
            if (i == 4) {
                crossComplete = true;
            } else if (i == 0) {
                i++;
                int j = 0;
                while (back[1][1] != back[2][1]) {
                    moveE();
                    noOfEMoves++;
                    j++;
                    if (j == 4) {
                        Log.e("Solution", "Case 7");
                        throw new InvalidOrientationException();
                    }
                }
            } else if (back[1][1] == back[2][1]) i++;
        }

        // All four edges are down and matching, so the loop is skipped.
        if (i == 4) {
            crossComplete = true;
            finalEMoves = noOfEMoves;
        }

        int attempts = 0;

        while (!crossComplete) {
            // Middle-layer edges come first. The bottom colour on a face's left sticker goes to
            // handleEdgePieceOnLeft, on its right sticker to handleEdgePieceOnRight, each with
            // that face's E offset (front 0, left 1, right -1, back 2) and the edge's other
            // sticker, read from the neighbouring face.
            if (front[1][0] == color) {
                handleEdgePieceOnLeft(FRONT, left[1][2]);
            } else if (front[1][2] == color) {
                handleEdgePieceOnRight(FRONT, right[1][0]);
            } else if (left[1][0] == color) {
                handleEdgePieceOnLeft(LEFT, back[1][2]);
            } else if (left[1][2] == color) {
                handleEdgePieceOnRight(LEFT, front[1][0]);
            } else if (right[1][0] == color) {
                handleEdgePieceOnLeft(-1, front[1][2]);
            } else if (right[1][2] == color) {
                handleEdgePieceOnRight(-1, back[1][0]);
            } else if (back[1][0] == color) {
                handleEdgePieceOnLeft(2, right[1][2]);
            } else if (back[1][2] == color) {
                handleEdgePieceOnRight(2, left[1][0]);
            } else {
                // An edge with the bottom colour facing up. The offset counts from the back
                // position (back 0, left 1, right -1, front 2), and the colour passed is the
                // edge's side sticker.
                if (top[0][1] == color) {
                    handleEdgePieceOnTop(0, back[0][1]);
                } else if (top[1][0] == color) {
                    handleEdgePieceOnTop(1, left[0][1]);
                } else if (top[1][2] == color) {
                    handleEdgePieceOnTop(-1, right[0][1]);
                } else if (top[2][1] == color) {
                    handleEdgePieceOnTop(2, front[0][1]);
                } else if (front[0][1] == color) {
                    // Bottom colour on the side of a top-layer edge: the offset is the U count
                    // that brings that face to the front, as for corners, and the colour passed is
                    // the edge's top sticker.
                    moveEdgeDownwards(0, top[2][1]);
                } else if (left[0][1] == color) {
                    moveEdgeDownwards(-1, top[1][0]); //CCW
                } else if (right[0][1] == color) {
                    moveEdgeDownwards(1, top[1][2]); //CW
                } else if (back[0][1] == color) {
                    moveEdgeDownwards(2, top[0][1]); //Backwards
                } else if (front[2][1] == color) {
                    // Bottom-layer edges that are flipped, with the bottom colour on the side. The
                    // downward sticker names the target centre. Each case undoes the offset,
                    // records two or three moves chosen by that colour, and adjusts noOfEMoves for
                    // each recorded E (minus one) or E' (plus one).
                    char centerPieceColor = bottom[0][1];
                    if (front[1][1] == centerPieceColor) {
                        // Example: with a count of 2, two unrecorded E' undo the offset, F' E F'
                        // is recorded, the count becomes 1, and one E is turned back afterwards.
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveFPrime();
                        moveE();
                        moveFPrime();
                        System.out.print("F' E F' ");
                        solution += "F' E F' ";
                        // Wrapped into 0..3: the undo loops run noOfEMoves times, so a negative
                        // count would undo nothing.
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    } else if (left[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveF();
                        moveL();
                        System.out.print("F L ");
                        solution += "F L ";
                    } else if (right[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveFPrime();
                        moveRPrime();
                        System.out.print("F' R' ");
                        solution += "F' R' ";
                    } else {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveF();
                        moveE();
                        moveB();
                        System.out.print("F E B ");
                        solution += "F E B ";
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    }
                } else if (left[2][1] == color) {
                    char centerPieceColor = bottom[1][0];
                    if (front[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveLPrime();
                        moveFPrime();
                        System.out.print("L' F' ");
                        solution += "L' F'  ";
                    } else if (left[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveL();
                        moveEPrime();
                        moveL();
                        System.out.print("L E' L ");
                        solution += "L E' L ";
                        // A recorded E' raises the count. A value of 4 or more is turned back as
                        // whole revolutions and wrapped after this block.
                        noOfEMoves = (noOfEMoves + 1);
                    } else if (right[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveLPrime();
                        moveEPrime();
                        moveRPrime();
                        System.out.print("L' E' R' ");
                        solution += "L' E' R' ";
                        noOfEMoves = (noOfEMoves + 1);
                    } else {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveL();
                        moveB();
                        System.out.print("L B ");
                        solution += "L B ";
                    }
                } else if (right[2][1] == color) {
                    char centerPieceColor = bottom[1][2];
                    if (front[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveR();
                        moveF();
                        System.out.print("R F ");
                        solution += "R F ";
                    } else if (left[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveR();
                        moveE();
                        moveL();
                        System.out.print("R E L ");
                        solution += "R E L ";
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    } else if (right[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveRPrime();
                        moveE();
                        moveRPrime();
                        System.out.print("R' E R' ");
                        solution += "R' E R' ";
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    } else {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveRPrime();
                        moveBPrime();
                        System.out.print("R' B' ");
                        solution += "R' B' ";
                    }
                } else if (back[2][1] == color) {
                    char centerPieceColor = bottom[2][1];
                    if (front[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveB();
                        moveE();
                        moveF();
                        System.out.print("B E F ");
                        solution += "B E F ";
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    } else if (left[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveBPrime();
                        moveLPrime();
                        System.out.print("B' L' ");
                        solution += "B' L' ";
                    } else if (right[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveB();
                        moveR();
                        System.out.print("B R ");
                        solution += "B R ";
                    } else {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveBPrime();
                        moveE();
                        moveBPrime();
                        System.out.print("B' E B' ");
                        solution += "B' E B' ";
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    }
                } else if (bottom[0][1] == color && front[2][1] != front[1][1]) {
                    // Bottom colour down, but the side sticker does not match its centre: that
                    // sticker names the target, and the recorded sequence carries the edge across
                    // with one or two E or E' turns.
                    char centerPieceColor = front[2][1];
                    if (left[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveFPrime();
                        moveE();
                        moveL();
                        System.out.print("F' E L ");
                        solution += "F' E L ";
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    } else if (right[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveF();
                        moveEPrime();
                        moveRPrime();
                        System.out.print("F E' R' ");
                        solution += "F E' R' ";
                        noOfEMoves = (noOfEMoves + 1);
                    } else {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveF();
                        moveE();
                        moveE();
                        moveBPrime();
                        System.out.print("F E E B' ");
                        solution += "F E E B' ";
                        // Two recorded E turns change the count by two; +2 and -2 agree modulo 4,
                        // so adding is equivalent.
                        noOfEMoves = (noOfEMoves + 2);
                    }
                } else if (bottom[1][0] == color && left[2][1] != left[1][1]) {
                    char centerPieceColor = left[2][1];
                    if (front[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveL();
                        moveEPrime();
                        moveFPrime();
                        System.out.print("L E' F' ");
                        solution += "L E' F' ";
                        noOfEMoves = (noOfEMoves + 1);
                    } else if (right[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveL();
                        moveE();
                        moveE();
                        moveRPrime();
                        System.out.print("L E E R' ");
                        solution += "L E E R' ";
                        noOfEMoves = (noOfEMoves + 2);
                    } else {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveL();
                        moveE();
                        moveBPrime();
                        System.out.print("L E B' ");
                        solution += "L E B' ";
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    }
                } else if (bottom[1][2] == color && right[2][1] != right[1][1]) {
                    char centerPieceColor = right[2][1];
                    if (front[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveR();
                        moveE();
                        moveFPrime();
                        System.out.print("R E F' ");
                        solution += "R E F' ";
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    } else if (left[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveR();
                        moveE();
                        moveE();
                        moveLPrime();
                        System.out.print("R E E L' ");
                        solution += "R E E L' ";
                        noOfEMoves = (noOfEMoves + 2);
                    } else {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveRPrime();
                        moveEPrime();
                        moveB();
                        System.out.print("R' E' B ");
                        solution += "R' E' B ";
                        noOfEMoves = (noOfEMoves + 1);
                    }
                } else if (bottom[2][1] == color && back[2][1] != back[1][1]) {
                    char centerPieceColor = back[2][1];
                    if (front[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveB();
                        moveE();
                        moveE();
                        moveFPrime();
                        System.out.print("B E E F' ");
                        solution += "B E E F' ";
                        noOfEMoves = (noOfEMoves + 2);
                    } else if (left[1][1] == centerPieceColor) {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveBPrime();
                        moveEPrime();
                        moveL();
                        System.out.print("B' E' L ");
                        solution += "B' E' L ";
                        noOfEMoves = (noOfEMoves + 1);
                    } else {
                        for (int j = 0; j < noOfEMoves; j++)
                            moveEPrime();
                        moveB();
                        moveE();
                        moveRPrime();
                        System.out.print("B E R' ");
                        solution += "B E R' ";
                        noOfEMoves = (noOfEMoves - 1);
                        if (noOfEMoves < 0)
                            noOfEMoves += 4;
                    }
                }
                // Restore the middle layer offset that was undone above
                finalEMoves = noOfEMoves;
                // The middle layer is turned back by the count as it stands now, after this pass's
                // recorded E turns, not by the value that was undone.
                for (int j = 0; j < noOfEMoves; j++)
                    moveE();
            }

            // Normalised to 0..3: handlers can leave 4 or more after recorded E' turns, or a
            // negative value from performEMoves.
            noOfEMoves %= 4;
            if (noOfEMoves < 0)
                noOfEMoves += 4;

            // Each pass is taken to place one edge; i is not re-measured.
            i++;
            if (i == 1) {
                // First edge placed: align the middle layer to it
                if (bottom[0][1] == color) {
                    int j = 0;
                    while (front[1][1] != front[2][1]) {
                        moveE();
                        noOfEMoves++;
                        j++;
                        if (j == 4) {
                            Log.e("Solution", "Case 8");
                            throw new InvalidOrientationException();
                        }
                    }
                } else if (bottom[1][0] == color && left[1][1] == left[2][1]) {
                    int j = 0;
                    while (left[1][1] != left[2][1]) {
                        moveE();
                        noOfEMoves++;
                        j++;
                        if (j == 4) {
                            Log.e("Solution", "Case 9");
                            throw new InvalidOrientationException();
                        }
                    }
                } else if (bottom[1][2] == color && right[1][1] == right[2][1]) {
                    int j = 0;
                    while (right[1][1] != right[2][1]) {
                        moveE();
                        noOfEMoves++;
                        j++;
                        if (j == 4) {
                            Log.e("Solution", "Case 10");
                            throw new InvalidOrientationException();
                        }
                    }
                } else if (bottom[2][1] == color && back[1][1] == back[2][1]) {
                    int j = 0;
                    while (back[1][1] != back[2][1]) {
                        moveE();
                        noOfEMoves++;
                        j++;
                        if (j == 4) {
                            Log.e("Solution", "Case 11");
                            throw new InvalidOrientationException();
                        }
                    }
                }
            } else if (i == 4) {
                // At four edges the full cross is checked. A mismatch means the pass count and the
                // cube disagree, and the state is rejected.
                if (bottom[1][1] == bottom[0][1] && bottom[1][1] == bottom[1][0]
                        && bottom[1][1] == bottom[2][1] && bottom[1][1] == bottom[1][2]
                        && front[1][1] == front[2][1] && left[1][1] == left[2][1]
                        && right[1][1] == right[2][1] && back[1][1] == back[2][1]) {
                    crossComplete = true;
                } else {
                    throw new InvalidOrientationException();
                }
            } else if (bottom[0][1] == color && bottom[1][0] == color && bottom[1][2] == color && bottom[2][1] == color
                    && front[1][1] == front[2][1] && left[1][1] == left[2][1]
                    && right[1][1] == right[2][1] && back[1][1] == back[2][1]) {
                // Fewer than four counted, yet the full cross is present: stop here.
                crossComplete = true;
            }

            attempts++;
            if (attempts == 5) {
                Log.e("Solution", "Case 12");
                throw new InvalidOrientationException();
            }
        }
        finalEMoves %= 4;
        // Writes the remaining offset as recorded E turns, so the solution reaches the state the
        // model is in. A count of 3 becomes E', which equals three E; 2 becomes E E; 1 becomes E.
        if (noOfEMoves == 3 || noOfEMoves == -1) {
            System.out.print("E' ");
            solution += "E' ";
        } else if (noOfEMoves == 2 || noOfEMoves == -2) {
            System.out.print("E E ");
            solution += "E E ";
        } else if (noOfEMoves != 0) {
            System.out.print("E ");
            solution += "E ";
        }

    }

    /**
     * Inserts a top-layer edge whose bottom colour is on its side sticker. noOfUMoves is the U
     * offset of the face holding it and faceColor its top sticker. U brings the edge over the face
     * of that colour (offset plus 0 for front, +1 for left, -1 for right, +2 for back), and X E X'
     * from that face sends it down. The one recorded E lowers the count; the caller restores the
     * offset. A colour that matches no side centre does nothing.
     */
    public void moveEdgeDownwards(int noOfUMoves, char faceColor) {
        int i;
        // Example: an edge on left (-1) whose top sticker matches front records one U', which
        // brings left's top row to the front, then F E F'.
        if (front[1][1] == faceColor) {
            for (i = 0; i < noOfEMoves; i++) moveEPrime();
            performUMoves(noOfUMoves);
            moveF();
            moveE();
            moveFPrime();
            System.out.print("F E F' ");
            solution += "F E F' ";
            noOfEMoves = (noOfEMoves - 1);
            if (noOfEMoves < 0) noOfEMoves += 4;
        } else if (left[1][1] == faceColor) {
            for (i = 0; i < noOfEMoves; i++) moveEPrime();
            performUMoves(noOfUMoves + 1);
            moveL();
            moveE();
            moveLPrime();
            System.out.print("L E L' ");
            solution += "L E L' ";
            noOfEMoves = (noOfEMoves - 1);
            if (noOfEMoves < 0) noOfEMoves += 4;
        } else if (right[1][1] == faceColor) {
            for (i = 0; i < noOfEMoves; i++) moveEPrime();
            performUMoves(noOfUMoves - 1);
            moveR();
            moveE();
            moveRPrime();
            System.out.print("R E R' ");
            solution += "R E R' ";
            noOfEMoves = (noOfEMoves - 1);
            if (noOfEMoves < 0) noOfEMoves += 4;
        } else if (back[1][1] == faceColor) {
            for (i = 0; i < noOfEMoves; i++) moveEPrime();
            performUMoves(noOfUMoves + 2);
            moveB();
            moveE();
            moveBPrime();
            System.out.print("B E B' ");
            solution += "B E B' ";
            noOfEMoves = (noOfEMoves - 1);
            if (noOfEMoves < 0) noOfEMoves += 4;
        }

    }

    /**
     * Moves an edge whose bottom colour faces up into its slot. After the offset is undone, U
     * brings the edge over the face matching sideFaceColor, and a half turn of that face takes it
     * down. Since i counts from the back position, the extra offset is +2 for front, -1 for left,
     * +1 for right and 0 otherwise. No E is recorded, so the count is unchanged and the caller
     * turns the offset back.
     */
    public void handleEdgePieceOnTop(int i, char sideFaceColor) {
        if (front[1][1] == sideFaceColor) {
            for (int j = 0; j < noOfEMoves; j++)
                moveEPrime();
            // Example: an edge at top-front (i = 2) matching front gives performUMoves(4), so no U
            // turn, then F F.
            performUMoves(i + 2);
            moveF();
            moveF();
            System.out.print("F F ");
            solution += "F F ";
        } else if (left[1][1] == sideFaceColor) {
            for (int j = 0; j < noOfEMoves; j++)
                moveEPrime();
            performUMoves(i - 1);
            moveL();
            moveL();
            System.out.print("L L ");
            solution += "L L ";
        } else if (right[1][1] == sideFaceColor) {
            for (int j = 0; j < noOfEMoves; j++)
                moveEPrime();
            performUMoves(i + 1);
            moveR();
            moveR();
            System.out.print("R R ");
            solution += "R R ";
        } else {
            for (int j = 0; j < noOfEMoves; j++)
                moveEPrime();
            performUMoves(i);
            moveB();
            moveB();
            System.out.print("B B ");
            solution += "B B ";
        }
    }

    /**
     * Turns E by a signed count. With clockWise true each E is printed and recorded and lowers
     * noOfEMoves by one, while each E' raises it. With clockWise false the sign is flipped first
     * and nothing is recorded or counted. Three turns are done as one the other way. Examples: (1,
     * true) records E and lowers the count; (1, false) makes one unrecorded E'.
     */
    public void performEMoves(int i, boolean clockWise) {
        int j;
        // After this flip, a positive value turns E and zero or negative turns E'; zero turns
        // nothing.
        if (!clockWise) i *= -1;
        if (i > 0) {
            if (i == 3) {
                moveEPrime();
                if (clockWise) {
                    System.out.print("E' ");
                    solution += "E' ";
                    noOfEMoves += 1;
                }
            } else {
                for (j = 0; j < i; j++) {
                    moveE();
                    if (clockWise) {
                        System.out.print("E ");
                        solution += "E ";
                        noOfEMoves -= 1;
                    }
                }
            }
        } else {
            i *= -1;
            if (i == 3) {
                moveE();
                if (clockWise) {
                    System.out.print("E ");
                    solution += "E ";
                    noOfEMoves -= 1;
                }
            } else {
                for (j = 0; j < i; j++) {
                    moveEPrime();
                    if (clockWise) {
                        System.out.print("E' ");
                        solution += "E' ";
                        noOfEMoves += 1;
                    }
                }
            }
        }
    }

    /**
     * Places a middle-layer edge whose bottom colour is on the right sticker of the face at offset
     * i (front 0, left 1, right -1, back 2). After the offset n is undone, a recorded E turn k is
     * derived from i, n and the face matching sideFaceColor. performEMoves applies it, leaving the
     * count at n - k, and the prime turn of that face follows. A last unrecorded turn by n - k
     * makes the model run n - k ahead of the recorded moves, which is what the count says.
     */
    public void handleEdgePieceOnRight(int i, char sideFaceColor) {
        int j;
        // Offset before any recorded E, used at the end to size the unrecorded turn back.
        int initialEMoves = noOfEMoves;
        if (front[1][1] == sideFaceColor) {
            for (j = 0; j < noOfEMoves; j++) moveEPrime();
            // Front target: k = (n + 1 - i) % 4. Example: i = 0 and n = 0 give k = 1, so E is
            // recorded before F', the count drops to -1, and one unrecorded E' follows; the caller
            // later wraps -1 to 3.
            i--;
            i -= noOfEMoves;
            i *= -1;
            i %= 4;
            performEMoves(i, true);
            moveFPrime();
            System.out.print("F' ");
            solution += "F' ";
        } else if (left[1][1] == sideFaceColor) {
            for (j = 0; j < noOfEMoves; j++) moveEPrime();
            i += 2;
            i -= noOfEMoves;
            i *= -1;
            i %= 4;
            performEMoves(i, true);
            moveLPrime();
            System.out.print("L' ");
            solution += "L' ";
        } else if (right[1][1] == sideFaceColor) {
            for (j = 0; j < noOfEMoves; j++) moveEPrime();
            i -= noOfEMoves;
            i *= -1;
            i %= 4;
            performEMoves(i, true);
            moveRPrime();
            System.out.print("R' ");
            solution += "R' ";
        } else if (back[1][1] == sideFaceColor) {
            for (j = 0; j < noOfEMoves; j++) moveEPrime();
            i++;
            i -= noOfEMoves;
            i *= -1;
            i %= 4;
            performEMoves(i, true);
            moveBPrime();
            System.out.print("B' ");
            solution += "B' ";
        }
        // i holds k here; performEMoves with false negates k - n, so E is turned by n - k without
        // recording.
        i -= initialEMoves;
        i %= 4;
        finalEMoves = i;
        finalEMoves *= -1;

        performEMoves(i, false);
    }

    /**
     * Same scheme for the bottom colour on a face's left sticker, finishing with the plain turn of
     * the target face. The amount added to i depends on the target: +1 for front, 0 for left, +2
     * for right and -1 for back.
     */
    public void handleEdgePieceOnLeft(int i, char sideFaceColor) {
        int j;
        int initialEMoves = noOfEMoves;
        if (front[1][1] == sideFaceColor) {
            for (j = 0; j < noOfEMoves; j++) moveEPrime();
            // Example for the left target: i = 1 and n = 0 give k = -1, so E' is recorded and the
            // count becomes 1, then L, then one unrecorded E.
            i++;
            i -= noOfEMoves;
            i *= -1;
            i %= 4;
            performEMoves(i, true);
            moveF();
            System.out.print("F ");
            solution += "F ";
        } else if (left[1][1] == sideFaceColor) {
            for (j = 0; j < noOfEMoves; j++) moveEPrime();
            i -= noOfEMoves;
            i *= -1;
            i %= 4;
            performEMoves(i, true);
            moveL();
            System.out.print("L ");
            solution += "L ";
        } else if (right[1][1] == sideFaceColor) {
            for (j = 0; j < noOfEMoves; j++) moveEPrime();
            i += 2;
            i -= noOfEMoves;
            i *= -1;
            i %= 4;
            performEMoves(i, true);
            moveR();
            System.out.print("R ");
            solution += "R ";
        } else if (back[1][1] == sideFaceColor) {
            for (j = 0; j < noOfEMoves; j++) moveEPrime();
            i--;
            i -= noOfEMoves;
            i *= -1;
            i %= 4;
            performEMoves(i, true);
            moveB();
            System.out.print("B ");
            solution += "B ";
        }
        i -= initialEMoves;
        i %= 4;
        finalEMoves = i;
        finalEMoves *= -1;

        performEMoves(i, false);
    }

    /**
     * Right face quarter turn: front column 2 goes up to top, top to back, back to bottom and
     * bottom to front. Back's rows are read reversed (back[2 - i][0]) because a sticker at the top
     * of the column on front or top lands at the bottom of back's column.
     */
    public void moveR() {
        char[] tempR = new char[3];
        char[][] backupRight = new char[3][3];

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupRight[i][j] = right[i][j];
            }
        }

        // The ring is cycled through a temporary column, so each of the four columns is read
        // before it is overwritten.
        for (int i = 0; i < 3; i++) {
            tempR[i] = front[i][2];

            front[i][2] = bottom[i][2];
            bottom[i][2] = back[2 - i][0];
            back[2 - i][0] = top[i][2];

            top[i][2] = tempR[i];
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Clockwise rotation of the face from its copy: new [i][j] takes old [2 - j][i],
                // so old [2][0] becomes [0][0].
                right[i][j] = backupRight[2 - j][i];
            }
        }
    }

    /**
     * Inverse of moveR: the four columns cycle the other way, and the face turns counter-clockwise
     * with new [i][j] taken from old [j][2 - i].
     */
    public void moveRPrime() {

        char[] tempR = new char[3];
        char[][] backupRight = new char[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupRight[i][j] = right[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {
            tempR[i] = front[i][2];

            front[i][2] = top[i][2];
            top[i][2] = back[2 - i][0];
            back[2 - i][0] = bottom[i][2];

            bottom[i][2] = tempR[i];

        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                right[i][j] = backupRight[j][2 - i];
            }
        }
    }

    /**
     * Left face turn, moving front the opposite way to moveR: top column 0 comes down to front,
     * front goes to bottom, bottom to back's column 2 with its rows reversed, and back to top.
     */
    public void moveL() {
        char[] tempL = new char[3];
        char[][] backupLeft = new char[3][3];

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupLeft[i][j] = left[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {
            tempL[i] = front[i][0];

            front[i][0] = top[i][0];
            top[i][0] = back[2 - i][2];
            back[2 - i][2] = bottom[i][0];
            bottom[i][0] = tempL[i];
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                left[i][j] = backupLeft[2 - j][i];
            }
        }
    }

    /**
     * Inverse of moveL: front column 0 goes up to top and the left face turns counter-clockwise.
     */
    public void moveLPrime() {

        char[] tempL = new char[3];
        char[][] backupLeft = new char[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupLeft[i][j] = left[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {
            tempL[i] = front[i][0];

            front[i][0] = bottom[i][0];
            bottom[i][0] = back[2 - i][2];
            back[2 - i][2] = top[i][0];

            top[i][0] = tempL[i];
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                left[i][j] = backupLeft[j][2 - i];
            }
        }
    }


    /**
     * Top layer turn: each side face's row 0 takes its right-hand neighbour's, so front's row goes
     * to left, left to back, back to right and right to front. Stickers keep their column index,
     * which the side grids' layout relies on.
     */
    public void moveU() {
        char[] tempU = new char[3];
        char[][] backupUp = new char[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupUp[i][j] = top[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {
            tempU[i] = front[0][i];

            front[0][i] = right[0][i];
            right[0][i] = back[0][i];
            back[0][i] = left[0][i];

            left[0][i] = tempU[i];
        }


        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                top[i][j] = backupUp[2 - j][i];
            }
        }
    }

    /**
     * Inverse of moveU: front's top row goes to right, and the top grid turns counter-clockwise.
     */
    public void moveUPrime() {
        char[] tempU = new char[3];
        char[][] backupUp = new char[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupUp[i][j] = top[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {
            tempU[i] = front[0][i];

            front[0][i] = left[0][i];
            left[0][i] = back[0][i];
            back[0][i] = right[0][i];

            right[0][i] = tempU[i];
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                top[i][j] = backupUp[j][2 - i];
            }
        }
    }

    /**
     * Bottom layer turn, opposite in direction to moveU: front's row 2 goes to right, right to
     * back, back to left and left to front.
     */
    public void moveD() {
        char[] tempD = new char[3];
        char[][] backupDown = new char[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupDown[i][j] = bottom[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {

            tempD[i] = front[2][i];

            front[2][i] = left[2][i];
            left[2][i] = back[2][i];
            back[2][i] = right[2][i];
            right[2][i] = tempD[i];
        }


        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                bottom[i][j] = backupDown[2 - j][i];
            }
        }
    }

    /**
     * Inverse of moveD: front's row 2 goes to left, and the bottom grid turns counter-clockwise.
     */
    public void moveDPrime() {
        char[] tempD = new char[3];
        char[][] backupDown = new char[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupDown[i][j] = bottom[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {

            tempD[i] = front[2][i];

            front[2][i] = right[2][i];
            right[2][i] = back[2][i];
            back[2][i] = left[2][i];
            left[2][i] = tempD[i];
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                bottom[i][j] = backupDown[j][2 - i];
            }
        }
    }

    /**
     * Front face turn: top row 2 goes to right column 0, right column 0 to bottom row 0, bottom to
     * left column 2 and left to top. The 2 - i indexes keep each sticker's place along the ring:
     * top[2][0] lands on right[0][0], and left[2][2] comes up to top[2][0].
     */
    public void moveF() {
        char[] tempF = new char[3];
        char[][] backupFront = new char[3][3];

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupFront[i][j] = front[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {
            tempF[i] = top[2][i];
            top[2][i] = left[2 - i][2];
            left[2 - i][2] = bottom[0][2 - i];
            bottom[0][2 - i] = right[i][0];
            right[i][0] = tempF[i];
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                //[new X][new Y] = [2- newY][newX]
                front[i][j] = backupFront[2 - j][i];
            }
        }
    }

    /**
     * Inverse of moveF: the same ring runs the other way, top going to left, and the front grid
     * turns counter-clockwise.
     */
    public void moveFPrime() {
        char[] tempF = new char[3];
        char[][] backupFront = new char[3][3];

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupFront[i][j] = front[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {
            tempF[i] = top[2][i];

            top[2][i] = right[i][0];
            right[i][0] = bottom[0][2 - i];
            bottom[0][2 - i] = left[2 - i][2];
            left[2 - i][2] = tempF[i];
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                front[i][j] = backupFront[j][2 - i];
            }
        }
    }

    /**
     * Back face turn, moving the ring the opposite way round to moveF: right column 2 goes to top
     * row 0, top to left column 0, left to bottom row 2 and bottom to right.
     */
    public void moveB() {

        char[] tempB = new char[3];
        char[][] backupBack = new char[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupBack[i][j] = back[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {
            tempB[i] = top[0][i];
            top[0][i] = right[i][2];
            right[i][2] = bottom[2][2 - i];
            bottom[2][2 - i] = left[2 - i][0];
            left[2 - i][0] = tempB[i];
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                back[i][j] = backupBack[2 - j][i];
            }
        }
    }

    /**
     * Inverse of moveB: top row 0 goes to right column 2, and the back grid turns
     * counter-clockwise.
     */
    public void moveBPrime() {
        char[] tempB = new char[3];
        char[][] backupBack = new char[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                backupBack[i][j] = back[i][j];
            }
        }

        for (int i = 0; i < 3; i++) {
            tempB[i] = top[0][i];
            top[0][i] = left[2 - i][0];
            left[2 - i][0] = bottom[2][2 - i];
            bottom[2][2 - i] = right[i][2];
            right[i][2] = tempB[i];
        }


        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                back[i][j] = backupBack[j][2 - i];
            }
        }
    }

    /**
     * Slice of column 1 on front, top, bottom and back, turned the same way as moveR: front goes
     * up to top. It carries four centres along, unlike the face turns, and no grid is rotated.
     */
    public void moveM() {
        char[] tempM = new char[3];
        for (int i = 0; i < 3; i++) {
            tempM[i] = front[i][1];
            front[i][1] = bottom[i][1];
            bottom[i][1] = back[2 - i][1];
            back[2 - i][1] = top[i][1];
            top[i][1] = tempM[i];
        }
    }

    /**
     * Inverse of moveM, turning like moveL: top column 1 comes down to front.
     */
    public void moveMPrime() {
        char[] tempM = new char[3];
        for (int i = 0; i < 3; i++) {
            tempM[i] = front[i][1];
            front[i][1] = top[i][1];
            top[i][1] = back[2 - i][1];
            back[2 - i][1] = bottom[i][1];
            bottom[i][1] = tempM[i];
        }
    }

    /**
     * Row-1 slice of the four side faces, turned the same way as moveU, with front's row going to
     * left. It moves the side centres, which is how cross lines centres up with edges.
     */
    public void moveE() {
        char[] tempE = new char[3];
        for (int i = 0; i < 3; i++) {
            tempE[i] = front[1][i];
            front[1][i] = right[1][i];
            right[1][i] = back[1][i];
            back[1][i] = left[1][i];
            left[1][i] = tempE[i];
        }
    }

    /**
     * Inverse of moveE, turning like moveD: front's middle row goes to right.
     */
    public void moveEPrime() {
        char[] tempE = new char[3];
        for (int i = 0; i < 3; i++) {
            tempE[i] = front[1][i];
            front[1][i] = left[1][i];
            left[1][i] = back[1][i];
            back[1][i] = right[1][i];
            right[1][i] = tempE[i];
        }
    }

    /**
     * Slice between front and back, turned the same way as moveF: top row 1 goes to right column
     * 1, right to bottom row 1, bottom to left column 1 and left to top.
     */
    public void moveS() {
        char[] tempS = new char[3];

        for (int i = 0; i < 3; i++) {
            tempS[i] = top[1][i];
            top[1][i] = left[2 - i][1];
            left[2 - i][1] = bottom[1][2 - i];
            bottom[1][2 - i] = right[i][1];
            right[i][1] = tempS[i];
        }
    }

    /**
     * Inverse of moveS: top row 1 goes to left column 1, the direction moveB turns.
     */
    public void moveSPrime() {
        char[] tempS = new char[3];

        for (int i = 0; i < 3; i++) {
            tempS[i] = top[1][i];
            top[1][i] = right[i][1];
            right[i][1] = bottom[1][2 - i];
            bottom[1][2 - i] = left[2 - i][1];
            left[2 - i][1] = tempS[i];
        }
    }
}
