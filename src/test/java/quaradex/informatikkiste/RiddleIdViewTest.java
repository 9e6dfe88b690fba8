/*
 * Tests the pattern view through touches placed on an 8x8 grid and through a canvas that records
 * what onDraw paints; the touch and recording helpers are shared with the riddle screen tests.
 */
package quaradex.informatikkiste;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RiddleIdViewTest {

	/** A point inside area i of the top left quarter, on the view's 8x8 grid. */
	static final float[][] AREAS = {
			{3.5f, 3.5f}, {3.8f, 2.6f}, {2.5f, 2.5f}, {3.5f, 1.5f}, {1.5f, 1.5f}, {3.5f, 0.5f}, {0.5f, 0.5f}};

	static void press(RiddleIdView view, float gridX, float gridY) {
		// Grid units are scaled to pixels, so on an 800 px square view 3.5 becomes 350.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				gridX * view.getWidth() / 8, gridY * view.getHeight() / 8, 0));
	}

	/** Records what onDraw paints: the colours of the areas and the resources of the bitmaps. */
	static class RecordingCanvas extends Canvas {
		final Set<Integer> areaColors = new HashSet<Integer>();
		final List<Integer> bitmaps = new ArrayList<Integer>();

		RecordingCanvas(RiddleIdView view) {
			// Drawing happens in the constructor, so each new instance is a snapshot of the view's
			// state at that moment.
			view.onDraw(this);
		}

		@Override
		public void drawPath(Path path, Paint paint) {
			areaColors.add(paint.getColor());
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			bitmaps.add(shadowOf(bitmap).getCreatedFromResId());
		}
	}

	@Test
	public void pressInEachAreaOfEachQuarterTogglesThatBit() {
		RiddleIdView view = new RiddleIdView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 800, 800);
		// the parallelogram's second zone, in the outer band
		float[][] points = new float[AREAS.length + 1][];
		System.arraycopy(AREAS, 0, points, 0, AREAS.length);
		points[AREAS.length] = new float[]{1.5f, 0.8f};
		// Gives the bit each point flips; the extra point is a second spot of area 4, so it also
		// maps to bit 4.
		int[] bits = {0, 1, 2, 3, 4, 5, 6, 4};

		for (int i = 0; i < points.length; i++) {
			float x = points[i][0], y = points[i][1];
			// the same area in each quarter: turned by 0, 90, 180 and 270 degrees around (4,4)
			float[][] quarters = {{x, y}, {8 - y, x}, {8 - x, 8 - y}, {y, 8 - x}};
			for (float[] p : quarters) {
				int before = view.getRiddleId();
				press(view, p[0], p[1]);
				// Each point is pressed in all four quarters, so its bit flips four times and the
				// id ends where it began, for bit 0 going 0, 1, 0, 1, 0.
				Assert.assertEquals("point " + p[0] + "," + p[1], before ^ (1 << bits[i]), view.getRiddleId());
			}
		}
	}

	@Test
	public void highestIdIsShownAsSet() {
		RiddleIdView view = new RiddleIdView(RuntimeEnvironment.getApplication());
		// 127 sets all seven bits at once, with no layout or touch needed.
		view.setRiddleId(127);
		Assert.assertEquals(127, view.getRiddleId());
	}
}
