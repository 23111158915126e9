/*
 * Renders a live wallpaper with OpenGL ES 1.0. It uploads six drawable pictures into textures when
 * the surface is created. Each frame it rebuilds the projection and applies a parallax shift. It
 * then moves the camera along a timed zoom-and-pan path chosen by the movement setting, adds a
 * one-turn spin after a touch, and draws either a textured cube or a flat slide. The public
 * setters only store values in fields that the next GL callback reads. bindPics steps through the
 * six textures in the chosen display order, either when a movement cycle ends or when a separate
 * transition timer runs out.
 */
package com.renvolin.transmutationlivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView calls onSurfaceCreated, onSurfaceChanged and onDrawFrame on its GL thread. The
 * setters below do no GL work themselves: each stores a value that the next frame or texture load
 * reads.
 */
public class GLRenderer implements GLSurfaceView.Renderer {

    
    /**
     * Holds the six names from glGenTextures, so index i holds the picture decoded from pic_000i.
     * Because it is static, every renderer instance in the process shares these names, and a later
     * upload overwrites them for all instances.
     */
    static  int[] texName = new int[6];
    /**
     * Holds the bitmap being uploaded. Each one is recycled right after texImage2D, so it only
     * refers to live pixels between a decode and its upload.
     */
    Bitmap bmp;

    /**
     * Grows by 0.1 every frame, whatever the frame time, so its rate follows the frame rate. Being
     * static, it keeps counting across renderer instances.
     */
    static float animationClock = 0.0f;

    private int RandomPic;

    Random       random        = new Random();

    /**
     * Picks one of nine screen spots, 0 to 8, in a three-by-three grid read row by row: 0 is top
     * left, 4 is middle and 8 is bottom right. The inline case comments in onDrawFrame show this
     * layout, and RandomPan uses the same grid.
     */
    private int RandomZoomDirection = random.nextInt(9);
    private int RandomPan = random.nextInt(9);
    /**
     * isPressed sets this, and onDrawFrame clears it once a full touch spin has finished.
     */
    boolean TouchAnimation = false;
    /**
     * True means the next touch frame must take a fresh startTimeTouch. It stays false for the
     * rest of a spin, so touches during a spin do not restart it.
     */
    boolean starter = true;
    /**
     * Selects case 1 to 5 of the movement switch in onDrawFrame. A value outside 1 to 5 matches no
     * case, so the movement cycle never restarts and no per-cycle picture change happens.
     */
    int ImageMovementSetting = 4;
    /**
     * Only the value 20 changes decoding: inSampleSize 2 halves each dimension, so a 1024x1024
     * picture loads as 512x512. Every other value decodes at full size.
     */
    int ImageResolutionSetting = 30;
    /**
     * The value 1000 tells the code to change pictures at the end of each movement cycle. Any
     * other value is a period in milliseconds, measured by transitionElapsed in onDrawFrame.
     */
    long ImageTransitionSetting = 1000L;
    /**
     * Degrees of rotation about the screen axis, applied every frame. The values 90 and 270 also
     * push the camera back by one unit and add 1.0 to the z zoom.
     */
    private int orientationX = 0;
    /**
     * Milliseconds per movement phase. A movement cycle lasts four of these in cases 1, 2, 4 and 5
     * and two in case 3, so the default 10000 gives a 40 second cycle.
     */
    private float TimeVariable = 10000.0f;
    /**
     * A touch spin lasts twice this value: with 10000, a full turn takes 20 seconds.
     */
    private float TimeVariableTouch = 10000.0f;

    /**
     * The System.nanoTime base from which onDrawFrame measures elapsed milliseconds for movement,
     * cube rotation and the transition timer.
     */
    private long startTime;
    private long startTimeTouch;
    /**
     * Stores the negated wallpaper offset, and onDrawFrame shifts the scene by half of it along x.
     */
    private float xOffset;

    boolean starter1 = true;
    boolean starter2 = true;
    boolean TransImage = false;
    boolean TransImage2 = false;
    /**
     * Chooses the bindPics order: 11 counts up, 12 counts down, and 13 goes up and then down. Any
     * other value binds nothing, so the current texture stays.
     */
    int ImageDisplayOrder = 11;
    /**
     * The next texture index for upward order, kept in 0 to 5 by the wraps in bindPics.
     */
    int PicInt = 0;
    /**
     * Used only by order 13. These two flags say which counter bindPics reads next, and at most
     * one of them is true after any bindPics call.
     */
    boolean goingUP = true;
    boolean goingDown = false;
    /**
     * The next texture index for downward order. It starts at 5 so that downward order begins with
     * the last picture.
     */
    int TempPicInt = 5;

    /**
     * setAnimationType sets this when the type changes. While it is set, each frame enables face
     * culling for type 333 and disables it for type 222.
     */
    boolean ChangeAnimationType = false;
    /**
     * setAnimationType sets this when the cube option changes. onDrawFrame applies the blend and
     * depth state once and then clears it.
     */
    boolean ChangeCubeOption = false;
    /**
     * When true, the scene is drawn with additive blending (source alpha plus destination) and no
     * depth test, so hidden cube faces show through.
     */
    boolean SEE_THRU = false;
    /**
     * Degrees per second about the y axis (this field) and the x axis (CubeMovementY), as used in
     * onDrawFrame. For example, 30 turns the cube 30 degrees about y each second, and the exact
     * value 1 switches that axis off.
     */
    float CubeMovementX = 30.0f;
    float CubeMovementY = 15.0f;

    /**
     * The x and y zoom offsets start in 0 to 0.25. The z zoom starts between ZoomFactorSetting and
     * ZoomFactorSetting plus 0.25, which is 0.25 to 0.5 with the default.
     */
    private float MaxXZoom = (random.nextFloat()*(0.25f));
    private float MaxYZoom = (random.nextFloat()*(0.25f));
    private float ZoomFactorSetting = 0.25f;
    private float MaxZZoom = (random.nextFloat()*(0.25f))+ZoomFactorSetting;
    private float MaxXPan = (0.5f * (random.nextFloat())+ (0.35f));
    private float MaxYPan = (random.nextFloat()*(0.25f));
    /**
     * Milliseconds into the current movement cycle. Setting timeOffset to minus the current
     * elapsed at a cycle end brings it back to about 0 on the next frame.
     */
    long animationTime = 0;
    long timeOffset = 0;
    /**
     * Counts finished movement cycles and wraps from 12 back to 0.
     */
    int moveCount = 0;

    /**
     * Milliseconds since the current touch spin began, recomputed every spin frame.
     */
    long lastTouchElapsed = 0;
    long z = 0;
    /**
     * Milliseconds since the last timed picture change. It uses the same elapsed value as
     * movement, but its own offset, transitionOffset, so the two clocks restart independently.
     */
    long transitionElapsed = 0;
    long transitionOffset = 0;
    float c = 0;
    float d = 0;
    int yy = 1;
    long elapsed2 = 0;
    long elapsed3 = 0;

    /**
     * Width divided by height, set in onSurfaceChanged. onDrawFrame reuses it because it rebuilds
     * the projection on every frame.
     */
    float totalratio = 0.0f;

    /**
     * Used only to reach resources when textures are decoded.
     */
    private final Context context;

    /**
     * Draws a fresh zoom direction, pan target and all five extents for the next movement cycle.
     * The x and y extents have the same ranges as the field initializers. The z zoom lies between
     * ZoomFactorSetting and that value plus 0.25, and sideways orientations add 1.0. For example,
     * with ZoomFactorSetting 0.25 and a draw of 0.4, MaxZZoom is 0.35, or 1.35 at 90 degrees.
     */
    public void setMasters()
    {
        RandomZoomDirection = random.nextInt(9);
        RandomPan = random.nextInt(9);

        MaxXZoom = (random.nextFloat()*(0.25f));
        MaxYZoom = (random.nextFloat()*(0.25f));
        MaxZZoom = ((random.nextFloat()*(0.25f))+ZoomFactorSetting);
        MaxXPan = 0.5f * (random.nextFloat()) + (0.35f); // MaxPan is between 0.35 and 0.85
        MaxYPan = random.nextFloat()*(0.25f);

        // At 90 or 270 degrees the projection is pushed back one unit in onDrawFrame, and the
        // extra 1.0 here lets the zoom travel that distance.
        if (orientationX==90)
        {
            MaxZZoom=(random.nextFloat()*(0.25f))+ZoomFactorSetting+1.0f;
        }
        if (orientationX==270)
        {
            MaxZZoom=(random.nextFloat()*(0.25f))+ZoomFactorSetting+1.0f;
        }

        // Type 333 bases the z zoom on ZoomFactorForSolidCube instead. With the default factor,
        // 0.25 / 4.8 is about 0.052, so MaxZZoom falls between about 0.052 and 0.302, or 1.052 to
        // 1.302 when sideways. The pan extents are drawn again from the same ranges.
        if (AnimationTypeforRender==333)
        {
            MaxZZoom = (random.nextFloat()*(0.25f))+ZoomFactorForSolidCube;
            MaxXPan = 0.5f * (random.nextFloat()) + (0.35f); // MaxPan is between 0.35 and 0.85
            MaxYPan = random.nextFloat()*(0.25f);

            if (orientationX==90)
            {
                MaxZZoom=(random.nextFloat()*(0.25f))+ZoomFactorForSolidCube+1.0f;
            }
            if (orientationX==270)
            {
                MaxZZoom=(random.nextFloat()*(0.25f))+ZoomFactorForSolidCube+1.0f;
            }
        }
    }

    /**
     * Keeps the context so that onSurfaceCreated and ReloadTextures can decode the drawable
     * pictures.
     */
    GLRenderer(Context context) {
        this.context = context;
    }

    /**
     * The cube option from the last setAnimationType call, read when deciding SEE_THRU.
     */
    boolean CubeOptionRender = false;

    /**
     * Each frame draws exactly one of these: the cube for types 222 and 333, and the slide for any
     * other type.
     */
    private final GLSlide slide = new GLSlide();
    private final GLCube cube = new GLCube();

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Gives the first cycle its own direction and pan target. The extents keep their field
        // initializer values until the first cycle ends.
        RandomZoomDirection = random.nextInt(9);
        RandomPan = random.nextInt(9);

        // SEE_THRU ends up true only when the cube option is on and the type is 222 or 333. For
        // example, type 222 with the option off is first set true and then forced back to false.
        SEE_THRU = false;

        if (AnimationTypeforRender == 222 || (AnimationTypeforRender == 333 && CubeOptionRender == true))
        {
            SEE_THRU = true;
        }
        if (CubeOptionRender == false)
        {
            SEE_THRU = false;
        }
        // When SEE_THRU is false nothing is changed here, so depth and blend state stay as the new
        // context has them.
        if (SEE_THRU) {
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        }
        // LEQUAL lets a fragment at the same depth as one already drawn pass. This setting matters
        // only while the depth test is enabled.
        gl.glDepthFunc(GL10.GL_LEQUAL);
        // Client states stay enabled for the life of the surface, and nothing in this class
        // disables them.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        // The zero point for both the motion clock and the picture transition clock, whose offsets
        // from an earlier surface are cleared with it.
        startTime = System.nanoTime();
        timeOffset = 0;
        transitionOffset = 0;

        // initializes the vertex array and textures for the square object
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // generates a new texture object
        gl.glGenTextures(6, texName, 0);

        // binds the named texture to an active textring unit
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[0]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        // inScaled false keeps each picture at its stored pixel size rather than scaling it for
        // screen density. The two purgeable flags are hints that the platform may free and share
        // the decoded pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        if (ImageResolutionSetting == 20)
        {
            options.inSampleSize = 2;
        }

        // Texture 0 receives pic_0000, and the blocks that follow repeat the pattern for textures
        // 1 to 5.
        bmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.pic_0000,options);

        // Uploads level 0 of the bitmap into whichever texture is bound. GL keeps its own copy, so
        // the bitmap can be recycled straight after.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        // Filter parameters belong to each texture object, so they are set again after every bind.
        // glTexEnvf instead changes the state of the texture unit, so DECAL stays in effect for
        // every texture bound after this point.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[1]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_DECAL);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0001,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[2]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_DECAL);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0002,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[3]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0003,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[4]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0004,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[5]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0005,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();


        gl.glEnable(GL10.GL_TEXTURE_2D);
        bmp.recycle();

        // Under the 1000 marker, the first picture in the display order is bound now. Otherwise
        // texName[5], the last one uploaded, stays bound until the transition timer first runs
        // out.
        if (ImageTransitionSetting == 1000L)
        {
            bindPics(gl);
        }
    }

    /**
     * Runs after surface creation and on every size change, before frames are drawn at the new
     * size.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        // changes the screen size to fill the entire phone
        gl.glViewport(0, 0, width, height);

        gl.glMatrixMode(GL10.GL_PROJECTION); // changes the view
        gl.glLoadIdentity();
        // The cast makes the division floating point. For example, 1080 by 1920 gives 0.5625,
        // where integer division would give 0.
        totalratio = (float) width / height;

        // Sets a 45 degree vertical field of view, with the near plane at 1 and the far plane at
        // 100.
        GLU.gluPerspective(gl, 45.0f, totalratio, 1, 100);
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Whole milliseconds since onSurfaceCreated, shared by the movement clock, the transition
        // timer and the cube rotation.
        long elapsed = (System.nanoTime()-startTime)/1000000;
        animationTime = timeOffset + elapsed;
        animationClock += 0.1;

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // The projection is rebuilt every frame because the orientation push and gluLookAt below
        // multiply into it. Without the reset they would pile up from frame to frame.
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        GLU.gluPerspective(gl, 45.0f, totalratio, 1, 100);

        // Sideways orientations move the scene one unit further from the camera.
        if(orientationX==90)
        {
            gl.glTranslatef(0, 0, -1);
        }
        if(orientationX==270)
        {
            gl.glTranslatef(0, 0, -1);
        }

        // Puts the eye at z 2.5, looking at the origin with y pointing up.
        GLU.gluLookAt(gl, 0, 0, 2.5f, 0, 0, 0, 0f, 1.0f, 0.0f);

        // The modelview starts from identity each frame, so every translation and rotation below
        // is worked out fresh from the current times.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // Parallax shift from the wallpaper offset
        gl.glTranslatef(xOffset/2, 0, 0);

        // Each case runs a cycle while animationTime is below its length, then in its else branch
        // draws new movement values and restarts the cycle. Under the 1000 marker, the else branch
        // also advances to the next picture.
        switch (ImageMovementSetting)
        {
            // Case 1 leaves the camera still. It only times the cycle, restarting it every four
            // TimeVariable periods and changing the picture under the 1000 marker.
            case 1:
                if(animationTime < TimeVariable * 4)
                {
                    break;
                }
                else
                {
                    RandomZoomDirection = random.nextInt(9);
                    RandomPan = random.nextInt(9);

                    // The next frame then computes animationTime as about 0, which starts a fresh
                    // cycle.
                    timeOffset = -elapsed;

                    moveCount = moveCount + 1;

                    MaxXZoom = 0.25f * (random.nextFloat());
                    MaxYZoom = 0.45f * (random.nextFloat());
                    MaxZZoom = (0.25f * (random.nextFloat())) + 0.25f;

                    if (orientationX==90)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }
                    if (orientationX==270)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }

                    MaxXPan = 0.5f * (random.nextFloat())+ (0.35f); // MaxPan is between 0.35 and 0.85
                    MaxYPan = 0.25f * (random.nextFloat());

                    // setMasters draws its own direction, pan and all five extents, so the values
                    // drawn by setMasters are the ones the next cycle uses.
                    setMasters();

                    // While the z zoom is at most 1, the sideways motion is scaled down by 1.5.
                    // For example, MaxXPan 0.6 becomes 0.4 and MaxYZoom 0.3 becomes 0.2.
                    if (MaxZZoom<=1.0f)
                    {
                        MaxXZoom = MaxXZoom/1.5f;
                        MaxYZoom = MaxYZoom/1.5f;
                        MaxXPan = MaxXPan/1.5f;
                        MaxYPan = MaxYPan/1.5f;
                    }

                    // Keeps moveCount within 0 to 11.
                    if (moveCount == 12)
                    {
                        moveCount = 0;
                    }
                    if (ImageTransitionSetting == 1000L)
                    {
                        bindPics(gl);
                    }
                }
                break;
            // Case 2 follows the same four phases as case 4, but zeroes MaxZZoom on every frame of
            // the cycle, so the camera drifts only in x and y with no depth change.
            case 2:
                if(animationTime < TimeVariable * 4)
                {
                    MaxZZoom = 0.0f;

                    // During zoom in, the offset grows linearly from 0 to the full extent. For
                    // example, with MaxXZoom 0.2 and TimeVariable 10000, animationTime 5000 gives
                    // x 0.1 in case 3, and 0.05 in case 4, which halves x.
                    if (animationTime<=TimeVariable) //Zoom in period, 0 - TimeVariable
                    {
                        switch (RandomZoomDirection)
                        {
                            case 0:
                                gl.glTranslatef( animationTime * (MaxXZoom / (TimeVariable)), -(animationTime * (MaxYZoom / (TimeVariable))), animationTime * (MaxZZoom / (TimeVariable))); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -(animationTime * (MaxYZoom / (TimeVariable))), animationTime * (MaxZZoom / (TimeVariable))); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -(animationTime * (MaxXZoom / (TimeVariable))), -(animationTime * (MaxYZoom / (TimeVariable))), animationTime * (MaxZZoom / (TimeVariable))); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( animationTime * (MaxXZoom / (TimeVariable)), 0, animationTime * (MaxZZoom / (TimeVariable))); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(animationTime * (MaxXZoom / (TimeVariable)) / 2, 0, animationTime * (MaxZZoom / (TimeVariable))); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -(animationTime * (MaxXZoom / (TimeVariable))), 0, animationTime * (MaxZZoom / (TimeVariable))); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( animationTime * (MaxXZoom / (TimeVariable)), animationTime * (MaxYZoom / (TimeVariable)), animationTime * (MaxZZoom / (TimeVariable))); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , animationTime * (MaxYZoom / (TimeVariable)), animationTime * (MaxZZoom / (TimeVariable))); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -(animationTime * (MaxXZoom / (TimeVariable))), animationTime * (MaxYZoom / (TimeVariable)), animationTime * (MaxZZoom / (TimeVariable))); // Bottom Right
                                break;
                        }
                    }
                    // Once zoom in is done, the full zoom offset is applied as a base that the pan
                    // and zoom-out phases then add to.
                    if (animationTime > TimeVariable)
                    {
                        switch (RandomZoomDirection)
                        {
                            case 0:
                                gl.glTranslatef( MaxXZoom, -MaxYZoom, MaxZZoom); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -MaxYZoom, MaxZZoom); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -MaxXZoom, -MaxYZoom, MaxZZoom); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( MaxXZoom, 0, MaxZZoom); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(MaxXZoom / 2, 0, MaxZZoom); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -MaxXZoom, 0, MaxZZoom); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( MaxXZoom, MaxYZoom, MaxZZoom); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , MaxYZoom, MaxZZoom); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -MaxXZoom, MaxYZoom, MaxZZoom); // Bottom Right
                                break;
                        }
                    }

                    // These loops draw the pan target again while it lies on the same edge of the
                    // grid as the zoom direction. For example, zoom direction 0 (top left) with
                    // pan 1 (top middle) is redrawn, so the pan heads away from the edge the zoom
                    // already favours. New draws come from nextInt(8), which gives 0 to 7.
                    while (((RandomZoomDirection == 0) || (RandomZoomDirection == 1) || (RandomZoomDirection == 2)) && ((RandomPan == 0) || (RandomPan == 1) || (RandomPan == 2)))
                    {
                        //Top thirds
                        RandomPan = random.nextInt(8);
                    }

                    while (((RandomZoomDirection == 0) || (RandomZoomDirection == 3) || (RandomZoomDirection == 6)) && ((RandomPan == 0) || (RandomPan == 3) || (RandomPan == 6)))
                    {
                        //Left thirds
                        RandomPan = random.nextInt(8);
                    }

                    while (((RandomZoomDirection == 2) || (RandomZoomDirection == 5) || (RandomZoomDirection == 8)) && ((RandomPan == 2) || (RandomPan == 5) || (RandomPan == 8)))
                    {
                        //Right thirds
                        RandomPan = random.nextInt(8);
                    }

                    while (((RandomZoomDirection == 6) || (RandomZoomDirection == 7) || (RandomZoomDirection == 8)) && ((RandomPan == 6) || (RandomPan == 7) || (RandomPan == 8)))
                    {
                        //Bottom thirds
                        RandomPan = random.nextInt(8);
                    }

                    // d runs from 0 to TimeVariable, so the pan offset grows linearly to its full
                    // extent. For example, MaxXPan 0.5 at d 5000 of 10000 gives 0.25 in case 3.
                    if (animationTime>TimeVariable && animationTime <= TimeVariable*2) // Pan period, TimeVariable - 2TimeVariable
                    {
                        float d = animationTime - TimeVariable;

                        switch (RandomPan)
                        {
                            case 0:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, -((MaxYPan  / (TimeVariable)) * d), 0); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -((MaxYPan  / (TimeVariable)) * d), 0); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), -((MaxYPan  / (TimeVariable)) * d), 0); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, 0, 0); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(((MaxXPan  / (TimeVariable)) * d) / 2, 0, 0); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), 0, 0); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, (MaxYPan  / (TimeVariable)) * d, 0); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , (MaxYPan  / (TimeVariable)) * d, 0); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), (MaxYPan  / (TimeVariable)) * d, 0); // Bottom Right
                                break;
                        }
                    }

                    float d;
                    // The full pan offset is applied first, then an opposite offset that grows
                    // with d. The two cancel when d reaches TimeVariable. For example, case 3 with
                    // MaxXPan 0.5 gives 0.5 - 0.5 * d / 10000, which is 0 at 3 TimeVariable.
                    if (animationTime>TimeVariable*2 && animationTime <= TimeVariable*3) // Pan back period, 2TimeVariable - 3TimeVariable
                    {
                        switch (RandomPan)
                        {
                            case 0:
                                gl.glTranslatef( MaxXPan , -MaxYPan, 0); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -MaxYPan, 0); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -MaxXPan , -MaxYPan, 0); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( MaxXPan , 0, 0); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(MaxXPan / 2, 0, 0); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -MaxXPan , 0, 0); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( MaxXPan , MaxYPan, 0); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , MaxYPan, 0); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -MaxXPan , MaxYPan, 0); // Bottom Right
                                break;
                        }

                        d = animationTime - TimeVariable*2;

                        switch (RandomPan)
                        {
                            case 0:
                                gl.glTranslatef(-((MaxXPan  / (TimeVariable)) * d), (MaxYPan  / (TimeVariable)) * d, 0); // Move To Bottom Right
                                break;
                            case 1:
                                gl.glTranslatef( 0, (MaxYPan  / (TimeVariable)) * d, 0); // Move To Bottom Middle
                                break;
                            case 2:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, (MaxYPan  / (TimeVariable)) * d, 0); // Move To Bottom Left
                                break;
                            case 3:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), 0, 0); // Move To Middle Right
                                break;
                            case 4:
                                gl.glTranslatef(-((MaxXPan  / (TimeVariable)) * d) / 2, 0, 0); // Move To Middle
                                break;
                            case 5:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, 0, 0); // Move To Middle Left
                                break;
                            case 6:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), -((MaxYPan  / (TimeVariable)) * d), 0); // Move To Top Right
                                break;
                            case 7:
                                gl.glTranslatef( 0 , -((MaxYPan  / (TimeVariable)) * d), 0); // Move To Top Middle
                                break;
                            case 8:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, -((MaxYPan  / (TimeVariable)) * d), 0); // Move To Top Left
                                break;
                        }
                    }
                    // The zoom-hold block above still applies here. The term that grows with d
                    // subtracts from it, so at 4 TimeVariable the camera is back where the cycle
                    // began. For example, MaxZZoom 0.4 at d 2500 of 10000 leaves z 0.3.
                    if (animationTime>TimeVariable*3 && animationTime <= TimeVariable*4) // Zoom out period, 3TimeVariable - 4TimeVariable
                    {
                        d = animationTime - TimeVariable*3;

                        switch (RandomZoomDirection)
                        {
                            case 0:
                                gl.glTranslatef( -((MaxXZoom / (TimeVariable)) * d), (MaxYZoom / (TimeVariable)) * d, -(MaxZZoom / (TimeVariable)) * d); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, (MaxYZoom / (TimeVariable)) * d, -(MaxZZoom / (TimeVariable)) * d); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( (MaxXZoom / (TimeVariable)) * d, (MaxYZoom / (TimeVariable)) * d, -(MaxZZoom / (TimeVariable)) * d); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( -((MaxXZoom / (TimeVariable)) * d), 0, -(MaxZZoom / (TimeVariable)) * d); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(((-(MaxXZoom / (TimeVariable)) * d) / 2), 0, -(MaxZZoom / (TimeVariable)) * d); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( (MaxXZoom / (TimeVariable)) * d, 0, -(MaxZZoom / (TimeVariable)) * d); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( -((MaxXZoom / (TimeVariable)) * d), -((MaxYZoom / (TimeVariable)) * d), -(MaxZZoom / (TimeVariable)) * d); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , -((MaxYZoom / (TimeVariable)) * d), -(MaxZZoom / (TimeVariable)) * d); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( (MaxXZoom / (TimeVariable)) * d, -((MaxYZoom / (TimeVariable)) * d), -(MaxZZoom / (TimeVariable)) * d); // Bottom Right
                                break;
                        }
                    }
                    break;
                }
                else
                {
                    RandomZoomDirection = random.nextInt(9);
                    RandomPan = random.nextInt(9);

                    timeOffset = -elapsed;

                    moveCount = moveCount + 1;

                    MaxXZoom = 0.25f * (random.nextFloat());
                    MaxYZoom = 0.45f * (random.nextFloat());

                    MaxZZoom = (0.25f * (random.nextFloat())) + 0.25f;

                    if (orientationX==90)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }
                    if (orientationX==270)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }

                    MaxXPan = 0.5f * (random.nextFloat())+ (0.35f); // MaxPan is between 0.35 and 0.85
                    MaxYPan = 0.25f * (random.nextFloat());

                    setMasters();

                    if (MaxZZoom <= 1.0f)
                    {
                        MaxXZoom = MaxXZoom/1.5f;
                        MaxYZoom = MaxYZoom/1.5f;
                        MaxXPan = MaxXPan/1.5f;
                        MaxYPan = MaxYPan/1.5f;
                    }

                    if (moveCount == 12)
                    {
                        moveCount = 0;
                    }
                    if (ImageTransitionSetting == 1000L)
                    {
                        bindPics(gl);
                    }
                }
                break;
            // Case 3 runs a two-phase cycle of zoom in and then zoom out, each lasting
            // TimeVariable, with no pan.
            case 3:
                if(animationTime < TimeVariable * 2)
                {
                    if (animationTime<=TimeVariable) //Zoom in period, 0 - TimeVariable
                    {
                        switch (RandomZoomDirection)
                        {
                            case 0:
                                gl.glTranslatef( animationTime * (MaxXZoom / (TimeVariable)), -(animationTime * (MaxYZoom / (TimeVariable))), animationTime * (MaxZZoom / (TimeVariable))); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -(animationTime * (MaxYZoom / (TimeVariable))), animationTime * (MaxZZoom / (TimeVariable))); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -(animationTime * (MaxXZoom / (TimeVariable))), -(animationTime * (MaxYZoom / (TimeVariable))), animationTime * (MaxZZoom / (TimeVariable))); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( animationTime * (MaxXZoom / (TimeVariable)), 0, animationTime * (MaxZZoom / (TimeVariable))); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(animationTime * (MaxXZoom / (TimeVariable)) / 2, 0, animationTime * (MaxZZoom / (TimeVariable))); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -(animationTime * (MaxXZoom / (TimeVariable))), 0, animationTime * (MaxZZoom / (TimeVariable))); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( animationTime * (MaxXZoom / (TimeVariable)), animationTime * (MaxYZoom / (TimeVariable)), animationTime * (MaxZZoom / (TimeVariable))); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , animationTime * (MaxYZoom / (TimeVariable)), animationTime * (MaxZZoom / (TimeVariable))); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -(animationTime * (MaxXZoom / (TimeVariable))), animationTime * (MaxYZoom / (TimeVariable)), animationTime * (MaxZZoom / (TimeVariable))); // Bottom Right
                                break;
                        }
                    }
                    if (animationTime > TimeVariable)
                    {

                        switch (RandomZoomDirection)
                        {
                            case 0:
                                gl.glTranslatef( MaxXZoom, -MaxYZoom, MaxZZoom); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -MaxYZoom, MaxZZoom); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -MaxXZoom, -MaxYZoom, MaxZZoom); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( MaxXZoom, 0, MaxZZoom); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(MaxXZoom / 2, 0, MaxZZoom); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -MaxXZoom, 0, MaxZZoom); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( MaxXZoom, MaxYZoom, MaxZZoom); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , MaxYZoom, MaxZZoom); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -MaxXZoom, MaxYZoom, MaxZZoom); // Bottom Right
                                break;
                        }
                    }

                    // The hold offset from the block above plus this opposite term returns the
                    // camera to its start at 2 TimeVariable. For example, MaxXZoom 0.2 in
                    // direction 0 at d 5000 of 10000 leaves x 0.1.
                    if (animationTime>TimeVariable) // Zoom out period, TimeVariable - 2TimeVariable
                    {
                        float d = animationTime - TimeVariable;

                        switch (RandomZoomDirection)
                        {
                            case 0:
                                gl.glTranslatef( -((MaxXZoom / (TimeVariable)) * d), (MaxYZoom / (TimeVariable)) * d, -(MaxZZoom / (TimeVariable)) * d); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, (MaxYZoom / (TimeVariable)) * d, -(MaxZZoom / (TimeVariable)) * d); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( (MaxXZoom / (TimeVariable)) * d, (MaxYZoom / (TimeVariable)) * d, -(MaxZZoom / (TimeVariable)) * d); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( -((MaxXZoom / (TimeVariable)) * d), 0, -(MaxZZoom / (TimeVariable)) * d); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(((-(MaxXZoom / (TimeVariable)) * d) / 2), 0, -(MaxZZoom / (TimeVariable)) * d); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( (MaxXZoom / (TimeVariable)) * d, 0, -(MaxZZoom / (TimeVariable)) * d); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( -((MaxXZoom / (TimeVariable)) * d), -((MaxYZoom / (TimeVariable)) * d), -(MaxZZoom / (TimeVariable)) * d); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , -((MaxYZoom / (TimeVariable)) * d), -(MaxZZoom / (TimeVariable)) * d); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( (MaxXZoom / (TimeVariable)) * d, -((MaxYZoom / (TimeVariable)) * d), -(MaxZZoom / (TimeVariable)) * d); // Bottom Right
                                break;
                        }
                    }
                    break;
                }
                else
                {
                    RandomZoomDirection = random.nextInt(9);
                    RandomPan = random.nextInt(9);

                    timeOffset = -elapsed;

                    moveCount = moveCount + 1;

                    MaxXZoom = 0.25f * (random.nextFloat());
                    MaxYZoom = 0.45f * (random.nextFloat());

                    MaxZZoom = (0.25f * (random.nextFloat())) + 0.25f;

                    if (orientationX==90)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }
                    if (orientationX==270)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }

                    MaxXPan = 0.5f * (random.nextFloat())+ (0.35f); // MaxPan is between 0.35 and 0.85
                    MaxYPan = 0.25f * (random.nextFloat());

                    setMasters();

                    if (MaxZZoom <= 1.0f)
                    {
                        MaxXZoom = MaxXZoom/1.5f;
                        MaxYZoom = MaxYZoom/1.5f;
                        MaxXPan = MaxXPan/1.5f;
                        MaxYPan = MaxYPan/1.5f;
                    }

                    if (moveCount == 12)
                    {
                        moveCount = 0;
                    }
                    if (ImageTransitionSetting == 1000L)
                    {
                        bindPics(gl);
                    }
                }
                break;
            // Case 4 runs the full four-phase cycle: zoom in, pan, pan back, zoom out.
            case 4:
                if(animationTime < TimeVariable * 4)
                {
                    if (animationTime<=TimeVariable) //Zoom in period, 0 - TimeVariable
                    {
                        switch (RandomZoomDirection)
                        {
                            case 0:
                                gl.glTranslatef( animationTime * (MaxXZoom / (TimeVariable)), -(animationTime * (MaxYZoom / (TimeVariable))), animationTime * (MaxZZoom / (TimeVariable))); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -(animationTime * (MaxYZoom / (TimeVariable))), animationTime * (MaxZZoom / (TimeVariable))); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -(animationTime * (MaxXZoom / (TimeVariable))), -(animationTime * (MaxYZoom / (TimeVariable))), animationTime * (MaxZZoom / (TimeVariable))); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( animationTime * (MaxXZoom / (TimeVariable)), 0, animationTime * (MaxZZoom / (TimeVariable))); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(animationTime * (MaxXZoom / (TimeVariable)) / 2, 0, animationTime * (MaxZZoom / (TimeVariable))); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -(animationTime * (MaxXZoom / (TimeVariable))), 0, animationTime * (MaxZZoom / (TimeVariable))); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( animationTime * (MaxXZoom / (TimeVariable)), animationTime * (MaxYZoom / (TimeVariable)), animationTime * (MaxZZoom / (TimeVariable))); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , animationTime * (MaxYZoom / (TimeVariable)), animationTime * (MaxZZoom / (TimeVariable))); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -(animationTime * (MaxXZoom / (TimeVariable))), animationTime * (MaxYZoom / (TimeVariable)), animationTime * (MaxZZoom / (TimeVariable))); // Bottom Right
                                break;
                        }
                    }
                    if (animationTime > TimeVariable)
                    {
                        switch (RandomZoomDirection)
                        {
                            case 0:
                                gl.glTranslatef( MaxXZoom, -MaxYZoom, MaxZZoom); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -MaxYZoom, MaxZZoom); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -MaxXZoom, -MaxYZoom, MaxZZoom); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( MaxXZoom, 0, MaxZZoom); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(MaxXZoom / 2, 0, MaxZZoom); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -MaxXZoom, 0, MaxZZoom); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( MaxXZoom, MaxYZoom, MaxZZoom); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , MaxYZoom, MaxZZoom); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -MaxXZoom, MaxYZoom, MaxZZoom); // Bottom Right
                                break;
                        }
                    }

                    while (((RandomZoomDirection == 0) || (RandomZoomDirection == 1) || (RandomZoomDirection == 2)) && ((RandomPan == 0) || (RandomPan == 1) || (RandomPan == 2)))
                    {
                        //Top thirds
                        RandomPan = random.nextInt(8);
                    }

                    while (((RandomZoomDirection == 0) || (RandomZoomDirection == 3) || (RandomZoomDirection == 6)) && ((RandomPan == 0) || (RandomPan == 3) || (RandomPan == 6)))
                    {
                        //Left thirds
                        RandomPan = random.nextInt(8);
                    }

                    while (((RandomZoomDirection == 2) || (RandomZoomDirection == 5) || (RandomZoomDirection == 8)) && ((RandomPan == 2) || (RandomPan == 5) || (RandomPan == 8)))
                    {
                        //Right thirds
                        RandomPan = random.nextInt(8);
                    }

                    while (((RandomZoomDirection == 6) || (RandomZoomDirection == 7) || (RandomZoomDirection == 8)) && ((RandomPan == 6) || (RandomPan == 7) || (RandomPan == 8)))
                    {
                        //Bottom thirds
                        RandomPan = random.nextInt(8);
                    }

                    if (animationTime>TimeVariable && animationTime <= TimeVariable*2) // Pan period, TimeVariable - 2TimeVariable
                    {
                        float d = animationTime - TimeVariable;

                        switch (RandomPan)
                        {
                            case 0:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, -((MaxYPan  / (TimeVariable)) * d), 0); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -((MaxYPan  / (TimeVariable)) * d), 0); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), -((MaxYPan  / (TimeVariable)) * d), 0); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, 0, 0); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(((MaxXPan  / (TimeVariable)) * d) / 2, 0, 0); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), 0, 0); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, (MaxYPan  / (TimeVariable)) * d, 0); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , (MaxYPan  / (TimeVariable)) * d, 0); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), (MaxYPan  / (TimeVariable)) * d, 0); // Bottom Right
                                break;
                        }
                    }

                    float d;
                    if (animationTime>TimeVariable*2 && animationTime <= TimeVariable*3) // Pan back period, 2TimeVariable - 3TimeVariable
                    {
                        switch (RandomPan)
                        {
                            case 0:
                                gl.glTranslatef( MaxXPan , -MaxYPan, 0); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, -MaxYPan, 0); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( -MaxXPan , -MaxYPan, 0); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( MaxXPan , 0, 0); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(MaxXPan / 2, 0, 0); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( -MaxXPan , 0, 0); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( MaxXPan , MaxYPan, 0); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , MaxYPan, 0); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( -MaxXPan , MaxYPan, 0); // Bottom Right
                                break;
                        }

                        d = animationTime - TimeVariable*2;

                        switch (RandomPan)
                        {
                            case 0:
                                gl.glTranslatef(-((MaxXPan  / (TimeVariable)) * d), (MaxYPan  / (TimeVariable)) * d, 0); // Move To Bottom Right
                                break;
                            case 1:
                                gl.glTranslatef( 0, (MaxYPan  / (TimeVariable)) * d, 0); // Move To Bottom Middle
                                break;
                            case 2:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, (MaxYPan  / (TimeVariable)) * d, 0); // Move To Bottom Left
                                break;
                            case 3:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), 0, 0); // Move To Middle Right
                                break;
                            case 4:
                                gl.glTranslatef(-((MaxXPan  / (TimeVariable)) * d) / 2, 0, 0); // Move To Middle
                                break;
                            case 5:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, 0, 0); // Move To Middle Left
                                break;
                            case 6:
                                gl.glTranslatef( -((MaxXPan  / (TimeVariable)) * d), -((MaxYPan  / (TimeVariable)) * d), 0); // Move To Top Right
                                break;
                            case 7:
                                gl.glTranslatef( 0 , -((MaxYPan  / (TimeVariable)) * d), 0); // Move To Top Middle
                                break;
                            case 8:
                                gl.glTranslatef( (MaxXPan  / (TimeVariable)) * d, -((MaxYPan  / (TimeVariable)) * d), 0); // Move To Top Left
                                break;
                        }
                    }
                    if (animationTime>TimeVariable*3 && animationTime <= TimeVariable*4) // Zoom out period, 3TimeVariable - 4TimeVariable
                    {
                        d = animationTime - TimeVariable*3;

                        switch (RandomZoomDirection)
                        {
                            case 0:
                                gl.glTranslatef( -((MaxXZoom / (TimeVariable)) * d), (MaxYZoom / (TimeVariable)) * d, -(MaxZZoom / (TimeVariable)) * d); // Top Left
                                break;
                            case 1:
                                gl.glTranslatef( 0, (MaxYZoom / (TimeVariable)) * d, -(MaxZZoom / (TimeVariable)) * d); // Top Middle
                                break;
                            case 2:
                                gl.glTranslatef( (MaxXZoom / (TimeVariable)) * d, (MaxYZoom / (TimeVariable)) * d, -(MaxZZoom / (TimeVariable)) * d); // Top Right
                                break;
                            case 3:
                                gl.glTranslatef( -((MaxXZoom / (TimeVariable)) * d), 0, -(MaxZZoom / (TimeVariable)) * d); // Middle Left
                                break;
                            case 4:
                                gl.glTranslatef(((-(MaxXZoom / (TimeVariable)) * d) / 2), 0, -(MaxZZoom / (TimeVariable)) * d); // Middle
                                break;
                            case 5:
                                gl.glTranslatef( (MaxXZoom / (TimeVariable)) * d, 0, -(MaxZZoom / (TimeVariable)) * d); // Middle Right
                                break;
                            case 6:
                                gl.glTranslatef( -((MaxXZoom / (TimeVariable)) * d), -((MaxYZoom / (TimeVariable)) * d), -(MaxZZoom / (TimeVariable)) * d); // Bottom Left
                                break;
                            case 7:
                                gl.glTranslatef( 0 , -((MaxYZoom / (TimeVariable)) * d), -(MaxZZoom / (TimeVariable)) * d); // Bottom Middle
                                break;
                            case 8:
                                gl.glTranslatef( (MaxXZoom / (TimeVariable)) * d, -((MaxYZoom / (TimeVariable)) * d), -(MaxZZoom / (TimeVariable)) * d); // Bottom Right
                                break;
                        }
                    }
                    break;
                }
                else
                {
                    RandomZoomDirection = random.nextInt(9);
                    RandomPan = random.nextInt(9);

                    timeOffset = -elapsed;

                    moveCount = moveCount + 1;

                    MaxXZoom = 0.25f * (random.nextFloat());
                    MaxYZoom = 0.45f * (random.nextFloat());

                    MaxZZoom = (0.25f * (random.nextFloat())) + 0.25f;

                    if (orientationX==90)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }
                    if (orientationX==270)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }

                    MaxXPan = 0.5f * (random.nextFloat())+ (0.35f); // MaxPan is between 0.35 and 0.85
                    MaxYPan = 0.25f * (random.nextFloat());

                    setMasters();

                    if (MaxZZoom <= 1.0f)
                    {
                        MaxXZoom = MaxXZoom/1.5f;
                        MaxYZoom = MaxYZoom/1.5f;
                        MaxXPan = MaxXPan/1.5f;
                        MaxYPan = MaxYPan/1.5f;
                    }

                    if (moveCount == 12)
                    {
                        moveCount = 0;
                    }
                    if (ImageTransitionSetting == 1000L)
                    {
                        bindPics(gl);
                    }
                }
                break;
            // Case 5 holds a fixed push along z with no timed motion. Type 333 uses about 0.052 +
            // 0.25 = 0.302 with the default factor, and other types use ZoomFactorSetting + 0.25,
            // which is 0.5 by default.
            case 5:
                if(animationTime < TimeVariable * 4)
                {
                    if(AnimationTypeforRender==333)
                    {
                        gl.glTranslatef(0,0,ZoomFactorForSolidCube+0.25f);
                    }
                    else
                    {
                    gl.glTranslatef(0,0,ZoomFactorSetting+0.25f);
                    }

                    break;
                }
                else
                {
                    RandomZoomDirection = random.nextInt(9);
                    RandomPan = random.nextInt(9);

                    timeOffset = -elapsed;

                    moveCount = moveCount + 1;

                    MaxXZoom = 0.25f * (random.nextFloat());
                    MaxYZoom = 0.45f * (random.nextFloat());
                    MaxZZoom = (0.25f * (random.nextFloat())) + 0.25f;

                    if (orientationX==90)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }
                    if (orientationX==270)
                    {
                        MaxZZoom=(0.75f * (random.nextFloat())) + 0.75f;
                    }

                    MaxXPan = 0.5f * (random.nextFloat())+ (0.35f); // MaxPan is between 0.35 and 0.85
                    MaxYPan = 0.25f * (random.nextFloat());

                    setMasters();

                    if (MaxZZoom <= 1.0f)
                    {
                        MaxXZoom = MaxXZoom/1.5f;
                        MaxYZoom = MaxYZoom/1.5f;
                        MaxXPan = MaxXPan/1.5f;
                        MaxYPan = MaxYPan/1.5f;
                    }

                    if (moveCount == 12)
                    {
                        moveCount = 0;
                    }
                    if (ImageTransitionSetting == 1000L)
                    {
                        bindPics(gl);
                    }
                }
                break;
        }

        // A touch spins the scene one full turn about the screen axis over 2 TimeVariableTouch.
        // The spin is applied after the movement translation, so it turns about the already moved
        // origin.
        if (TouchAnimation == true)
        {
            if (starter == true)
            {
                startTimeTouch = System.nanoTime();
                starter = false;
            }
            // The touch timer is read after a new touch samples its start time, so a spin starts
            // at zero.
            lastTouchElapsed = (System.nanoTime()-startTimeTouch)/1000000;

            if(lastTouchElapsed < TimeVariableTouch*2)
            {
                // For example, with TimeVariableTouch 10000, 5000 ms into the spin gives 5000 *
                // 360 / 20000 = 90 degrees.
                gl.glRotatef(lastTouchElapsed * (360.0f / (TimeVariableTouch * 2)), 0, 0, 1);
            }
            else
            {
                // Clearing the flag ends the spin, and resetting starter makes the next touch
                // sample a new start time.
                TouchAnimation = false;
                starter = true;
            }
        }

        transitionElapsed = transitionOffset+elapsed;

        // This path is used only outside the 1000 marker. The check is a strict greater-than, so
        // with 5000 the picture changes on the first frame after 5000 ms, and the offset then
        // restarts the timer.
        if(ImageTransitionSetting != 1000L && transitionElapsed > ImageTransitionSetting)
        {
            bindPics(gl);
            transitionOffset = -elapsed;
        }

        // The orientation rotation is applied last, so the model is turned in its own frame after
        // all movement and spin.
        gl.glRotatef(orientationX, 0, 0, 1);

        if (AnimationTypeforRender == 222 || AnimationTypeforRender == 333)
        {
            if (CubeMovementX != 1)
            {
                // Rotation uses elapsed since surface creation, not the cycle time, so the cube
                // keeps turning across cycles. For example, CubeMovementX 30 at 2000 ms gives 60
                // degrees about y.
                gl.glRotatef(elapsed*(CubeMovementX/1000), 0, 1, 0);
            }
            if (CubeMovementY != 1)
            {
                gl.glRotatef(elapsed*(CubeMovementY/1000), 1, 0, 0);
            }
            cube.draw(gl);
        }
        else
        {
            slide.draw(gl);
        }
        if (ChangeAnimationType == true)
        {
            if(AnimationTypeforRender == 333)
            {
                gl.glEnable(GL10.GL_CULL_FACE);
            }
            if(AnimationTypeforRender == 222)
            {
                gl.glDisable(GL10.GL_CULL_FACE);
            }
        }
        // This recomputes SEE_THRU from the cube option that has just been stored, then applies it
        // once. Unlike onSurfaceCreated, it also turns depth testing back on and blending off when
        // SEE_THRU is false.
        if (ChangeCubeOption == true)
        {
            if(AnimationTypeforRender == 222 || (AnimationTypeforRender == 333 && CubeOptionRender == true))
            {
                SEE_THRU = true;
            }
            if (CubeOptionRender == false)
            {
                SEE_THRU = false;
            }
            if (SEE_THRU)
            {
                gl.glDisable(GL10.GL_DEPTH_TEST);
                gl.glEnable(GL10.GL_BLEND);
                gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
            }
            if (SEE_THRU == false)
            {
                gl.glEnable(GL10.GL_DEPTH_TEST);
                gl.glDisable(GL10.GL_BLEND);
            }
            ChangeCubeOption = false;
        }
    }

    /**
     * Binds one texture per call, and the counters carry the position over to the next call.
     * PicInt and TempPicInt are shared between the orders, so after a change of order the new
     * order continues from whatever the counters hold.
     */
    private void bindPics(GL10 gl) // binds the next picture's texture according to the display order
    {
        //Just sequential up
        if (ImageDisplayOrder == 11)
        {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[PicInt]);

            PicInt = PicInt + 1;

            // For example, after texName[5] is bound, PicInt reaches 6 and wraps, so the sequence
            // runs 0, 1, 2, 3, 4, 5, 0.
            if (PicInt == 6)
            {
                PicInt = 0;
            }
        }

        //Just sequential down
        if (ImageDisplayOrder == 12)
        {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[TempPicInt]);

            TempPicInt = TempPicInt - 1;

            // Downward order runs 5, 4, 3, 2, 1, 0 and then wraps back to 5.
            if (TempPicInt == -1)
            {
                TempPicInt = 5;
            }
        }

        //Up and then down
        if (ImageDisplayOrder == 13)
        {
            // Trace from the start: calls bind 0 to 5. On the call that binds 5, PicInt reaches 6,
            // the direction flips, and the same call binds texName[5] again and moves TempPicInt
            // to 4. Later calls bind 4, 3, 2, 1 and 0, then the next call starts upward at 0. The
            // sequence is 0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0, 0, 1 and so on.
            if (goingUP == true)
            {
                gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[PicInt]);

                PicInt = PicInt + 1;
            }
            if (PicInt == 6)
            {
                goingUP = false;
                goingDown = true;
                TempPicInt = 5;
                PicInt = 0;
            }

            if (goingDown == true)
            {
                gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[TempPicInt]);

                TempPicInt = TempPicInt - 1;
            }

            // After downward order reaches picture 0, the next call goes upward again from PicInt
            // 0, and downward order starts again at the last picture.
            if (TempPicInt == -1)
            {
                goingUP = true;
                goingDown = false;
                TempPicInt = 5;
            }
        }
    }

    /**
     * For example, an offset of 0.5 is stored as -0.5 and becomes a -0.25 shift along x in
     * onDrawFrame.
     */
    public void setParallax(float offset) { xOffset = -offset; }

    /**
     * One value sets both the phase length and the touch spin length. A value of 0 makes every
     * frame end a movement cycle in cases 1 to 5, since animationTime is never below 0.
     */
    public void setAnimationSpeed(float animation_speed) {
        TimeVariable = animation_speed;
        TimeVariableTouch = animation_speed;
    }

    /**
     * The values 222 and 333 draw the cube, and any other value, including the default 0, draws
     * the slide.
     */
    int AnimationTypeforRender;
    /**
     * Flags a type change or a cube option change so that onDrawFrame can apply the GL state on
     * the GL thread. In the SEE_THRU checks here, CubeOptionRender still holds the previous option
     * because the new one is stored last. onDrawFrame recomputes SEE_THRU from the new option when
     * ChangeCubeOption is set.
     */
    public void setAnimationType(int animation_type, boolean cubeoption) {

        if (animation_type != AnimationTypeforRender)
        {
            ChangeAnimationType = true;
        }
        AnimationTypeforRender = animation_type;
        if (CubeOptionRender != cubeoption)
        {
            ChangeCubeOption = true;
        }
        if (AnimationTypeforRender == 222 && CubeOptionRender == true)
        {
            SEE_THRU = true;
        }
        if (CubeOptionRender == false)
        {
            SEE_THRU = false;
        }
        CubeOptionRender = cubeoption;
    }

    /**
     * Both values are degrees per second, and the value 1 stops rotation about that axis.
     */
    public void setCubeMovements(float Xmovement, float Ymovement) {
        CubeMovementX = Xmovement;
        CubeMovementY = Ymovement;
    }

    /**
     * Milliseconds between picture changes, or the marker 1000 to change pictures at the end of
     * each movement cycle.
     */
    public void setImageTransitionSpeed(long TransitionSpeed) {
        ImageTransitionSetting = TransitionSpeed;
    }

    /**
     * Starts a spin on the next frame. A touch during a spin leaves the running spin as it is,
     * because starter stays false until the spin ends.
     */
    public void isPressed(float x, float y) {
        TouchAnimation = true;
    }

    /**
     * Takes effect on the next frame. animationTime is not reset, so the new mode carries on from
     * the current cycle time.
     */
    public void setImageMovementSetting(int setImageMovementSetting) {
        ImageMovementSetting = setImageMovementSetting;
    }

    public void setImageDisplayOrderSetting(int displayOrder) {
        ImageDisplayOrder = displayOrder;
    }

    /**
     * Java runs field initializers in source order, and ZoomFactorSetting is already set above, so
     * this starts at 0.25 / 4.8, about 0.052.
     */
    float ZoomFactorForSolidCube = ZoomFactorSetting / 4.8f;

    /**
     * Keeps the solid cube factor in step with the setting. The new values reach MaxZZoom the next
     * time setMasters runs at a cycle end, and reach case 5 on the next frame.
     */
    public void setZoomFactorSetting(float zoomFactor) {
        ZoomFactorSetting = zoomFactor;
        ZoomFactorForSolidCube = ZoomFactorSetting / 4.8f;
    }

    /**
     * Only stores the value. Decoding reads it in the next onSurfaceCreated or ReloadTextures
     * call.
     */
    public void setImageResolutionSetting(int setImageResolutionSetting) {
        ImageResolutionSetting = setImageResolutionSetting;
    }

    /**
     * Read by onDrawFrame on the next frame, and by setMasters for the z zoom at the next cycle
     * end.
     */
    public void setOrientation(int orientation) {
        orientationX = orientation;
    }

    public int getRes() {
        return ImageResolutionSetting;
    }

    /**
     * Uploads the six textures again, for example after a resolution change, replacing the old
     * ones. It must be called on the GL thread.
     */
    public void ReloadTextures(GL10 gl) {

        // This local shadows the field, so the field SEE_THRU is left unchanged while blend state
        // is set here from the same rule onSurfaceCreated uses.
        boolean SEE_THRU = false;

        if (AnimationTypeforRender == 222 || (AnimationTypeforRender == 333 && CubeOptionRender == true))
        {
            SEE_THRU = true;
        }

        if (CubeOptionRender == false)
        {
            SEE_THRU = false;
        }

        if (SEE_THRU) {
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        }

        // initializes the vertex array and textures for the square object
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // The old textures are released before their replacements are made.
        gl.glDeleteTextures(6, texName, 0);
        // generates a new texture object
        gl.glGenTextures(6, texName, 0);

        // binds the named texture to an active textring unit
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[0]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        // Options are set as in onSurfaceCreated, so a resolution of 20 again halves each
        // dimension.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        if (ImageResolutionSetting == 20)
        {
            options.inSampleSize = 2;
        }
        options.inPurgeable = true;
        options.inInputShareable = true;

        // The six blocks from here repeat the upload pattern of onSurfaceCreated, filling
        // texName[0] to texName[5] in order.
        bmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.pic_0000,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[1]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_DECAL);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0001,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[2]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_DECAL);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0002,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[3]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0003,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[4]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0004,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texName[5]);

        // The following calls set up filtering of the binded texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        bmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic_0005,options);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();

        gl.glEnable(GL10.GL_TEXTURE_2D);
        bmp.recycle();

        // This bind runs whatever ImageTransitionSetting holds, and it advances the display order.
        // The picture shown after a reload is therefore the next one in the order, not the one
        // shown before.
        bindPics(gl);
    }
}
