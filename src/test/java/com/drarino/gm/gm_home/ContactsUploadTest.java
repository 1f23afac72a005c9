package com.drarino.gm.gm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.drarino.gm.Backend;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.gm_home.stores.HomeDataStore;
import com.drarino.gm.gm_home.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab uploads the contacts when the home data asks for them (readLinkman), once. */
@RunWith(RobolectricTestRunner.class)
public class ContactsUploadTest {

    /** The phone's contacts: one. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"李四", "138 0013-8000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void uploadsTheContactsWhenTheHomeAsks() {
        BackendServer backend = Backend.get();
        BackendServer.Account account = backend.account(Backend.newUser("secret1"));
        AppConfig.getInstance().setScanMark(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        Backend.Events events = new Backend.Events(HomeDataStore.getInstance());

        Backend.open(MainActivity.class, null);
        events.await("home_date_action_request_success");
        assertTrue(HomeDataStore.getInstance().getHomeDataModel().getReadLinkman());
        events.await("upload_contact_action_request_success");
        assertTrue(account.contacts.contains("\"name\":\"李四\"") && account.contacts.contains("\"phone\":\"13800138000\""));
        assertEquals(account.contactsAt, AppConfig.getInstance().getScanMark());

        // The home asks no more until the interval has passed.
        Backend.open(MainActivity.class, null);
        events.await("home_date_action_request_success");
        assertFalse(HomeDataStore.getInstance().getHomeDataModel().getReadLinkman());
        events.close();
        Backend.closeAll();
    }
}
