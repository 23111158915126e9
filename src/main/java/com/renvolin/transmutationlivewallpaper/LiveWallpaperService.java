package com.renvolin.transmutationlivewallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

/**
 * The live wallpaper that the system binds: each engine hosts a GLSurfaceView that draws with a
 * GLRenderer into the engine's own surface.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine()
    {
        return new GLEngine();
    }

    class GLEngine extends Engine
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
                return getSurfaceHolder();
            }

            /**
             * Ends the GL thread, as leaving a window would.
             */
            void onDestroy()
            {
                super.onDetachedFromWindow();
            }
        }

        WallpaperGLSurfaceView view;
        GLRenderer renderer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder)
        {
            super.onCreate(surfaceHolder);
            view = new WallpaperGLSurfaceView(LiveWallpaperService.this);
            renderer = new GLRenderer(LiveWallpaperService.this);
            view.setRenderer(renderer);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onVisibilityChanged(boolean visible)
        {
            super.onVisibilityChanged(visible);
            if (visible)
            {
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
            view.onDestroy();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
        {
            renderer.setParallax(xOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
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
            renderer.setOrientation(rotation * 90);
        }
    }
}
