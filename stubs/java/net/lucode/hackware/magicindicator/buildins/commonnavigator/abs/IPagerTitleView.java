// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title; told when it is selected and how far the pager has scrolled onto or off it. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
