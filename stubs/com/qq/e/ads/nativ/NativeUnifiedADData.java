// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;
import java.util.List;

/** A self-rendered ad's data and its binding to the caller's views. */
public interface NativeUnifiedADData extends IBidding {
    void setNativeAdEventListener(NativeADEventListenerWithClickInfo listener);

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getECPM();

    int getVideoDuration();

    boolean isAppAd();

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> creativeViews);

    void resume();

    void destroy();
}
