/*
 * Holds only a nested callback interface whose single method, onSuccess, takes no arguments.
 */
package app.adsdk;

public class AdSdkManager {

    public interface InitCallback {
        void onSuccess();
    }
}
