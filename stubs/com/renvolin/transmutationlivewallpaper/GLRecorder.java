package com.renvolin.transmutationlivewallpaper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU, which these machines lack: a GL10 whose every call is recorded as its
 * name and arguments (arrays by content), for example "glTranslatef[0.0, 0.0, 0.5]", and
 * otherwise does nothing. glGenTextures hands out distinct names, counting from 1.
 */
public class GLRecorder implements InvocationHandler {

    /**
     * Filled by the GL thread and read by the test thread, so every access is synchronized.
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, this);

    private int nextName = 1;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception
    {
        if (method.getDeclaringClass() == Object.class)
        {
            return method.invoke(this, args);
        }
        // Only glGenTextures fills its array; real GL also writes into the arrays of queries such
        // as glGetIntegerv.
        if (method.getName().equals("glGenTextures"))
        {
            int[] names = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++)
            {
                names[(Integer) args[2] + i] = nextName++;
            }
        }
        calls.add(method.getName() + Arrays.deepToString(args == null ? new Object[0] : args));

        // GL10's calls return void, except a few queries that are answered with zero.
        Class<?> type = method.getReturnType();
        if (type == int.class)
        {
            return 0;
        }
        if (type == boolean.class)
        {
            return false;
        }
        return null;
    }
}
