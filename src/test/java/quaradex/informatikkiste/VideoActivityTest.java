/*
 * Reaches the video screen with the intent the start screen actually sends after a good name. It
 * then checks that the bundled clip is set and started and that the next button opens the riddle
 * screen.
 */
package quaradex.informatikkiste;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Test
	public void clipPlaysAndNextOpensTheRiddleScreen() throws ClassNotFoundException {
		Activity start = StartActivity2Test.launch();
		StartActivity2Test.signIn(start, "Ada");
		Intent video = StartActivity2Test.startedAfterResponseTime(start);
		Activity activity = Robolectric.buildActivity(VideoActivity.class, video).setup().get();

		ShadowVideoView videoView = shadowOf((VideoView) activity.findViewById(R.id.videoView));
		// The expected URI spells out the package name that getPackageName returns here, followed
		// by the clip's resource id.
		Assert.assertEquals("android.resource://quaradex.informatikkiste/" + R.raw.opening_vid_lr_lq, videoView.getVideoURIString());
		Assert.assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());

		activity.findViewById(R.id.button_next).performClick();
		Assert.assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
