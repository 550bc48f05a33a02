/*
 * Launches the app the way Android would. It asks the package manager for this package's
 * MAIN/LAUNCHER activity, builds that activity through Robolectric with the same intent, and
 * prints the Application class and the whole view tree under the window's decor view.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: the manifest's launcher activity, built by Robolectric through the manifest's
 * Application, and prints what its screen shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match; with no launcher activity, get(0) throws and the run fails.
		String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo.name;
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		System.out.println("Started " + name + " in " + activity.getApplication().getClass().getName());
		print(activity.getWindow().getDecorView(), "");
	}

	static void print(View v, String indent) {
		// Ids of zero or less have no resource name to look up; View.NO_ID, for example, is -1.
		String id = v.getId() > 0 && v.getResources() != null ? safeName(v) : "";
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		// Each line holds the indent, the class, an optional #name and quoted text, and children
		// get two more spaces. A TextView with id title and text Hi, one level down, prints as
		// android.widget.TextView #title "Hi".
		System.out.println(indent + v.getClass().getName() + id + text
				+ (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String safeName(View v) {
		try {
			return " #" + v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}
}
