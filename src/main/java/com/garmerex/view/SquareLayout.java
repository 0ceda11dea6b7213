/*
 * A FrameLayout that measures itself as a square whose side is the smaller of the width and height
 * it is offered.
 */
package com.garmerex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout
{
    public SquareLayout(Context context)
    {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Both sizes are forced to the smaller one and passed on as EXACTLY, so an offer of 300 by
        // 500 measures at 300 by 300. The offered spec modes are dropped.
        if(widthSize > heightSize)
        {
            widthSize = heightSize;
        }
        else if(widthSize < heightSize)
        {
            heightSize = widthSize;
        }

        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(
                        widthSize,
                        View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                        heightSize,
                        View.MeasureSpec.EXACTLY
                )
        );
    }
}
