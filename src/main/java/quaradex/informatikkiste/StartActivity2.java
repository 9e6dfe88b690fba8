/*
 * Checks the entered name against a regular expression from a string resource when the sign-in
 * button is tapped, on a fullscreen screen with no title bar. A match colors the field as solved,
 * shows a progress view and starts VideoActivity after a delay taken from a resource. A miss
 * colors the field and shows a message, both reset after 2000 ms. The progress view's visibility
 * doubles as the flag that blocks scheduling a second launch.
 */
package quaradex.informatikkiste;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Pattern;

public class StartActivity2 extends Activity implements View.OnClickListener {
	private View mProgressView;
	private EditText nameView;
	private View wrongMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start2);

		nameView = findViewById(R.id.name_text);
		// Visible-password variation with no suggestions stops the keyboard from autocorrecting,
		// so the text reaches the matcher as typed.
		nameView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		wrongMessage = findViewById(R.id.wrongTextView);
		Button signInButton = findViewById(R.id.sign_in_button);
		signInButton.setOnClickListener(this);
		mProgressView = findViewById(R.id.login_progress);

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if(id == R.id.sign_in_button) {
			String name = nameView.getText().toString();

			// Pattern.matches needs the whole input to match, not just a substring.
			if(Pattern.matches(getResources().getString(R.string.start2_name_solution), name)) {
				loginSucces();
			} else {
				nameView.setBackgroundColor(getResources().getColor(R.color.colorWrong));
				wrongMessage.setVisibility(View.VISIBLE);

				Handler handler = new Handler();
				// The Handler is bound to the UI thread's looper, since onClick runs there, so the
				// reset runs on the UI thread.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						nameView.setBackgroundColor(getResources().getColor(R.color.colorTextfield));
						wrongMessage.setVisibility(View.GONE);
					}
				}, 2000);
			}
		}
	}

	private void loginSucces() {
		// A launch is already pending while the progress indicator shows.
		if (mProgressView.getVisibility() == View.VISIBLE) return;
		nameView.setBackgroundColor(getResources().getColor(R.color.colorSolved));
		mProgressView.setVisibility(View.VISIBLE);
		mProgressView.setActivated(true);

		Intent main = new Intent(this, VideoActivity.class);

		Handler handler = new Handler();
		// The delay is read in milliseconds from an integer resource.
		handler.postDelayed(new StartMainRunnable(main), getResources().getInteger(R.integer.response_time));
	}

	private class StartMainRunnable implements Runnable {
		Intent intent;

		public StartMainRunnable(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			startActivity(intent);
			// Resetting after the launch leaves the progress view hidden, which lets loginSucces
			// run again when the user returns.
			nameView.setBackgroundColor(getResources().getColor(R.color.colorTextfield));
			mProgressView.setActivated(false);
			mProgressView.setVisibility(View.GONE);
		}
	}
}
