/*
 * Turns the Throwable held by CallStackTracker into reflective Method objects for the frames just
 * above its top, and returns them as a Handlers.Handler result. Each frame's class is loaded by
 * name, and its declared methods are then matched by method name, so every overload with that name
 * is returned.
 */
package app.deviceid;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

final class CallerMethodFinder extends Handlers.Handler {

    public CallerMethodFinder() {}

    @Override
    public Object handle(int intArg, long longArg, String stringArg,
                         Object objectArg) throws Throwable {
        Throwable tr = CallStackTracker.getInstance().getThrowable();

        if (tr == null)
            return null;

        StackTraceElement[] elements = tr.getStackTrace();

        // Four elements are needed because frames 1 to 3 are read; frame 0 is skipped.
        if (elements.length < 4)
            return null;

        ArrayList<Method> result = new ArrayList<>();

        // Collects the declared methods matching frames 1 to 3 by name
        for (int index = 1; index < 4; index++) {
            StackTraceElement stack = elements[index];

            if (stack != null &&
                    !TextUtils.isEmpty(stack.getClassName())) {

                // Class.forName can throw for a class this loader cannot find, and handle passes
                // that exception out rather than skipping the frame.
                Class<?> cls =
                        Class.forName(
                                elements[index].getClassName());

                String methodName = elements[index].getMethodName();

                ArrayList<Method> matching = new ArrayList<>();
                if (!TextUtils.isEmpty(methodName)) {
                    for (Method method : cls.getDeclaredMethods()) {
                        if (method != null && method.getName().equals(methodName)) {
                            matching.add(method);
                        }
                    }
                }

                // One frame can add several overloads, and an empty method name adds none, so the
                // list may be empty but is never null here.
                result.addAll(matching);
            }
        }

        return result;
    }
}
