// Stand-in for PositionData (library MagicIndicator), written for this project from its callers: the
// bounds of one title inside the navigator, for the indicator to draw at.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
