/*
 * Renders the GLWorld each frame, either spinning it by mAngle or following manual drag angles
 * given through setAngle. An optional callback runs before drawing, onSurfaceChanged sets an
 * aspect-correct projection, and the x/y orientation fields accumulate the rotation applied every
 * frame.
 */
package com.evvelia.rubix.solver;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer class
 */

class KubeRenderer implements GLSurfaceView.Renderer {

    private float mAngle;
    private float mX;
    private float mY;
    private boolean mManual;
    private GLWorld mWorld;
    private AnimationCallback mCallback;
    /**
     * Running sums of rotation degrees, grown on every frame by that frame's angles.
     */
    private float xCurrentOrientation;
    private float yCurrentOrientation;
    private float zCurrentOrientation;

    /**
     * Creates the renderer for a given world
     *
     * @param mWorld world initialized with cube
     * @param callback called at the start of every frame, may be null
     */
    public KubeRenderer(GLWorld mWorld, AnimationCallback callback) {
        super();
        this.mWorld = mWorld;
        this.mCallback = callback;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Runs before the clear so changes it makes appear in this frame.
        if (mCallback != null){
            mCallback.animate();
        }

        /**
         * Clear the background color and depth of the frame
         *
         */
        gl.glClearColor(0.5f, 0.5f, 0.5f, 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        /**
         * Move to the draw position, set size and callout to the
         * cube builder for the drawing of the cube.
         *
         */
        gl.glTranslatef(0, 0, -3.0f);
        // The cube sits 3 units back, inside the frustum's near/far range of 2 to 12, at half
        // size.
        gl.glScalef(0.5f, 0.5f, 0.5f);
        if (!mManual){
            // Auto mode rotates about y by mAngle and about x by a quarter of it.
            gl.glRotatef(mAngle, 0, 1, 0);
            gl.glRotatef(mAngle*0.25f, 1, 0, 0);
            xCurrentOrientation = xCurrentOrientation+mAngle;
            yCurrentOrientation = yCurrentOrientation+mAngle*0.25f;
        }else{
            // Pushed so the popMatrix after drawing undoes these manual rotations.
            gl.glPushMatrix();
            gl.glRotatef(mX, 0, 1, 0);
            gl.glRotatef(-mY, 1, 0, 0);

            xCurrentOrientation = xCurrentOrientation+mX;
            yCurrentOrientation = yCurrentOrientation-mY;

            // Normalises to [0, 360): -30 % 360 is -30, plus 360 gives 330.
            float absoluteOrientation = xCurrentOrientation%360;
            absoluteOrientation = absoluteOrientation < 0 ? absoluteOrientation+360 : absoluteOrientation;

            if (absoluteOrientation != 0){
                float xWeight;
                float zWeight;
                float facing = mX%360;
                facing = facing < 0 ? facing+360 : facing;
                // Fraction through the current 90-degree quadrant in whole degrees, e.g. facing
                // 135 gives 45/90 = 0.5.
                float quadrantFraction = (((int)facing)%90)/90f;

                zWeight = quadrantFraction;
                xWeight = 1-quadrantFraction;

                // Trace for facing 30: z = 0.333 and x = 0.667 are kept here, z turns negative
                // below since 30 is under 180, and x turns negative since 30 is outside (90, 270),
                // giving axis (-0.667, 0, -0.333).
                if ((facing >= 0 && facing < 90) || (facing >= 180 && facing < 270)){
                    // keep the weights as they are
                }
                else if ((facing >= 90 && facing < 180) || (facing >= 270 && facing < 360)){
                    float tmp = xWeight;
                    xWeight = zWeight;
                    zWeight = tmp;
                }
                else{
                    xWeight = 0;
                    zWeight = 0;
                }

                if (facing > 0 && facing < 180){
                    zWeight = -zWeight;
                }

                if (!(facing > 90 && facing < 270)){
                    xWeight = -xWeight;
                }

                // Tilts by mAngle+mY about that axis lying in the xz-plane.
                gl.glRotatef(mAngle+mY, xWeight, 0, zWeight);
            }
        }
        // Array states are enabled on each frame before the world draws with vertex and colour
        // arrays.
        gl.glColor4f(0.7f, 0.7f, 0.7f, 1.0f);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        mWorld.draw(gl);
        if (mManual){
            gl.glPopMatrix();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        /**
         * Called when the surface size changes.
         *
         */
        gl.glViewport(0, 0, width, height);

        // E.g. 1080x1920 gives 0.5625, so the frustum spans ±0.5625 horizontally and ±1
        // vertically.
        float ratio = (float) width / height;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glFrustumf(-ratio, ratio, -1, 1, 2, 12);

        gl.glDisable(GL10.GL_DITHER);
        gl.glActiveTexture(GL10.GL_TEXTURE0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    /**
     * Sets all inputs read by the next onDrawFrame; manual picks the drag branch over the
     * automatic spin.
     */
    public void setAngle(float angle, float x, float y, boolean manual){
        mAngle = angle;
        mX = x;
        mY = y;
        mManual = manual;
    }

    public float getAngle(){
        return mAngle;
    }

    /**
     * Hook that onDrawFrame calls once at the start of each frame.
     */
    public interface AnimationCallback{
        void animate();
    }
}
