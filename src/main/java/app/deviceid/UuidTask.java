/*
 * Returns a fresh random UUID string on every call, ignoring all execute arguments.
 */
package app.deviceid;

import java.util.UUID;

final class UuidTask extends TaskRegistry.Task {
    public UuidTask() {
    }

    @Override
    public Object execute(int method, long times, String name, Object argument) throws Throwable {
        return UUID.randomUUID().toString();
    }
}
