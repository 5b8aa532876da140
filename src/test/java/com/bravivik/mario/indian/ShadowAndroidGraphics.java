package com.bravivik.mario.indian;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: OpenGL ES 2.0 is taken as present, and destroy() does not wait for a
 * GL frame that never comes.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
	// This always reports OpenGL ES 2.0 as present.
	return true;
    }

    @Implementation
    protected void destroy() {
    }
}
