/*
 * Runs each CameraCases method by name through the class loader from MixinLauncher, so every case
 * sees Camera with CameraMixin applied.
 */
package com.example.cbcscope;

import java.lang.reflect.InvocationTargetException;

import org.junit.jupiter.api.Test;

import stubhost.MixinLauncher;

/** Jobs 11 and 12: each case of CameraCases runs in the launcher's loader, where CameraMixin is applied to Camera. */
class CameraMixinTest {
    static void inLauncher(String name) throws Throwable {
        try {
            MixinLauncher.loader().loadClass("com.example.cbcscope.CameraCases").getMethod(name).invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Test
    void blockPath() throws Throwable {
        inLauncher("blockPath");
    }

    @Test
    void contraptionPath() throws Throwable {
        inLauncher("contraptionPath");
    }

    @Test
    void unscopedOrFarCameraIsLeftAlone() throws Throwable {
        inLauncher("unscopedOrFarCameraIsLeftAlone");
    }

    @Test
    void cannonOnASubLevel() throws Throwable {
        inLauncher("cannonOnASubLevel");
    }
}
