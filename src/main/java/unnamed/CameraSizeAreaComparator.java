/*
 * Sorting helper for Camera.Size lists, keyed on width times height. Equal areas, such as 1280x720
 * and 720x1280, compare as 0. The untyped compare casts its arguments, so non-Size elements throw
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

// Compares sizes from largest to smallest by area
final class CameraSizeAreaComparator implements Comparator
{
	public int compare(Object extra, Object extra1)
	{
		return compareArea((android.hardware.Camera.Size)extra, (android.hardware.Camera.Size)extra1);
	}

	public int compareArea(android.hardware.Camera.Size size, android.hardware.Camera.Size size1)
	{
		int i = size.height * size.width;
		int j = size1.height * size1.width;
		if (j < i)
		{
			return -1;
		}
		if (j > i)
		{
			return 1;
		} else
		{
			return 0;
		}
	}
}
