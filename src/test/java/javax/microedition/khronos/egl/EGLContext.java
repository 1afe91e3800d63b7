// Stand-in for the GPU under Robolectric, which has no native EGL: this copy of the framework class comes first on the
// test class path, so EGLContext.getEGL() answers with a display, config, context and surface that do nothing, and a GL
// whose strings name no real chip.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public abstract class EGLContext {

    private static final GL10 GL_INSTANCE = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getName().equals("glGetString") ? "Robolectric" : null);

    private static final EGLContext CONTEXT = new EGLContext() {
        @Override
        public GL getGL() {
            return GL_INSTANCE;
        }
    };

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetDisplay":
                        return new EGLDisplay() {};
                    case "eglChooseConfig":
                        EGLConfig[] configs = (EGLConfig[]) args[2];
                        if (configs != null && configs.length > 0) configs[0] = new EGLConfig() {};
                        int[] count = (int[]) args[4];
                        if (count != null && count.length > 0) count[0] = 1;
                        return true;
                    case "eglCreateContext":
                        return CONTEXT;
                    case "eglCreatePbufferSurface":
                    case "eglCreateWindowSurface":
                        return new EGLSurface() {};
                    case "eglGetError":
                        return EGL10.EGL_SUCCESS;
                    default:
                        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
