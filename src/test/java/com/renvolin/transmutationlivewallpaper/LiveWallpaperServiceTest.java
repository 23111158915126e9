/*
 * Before each test a real engine is started through WallpaperRun.start with a GLRecorder, and its
 * renderer is then called directly to draw single frames whose recorded GL call strings are
 * checked. Settings go through the settings screen with WallpaperRun.change, so they reach the
 * renderer only by the engine's preference listener. The recorder hands out texture names from 1,
 * so the first surface gets 1 to 6 and a reload gets 7 to 12.
 */
package com.renvolin.transmutationlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

/**
 * The wallpaper as the system drives its engine, and settings changed on the settings screen
 * while it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty recorder and
     * texture names counting from 1.
     */
    private final GLRecorder recorder = new GLRecorder();
    private LiveWallpaperService.GLEngine engine;

    @Before
    public void start()
    {
        engine = WallpaperRun.start(recorder);
    }

    private List<String> frame()
    {
        // Only the calls this one frame adds are returned, copied out of the live list so that
        // later recording leaves them unchanged.
        int from = recorder.calls.size();
        engine.renderer.onDrawFrame(recorder.gl);
        return new ArrayList<>(recorder.calls.subList(from, recorder.calls.size()));
    }

    @Test
    public void engineDrawsTheSlideWithTheFirstOfSixPictures()
    {
        // The recorder fills the name array before recording it, so the second argument already
        // lists the names 1 to 6.
        assertTrue(recorder.calls.contains("glGenTextures[6, [1, 2, 3, 4, 5, 6], 0]"));
        List<String> binds = new ArrayList<>(recorder.calls);
        binds.removeIf(call -> !call.startsWith("glBindTexture"));
        // 3553 is GL_TEXTURE_2D, so name 1 bound last means the first picture is current.
        assertEquals("glBindTexture[3553, 1]", binds.get(binds.size() - 1));

        List<String> frame = frame();
        frame.removeIf(call -> !call.startsWith("glDrawArrays") && !call.startsWith("glBindTexture"));
        // Mode 5 is GL_TRIANGLE_STRIP: one four-vertex strip from 0 is the slide, drawn with no
        // new bind.
        assertEquals(List.of("glDrawArrays[5, 0, 4]"), frame);
    }

    @Test
    public void scrollShiftsTheSceneAgainstIt()
    {
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 120, 0);
        assertTrue(frame().contains("glTranslatef[-0.25, 0.0, 0.0]"));
    }

    @Test
    public void pressSpinsTheSceneAboutZ() throws InterruptedException
    {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        frame();
        Thread.sleep(50);
        assertTrue(frame().stream().anyMatch(call -> call.startsWith("glRotatef[")
                && call.endsWith(", 0.0, 0.0, 1.0]") && !call.startsWith("glRotatef[0.0,")));
    }

    @Test
    public void displayRotationReachesTheRenderer()
    {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // ROTATION_90 is 1, which the engine turns into 1 * 90 = 90 degrees.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 800, 480);
        List<String> frame = frame();
        assertTrue(frame.contains("glRotatef[90.0, 0.0, 0.0, 1.0]"));
        assertTrue(frame.contains("glTranslatef[0.0, 0.0, -1.0]"));
    }

    @Test
    public void cubeTypesDrawTheCubeAndSeeThroughOnlyWithTheCubeOption()
    {
        WallpaperRun.change("animation_type=222");
        List<String> frame = frame();
        for (int face = 0; face < 6; face++)
        {
            // The bind just before each face's draw must name that face's texture, face + 1.
            int draw = frame.indexOf("glDrawArrays[5, " + face * 4 + ", 4]");
            assertEquals("glBindTexture[3553, " + (face + 1) + "]", frame.get(draw - 1));
        }
        // 3042 is GL_BLEND, 770 and 1 are GL_SRC_ALPHA and GL_ONE, and 2884 below is GL_CULL_FACE.
        assertFalse(frame.contains("glEnable[3042]"));

        WallpaperRun.change("cube_option=true");
        frame = frame();
        assertTrue(frame.contains("glEnable[3042]"));
        assertTrue(frame.contains("glBlendFunc[770, 1]"));

        // The solid cube culls its back faces.
        WallpaperRun.change("animation_type=333");
        assertTrue(frame().contains("glEnable[2884]"));
    }

    @Test
    public void halfResolutionReloadsTheSixTexturesAndBindsTheNextPicture() throws InterruptedException
    {
        // 20 differs from the default 30, and wrap has already stored a GL, so the engine queues a
        // texture reload.
        WallpaperRun.change("image_resolution=20");
        assertEquals(20, engine.renderer.getRes());

        // The reload is queued on the view's GL thread, which runs its events in order.
        CountDownLatch reloaded = new CountDownLatch(1);
        // This event runs after the queued reload, so once it counts down the reload's calls are
        // all recorded.
        engine.view.queueEvent(reloaded::countDown);
        assertTrue(reloaded.await(10, TimeUnit.SECONDS));
        List<String> reload = recorder.calls.subList(recorder.calls.indexOf("glGenTextures[6, [7, 8, 9, 10, 11, 12], 0]"), recorder.calls.size());
        assertEquals("glBindTexture[3553, 8]", reload.get(reload.size() - 1));
    }
}
