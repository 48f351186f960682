/*
 * Contract for an animated call-to-action view: callers style it, give it text and a click
 * listener, then drive entry, exit, pause, resume and finish.
 */
package com.ixtavio.mobad.template.widget;

import android.view.View;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;
import java.util.Map;

/** An animated call-to-action. */
public interface AnimatedTemplate {
    View getView();

    void setStyle(ViewConfig config);

    void setClickListener(ClickListener listener);

    void setText(String text, int textColor, int backgroundColor, Map<String, String> extras);

    void startEntry();

    void startExit();

    void pause();

    void resume();

    void finish();
}
