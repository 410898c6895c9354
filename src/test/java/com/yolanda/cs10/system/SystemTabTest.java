package com.yolanda.cs10.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.system.fragment.VersionFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The System tab's jobs, each reached as a user does: log in, tap the System tab, tap a row. */
@RunWith(RobolectricTestRunner.class)
public class SystemTabTest {
    private static StubServer server;
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @Before
    public void openSystemTab() throws Exception {
        StandIn.freshPreferences();
        main = StandIn.logInToMain();
        tap(R.id.systemLy);
    }

    private BaseFragment tap(int id) {
        main.getCurFragment().getView() ;
        (main.getCurFragment().getView() != null && main.getCurFragment().getView().findViewById(id) != null
                ? main.getCurFragment().getView().findViewById(id) : main.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurFragment();
    }

    @Test
    public void aboutChecksForANewerVersion() throws Exception {
        tap(R.id.l_about);
        assertTrue(main.getCurFragment() instanceof VersionFragment);
        tap(R.id.newVersionLy);
        assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本4.1.0：测量更快，报告更清楚", ((TextView) dialog.findViewById(R.id.msgTv)).getText().toString());
    }
}
