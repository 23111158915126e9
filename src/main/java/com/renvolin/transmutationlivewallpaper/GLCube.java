package com.renvolin.transmutationlivewallpaper;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A cube of half-edge 0.5 around the origin with one picture on each face. Each face is a
 * triangle strip wound counter-clockwise when seen from outside, so culling keeps the outer sides.
 */
class GLCube {

    /**
     * Four corners per face, in the slide's strip order, so face n is vertices 4n to 4n+3; the top
     * face, for example, starts at vertex 16.
     */
    private final FloatBuffer vertexBuffer = GLSlide.toBuffer(new float[] {
            // Front
            -0.5f, -0.5f,  0.5f,   0.5f, -0.5f,  0.5f,  -0.5f,  0.5f,  0.5f,   0.5f,  0.5f,  0.5f,
            // Back
             0.5f, -0.5f, -0.5f,  -0.5f, -0.5f, -0.5f,   0.5f,  0.5f, -0.5f,  -0.5f,  0.5f, -0.5f,
            // Right
             0.5f, -0.5f,  0.5f,   0.5f, -0.5f, -0.5f,   0.5f,  0.5f,  0.5f,   0.5f,  0.5f, -0.5f,
            // Left
            -0.5f, -0.5f, -0.5f,  -0.5f, -0.5f,  0.5f,  -0.5f,  0.5f, -0.5f,  -0.5f,  0.5f,  0.5f,
            // Top
            -0.5f,  0.5f,  0.5f,   0.5f,  0.5f,  0.5f,  -0.5f,  0.5f, -0.5f,   0.5f,  0.5f, -0.5f,
            // Bottom
            -0.5f, -0.5f, -0.5f,   0.5f, -0.5f, -0.5f,  -0.5f, -0.5f,  0.5f,   0.5f, -0.5f,  0.5f
    });

    private final FloatBuffer textureBuffer;

    GLCube()
    {
        // Every face maps the whole picture the same way as the slide does.
        float[] coords = new float[6 * 8];
        for (int face = 0; face < 6; face++)
        {
            // Eight floats a face, two per corner: face 2 fills coords[16] to coords[23].
            System.arraycopy(GLSlide.TEXTURE_COORDS, 0, coords, face * 8, 8);
        }
        textureBuffer = GLSlide.toBuffer(coords);
    }

    public void draw(GL10 gl)
    {
        // Both pointers are set again here because the slide points the same arrays at its own
        // buffers.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        // Each face binds its own picture, replacing whatever the slide order had bound.
        for (int face = 0; face < 6; face++)
        {
            // Reads texName[0] to texName[5], so face n shows picture n and six names must exist.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, GLRenderer.texName[face]);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, face * 4, 4);
        }
    }
}
