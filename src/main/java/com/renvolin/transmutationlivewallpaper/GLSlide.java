package com.renvolin.transmutationlivewallpaper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The flat slide: one textured square centred on the origin in the z = 0 plane, drawn with
 * whichever picture the renderer has bound.
 */
class GLSlide {

    /**
     * Corners in triangle strip order: bottom left, bottom right, top left, top right.
     */
    private final FloatBuffer vertexBuffer = toBuffer(new float[] {
            -1.0f, -1.0f, 0.0f,
             1.0f, -1.0f, 0.0f,
            -1.0f,  1.0f, 0.0f,
             1.0f,  1.0f, 0.0f
    });

    /**
     * The whole picture over one square, in the same corner order. Bitmap rows start at the top,
     * so t = 0 is the top edge of the picture.
     */
    static final float[] TEXTURE_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };

    private final FloatBuffer textureBuffer = toBuffer(TEXTURE_COORDS);

    /**
     * GL reads vertex arrays from native memory, so the values are copied into a direct buffer
     * in the platform's byte order.
     */
    static FloatBuffer toBuffer(float[] values)
    {
        // Four bytes a float: the slide's twelve corner values take 48 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * Float.BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // GL reads from the buffer's position, and put left it at the end, so it is rewound.
        buffer.position(0);
        return buffer;
    }

    public void draw(GL10 gl)
    {
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
        // Four vertices in a strip give the two triangles of the square.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }
}
