/*
 * Circle-against-segment hit test on integers. touchesSegment projects the point onto the segment,
 * uses the start or end point when the projection falls outside it, and checks whether the squared
 * distance is strictly less than the squared radius. A new hitbox starts disabled and reports no
 * hit until enabled is set.
 */
package unnamed;

final class SegmentHitbox extends ListNode
{

    // Tests whether the point lies closer than radius to the segment from (startX, startY) to (endX, endY).
    final boolean touchesSegment(int px, int py)
    {
        if (!enabled)
            return false;
        int dx = endX - startX;
        int dy = endY - startY;
        int lengthSq = dx * dx + dy * dy;
        int projection = px * dx + py * dy - (startX * dx + startY * dy);
        // A zero-length segment gives a projection of 0 and ends here, so the later division by
        // lengthSq never divides by zero.
        if (projection <= 0)
        {
            int offX = startX - px;
            int offY = startY - py;
            if (offX * offX + offY * offY < radius * radius)
                return true;
            else
                return false;
        }
        if (projection > lengthSq)
        {
            int offX = endX - px;
            int offY = endY - py;
            if (offX * offX + offY * offY < radius * radius)
                return true;
            else
                return false;
        }
        // Position along the segment in 10-bit fixed point.
        projection = (projection << 10) / lengthSq;
        int offX = (startX + (dx * projection >> 10)) - px;
        int offY = (startY + (dy * projection >> 10)) - py;
        if (offX * offX + offY * offY < radius * radius)
            return true;
        else
            return false;
    }

    boolean enabled;
    int startX;
    int endX;
    int endY;
    int startY;
    int radius;

    public SegmentHitbox()
    {
        enabled = false;
    }
}
