package com.renvolin.transmutationlivewallpaper;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLRendererTest {

    private final GLRecorder recorder = new GLRecorder();
    private final GLRenderer renderer = new GLRenderer(RuntimeEnvironment.getApplication());

    private void start()
    {
        renderer.onSurfaceCreated(recorder.gl, null);
        renderer.onSurfaceChanged(recorder.gl, 480, 800);
    }

    /** Draws one frame and gives each glDrawArrays of it with the texture bound at that time. */
    private List<String> drawFrame()
    {
        int from = recorder.calls.size();
        renderer.onDrawFrame(recorder.gl);
        List<String> drawn = new ArrayList<>();
        String bound = null;
        for (int i = 0; i < recorder.calls.size(); i++)
        {
            String call = recorder.calls.get(i);
            if (call.startsWith("glBindTexture"))
            {
                bound = call;
            }
            if (call.startsWith("glDrawArrays") && i >= from)
            {
                drawn.add(bound + " " + call);
            }
        }
        return drawn;
    }

    @Test
    public void cubeTypesDrawEachFaceWithItsOwnPicture()
    {
        for (int type : new int[] { 222, 333 })
        {
            renderer.setAnimationType(type, false);
            start();
            List<String> drawn = drawFrame();
            assertEquals(6, drawn.size());
            for (int face = 0; face < 6; face++)
            {
                assertEquals("glBindTexture[3553, " + GLRenderer.texName[face] + "] glDrawArrays[5, " + face * 4 + ", 4]", drawn.get(face));
            }
        }
    }
}
