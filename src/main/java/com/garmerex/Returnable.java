package com.garmerex;

import android.os.Bundle;

/** A wizard page: whether its answers let the wizard go on, and the answers themselves. */
public interface Returnable
{
	boolean canProgress();

	Bundle getData();
}
