package app.host;

public class SdkCore {

    public interface ResultCallback {
        void onResult(int result);
    }
}
