/*
 * Checks where accounts are kept: as rows written through AccountInfoProvider, and, for the
 * logged-in account, in preferences. From there VivoInsertAndExportDBUtil copies it into a table,
 * and FunctionUtils.queryGameAccount reads it back. The second test's steps build on each other:
 * the export copies the password written by saveAccount, and the update and removeAccount act on
 * that same saved account.
 */
package com.vivo.sdkplugin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.model.MAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The saved accounts, in the provider's tables, in DBHelper's table and, for the
 * logged-in account, in BBKAccountManager's preferences with the password encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theProviderInsertsQueriesAndDeletesRows() {
		ContentResolver resolver = app.getContentResolver();
		for (String name : new String[] {"alice", "bob"}) {
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("openid", "op_" + name);
			resolver.insert(AccountInfoProvider.CONTENT_URI, values);
		}
		// A second table of the same provider, addressed by its own path; its rows are counted
		// separately from CONTENT_URI's.
		Uri sdk = Uri.parse("content://com.vivo.sdkplugin.accountinfo/sdkaccountinfo");
		ContentValues game = new ContentValues();
		game.put("name", "alice");
		game.put("pacakgefrom", "com.example.game");
		resolver.insert(sdk, game);

		Cursor c = resolver.query(AccountInfoProvider.CONTENT_URI, new String[] {"name", "openid"}, null, null, null);
		// With no sort order given, the test expects bob, the later insert, to come first.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("bob", c.getString(0));
		c.close();
		// delete returns the number of rows it removed, which is one here because only bob
		// matches.
		assertEquals(1, resolver.delete(AccountInfoProvider.CONTENT_URI, "name=?", new String[] {"bob"}));
		c = resolver.query(AccountInfoProvider.CONTENT_URI, new String[] {"openid"}, null, null, null);
		c.moveToFirst();
		assertEquals("op_alice", c.getString(0));
		c.close();
		// The delete above touched only CONTENT_URI, so alice's row in this table is still there.
		c = resolver.query(sdk, new String[] {"pacakgefrom"}, "name=?", new String[] {"alice"}, null);
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void theLoggedInAccountIsSavedWithItsPasswordEncrypted() {
		BBKAccountManager account = new BBKAccountManager(app);
		// Set before saveAccount; the password is then found under the app's package name followed
		// by _password.
		account.setGamePackageName(app.getPackageName());
		account.saveAccount("13800001111", "secret88", "op_5");
		account.setmainOpenId("main_5");
		account.setMainToken("tk_5");
		// the game's sub-account token is not the one that a later start logs in with
		account.setToken("sub_tk_5");
		String stored = app.getSharedPreferences("VivoBaseAccount", 0).getString(app.getPackageName() + "_password", "");
		assertFalse(stored.contains("secret88"));
		// A new BBKAccountManager reads the same preferences and gives back the decrypted
		// password.
		assertEquals("secret88", new BBKAccountManager(app).getPassword());

		new VivoInsertAndExportDBUtil(app).insertAndExportDB();
		String[] columns = {"name", "openid", "vivoToken", "id", "pacakgefrom", "visitor", "uuid", "time", "pwd"};
		// The exported row takes the main openid and the main token, so main_5 and tk_5 appear
		// here rather than op_5 and sub_tk_5.
		MAccountInfo saved = FunctionUtils.queryGameAccount(app, columns, app.getPackageName());
		assertEquals("13800001111", saved.getName());
		assertEquals("secret88", saved.getPwd());
		assertEquals("main_5", saved.getOpenid());
		assertEquals("tk_5", saved.getVivoToken());

		new VivoInsertAndExportDBUtil(app).update("13800001111", "newpass9");
		assertEquals("newpass9", FunctionUtils.queryGameAccount(app, columns, app.getPackageName()).getPwd());
		account.removeAccount();
		// After removeAccount the stored password reads as the empty string.
		assertEquals("", new BBKAccountManager(app).getPassword());
		// A package with no saved account gives null.
		assertNull(FunctionUtils.queryGameAccount(app, columns, "com.other.game"));
	}
}
