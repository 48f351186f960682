// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.StandInAd;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Loads self-rendered ads. Each is an image ad (pattern 1) titled by its slot, with the placeholder
 * image; a tap on a bound view is a click, the container's first attach an exposure.
 */
public class NativeUnifiedAD {
    private final Context context;
    private final String slotId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String slotId, NativeADUnifiedListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadData(int count) {
        GDTAdSdk.post(() -> {
            AdError error = GDTAdSdk.check(slotId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new Data(slotId, GDTAdSdk.image(context)));
            }
            listener.onADLoaded(ads);
        });
    }

    private static final class Data extends StandInAd implements NativeUnifiedADData {
        private final String image;
        private NativeADEventListenerWithClickInfo eventListener;
        private boolean exposed;

        Data(String slotId, String image) {
            super(slotId);
            this.image = image;
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListenerWithClickInfo listener) {
            eventListener = listener;
        }

        @Override
        public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
            return null;
        }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        /**
         * This stub always reports 1280 by 720, whatever the image is. The real SDK reports the
         * size of the ad's own picture.
         */
        @Override
        public int getPictureWidth() {
            return 1280;
        }

        @Override
        public int getPictureHeight() {
            return 720;
        }

        @Override
        public String getTitle() {
            return slotId;
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public String getIconUrl() {
            return image;
        }

        @Override
        public String getImgUrl() {
            return image;
        }

        @Override
        public List<String> getImgList() {
            return Collections.singletonList(image);
        }

        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        /**
         * The body is empty in this stub, so nothing plays and the media listener never hears a
         * video event; every ad here is an image ad. The real SDK plays a video ad's creative in
         * the given MediaView.
         */
        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews,
                List<View> creativeViews) {
            for (List<View> views : Arrays.asList(clickViews, creativeViews)) {
                if (views != null) {
                    for (View view : views) {
                        view.setOnClickListener(v -> {
                            if (eventListener != null) {
                                eventListener.onADClicked(v);
                            }
                        });
                    }
                }
            }
            Runnable exposure = () -> {
                if (!exposed && eventListener != null) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            };
            if (container.isAttachedToWindow()) {
                GDTAdSdk.post(exposure);
            } else {
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        exposure.run();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            eventListener = null;
        }
    }
}
