package com.drarino.gm.gm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Dispatcher;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.common.utils.FileUtils;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.user.stores.AppUpdateStore;
import com.drarino.gm.user.ui.AboutUsActivity;
import com.drarino.gm.user.ui.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

/** The update check on resume (forced and optional updates, APK download, MD5, install) and U34 About us. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private BackendServer backend;
    private Backend.Events events;

    @Before
    public void setUp() {
        backend = Backend.get();
        events = new Backend.Events(AppUpdateStore.getInstance());
    }

    @After
    public void tearDown() {
        backend.app.release("1", "1.0", false);
        events.close();
        Backend.closeAll();
    }

    private static String shown(Dialog dialog, int id) {
        return Backend.text(dialog.getWindow().getDecorView(), id);
    }

    /** The package the app saves a release's APK as, and the MD5 the release record gives. */
    private static File apk(String versionName) {
        return FileUtils.getApkFile(RuntimeEnvironment.getApplication(), versionName + ".apk");
    }

    private static String servedMd5() {
        return AppUpdateStore.getInstance().getModel().getHashCode();
    }

    /** The package installer the app started. */
    private static Intent installer() {
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install;
    }

    @Test
    public void aForcedUpdateDownloadsWithProgressAndIsOfferedForInstall() throws Exception {
        backend.app.release("2", "2.0", true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        // A package of that version already on the phone whose MD5 differs is thrown away.
        File stale = FileUtils.writeFile(FileUtils.FILE_TYPE_APK, RuntimeEnvironment.getApplication(), new ByteArrayInputStream(new byte[]{1}), "2.0.apk");
        MainActivity main = Backend.open(MainActivity.class, null);
        events.await("app_update_info_action_request_success");
        assertFalse(stale.exists());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("2.0", shown(dialog, R.id.app_force_update_version));
        assertEquals("修复已知问题", shown(dialog, R.id.app_force_update_info));

        dialog.findViewById(R.id.app_force_update_now_button).performClick();
        events.await("app_download_action_request_success");
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.app_force_update_progress)).getProgress());
        assertFalse(dialog.isShowing());
        assertEquals(servedMd5(), FileUtils.getFileMD5(apk("2.0")));

        // Installing needs the permission to install unknown apps; the install goes on once it is given.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(installer().getData().toString().endsWith("/2.0.apk"));
    }

    @Test
    public void anOptionalUpdateDownloadsOnWifiAndIsOfferedAtTheNextResume() throws Exception {
        backend.app.release("2", "2.0", false);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = Backend.open(MainActivity.class, null);
        events.await("app_update_info_action_request_success");
        // It comes down in the background, without a word.
        for (long end = System.currentTimeMillis() + 10000; !servedMd5().equals(FileUtils.getFileMD5(apk("2.0"))); Thread.sleep(50)) {
            assertTrue("no APK within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals(null, shown.findViewById(R.id.app_update_version));
        }

        Backend.front(main);
        events.await("app_update_info_action_request_success");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.0", shown(dialog, R.id.app_update_version));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.app_update_later_button).getVisibility());
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.app_update_now_button).performClick();
        assertFalse(dialog.isShowing());
        installer();
    }

    @Test
    public void aboutUsCopiesItsContactsAndChecksForAnUpdate() {
        Backend.newUser("secret1");
        UserCenterActivity center = Backend.open(UserCenterActivity.class, null);
        events.await("user_center_action_request_success");
        center.findViewById(R.id.center_about_us_view).performClick();
        AboutUsActivity about = Backend.next(AboutUsActivity.class);
        events.await("about_us_action_request_success");
        View qq = about.findViewById(R.id.about_us_qq_view);
        assertEquals("800012345", Backend.text(qq, R.id.about_us_content_view));
        qq.performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(about.getString(R.string.about_us_show_qq_content), shown(ShadowDialog.getLatestDialog(), R.id.about_us_dialog_content));
        // A message the server answers with is shown.
        Dispatcher.getInstance().dispatch(new Action<>("about_us_action_request_message", "系统维护中"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.about_us_version_info).performClick();
        events.await("app_update_info_action_request_success");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        backend.app.release("2", "2.0", false);
        about.findViewById(R.id.about_us_version_info).performClick();
        events.await("app_update_info_action_request_success");
        assertEquals("2.0", shown(ShadowDialog.getLatestDialog(), R.id.app_update_version));
    }
}
