/*
 * A ScrollView that throws away touch events when the system marks its window as covered by
 * another window, and passes all other events to the normal filter. The constructors only forward
 * to ScrollView; the four-argument one needs Lollipop.
 */
package com.alrovan.ipworks3ds.sdk.core;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;

import nts.u308b;

public class SDKScrollView extends ScrollView {

	public SDKScrollView(
			final Context context)
	{
		super(context);
	}

	public SDKScrollView(
			final Context context,
			final AttributeSet attrs)
	{
		super(context,
				attrs);
	}

	public SDKScrollView(
			final Context context,
			final AttributeSet attrs,
			final int defStyle)
	{
		super(context,
				attrs,
				defStyle);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public SDKScrollView(
			final Context context,
			final AttributeSet attrs,
			final int defStyle,
			final int defStyleRes)
	{
		super(context,
				attrs,
				defStyle,
				defStyleRes);
	}

	@Override
	public boolean onFilterTouchEventForSecurity(
			final MotionEvent event)
	{
		final int flags = event.getFlags();
		// The flag means another visible window overlapped this one when the touch happened.
		if ((flags & MotionEvent.FLAG_WINDOW_IS_OBSCURED) == MotionEvent.FLAG_WINDOW_IS_OBSCURED)
		{
			u308b.ᇁ();
			// Returning false drops the event, so it neither scrolls the view nor reaches its
			// children.
			return false;
		}
		else
		{
			return super.onFilterTouchEventForSecurity(event);
		}
	}
}
