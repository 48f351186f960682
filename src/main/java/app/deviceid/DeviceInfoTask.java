/*
 * Returns the data DeviceInfoCollector collects for the stored context, ignoring all execute
 * arguments.
 */
package app.deviceid;

final class DeviceInfoTask extends TaskRegistry.Task {
    public DeviceInfoTask() {
    }

    @Override
    public Object execute(int method, long times, String name, Object argument) throws Throwable {
        return DeviceInfoCollector.getInstance(AppContext.getInstance().getContext()).collect();
    }
}
