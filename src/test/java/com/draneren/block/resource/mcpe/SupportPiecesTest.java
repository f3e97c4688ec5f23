/*
 * Drives three support classes directly on Robolectric views. The first test gives a ViewInfoStore
 * one holder for each mix of pre-layout, post-layout, appeared and disappeared records, then runs
 * process. It checks which callback each holder reaches and that every record is released. The
 * second toggles display options on a ToolbarWidgetWrapper and checks that only the changed bits
 * touch the Toolbar. The third builds an ElevatedRippleBackground over a plain View and checks the
 * insets of the background it installs and the colour it gives its ripple.
 */
package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** ViewInfoStore, ToolbarWidgetWrapper and ElevatedRippleBackground. */
@RunWith(RobolectricTestRunner.class)
public class SupportPiecesTest {
    /**
     * A view holder around an empty View; its name labels the callbacks the test records.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final String name;

        Holder(Activity activity, String name) {
            super(new View(activity));
            this.name = name;
        }
    }

    /**
     * A fresh ItemHolderInfo; the test only needs distinct objects, not real bounds.
     */
    static RecyclerView.ItemAnimator.ItemHolderInfo info() {
        return new RecyclerView.ItemAnimator.ItemHolderInfo();
    }

    @Test
    public void viewInfoStoreProcessesEachFlagCombinationAndRecyclesItsRecords() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ViewInfoStore store = new ViewInfoStore();
        Holder gone = new Holder(activity, "gone"), goneWithoutPre = new Holder(activity, "goneWithoutPre");
        Holder both = new Holder(activity, "both"), appeared = new Holder(activity, "appeared");
        Holder persistent = new Holder(activity, "persistent"), preOnly = new Holder(activity, "preOnly");
        Holder postOnly = new Holder(activity, "postOnly"), appearedBefore = new Holder(activity, "appearedBefore");
        store.addPreInfo(gone, info());
        store.addToDisappearedInLayout(gone);
        store.addToDisappearedInLayout(goneWithoutPre);
        store.addToDisappearedInLayout(both);
        store.addAppearedInfo(both, info());
        store.addAppearedInfo(appeared, info());
        store.addPreInfo(appeared, info());
        store.addPostLayoutInfo(appeared, info());
        store.addPreInfo(persistent, info());
        store.addPostLayoutInfo(persistent, info());
        store.addPreInfo(preOnly, info());
        store.addPostLayoutInfo(postOnly, info());
        store.addAppearedInfo(appearedBefore, info());
        assertTrue(store.isDisappearing(gone));
        assertTrue(store.isPreLayoutTracked(persistent));
        assertFalse(store.isPreLayoutTracked(postOnly));

        List<String> calls = new ArrayList<>();
        store.process(new ViewInfoStore.ProcessCallback() {
            public void processIgnored(RecyclerView.ViewHolder holder) {
                calls.add("ignored " + ((Holder) holder).name);
            }

            public void processDisappeared(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo pre,
                                           RecyclerView.ItemAnimator.ItemHolderInfo post) {
                calls.add("disappeared " + ((Holder) holder).name);
            }

            public void processAppeared(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo pre,
                                        RecyclerView.ItemAnimator.ItemHolderInfo post) {
                calls.add("appeared " + ((Holder) holder).name);
            }

            public void processPersistent(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo pre,
                                          RecyclerView.ItemAnimator.ItemHolderInfo post) {
                calls.add("persistent " + ((Holder) holder).name);
            }
        });
        // The order of process's callbacks follows the store's map, which the test does not rely
        // on, so calls are sorted before comparing. Expected outcomes: pre with post gives
        // persistent. Post alone, or appeared with pre and post, gives appeared. Pre alone, or pre
        // with disappearing, gives disappeared. Disappearing alone, or disappearing with appeared,
        // gives ignored. appearedBefore, appeared only, gets no callback at all.
        calls.sort(null);
        assertEquals(List.of("appeared appeared", "appeared postOnly", "disappeared gone", "disappeared preOnly",
                "ignored both", "ignored goneWithoutPre", "persistent persistent"), calls);
        // Even appearedBefore, which got no callback, must have its record removed.
        assertEquals(0, store.infoMap.size());

        // A recycled record comes back clean; popping both infos recycles it too.
        RecyclerView.ItemAnimator.ItemHolderInfo pre = info(), post = info();
        store.addPreInfo(gone, pre);
        store.addPostLayoutInfo(gone, post);
        assertSame(pre, store.popPreInfo(gone));
        // Popping takes the info out, so a second pop of the same kind gives null.
        assertNull(store.popPreInfo(gone));
        assertSame(post, store.popPostInfo(gone));
        assertEquals(0, store.infoMap.size());
        store.addToDisappearedInLayout(gone);
        // Detaching the view clears its disappearing flag.
        store.onViewDetached(gone);
        assertFalse(store.isDisappearing(gone));
        store.putHolderById(7, gone);
        assertSame(gone, store.getHolderById(7));
        // removeViewHolder also drops the holder from the id lookup and leaves no record behind.
        store.removeViewHolder(gone);
        assertNull(store.getHolderById(7));
        assertEquals(0, store.infoMap.size());
    }

    @Test
    public void toolbarWrapperAppliesOnlyTheChangedDisplayOptionBits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setTitle("Maps");
        ToolbarWidgetWrapper wrapper = new ToolbarWidgetWrapper(toolbar, false);
        // A toolbar that has a title starts at 11, the bits 8, 2 and 1.
        assertEquals(11, wrapper.getDisplayOptions());
        wrapper.setSubtitleInternal("Adventure");

        // Going from 11 to 3 drops only bit 8, and title and subtitle are expected to clear. Going
        // back to 11 restores both from what the wrapper stored, including the subtitle given
        // through setSubtitleInternal.
        wrapper.setDisplayOptions(3);
        assertNull(toolbar.getTitle());
        assertNull(toolbar.getSubtitle());
        wrapper.setDisplayOptions(11);
        assertEquals("Maps", toolbar.getTitle());
        assertEquals("Adventure", toolbar.getSubtitle());

        Drawable nav = new ColorDrawable(Color.RED);
        // With bit 4 off the icon is kept but not shown. Adding bit 4 (15) shows it and sets the
        // up description from appcompat's strings.
        wrapper.setNavigationIcon(nav);
        assertNull(toolbar.getNavigationIcon());
        wrapper.setDisplayOptions(15);
        assertSame(nav, toolbar.getNavigationIcon());
        assertEquals(activity.getString(android.support.v7.appcompat.R.string.abc_action_bar_up_description),
                toolbar.getNavigationContentDescription());

        Drawable icon = new ColorDrawable(Color.GREEN), logo = new ColorDrawable(Color.BLUE);
        wrapper.setIcon(icon);
        // With bit 1 set the logo shows. At 14 bit 1 is gone and the icon takes the logo's place,
        // and at 12 bit 2 is gone too, so neither shows.
        wrapper.setLogoInternal(logo);
        assertTrue(wrapper.hasIcon() && wrapper.hasLogo());
        assertSame(logo, toolbar.getLogo());
        wrapper.setDisplayOptions(14);
        assertSame(icon, toolbar.getLogo());
        wrapper.setDisplayOptions(12);
        assertNull(toolbar.getLogo());

        TextView custom = new TextView(activity);
        // With bit 16 off the custom view is stored but not added. At 28 it is added to the
        // toolbar. At 20 bit 8 is dropped, which clears the title while the custom view stays, and
        // at 4 bit 16 is dropped and the view is removed.
        wrapper.setCustomView(custom);
        assertNull(custom.getParent());
        wrapper.setDisplayOptions(28);
        assertSame(toolbar, custom.getParent());
        wrapper.setTitle("Other");
        // setTitle applies at once while bit 8 is set.
        assertEquals("Other", toolbar.getTitle());
        wrapper.setDisplayOptions(20);
        assertSame(toolbar, custom.getParent());
        assertNull(toolbar.getTitle());
        wrapper.setDisplayOptions(4);
        assertNull(custom.getParent());
        assertFalse(wrapper.hasExpandedActionView());
        assertFalse(wrapper.isOverflowMenuShowing());
    }

    @Test
    public void rippleBackgroundPadsForElevationPlusPressedZAndTakesItsRippleColour() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        View view = new View(activity);
        Drawable[] background = new Drawable[1];
        // A shape with corner radius 10 and compat padding on. Its setBackgroundDrawable hands the
        // installed drawable to the test through the one-element array.
        BackgroundShape shape = new BackgroundShape() {
            public float getRadius() {
                return 10;
            }

            public boolean isCompatPadding() {
                return true;
            }

            public void setBackgroundDrawable(Drawable drawable) {
                background[0] = drawable;
            }
        };
        ElevatedRippleBackground ripple = new ElevatedRippleBackground(() -> view, shape, new ShadowConfig.ShadowStyle(2));
        RippleDrawable drawable = new RippleDrawable(ColorStateList.valueOf(Color.GRAY), new ColorDrawable(Color.WHITE), null);
        // The ripple drawable is put in place directly, so that setRippleColor below acts on an
        // object the test can inspect.
        ripple.rippleDrawable = drawable;
        view.setElevation(4);
        // For elevation 4 and pressed Z 2 on this radius-10 shape, the expected insets are 6 at
        // left and right, that is 4 plus 2. At top and bottom they are 9, one and a half times 6.
        ripple.setupStateAnimator(4, 2);
        assertTrue(view.getStateListAnimator() != null);
        InsetDrawable inset = (InsetDrawable) background[0];
        Rect padding = new Rect();
        inset.getPadding(padding);
        assertEquals(new Rect(6, 9, 6, 9), padding);

        ripple.setRippleColor(Color.RED);
        // The colour is read back by reflection from RippleDrawable's private mState.mColor, so
        // this check depends on those field names in the Android framework that Robolectric runs.
        Field state = RippleDrawable.class.getDeclaredField("mState");
        state.setAccessible(true);
        Object rippleState = state.get(drawable);
        Field color = rippleState.getClass().getDeclaredField("mColor");
        color.setAccessible(true);
        assertEquals(Color.RED, ((ColorStateList) color.get(rippleState)).getDefaultColor());
    }
}
