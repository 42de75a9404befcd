// Stand-in for the customgauge library's CustomGauge: a plain View that draws its value as an
// arc, the full 270-degree sweep standing for the end value.
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomGauge extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int endValue = 100;
    private int value;

    public CustomGauge(Context context) {
        this(context, null);
    }

    /**
     * The library reads its angles, stroke width and end value from XML attributes. This stub
     * passes attrs only to View and keeps fixed values.
     */
    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, paint);
        if (endValue > 0) {
            float fraction = Math.max(0f, Math.min(1f, (float) value / endValue));
            paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
            canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * fraction, false, paint);
        }
    }
}
