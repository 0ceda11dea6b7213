/*
 * Read-only record for one frame entry as loaded by FramesManager: a display name, an order value,
 * the src URI string FrameHelper loads, and the type FramesManager groups on.
 */
package com.garmerex.arc.selfie.model;

import com.garmerex.storm.ui.model.property.TextProperty;

public class Frame
{
    protected     TextProperty       name;
    protected     int                order;
    protected     String             src;
    protected     String             type;

    public TextProperty getName()
    {
        return name;
    }

    public int getOrder()
    {
        return order;
    }

    public String getSrc()
    {
        return src;
    }

    public String getType()
    {
        return type;
    }
}
