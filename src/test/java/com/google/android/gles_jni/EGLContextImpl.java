// Stand-in for the GPU under Robolectric, which has no native GL: this copy of the framework class comes first on the
// test class path, so the constants of EGL10 can be made without loading the native GL; its GL answers nothing.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
