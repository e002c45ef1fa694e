// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one title lies in the title row, in pixels. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
