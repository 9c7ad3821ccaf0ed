/*
 * Runs MainActivity under Robolectric and checks it through its views: the fields on start and
 * after Scramble, each error dialog Solve can raise, the dialog and fields surviving a
 * configuration change and a recreate, the unsolvable message, and the renderer's reply to a drag.
 * Clicks post work to the main looper, so solve() idles it before anything is read. dialog() takes
 * the first fragment in the support manager as the error dialog, so each test clears an old one
 * before expecting a new one.
 */
package com.evvelia.rubix.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] FIELDS = {R.id.front, R.id.top, R.id.bottom, R.id.left, R.id.right, R.id.back};
    private static final int[] IMAGES = {R.id.type1, R.id.type2, R.id.type3, R.id.type4, R.id.type5, R.id.type6};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so the fields are filled.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private EditText field(int f) {
        return (EditText) activity.findViewById(FIELDS[f]);
    }

    private String shown(int f) {
        char[][] grid = GLWorld.grids(Solver.getSolver())[f];
        return new String(grid[0]) + new String(grid[1]) + new String(grid[2]);
    }

    private String solution() {
        return ((TextView) activity.findViewById(R.id.solution)).getText().toString();
    }

    private void solve() {
        activity.findViewById(R.id.solve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Null when no dialog is showing.
        return fragments.isEmpty() ? null : (DialogFragment) fragments.get(0);
    }

    private String dialogTitle() {
        return ((TextView) dialog().getView().findViewById(R.id.errorTitle)).getText().toString();
    }

    @Test
    public void startScrambleAndSolve() {
        for (int f = 0; f < 6; f++) {
            String face = field(f).getText().toString();
            // One character repeated nine times: every face starts solved.
            assertTrue(face, face.matches("(.)\\1{8}"));
        }
        SolverTest.assertSolved(Solver.getSolver());

        activity.findViewById(R.id.scramble).performClick();
        StringBuilder all = new StringBuilder();
        for (int f = 0; f < 6; f++) {
            String face = field(f).getText().toString();
            // The fields must show exactly the shared cube's grids.
            assertEquals(shown(f), face);
            all.append(face);
        }
        for (char c : "ROBWGY".toCharArray()) {
            // A scramble keeps nine stickers of each colour.
            assertEquals(9, all.toString().replaceAll("[^" + c + "]", "").length());
        }

        solve();
        assertNull(dialog());
        assertFalse(solution().trim().isEmpty());
        SolverTest.assertSolved(Solver.getSolver());
    }

    @Test
    public void emptiedFieldShowsColourCountsUntilOk() {
        // Emptying the top field leaves top's colour at zero while the other five stay at nine.
        char top = field(1).getText().charAt(0);
        field(1).setText("");
        solve();
        assertEquals("Check Colours", dialogTitle());
        View view = dialog().getView();
        for (int i = 0; i < 6; i++) {
            ImageView image = (ImageView) view.findViewById(IMAGES[i]);
            // Top's colour row shows the close image, every other row the check image.
            int expected = "ROBWGY".charAt(i) == top ? R.drawable.close : R.drawable.check;
            assertEquals(expected, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        view.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK dismisses the dialog.
        assertNull(dialog());
    }

    @Test
    public void misplacedCornerOrCentreIsNamed() {
        // Front's top-left corner and then its centre swapped with top's edge beside front.
        String front = field(0).getText().toString();
        String top = field(1).getText().toString();
        // Puts front's corner at top index 7, the edge beside front.
        field(1).setText(top.substring(0, 7) + front.charAt(0) + top.charAt(8));
        // Front's corner now holds that edge colour, so colour counts are unchanged but corner
        // counts are not.
        field(0).setText(top.charAt(7) + front.substring(1));
        solve();
        assertEquals("Check Corners", dialogTitle());

        // Removed at once so dialog() finds the next dialog and not this one.
        activity.getSupportFragmentManager().beginTransaction().remove(dialog()).commitNow();
        // Restores front's corner and puts the edge colour in front's centre instead, so corners
        // pass and centres fail.
        field(0).setText(front.substring(0, 4) + top.charAt(7) + front.substring(5));
        solve();
        assertEquals("Check Centers", dialogTitle());
    }

    @Test
    public void rotationKeepsScrambleAndOpenDialog() {
        activity.findViewById(R.id.scramble).performClick();
        field(1).setText("");
        solve();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The activity is recreated; the test expects the dialog and the fields' text, the empty
        // top field included, to carry over.
        controller.configurationChange(landscape);
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check Colours", dialogTitle());
        for (int f = 0; f < 6; f++) {
            assertEquals(f == 1 ? "" : shown(f), field(f).getText().toString());
        }

        // A second, plain recreate must keep the dialog too.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check Colours", dialogTitle());
    }

    @Test
    public void twistedCornerCannotBeSolved() {
        String front = field(0).getText().toString();
        String top = field(1).getText().toString();
        String left = field(3).getText().toString();
        // Cycles the three stickers of front's top-left corner through front index 0, left index 2
        // and top index 6, so all counts stay right.
        field(0).setText(left.charAt(2) + front.substring(1));
        field(3).setText(left.substring(0, 2) + top.charAt(6) + left.substring(3));
        field(1).setText(top.substring(0, 6) + front.charAt(0) + top.substring(7));
        solve();
        // No count check fails, so no dialog shows; only the solver rejects the cube.
        assertNull(dialog());
        assertEquals(activity.getString(R.string.unsolvable), solution());
    }

    @Test
    public void dragTurnsTheRenderedCube() {
        RecordingGL rec = new RecordingGL();
        activity.renderer.onDrawFrame(rec.gl);
        Object[] spin = rec.args.get(rec.names.indexOf("glRotatef"));
        // Before any drag the first rotation has a positive angle.
        assertTrue((Float) spin[0] > 0);
        // No matrix push before a drag.
        assertFalse(rec.names.contains("glPushMatrix"));

        View cube = activity.findViewById(R.id.cube);
        cube.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A 60-pixel move right with no vertical change.
        cube.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 160, 100, 0));
        rec = new RecordingGL();
        activity.renderer.onDrawFrame(rec.gl);
        assertTrue(rec.names.contains("glPushMatrix"));
        Object[] turn = rec.args.get(rec.names.indexOf("glRotatef"));
        // 60 pixels at DRAG_SCALE gives 30 degrees, about the y axis.
        assertEquals(60 * MainActivity.DRAG_SCALE, (Float) turn[0], 0);
        assertEquals(1f, (Float) turn[2], 0);
        assertNotNull(rec.last("glDrawElements"));
    }
}
