package com.ixtavio.mobad.template;

import android.view.View;
import com.ixtavio.mobad.template.d.RenderData;
import java.util.Map;

/** A block template: it renders its data and reports through its material. */
public interface Block {
    void pause();

    void resume();

    void destroy();

    View getView();

    int getPosition();

    void setListener(AdMaterial listener);

    /**
     * Takes the data to show; results come back through the material set with setListener.
     */
    void render(RenderData data);

    /** Events of a block; each defaults to doing nothing. */
    interface AdMaterial {
        /**
         * Each default does nothing, so a material overrides only the events it needs.
         */
        default void onVideoProgress(long current, long total) {
        }

        default void onViewClick(View view, int[] touch) {
        }

        default void onMockEvent(View view, int eventType, boolean disallowClick) {
        }

        default void onClick(int clickType, int[] touch) {
        }

        default void onPosition(int[] location) {
        }

        default void onTouch(View view, int[] touch) {
        }

        default void onReport(Map<String, String> report) {
        }

        default void onError(int code) {
        }

        default void onFirstRender() {
        }
    }
}
