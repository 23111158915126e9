package com.renvolin.transmutationlivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * The live wallpaper that the system binds: each engine hosts a GLSurfaceView that draws with a
 * GLRenderer into the engine's own surface, and hands every setting of the settings screen to it.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine()
    {
        // Each engine gets its own view and renderer, so several engines never share GL state.
        return new GLEngine();
    }

    class GLEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener, GLSurfaceView.GLWrapper
    {
        /**
         * A GLSurfaceView that renders into the wallpaper's surface instead of a window of its own.
         */
        class WallpaperGLSurfaceView extends GLSurfaceView
        {
            WallpaperGLSurfaceView(Context context)
            {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder()
            {
                // GLSurfaceView makes its EGL surface from this holder, so drawing lands on the
                // wallpaper's surface.
                return getSurfaceHolder();
            }

            /**
             * Ends the GL thread, as leaving a window would.
             */
            void onDestroy()
            {
                // GLSurfaceView stops its GL thread when leaving a window. This view is never
                // attached, so the engine calls that step itself.
                super.onDetachedFromWindow();
            }
        }

        WallpaperGLSurfaceView view;
        GLRenderer renderer;
        SharedPreferences preferences;
        /**
         * The GL of the view's current context, kept so that a texture reload can be queued on
         * the GL thread; null until the view has made a context.
         */
        GL10 gl;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder)
        {
            super.onCreate(surfaceHolder);
            view = new WallpaperGLSurfaceView(LiveWallpaperService.this);
            renderer = new GLRenderer(LiveWallpaperService.this);

            // The settings reach the renderer before its surface exists, so that the first
            // textures are already decoded at the chosen resolution.
            PreferenceManager.setDefaultValues(LiveWallpaperService.this, R.xml.settings, false);
            preferences = PreferenceManager.getDefaultSharedPreferences(LiveWallpaperService.this);
            // The key is not read, so a null key hands over every setting once.
            onSharedPreferenceChanged(preferences, null);
            preferences.registerOnSharedPreferenceChangeListener(this);

            // Set before setRenderer starts the GL thread, so the first context already passes
            // through wrap.
            view.setGLWrapper(this);
            view.setRenderer(renderer);
            setTouchEventsEnabled(true);
        }

        @Override
        public GL wrap(GL gl)
        {
            // Called on the GL thread for each new context, so gl follows the latest one.
            this.gl = (GL10) gl;
            return gl;
        }

        /**
         * Hands every setting to the renderer, at the start and after each change on the settings
         * screen.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
        {
            // List settings are kept as strings, so each is parsed. A value that is not a number
            // throws here.
            renderer.setAnimationType(Integer.parseInt(preferences.getString("animation_type", "111")),
                    preferences.getBoolean("cube_option", false));
            renderer.setImageMovementSetting(Integer.parseInt(preferences.getString("image_movement", "4")));
            renderer.setAnimationSpeed(Float.parseFloat(preferences.getString("animation_speed", "10000")));
            renderer.setImageTransitionSpeed(Long.parseLong(preferences.getString("image_transition", "1000")));
            renderer.setImageDisplayOrderSetting(Integer.parseInt(preferences.getString("display_order", "11")));
            renderer.setCubeMovements(Float.parseFloat(preferences.getString("cube_movement_x", "30")),
                    Float.parseFloat(preferences.getString("cube_movement_y", "15")));
            renderer.setZoomFactorSetting(Float.parseFloat(preferences.getString("zoom_factor", "0.25")));

            int resolution = Integer.parseInt(preferences.getString("image_resolution", "30"));
            // Only a changed resolution reloads textures; the other settings take effect without
            // one.
            if (resolution != renderer.getRes())
            {
                renderer.setImageResolutionSetting(resolution);
                // Before the view has a context there are no textures yet to reload.
                if (gl != null)
                {
                    // The reload runs on the GL thread, where the context is current; GL calls
                    // from this thread would not reach it.
                    view.queueEvent(() -> renderer.ReloadTextures(gl));
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible)
        {
            super.onVisibilityChanged(visible);
            if (visible)
            {
                // Drawing stops while the wallpaper is hidden and resumes when it is seen again.
                view.onResume();
            }
            else
            {
                view.onPause();
            }
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            // Unregistered first, so a settings change during shutdown no longer reaches this
            // renderer.
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            view.onDestroy();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
        {
            // Only the horizontal offset moves the scene; the other offsets are ignored.
            renderer.setParallax(xOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // Only the start of a touch counts; moves and lifts change nothing here.
                renderer.isPressed(event.getX(), event.getY());
            }
            super.onTouchEvent(event);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            super.onSurfaceChanged(holder, format, width, height);
            // Surface.ROTATION_0 to ROTATION_270 are 0 to 3, so a quarter turn each.
            int rotation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            // ROTATION_90, for example, gives 90 degrees.
            renderer.setOrientation(rotation * 90);
        }
    }
}
