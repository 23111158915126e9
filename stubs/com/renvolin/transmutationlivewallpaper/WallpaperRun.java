package com.renvolin.transmutationlivewallpaper;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the GL thread, which needs EGL that these machines lack: starts the wallpaper as
 * the system does under Robolectric, then calls the engine's own GLRenderer as the GL thread would,
 * with the GLRecorder stand-in for the GPU. It prints the surface's GL calls, then one line a
 * frame with its number, the elapsed milliseconds and the GL calls of that frame.
 * Run it with: mvn -q test -Dtest=WallpaperRun -Dframes=40 -Dinterval=50
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRun {

    /**
     * Binds the service and drives its engine as the system does, then creates and sizes the GL
     * surface with the stand-in, as the GL thread does once EGL has a surface.
     */
    static LiveWallpaperService.GLEngine start(GLRecorder recorder)
    {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.GLEngine engine = (LiveWallpaperService.GLEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
        engine.onVisibilityChanged(true);
        engine.renderer.onSurfaceCreated(recorder.gl, null);
        engine.renderer.onSurfaceChanged(recorder.gl, 480, 800);
        return engine;
    }

    @Test
    public void run() throws InterruptedException
    {
        GLRecorder recorder = new GLRecorder();
        LiveWallpaperService.GLEngine engine = start(recorder);
        System.out.println("surface: " + String.join(" ", recorder.calls));

        long begin = System.nanoTime();
        for (int frame = 1; frame <= Integer.getInteger("frames", 20); frame++)
        {
            Thread.sleep(Long.getLong("interval", 50));
            recorder.calls.clear();
            engine.renderer.onDrawFrame(recorder.gl);
            System.out.println("frame " + frame + " " + (System.nanoTime() - begin) / 1000000 + " ms: " + String.join(" ", recorder.calls));
        }
        engine.onDestroy();
    }
}
