/*
 * Holds a seven-bit riddle id as a boolean array and shows it as tangram-shaped areas, each filled
 * with the active or inactive paint according to its bit. setRiddleId and touches write the bits,
 * getRiddleId reads them back as a number, and each change calls invalidate so onDraw repaints. A
 * touch is scaled into the same 8x8 grid the paths use, rotated into the top left quadrant and
 * matched to one area, whose bit is flipped. The overlay bitmap is always drawn over the areas,
 * the hand bitmap only while the hint is active.
 */
package quaradex.informatikkiste;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Square view showing a riddle id as seven toggleable areas (one bit each),
 * drawn four times rotated around the center.
 */
public class RiddleIdView extends View implements View.OnTouchListener {

    private Bitmap overlay;
    private Bitmap hand;
    /**
     * Set by activateTouchMeSequence and cleared by the next press while touch is enabled; while
     * true, onDraw paints the hand over the view.
     */
    private boolean touchMeSequence;
    private Path tangramSquare, tangramMediumTriangle, tangramLargeTriangle,
            tangramTrapezoidTop, tangramParallelogram, tangramTrapezoid,
            tangramSmallTriangle;

    private Paint paintActive;
    private Paint paintInActive;
    /**
     * Bit i is worth 2^i; index 0 is the square and index 6 the small triangle, in the order
     * onDraw paints them.
     */
    private boolean[] value;
	private boolean touchEnabled;

    public RiddleIdView(Context context) {
        super(context);
        init(null, 0);
    }

    public RiddleIdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RiddleIdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }
    
    /**
     * Adds 2^i for every set bit, so the result lies in 0..127; bits 0 and 2 set give 1 + 4 = 5.
     */
    public int getRiddleId() {
    	int toReturn = 0;
    	for (int i=0; i<value.length; i++) {
    		if (value[i]) {
    			toReturn += (int) Math.pow(2,i);
    		}
    	}
    	return toReturn;
    }
    
    public void setRiddleId(int id) {
    	// The compound assignment narrows the double remainder back to int and keeps the id
    	// within 0..127.
    	id %= Math.pow(2,value.length); 
    	// offset by one because the bit test below uses a strict comparison
    	id++;

    	// Worked example for id 5: after the increment id is 6; bits 6 to 3 stay off, at i=2 6 > 4
    	// sets bit 2 and leaves 2, at i=1 2 > 2 fails, at i=0 2 > 1 sets bit 0, so getRiddleId
    	// returns 5 again.
    	for (int i=value.length-1; i>=0; i--) {
    		value[i] = id > Math.pow(2,i);
    		if (value[i]) id -= Math.pow(2,i);
    		
    	}
    	this.invalidate();
    }
    
    public void setTouchEnabled(boolean enableTouch) {
    	this.touchEnabled = enableTouch;
    }

    private void init(AttributeSet attrs, int defStyle) {
    	    	
    	value = new boolean[7];
    	// Math.random()*127 truncated gives a start id from 0 to 126; the array must exist before
    	// this call.
    	setRiddleId((int) (Math.random()*127));
    	
    	touchEnabled = true;
    	
    	this.setOnTouchListener(this);

        overlay = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_1000px);
        hand = BitmapFactory.decodeResource(getResources(), R.drawable.cursor);

    	paintActive = new Paint();
        paintActive.setStyle(Paint.Style.FILL);
        paintActive.setColor(getResources().getColor(R.color.colorID_active));

        paintInActive = new Paint();
        paintInActive.setStyle(Paint.Style.FILL);
        paintInActive.setColor(getResources().getColor(R.color.colorID_inactive));

        // All paths use an 8x8 unit grid with the view center at (4,4); onDraw scales the grid to
        // the view and repeats each path in four rotations.
        tangramSquare = new Path();
        tangramSquare.moveTo(4, 4);
        tangramSquare.lineTo(4, 3);
        tangramSquare.lineTo(3, 3);
        tangramSquare.lineTo(3, 4);
        tangramSquare.close();

        tangramMediumTriangle = new Path();
        tangramMediumTriangle.moveTo(3, 3);
        tangramMediumTriangle.lineTo(4, 2);
        tangramMediumTriangle.lineTo(5, 3);
        tangramMediumTriangle.close();

        tangramLargeTriangle = new Path();
        tangramLargeTriangle.moveTo(2, 2);
        tangramLargeTriangle.lineTo(4, 2);
        tangramLargeTriangle.lineTo(2, 4);
        tangramLargeTriangle.close();

        tangramTrapezoidTop = new Path();
        tangramTrapezoidTop.moveTo(3, 1);
        tangramTrapezoidTop.lineTo(5, 1);
        tangramTrapezoidTop.lineTo(6, 2);
        tangramTrapezoidTop.lineTo(2, 2);
        tangramTrapezoidTop.close();

        tangramParallelogram = new Path();
        tangramParallelogram.moveTo(2, 0);
        tangramParallelogram.lineTo(3, 1);
        tangramParallelogram.lineTo(1, 3);
        tangramParallelogram.lineTo(0, 2);
        tangramParallelogram.close();

        tangramTrapezoid = new Path();
        tangramTrapezoid.moveTo(2, 0);
        tangramTrapezoid.lineTo(6, 0);
        tangramTrapezoid.lineTo(5, 1);
        tangramTrapezoid.lineTo(3, 1);
        tangramTrapezoid.close();

        tangramSmallTriangle = new Path();
        tangramSmallTriangle.moveTo(0, 0);
        tangramSmallTriangle.lineTo(2, 0);
        tangramSmallTriangle.lineTo(0, 2);
        tangramSmallTriangle.close();

    }

    private void invalidateMeasurements() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller offered size for both sides so the view stays square and grid cells
        // keep equal width and height.
        int size = Math.min(
        		MeasureSpec.getSize(widthMeasureSpec),
        		MeasureSpec.getSize(heightMeasureSpec)
        		);
        int widthMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec2, heightMeasureSpec2);
    }

    private Paint getPaint(boolean active) {
    	if (active) return this.paintActive;
    	return this.paintInActive;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Forces a software layer on API 11 and above before painting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
          setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    	
        super.onDraw(canvas);

        canvas.save();
        // One grid unit becomes one eighth of the view, so path coordinates 0..8 span the full
        // view.
        canvas.scale(this.getWidth() / 8f, this.getHeight() / 8f);

        canvas.setDrawFilter(new DrawFilter());

        // draw each area correct corresponding to the binary value
        for (int i=0; i<4; i++) {
        	// Rotations add up on the canvas: 0, then 90, then 90+180 = 270, then 270+270 = 540,
        	// which equals 180, so each of the four quarter turns is drawn once.
        	canvas.rotate(i*90,4,4);
        	canvas.drawPath(tangramSquare, getPaint(this.value[0]));
        	canvas.drawPath(tangramMediumTriangle, getPaint(this.value[1]));
        	canvas.drawPath(tangramLargeTriangle, getPaint(this.value[2]));
        	canvas.drawPath(tangramTrapezoidTop, getPaint(this.value[3]));
        	canvas.drawPath(tangramParallelogram, getPaint(this.value[4]));
        	canvas.drawPath(tangramTrapezoid, getPaint(this.value[5]));
        	canvas.drawPath(tangramSmallTriangle, getPaint(this.value[6]));
        }

        // Restoring first lets the overlay and the hand be placed in pixel coordinates rather than
        // grid units.
        canvas.restore();

        canvas.drawBitmap(overlay, null, new Rect(0,0,this.getWidth(),this.getHeight()), null);

        if (this.touchMeSequence) {
            float handScale = 0.5f;
            // The hand is a centered square half the view width; using the width for its height
            // relies on onMeasure keeping the view square.
            int handWidth = (int) (getWidth()*handScale);
            int handHeight = handWidth;
            int handLeft = getWidth()/2 - handWidth/2;
            int handTop = getHeight()/2 - handHeight/2;
            canvas.drawBitmap(hand, null, new Rect(handLeft,handTop,handLeft+handWidth,handTop+handHeight), null);
        }

    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Only presses act; every event is consumed by returning true, including when touch is
        // disabled, which also leaves the hint visible.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	
        	// do we interact?
        	if (!this.touchEnabled) return true;

        	// hide finger hint
        	this.touchMeSequence = false;
        	
        	int toggle;
        	float[] point = new float[]{event.getX(),event.getY()};

        	// map the touch into the 8x8 grid and rotate it into the top left quadrant
        	Matrix matrix = new Matrix();
        	matrix.setScale(8f/this.getWidth(), 8f/this.getHeight());
        	matrix.mapPoints(point);
    		float rotation = 0;
        	// Each quarter is turned about (4,4) onto the top left one: a point at grid (6,2) is
        	// rotated by -90 to (2,2), matching how onDraw drew that quarter.
        	if (point[0]>4) {
        		if (point[1] > 4) {
        			rotation = 180;
        		} else {
        			rotation = -90;
        		}
        	} else {
        		if (point[1] > 4) {
        			rotation = 90;
        		} else {
        			rotation = 0;
        		}
        	}
    		matrix.reset();
    		matrix.setRotate(rotation, 4, 4);
    		matrix.mapPoints(point);

    		// Rings are tested from the center outward: beyond 3 on both axes is the square, in
    		// the 2..3 ring the diagonal x+y=6 splits the medium from the large triangle, and in
    		// the 1..2 ring x+y=4 splits the top trapezoid from the parallelogram.
    		if ((point[0]>3)&&(point[1]>3)) {
    			toggle = 0;
    		} else if (point[0]>2&&point[1]>2) {
                if (point[0] + point[1] > 6) {
                    // over line at 6
                    toggle = 1;
                } else {
                    // under line at 6
                    toggle = 2;
                }
            } else if (point[0]>1&&point[1]>1) {
                if (point[0] + point[1] > 4) {
                    // over line at 4
                    toggle = 3;
                } else {
                    // under line at 4
                    toggle = 4;
                }
            } else if (point[0] + point[1] < 2) {
                // Outside the rings, the corner below x+y=2 is the small triangle.
                toggle = 6;
            } else {
                // The remaining outer band goes to the trapezoid near the edges and to the
                // parallelogram otherwise; a point at (0.5,3.5) differs by 3, so it toggles bit 5
                // and changes the id by 32.
                if (Math.abs(point[0] - point[1]) > 2) {
                    // over one straight line
                    toggle = 5;
                } else {
                    // under one straight line
                    toggle = 4;
                }
            }
        		
        	
        	// toggle
        	value[toggle] = !value[toggle];

        	// redraw
            invalidate();
        }
		return true;
	}

    /**
     * Only the fill of active areas changes; this method does not call the View version, so the
     * view's own background stays as it is.
     */
    public void setBackgroundColor(int background) {
        paintActive.setColor(background);
        invalidate();
    }

    public void resetBackgroundColor() {
        // Restores the active fill from the same color resource init uses.
        paintActive.setColor(getResources().getColor(R.color.colorID_active));
        invalidate();
    }

    public void activateTouchMeSequence() {
        this.touchMeSequence = true;
        invalidate();
    }
}
