/*
 * Checks Solver against itself: scrambled cubes are solved, and each recorded solution replayed on
 * an untouched copy must solve it too; cubes with a wrong colour count or a twisted corner must
 * throw; reverseMove must reverse and invert a move list; and a move performed under the LEFT
 * label must act and record as F. assertSolved is shared with MainActivityTest.
 */
package com.evvelia.rubix.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SolverTest {

    static void assertSolved(Solver s) {
        for (char[][] grid : GLWorld.grids(s)) {
            for (char[] row : grid) {
                for (char sticker : row) {
                    // Every sticker must match its face's centre.
                    assertEquals(grid[1][1], sticker);
                }
            }
        }
    }

    @Test
    public void recordedSolutionSolvesACopyOfTheScramble() throws Exception {
        // One instance solves again until a solve has followed one that left E turns unrecorded
        // until its end, and one has followed a diagonal corner swap without needing one itself.
        Solver scrambled = new Solver();
        Solver copy;
        boolean afterETurns = false;
        boolean afterSwap = false;
        do {
            // Read before scrambling, so these describe what the previous solve left behind.
            boolean swapped = scrambled.cubeInverted;
            afterETurns |= scrambled.noOfEMoves != 0;
            scrambled.randomScramble();
            copy = new Solver();
            for (int f = 0; f < 6; f++) {
                for (int r = 0; r < 3; r++) {
                    // Each row is cloned so the copy keeps the scramble while scrambled is solved.
                    GLWorld.grids(copy)[f][r] = GLWorld.grids(scrambled)[f][r].clone();
                }
            }
            scrambled.solve();
            // Replays the recorded moves on the untouched copy.
            copy.performAlgorithm(scrambled.solution, Solver.FRONT);
            assertSolved(copy);
            // True once a solve that ended with cubeInverted set is followed by one that ends
            // without it.
            afterSwap |= swapped && !scrambled.cubeInverted;
        } while (!afterETurns || !afterSwap);
        // The copy is solved by now, so validateSolution must not throw.
        copy.validateSolution();
        copy.log();
        String logged = "";
        // Collects what log wrote under the Solution tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Solution")) {
            logged += item.msg + "\n";
        }
        char[] front = copy.front[0];
        // The log must hold the front heading and front's first row as three letters separated by
        // " | ".
        assertTrue(logged.contains("= FRONT =")
                && logged.contains(front[0] + " | " + front[1] + " | " + front[2]));
    }

    @Test
    public void impossibleCubesThrow() {
        Solver tenOfOne = new Solver();
        tenOfOne.randomScramble();
        // Swaps one sticker between R and O, leaving ten of one colour and eight of the other.
        tenOfOne.front[0][0] = tenOfOne.front[0][0] == 'R' ? 'O' : 'R';
        try {
            tenOfOne.solve();
            fail("ten of one colour solved");
        } catch (InvalidOrientationException e) {
            // A failed solve leaves the solution empty.
            assertEquals("", tenOfOne.solution);
        }

        // The front-top-left corner turned in place: right counts, no solution.
        Solver twisted = new Solver();
        twisted.randomScramble();
        char corner = twisted.front[0][0];
        // Cycles the three stickers of the front-top-left corner, the same cycle MainActivityTest
        // makes through the fields.
        twisted.front[0][0] = twisted.left[0][2];
        twisted.left[0][2] = twisted.top[2][0];
        twisted.top[2][0] = corner;
        try {
            twisted.checkColorCount();
            twisted.solve();
            fail("twisted corner solved");
        } catch (InvalidOrientationException expected) {
        }
    }

    @Test
    public void reverseMoveInvertsTheList() {
        // Order reversed and each move inverted: R U' F becomes F' U R', with a trailing space.
        assertEquals("F' U R' ", new Solver().reverseMove("R U' F"));
    }

    @Test
    public void leftLabelTurnsTheFaceLeftOfTheAlgorithms() {
        Solver labelled = new Solver();
        labelled.initialize();
        // Under the LEFT label, R must turn the cube as moveF does and record F.
        labelled.performAlgorithm("R", Solver.LEFT);
        Solver turned = new Solver();
        turned.initialize();
        turned.moveF();
        assertEquals("F ", labelled.solution);
        for (int f = 0; f < 6; f++) {
            for (int r = 0; r < 3; r++) {
                assertEquals(new String(GLWorld.grids(turned)[f][r]), new String(GLWorld.grids(labelled)[f][r]));
            }
        }
        try {
            // The cube is one turn from solved, so validation must throw.
            labelled.validateSolution();
            fail("a turned cube validated");
        } catch (InvalidOrientationException expected) {
        }
    }
}
