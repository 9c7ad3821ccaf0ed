/*
 * Lets tests run the renderer without a GL context and then look up which calls it made and with
 * what.
 */
package com.evvelia.rubix.solver;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The renderer's stand-in: a GL10 that records each call's name and arguments.
 */
class RecordingGL {

    final List<String> names = new ArrayList<>();
    final List<Object[]> args = new ArrayList<>();
    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, arguments) -> {
                names.add(method.getName());
                // A call without arguments records null here.
                args.add(arguments);
                // Null suits GL10's void calls; a call with a primitive result would fail on
                // unboxing it.
                return null;
            });

    /**
     * The arguments of the last call of that name, or null.
     */
    Object[] last(String name) {
        int i = names.lastIndexOf(name);
        return i < 0 ? null : args.get(i);
    }
}
