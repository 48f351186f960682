/*
 * Holds only a nested callback interface that receives one int result.
 */
package app.sdk2;

public class SdkConfig {

    public interface ConfigCallback {
        void onResult(int result);
    }
}
