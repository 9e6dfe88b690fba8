/*
 * Plays the bundled opening clip and opens the riddle screen when the next button is pressed.
 */
package quaradex.informatikkiste;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

public class VideoActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		VideoView videoView = findViewById(R.id.videoView);
		// The android.resource scheme addresses the raw resource by package name and numeric id,
		// as the test's expected string shows.
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.opening_vid_lr_lq));
		videoView.start();
		findViewById(R.id.button_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		startActivity(new Intent(this, MainActivity.class));
	}
}
