package com.renvolin.transmutationlivewallpaper;

import android.graphics.PixelFormat;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the GL thread, which needs EGL that these machines lack: starts the wallpaper as
 * the system does under Robolectric, then calls the engine's own GLRenderer as the GL thread would,
 * with the GLRecorder stand-in for the GPU. It prints the surface's GL calls, then one line a
 * frame with its number, the elapsed milliseconds and the GL calls since the frame before. After the first
 * frame it sets the -Dsettings values on the settings screen, as a user would.
 * Run it with: mvn -q test -Dtest=WallpaperRun -Dframes=40 -Dsettings=animation_type=333,cube_option=true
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
        // As EGL would, the view's GL wrapper gets the GL of the new context first.
        engine.wrap(recorder.gl);
        // Here the renderer runs on the test thread; a real GLSurfaceView calls it only on its GL
        // thread, with a current EGL context.
        engine.renderer.onSurfaceCreated(recorder.gl, null);
        engine.renderer.onSurfaceChanged(recorder.gl, 480, 800);
        return engine;
    }

    /**
     * Opens the settings screen and sets each "key=value" of a comma-separated list there: a list
     * preference's value, or a checkbox's tick.
     */
    static void change(String settings)
    {
        LiveWallpaperSettings screen = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
        for (String setting : settings.split(","))
        {
            String[] pair = setting.split("=");
            Preference preference = screen.findPreference(pair[0]);
            if (preference instanceof CheckBoxPreference)
            {
                ((CheckBoxPreference) preference).setChecked(Boolean.parseBoolean(pair[1]));
            }
            else
            {
                ((ListPreference) preference).setValue(pair[1]);
            }
        }
    }

    @Test
    public void run() throws InterruptedException
    {
        GLRecorder recorder = new GLRecorder();
        LiveWallpaperService.GLEngine engine = start(recorder);
        System.out.println("surface: " + String.join(" ", recorder.calls));
        recorder.calls.clear();

        long begin = System.nanoTime();
        for (int frame = 1; frame <= Integer.getInteger("frames", 20); frame++)
        {
            // A frame's line also holds what the GL thread ran since the last frame, such as a
            // texture reload after a resolution change.
            Thread.sleep(Long.getLong("interval", 50));
            // Frames come from this loop at a fixed interval, not from the view's GL thread.
            engine.renderer.onDrawFrame(recorder.gl);
            System.out.println("frame " + frame + " " + (System.nanoTime() - begin) / 1000000 + " ms: " + String.join(" ", recorder.calls));
            recorder.calls.clear();
            if (frame == 1 && System.getProperty("settings") != null)
            {
                change(System.getProperty("settings"));
                System.out.println("settings: " + System.getProperty("settings"));
            }
        }
        engine.onDestroy();
    }
}
