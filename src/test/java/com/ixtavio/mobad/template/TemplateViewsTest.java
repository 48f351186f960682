/*
 * Builds the banner, card and animated call-to-action template views inside a Robolectric activity
 * and checks what they display and which callbacks their clicks reach. Two recursive helpers walk
 * the view tree: texts collects every non-empty TextView string, and clickAll clicks every view
 * that has a click listener. findClose locates the banner's close button. Each card gets the same
 * data and one ColorListener, set both as callback and as action listener, so any click path
 * counts. The animation start, pause and end calls only check that they run without throwing.
 */
package com.ixtavio.mobad.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.main.MainActivity;
import com.ixtavio.mobad.common.AdData;
import com.ixtavio.mobad.model.AdData2;
import com.ixtavio.mobad.template.banner.BaseTemplateView;
import com.ixtavio.mobad.template.banner.CarouselTemplateView;
import com.ixtavio.mobad.template.card.BlockView;
import com.ixtavio.mobad.template.card.ImageTextCardView;
import com.ixtavio.mobad.template.card.SlideUpTemplateView;
import com.ixtavio.mobad.template.card.TemplateBaseView;
import com.ixtavio.mobad.template.card.TitleBarTemplateView;
import com.ixtavio.mobad.template.cmn.ColorListener;
import com.ixtavio.mobad.template.data.TagInfo;
import com.ixtavio.mobad.template.data.TemplateAdData;
import com.ixtavio.mobad.template.widget.AnimationType;
import com.ixtavio.mobad.template.widget.BreathTemplate;
import com.ixtavio.mobad.template.widget.SkipTextView;
import com.ixtavio.mobad.template.widget.SplashTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateViewsTest {

    /**
     * Walks depth-first with parents before children, so texts appear in view-tree order; empty
     * TextViews are skipped.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * A new TemplateAdData is built on each call, so no data object is shared between cards.
     */
    private static TemplateAdData data() {
        TemplateAdData data = new TemplateAdData();
        data.title = "Game title";
        data.description = "Play now";
        data.buttonText = "Install";
        data.tagInfo = new TagInfo("v1.0", "Maker Ltd");
        data.appName = "Game";
        data.appVersion = "1.0";
        data.privacyUrl = "https://privacy";
        return data;
    }

    @Test
    public void bannerShowsItsTextsAnchorsTheCtaAndClosesThroughItsListener() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseTemplateView banner = new BaseTemplateView(activity, 1, new AdData(), true);
        banner.setTitle("Game title").setButtonText("Install").setCompanyInfo(new TagInfo("v1.0", "Maker Ltd"));
        List<String> shown = texts(banner);
        assertTrue(shown.toString(), shown.containsAll(List.of("Game title", "Install", "v1.0", "Maker Ltd")));
        // The CTA's parent needs an id so that RelativeLayout rules can position other views
        // against it; View.NO_ID would mean it has none.
        assertNotEquals(View.NO_ID, ((View) banner.getButtonView().getParent()).getId());

        List<String> events = new ArrayList<>();
        banner.setEventListener(new AdTemplate.AdMaterial() {
            @Override
            public void onCloseClick(View view, int[] touch) {
                events.add("close");
            }
        });
        // findClose returns null when no clickable ImageView exists, and the next line would then
        // throw.
        View close = findClose(banner);
        close.performClick();
        assertEquals(List.of("close"), events);
        // These calls run through the animation lifecycle only to check that none of them throws.
        banner.startAnimations();
        banner.pauseAnimations();
        banner.endAnimations();

        CarouselTemplateView carousel = new CarouselTemplateView(activity, 1, new AdData(), true);
        // One 4x4 bitmap at start index 0 checks that the carousel accepts a single-image list.
        carousel.setImages(Collections.singletonList(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), 0);
    }

    /**
     * Returns the first ImageView with a click listener in depth-first order, or null when there
     * is none.
     */
    private static View findClose(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.ImageView && child.hasOnClickListeners()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findClose((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cardsBindDataAndTheirCtaCallsBack() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        ColorListener cta = new ColorListener() {
            @Override
            public void onColorChanged(int color) {
            }

            @Override
            public void handleClick(View view, int[] touch) {
                clicks.add("cta");
            }
        };
        for (TemplateBaseView card : List.of(new BlockView(activity, new AdData2()), new ImageTextCardView(activity, new AdData2()),
                new SlideUpTemplateView(activity, new AdData2()), new TitleBarTemplateView(activity, new AdData2()))) {
            // Each card is attached to the activity at 600x300 px before its data is bound and its
            // entry animation starts.
            activity.addContentView(card, new RelativeLayout.LayoutParams(600, 300));
            card.bindData(data());
            // The same listener is set as callback and as action listener, so a CTA wired to
            // either one adds to clicks.
            card.setCallback(cta);
            card.setActionListener(cta);
            card.playEnterAnimation();
            // A card may show the title or only the app name, so either one passes.
            assertTrue(card.getClass().getSimpleName() + " " + texts(card), texts(card).contains("Game title") || texts(card).contains("Game"));
            int before = clicks.size();
            clickAll(card);
            // At least one click anywhere in the card must reach handleClick.
            assertTrue(card.getClass().getSimpleName(), clicks.size() > before);
        }
    }

    /**
     * Clicks a view before its children, so a listener that changes the tree also changes which
     * children are visited next.
     */
    private static void clickAll(View view) {
        if (view.hasOnClickListeners()) {
            view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void animatedCtasAndSkipPill() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (com.ixtavio.mobad.template.widget.AnimatedTemplate cta : List.of(new BreathTemplate(activity, AnimationType.BREATH),
                new SplashTemplate(activity, AnimationType.SPLASH))) {
            // The text color and the background color are given as ARGB ints, with an empty
            // options map.
            cta.setText("Open", 0xFFFFFFFF, 0xFF2DA74E, Collections.emptyMap());
            cta.startEntry();
            assertTrue(texts(cta.getView()).contains("Open"));
            cta.pause();
            cta.resume();
            cta.finish();
        }
        SkipTextView skip = new SkipTextView(activity);
        List<String> skipped = new ArrayList<>();
        skip.setOnSkipClickListener((view, touch) -> skipped.add("skip"));
        skip.setSkipSeconds(5);
        // The countdown text must contain the number of seconds that was set.
        assertTrue(skip.getText().toString().contains("5"));
        skip.performClick();
        assertEquals(List.of("skip"), skipped);
    }
}
