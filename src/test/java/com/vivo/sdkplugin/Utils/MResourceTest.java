/*
 * Checks name-to-id lookup against the test application's resources. A known string name resolves
 * to an id whose text matches the expected text. An unknown name, or a known name under another
 * resource type, yields 0.
 */
package com.vivo.sdkplugin.Utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MResource finds the app's resources by name and gives 0 for a name the app does not hold. */
@RunWith(RobolectricTestRunner.class)
public class MResourceTest {

	@Test
	public void findsAResourceByNameAndGivesZeroForAnUnknownName() {
		Application app = RuntimeEnvironment.getApplication();
		int id = MResource.getIdByName(app, "string", "vivo_set_network");
		assertEquals("设置网络", app.getString(id));
		assertEquals(0, MResource.getIdByName(app, "string", "vivo_no_such_string"));
		assertEquals(0, MResource.getIdByName(app, "layout", "vivo_set_network"));
	}
}
