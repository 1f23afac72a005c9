package com.drarino.gm.gm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.gm_home.ui.LaunchPageActivity;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.gm_home.ui.MasterFindFragment;
import com.drarino.gm.gm_home.ui.MasterHomeFragment;
import com.drarino.gm.gm_home.ui.MasterProductFragment;
import com.drarino.gm.user.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


/** The launcher hands over to MainActivity after 3 s, and each tab opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The tabs' radio group inside MainActivity's BottomNavigation. */
    public static RadioGroup tabs(MainActivity main) {
        return (RadioGroup) main.findViewById(R.id.bottom_navigation_tab5).getParent();
    }

    public static Fragment visibleTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void launchHandsOverToMainActivityAndEachTabOpens() {
        Backend.get();
        AppConfig.getInstance().saveUserData(null);
        LaunchPageActivity launch = Robolectric.buildActivity(LaunchPageActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(launch).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertTrue(visibleTab(main) instanceof MasterHomeFragment);
        Class<?>[] pages = {MasterHomeFragment.class, MasterProductFragment.class, MasterFindFragment.class};
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs(main).getChildAt(i).performClick();
            shadowOf(main.getMainLooper()).idle();
            assertTrue(pages[i].isInstance(visibleTab(main)));
        }
        // Logged out, the My tab asks for a login first.
        tabs(main).getChildAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Closed, so that its tabs stop hearing the stores' shared bus in later tests.
        controller.pause().stop().destroy();
    }
}
