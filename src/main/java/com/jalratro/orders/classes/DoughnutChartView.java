/*
 * Draws a ring chart. The caller supplies a total, a list of amounts and a list of colors, and
 * each amount becomes an arc whose sweep is its share of 360 degrees. onMeasure fits the ring into
 * the smaller side of the view and works out its center; onDraw moves the canvas to that center
 * and draws the arcs clockwise from the top. When the amounts add up to less than the total, one
 * more arc fills the rest. Saved instance state wraps the superclass state in a Bundle.
 */
package com.jalratro.orders.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class DoughnutChartView extends View {
    private final RectF oval;
    private final Paint paint;
    private float centerX;
    private float centerY;
    private float radius;
    private boolean ready;
    private int wheelSize;
    private int offsetY;
    private int offsetX;
    /**
     * Denominator for every sweep; while it is 0, onDraw draws nothing.
     */
    private double totalAmount;

    public double[] getCirclePieAmountList() {
        return circlePieAmountList;
    }

    public int[] getProgressColorList() {
        return progressColorList;
    }

    private int[] progressColorList;

    public double getTotalAmount() {
        return totalAmount;
    }

    private double[] circlePieAmountList;

    private final int gravity;

    public DoughnutChartView(Context context) {
        this(context, null);
    }

    /**
     * The stroke width is read after setWheelSize(20), so the ring is 20 pixels wide, and
     * onMeasure shrinks the radius by that same amount.
     */
    public  DoughnutChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ready = true;
        this.wheelSize = 10;
        this.oval = new RectF();
        this.offsetX = 0;
        this.offsetY = 0;

        this.setWheelSize(20);
        this.gravity = Gravity.CENTER_HORIZONTAL;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.wheelSize);
        this.ready = false;
    }


    /**
     * Scales an amount to degrees: 25 of a total of 100 gives 90. A zero total gives 0 instead of
     * dividing by zero.
     */
    private float angleOf(double currentAmount) {
        float angle;
        if(this.totalAmount == 0.0D) {
            angle = 0.0F;
        } else {
            angle = (float)(360.0D * currentAmount / this.totalAmount);
        }

        return angle;
    }

    /**
     * w and h are the space left beside the square. With the fixed CENTER_HORIZONTAL gravity, the
     * horizontal switch falls to its default and centers. The vertical bits are zero, so that
     * default also centers.
     */
    private void applyGravity(int w, int h) {
        switch(gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                this.offsetX = 0;
                break;
            case Gravity.RIGHT:
                this.offsetX = w;
                break;
            default:
                this.offsetX = w / 2;
        }

        switch(gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                this.offsetY = 0;
                break;
            case Gravity.BOTTOM:
                this.offsetY = h;
                break;
            default:
                this.offsetY = h / 2;
        }

    }

    private void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    protected void onDraw(Canvas canvas) {
        if(this.totalAmount != 0.0D && this.circlePieAmountList.length != 0) {

            canvas.translate(this.centerX, this.centerY);

            // 270 degrees is the top of the circle, since canvas angles run clockwise from the 3
            // o'clock position.
            float startAngle = 270.0F;

            int i = 0;
            float angle;
            double sum = 0;

            // Precondition: progressColorList has at least as many entries as circlePieAmountList.
            for(int len = this.circlePieAmountList.length; i < len; ++i) {
                double amt = this.circlePieAmountList[i];
                this.paint.setColor(this.progressColorList[i]);
                angle = angleOf(amt);
                // Sweeping one degree less than the share leaves a gap between neighboring arcs.
                // For example, with a total of 200 and amounts 50 and 100, the arcs start at 270
                // and 360 and sweep 89 and 179.
                canvas.drawArc(this.oval, startAngle, angle - 1.0F, false, this.paint);
                sum = sum + amt;
                startAngle += angle;
            }

            if (totalAmount > sum)
            {
                //render remaining chart

                double rest = totalAmount - sum;
                angle = angleOf(rest);
                // The remainder arc always uses color index 3, so the color list needs at least
                // four entries whenever the amounts fall short. In the example above, the rest is
                // 50, drawn from 540 degrees with a sweep of 89.
                this.paint.setColor(this.progressColorList[3]);

                canvas.drawArc(this.oval, startAngle, angle - 1.0F, false, this.paint);
            }
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = this.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = this.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        int size = Math.min(width, height);
        this.setMeasuredDimension(width, height);
        // Example: a 400x300 view gives size 300 and radius 150 minus 20, which is 130.
        // applyGravity(100, 0) then sets offsetX to 50 and offsetY to 0, so the center is (200,
        // 150).
        this.radius = 0.5F * size;
        this.radius -= this.wheelSize;
        // The oval is centered on the origin, which is why onDraw translates to centerX, centerY
        // before drawing.
        this.oval.set(-this.radius, -this.radius, this.radius, this.radius);
        this.applyGravity(width - size, height - size);
        this.centerX = this.offsetX + size * 0.5F;
        this.centerY = this.offsetY + size * 0.5F;
    }

    protected void onRestoreInstanceState(Parcelable state) {
        // Unwraps the Bundle written by onSaveInstanceState and hands the inner superclass state
        // back; any other state passes through unchanged.
        if(state instanceof Bundle) {
            Bundle stateBundle = (Bundle)state;
            super.onRestoreInstanceState(stateBundle.getParcelable("saved_state"));
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("progress", 180);
        return bundle;
    }

    public void setCirclePieAmountList(double[] amounts) {

        this.circlePieAmountList =amounts;
    }
    public void setProgressColorList(int[] progress_color_list) {

        this.progressColorList = progress_color_list;
    }
    public void setTotalAmount(double amount) {

        this.totalAmount = amount;
    }
}
