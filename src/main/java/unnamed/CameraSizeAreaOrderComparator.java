/*
 * Same area ordering as the other Camera.Size comparator. compare casts both objects to
 * Camera.Size and delegates to compareArea, which returns -1 when the first area is larger, 1 when
 * it is smaller and 0 on a tie.
 */
package unnamed;

import java.util.Comparator;

// Compares sizes from largest to smallest by area
final class CameraSizeAreaOrderComparator implements Comparator
{
	public int compare(final Object extra, final Object extra1)
	{
		return compareArea((android.hardware.Camera.Size) extra, (android.hardware.Camera.Size)extra1);
	}

	public int compareArea(final android.hardware.Camera.Size size, final android.hardware.Camera.Size size1)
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
