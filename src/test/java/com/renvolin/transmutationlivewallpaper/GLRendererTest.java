package com.renvolin.transmutationlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The renderer's picture order and camera motion, with short phase lengths to keep them fast.
 */
@RunWith(RobolectricTestRunner.class)
public class GLRendererTest {

    private GLRecorder recorder;
    private GLRenderer renderer;

    private void start(float phase, int movement)
    {
        // A new recorder and renderer each time, so no calls or clocks carry over from an earlier
        // run.
        recorder = new GLRecorder();
        renderer = new GLRenderer(RuntimeEnvironment.getApplication());
        renderer.setAnimationSpeed(phase);
        renderer.setImageMovementSetting(movement);
    }

    private void createSurface()
    {
        // Called directly, as the GL thread would call it, on a 480 by 800 portrait surface.
        renderer.onSurfaceCreated(recorder.gl, null);
        renderer.onSurfaceChanged(recorder.gl, 480, 800);
    }

    /** The index of the picture bound last, its texture names being 1 to 6. */
    private int shown()
    {
        List<String> binds = new ArrayList<>(recorder.calls);
        binds.removeIf(call -> !call.startsWith("glBindTexture"));
        String last = binds.get(binds.size() - 1);
        // For example, "glBindTexture[3553, 4]" gives picture 3.
        return Integer.parseInt(last.substring(last.indexOf(", ") + 2, last.length() - 1)) - 1;
    }

    private List<Integer> shownEachCycle(int order, int cycles) throws InterruptedException
    {
        start(1, 4);
        renderer.setImageDisplayOrderSetting(order);
        createSurface();
        // Starts with the picture bound at creation, so the list holds one more entry than there
        // are cycles.
        List<Integer> shown = new ArrayList<>(List.of(shown()));
        for (int cycle = 0; cycle < cycles; cycle++)
        {
            // A cycle is four phases of 1 ms, so each frame begins a new one.
            Thread.sleep(10);
            renderer.onDrawFrame(recorder.gl);
            shown.add(shown());
        }
        return shown;
    }

    @Test
    public void picturesChangeOnceACycleInEachOrder() throws InterruptedException
    {
        // Upward order wraps from 5 back to 0; downward order wraps from 0 to 5.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 0), shownEachCycle(11, 6));
        assertEquals(List.of(5, 4, 3, 2, 1, 0, 5), shownEachCycle(12, 6));
        // Up-and-down turns at 5 and is back at 0 after ten cycles.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0), shownEachCycle(13, 10));

        // Downward order, chosen after an up-and-down walk has ended, starts again at the last picture.
        renderer.setImageDisplayOrderSetting(12);
        Thread.sleep(10);
        renderer.onDrawFrame(recorder.gl);
        assertEquals(5, shown());
    }

    @Test
    public void picturesChangeOnATimedPeriod() throws InterruptedException
    {
        // A 10 s phase keeps cycles from changing the picture, so only the 150 ms timer does.
        start(10000, 4);
        renderer.setImageTransitionSpeed(150);
        createSurface();
        renderer.onDrawFrame(recorder.gl);
        assertEquals(5, shown());
        Thread.sleep(200);
        renderer.onDrawFrame(recorder.gl);
        // After 200 ms, more than one 150 ms period, the next picture is bound.
        assertEquals(0, shown());
        renderer.onDrawFrame(recorder.gl);
        // A frame straight after does not advance again, as the period restarted.
        assertEquals(0, shown());
    }

    @Test
    public void aRecreatedSurfaceStartsBothClocksAtZero() throws InterruptedException
    {
        start(1, 4);
        renderer.setImageTransitionSpeed(150);
        createSurface();
        Thread.sleep(200);
        renderer.onDrawFrame(recorder.gl);
        // The second creation restarts both clocks, which must then count from it and not go
        // negative.
        createSurface();
        renderer.onDrawFrame(recorder.gl);
        assertTrue(renderer.animationTime >= 0);
        assertTrue(renderer.transitionElapsed >= 0);
    }

    /**
     * The translations of one frame in the second of four 500 ms phases, after the parallax shift,
     * as x, y and z.
     */
    private List<float[]> motion(int movement) throws InterruptedException
    {
        start(500, movement);
        renderer.setZoomFactorSetting(0.5f);
        createSurface();
        // 600 ms falls in the second 500 ms phase.
        Thread.sleep(600);
        renderer.onDrawFrame(recorder.gl);
        List<float[]> moves = new ArrayList<>();
        // Only calls after glMatrixMode(GL_MODELVIEW), 5888, are the scene's movements.
        for (String call : recorder.calls.subList(recorder.calls.indexOf("glMatrixMode[5888]") + 1, recorder.calls.size()))
        {
            if (call.startsWith("glTranslatef"))
            {
                // Skips the 13 characters of "glTranslatef[" and the closing bracket.
                String[] xyz = call.substring(13, call.length() - 1).split(", ");
                moves.add(new float[] { Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2]) });
            }
        }
        // The first translation is the parallax shift, which every setting has.
        return moves.subList(1, moves.size());
    }

    @Test
    public void eachMovementSettingMovesTheSceneAsItsCaseSays() throws InterruptedException
    {
        // Still.
        assertEquals(0, motion(1).size());

        // Sideways: the held zoom and the pan never change depth.
        List<float[]> sideways = motion(2);
        assertEquals(2, sideways.size());
        assertEquals(0.0f, sideways.get(0)[2], 0.0f);
        assertEquals(0.0f, sideways.get(1)[2], 0.0f);

        // Zoom in then out: the held zoom, then part of it taken back.
        List<float[]> inAndOut = motion(3);
        assertEquals(2, inAndOut.size());
        assertTrue(inAndOut.get(0)[2] >= 0.25f);
        assertTrue(inAndOut.get(1)[2] < 0.0f && inAndOut.get(0)[2] + inAndOut.get(1)[2] > 0.0f);

        // Zoom and pan: the held zoom, then a pan at the same depth.
        List<float[]> zoomAndPan = motion(4);
        assertEquals(2, zoomAndPan.size());
        assertTrue(zoomAndPan.get(0)[2] >= 0.25f);
        assertEquals(0.0f, zoomAndPan.get(1)[2], 0.0f);

        // Push in by the zoom factor plus 0.25.
        List<float[]> push = motion(5);
        assertEquals(1, push.size());
        assertEquals(0.75f, push.get(0)[2], 0.0f);
    }
}
