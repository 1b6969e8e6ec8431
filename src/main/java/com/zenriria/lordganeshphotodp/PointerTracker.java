package com.zenriria.lordganeshphotodp;

import android.view.MotionEvent;

/**
 * Tracks up to pointerCount touch points by pointer id, keeping an origin and a last position for
 * each. The arrays are indexed by pointer id; a finger whose id is at or above pointerCount is left
 * out.
 */
public class PointerTracker
{
	private final int pointerCount;
	private final Vector2D[] origins;
	private final Vector2D[] lastPoints;
	
	public PointerTracker(int pointerCount)
	{
		this.pointerCount = pointerCount;
		origins = new Vector2D[pointerCount];
		lastPoints = new Vector2D[pointerCount];
	}
	
	public boolean hasPointer(int number)
	{
		return origins[number] != null;
	}
	
	public Vector2D getPointerDelta(int number)
	{
		if(hasPointer(number))
		{
			// Before a second sample arrives the last point equals the origin, so the delta is
			// zero.
			Vector2D last = (lastPoints[number] != null) ? lastPoints[number] : origins[number];
			return Vector2D.subtract(origins[number], last);
		}
		else
		{
			return new Vector2D();
		}
	}
	
	public int countPointers()
	{
		int count = 0;
		for(Vector2D v : origins)
		{
			if(v != null)
				count++;
		}
		return count;
	}
	
	private static Vector2D vectorBetween(Vector2D a, Vector2D b)
	{
		if(a == null || b == null)
			throw new RuntimeException("can't do this on nulls");
		return Vector2D.subtract(b, a);
	}
	
	public Vector2D getVectorBetween(int index1, int index2)
	{
		if(lastPoints[index1] == null || lastPoints[index2] == null)
		{
			// return vector between origins
			return vectorBetween(origins[index1], origins[index2]);
		}
		else
		{
			// return vector between last recorded points
			return vectorBetween(lastPoints[index1], lastPoints[index2]);
		}
	}
	
	public Vector2D getStartVectorBetween(int index1, int index2)
	{
		return vectorBetween(origins[index1], origins[index2]);
	}
	
	public void updatePointers(MotionEvent e)
	{
		int action = e.getAction();
		
		// Assumes pointer indexes will not change unless touch is lifted
		if((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP
			|| (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
			)
		{
			// The lifted finger's slot is its pointer id, not its index in the event.
			int idx = e.getPointerId(e.getActionIndex());
			if(idx >= pointerCount)
				return;
			
			origins[idx] = null;
			lastPoints[idx] = null;
		}
		else
		{
			// Slots past the event's pointer count are cleared unless a finger with that id is
			// still down.
			for(int i=0; i<pointerCount; i++)
			{
				if(i < e.getPointerCount())
				{
					int idx = e.getPointerId(i);
					if(idx >= pointerCount)
						continue;
					
					// Add point or update existing
					Vector2D newPoint = new Vector2D(e.getX(i), e.getY(i));
					if(origins[idx] == null)
					{
						origins[idx] = newPoint;
					}
					else
					{
						if(lastPoints[idx] != null)
						{
							// lastPoints takes the old origin before the origin is moved, so the
							// next delta spans one step.
							lastPoints[idx].copyFrom(origins[idx]);
						}
						else
						{
							lastPoints[idx] = new Vector2D(newPoint);
						}
						
						// if movement is below threshold, move the origin to the new point
						float threshold = 64.0f;
						// Movements under 64 px drag the origin along. A larger jump leaves the
						// origin in place, so lastPoints and the origin then differ.
						if(Vector2D.subtract(origins[idx], newPoint).length() < threshold)
							origins[idx].copyFrom(newPoint);
					}
				}
				else if(e.findPointerIndex(i) < 0)
				{
					// Remove point
					origins[i] = lastPoints[i] = null;
				}
			}
		}
	}
	
	
}
