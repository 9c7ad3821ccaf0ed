/*
 * Drives the app's one screen: six fields hold the faces as nine letters each, Scramble fills them
 * from a new random Solver, and Solve reads them back, checks colour, corner and centre counts in
 * that order, and solves. Every cube shown or entered becomes Solver.getSolver(), which GLWorld
 * reads on each frame, so the 3D view follows the fields. The renderer spins the cube by itself
 * until the first drag; after that, touch moves set its turn instead.
 */
package com.evvelia.rubix.solver;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher: the six face fields, Scramble and Solve, the solution, and the 3D view of the cube
 * that Solver.getSolver() holds.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Degrees added to the spin angle on each animate call.
     */
    private static final float SPIN_STEP = 1f;
    /**
     * Degrees the cube turns for each pixel dragged.
     */
    static final float DRAG_SCALE = 0.5f;

    /**
     * Package-visible so tests can draw frames with it.
     */
    KubeRenderer renderer;
    private GLSurfaceView cubeView;
    private EditText[] fields;
    private TextView solutionText;
    /**
     * Only ever set to true, so the automatic spin stops for good after the first drag.
     */
    private boolean dragged;
    /**
     * Accumulated drag turns in degrees; the last touch position is what each move is measured
     * from.
     */
    private float dragX;
    private float dragY;
    private float lastX;
    private float lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Solver's grid order: front, top, bottom, left, right, back.
        fields = new EditText[]{(EditText) findViewById(R.id.front), (EditText) findViewById(R.id.top),
                (EditText) findViewById(R.id.bottom), (EditText) findViewById(R.id.left),
                (EditText) findViewById(R.id.right), (EditText) findViewById(R.id.back)};
        solutionText = (TextView) findViewById(R.id.solution);

        // Starts on a solved cube so the fields and the view both have something to show.
        Solver solved = new Solver();
        solved.initialize();
        show(solved);

        // The callback reads the renderer field, not a local, so it can reach the renderer it is
        // handed to.
        renderer = new KubeRenderer(new GLWorld(), new KubeRenderer.AnimationCallback() {
            @Override
            public void animate() {
                if (!dragged) {
                    // The angle grows by SPIN_STEP each call, and the drag turns stay at zero.
                    renderer.setAngle(renderer.getAngle() + SPIN_STEP, 0, 0, false);
                }
            }
        });
        cubeView = (GLSurfaceView) findViewById(R.id.cube);
        cubeView.setRenderer(renderer);
        cubeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only moves turn the cube; down and up events just record the position.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    dragged = true;
                    // Down at x = 100, then a move to x = 160, adds 60 * 0.5 = 30 degrees.
                    dragX += (event.getX() - lastX) * DRAG_SCALE;
                    // KubeRenderer turns by -y about x, so y counts upwards for the cube to follow
                    // the finger.
                    dragY += (lastY - event.getY()) * DRAG_SCALE;
                    // The spin angle is passed back unchanged, so the cube keeps the spin it had
                    // when dragging began.
                    renderer.setAngle(renderer.getAngle(), dragX, dragY, true);
                }
                // Updated on every event, so the first move is measured from where the finger went
                // down.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            }
        });

        Button scramble = (Button) findViewById(R.id.scramble);
        scramble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Solver each time; the previous cube is simply replaced as the shared
                // one.
                Solver scrambled = new Solver();
                scrambled.randomScramble();
                show(scrambled);
                // Clears a solution that belonged to the previous cube.
                solutionText.setText("");
            }
        });

        Button solve = (Button) findViewById(R.id.solve);
        solve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solve();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The GL view's rendering is paused and resumed together with the activity.
        cubeView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cubeView.onResume();
    }

    /**
     * Makes s the cube that the 3D view shows and writes its faces into the fields.
     */
    private void show(Solver s) {
        Solver.setSolver(s);
        char[][][] grids = GLWorld.grids(s);
        for (int f = 0; f < 6; f++) {
            // Nine letters, row by row.
            fields[f].setText(new String(grids[f][0]) + new String(grids[f][1]) + new String(grids[f][2]));
        }
    }

    private void solve() {
        // Letters outside ROBWGY are ignored by count, so only the six colours are tallied.
        Map<Character, Integer> counts = newCounts();
        for (EditText field : fields) {
            for (char c : field.getText().toString().toCharArray()) {
                count(counts, c);
            }
        }
        // Each of the six colours must appear nine times across all fields, or the colour dialog
        // shows the counts.
        if (!allEqual(counts, 9)) {
            new ErrorFragment("COLOUR", counts).show(getSupportFragmentManager(), "error");
            return;
        }

        Solver s = new Solver();
        // grids returns s's own arrays, so the loop below fills s itself.
        char[][][] grids = GLWorld.grids(s);
        for (int f = 0; f < 6; f++) {
            String text = fields[f].getText().toString();
            for (int i = 0; i < 9; i++) {
                // Row-major: i = 5 goes to row 1, column 2.
                grids[f][i / 3][i % 3] = text.charAt(i);
            }
        }
        // Set before the corner and centre checks, so the view shows the entered cube even when a
        // dialog follows.
        Solver.setSolver(s);

        Map<Character, Integer> cornerCounts = newCounts();
        Map<Character, Integer> centreCounts = newCounts();
        // Four corners per face give 24 corner stickers, so 4 per colour; the six centres give 1
        // per colour.
        for (char[][] grid : grids) {
            count(cornerCounts, grid[0][0]);
            count(cornerCounts, grid[0][2]);
            count(cornerCounts, grid[2][0]);
            count(cornerCounts, grid[2][2]);
            count(centreCounts, grid[1][1]);
        }
        // Corners are checked before centres, so only one dialog shows at a time.
        if (!allEqual(cornerCounts, 4)) {
            new ErrorFragment("CORNER", cornerCounts).show(getSupportFragmentManager(), "error");
        } else if (!allEqual(centreCounts, 1)) {
            new ErrorFragment("CENTER", centreCounts).show(getSupportFragmentManager(), "error");
        } else {
            try {
                // A successful solve leaves the move list in s.solution; an
                // InvalidOrientationException shows the unsolvable message instead.
                s.solve();
                solutionText.setText(s.solution);
            } catch (InvalidOrientationException e) {
                solutionText.setText(R.string.unsolvable);
            }
        }
    }

    /**
     * ErrorFragment unboxes a count for each of the six letters, so each starts at 0.
     */
    private static Map<Character, Integer> newCounts() {
        Map<Character, Integer> counts = new HashMap<>();
        for (char c : "ROBWGY".toCharArray()) {
            counts.put(c, 0);
        }
        return counts;
    }

    private static void count(Map<Character, Integer> counts, char c) {
        Integer n = counts.get(c);
        // get returns null for a letter not added by newCounts, so that letter is skipped.
        if (n != null) {
            counts.put(c, n + 1);
        }
    }

    private static boolean allEqual(Map<Character, Integer> counts, int expected) {
        for (Integer n : counts.values()) {
            // Unboxes each count for the comparison; newCounts always supplies six entries, so
            // none is null.
            if (n != expected) {
                return false;
            }
        }
        return true;
    }
}
