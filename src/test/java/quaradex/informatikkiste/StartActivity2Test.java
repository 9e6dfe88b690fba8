/*
 * Tests the start screen reached from the launcher: a name is typed and submitted, then the field
 * colour, the progress and error views, and any started intents are checked. Static helpers launch
 * the app, sign in and wait out the response time, so the video screen test can reach its screen
 * the same way.
 */
package quaradex.informatikkiste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivity2Test {

	private Activity activity;
	private EditText name;

	/** Starts the app as the launcher does: the activity that the package's launch intent names. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Uses the manifest's launcher entry, so the test follows whichever activity is declared
		// as the start rather than naming one.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(start, launch).setup().get();
	}

	static void signIn(Activity activity, String name) {
		((EditText) activity.findViewById(R.id.name_text)).setText(name);
		activity.findViewById(R.id.sign_in_button).performClick();
	}

	static Intent startedAfterResponseTime(Activity activity) {
		// Advances the clock by the app's own response_time resource, so the test follows that
		// value; the result is null if nothing was started by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.getResources().getInteger(R.integer.response_time)));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Before
	public void start() throws ClassNotFoundException {
		activity = launch();
		name = activity.findViewById(R.id.name_text);
	}

	private int fieldColor() {
		// Assumes the field's background is a plain colour drawable; any other kind makes the cast
		// throw.
		return ((ColorDrawable) name.getBackground()).getColor();
	}

	private int color(int id) {
		return activity.getResources().getColor(id);
	}

	@Test
	public void acceptedNameOpensTheVideoScreen() {
		Assert.assertTrue(activity instanceof StartActivity2);
		signIn(activity, "Ada");
		Assert.assertEquals(color(R.color.colorSolved), fieldColor());
		Assert.assertEquals(View.VISIBLE, activity.findViewById(R.id.login_progress).getVisibility());

		Intent next = startedAfterResponseTime(activity);
		Assert.assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		Assert.assertEquals(color(R.color.colorTextfield), fieldColor());
		Assert.assertEquals(View.GONE, activity.findViewById(R.id.login_progress).getVisibility());
	}

	@Test
	public void tappingAgainWhileWaitingOpensTheVideoScreenOnce() {
		signIn(activity, "Ada");
		// The second click comes before the response time passes; getNextStartedActivity removes
		// what it returns, so the null below shows only one start was queued.
		activity.findViewById(R.id.sign_in_button).performClick();
		Assert.assertNotNull(startedAfterResponseTime(activity));
		Assert.assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void nameMatchingOnlyInPartIsRejectedFor2s() {
		// "Adam" begins with the accepted "Ada", so rejecting it shows the name must match in
		// full.
		signIn(activity, "Adam");
		Assert.assertEquals(color(R.color.colorWrong), fieldColor());
		Assert.assertEquals(View.VISIBLE, activity.findViewById(R.id.wrongTextView).getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Assert.assertEquals(color(R.color.colorTextfield), fieldColor());
		Assert.assertEquals(View.GONE, activity.findViewById(R.id.wrongTextView).getVisibility());
		Assert.assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
