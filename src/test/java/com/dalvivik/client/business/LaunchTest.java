/*
 * Checks that the Application has initialised Fresco and its own instance. It then walks the guide
 * screen: three pages whose dots follow the current page, and a begin button that opens the login
 * screen and closes the guide.
 */
package com.dalvivik.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.ui.activity.GuideActivity_;
import com.dalvivik.client.business.ui.activity.LoginActivity_;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Application starts and the guide's pages and dots work up to the login screen. */
public class LaunchTest extends AppTestBase {

    @Test
    public void guideLeadsToLogin() throws Exception {
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(DalvivikApplication.getInstance());
        GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.mPager);
        LinearLayout dots = guide.findViewById(R.id.ll_dots);
        // Each dot's enabled state marks the current page: only the dot for the shown page is
        // enabled.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());

        // Switches pages without smooth scrolling, so the dots update without running the looper.
        pager.setCurrentItem(2, false);
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        View begin = pager.getChildAt(0).findViewById(R.id.btn_begin);
        // The pager's children are not in page order, so the button is taken from whichever page
        // shows it as visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.btn_begin);
            if (page.getVisibility() == View.VISIBLE) {
                begin = page;
            }
        }
        begin.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
