/*
 * Placement options AdManager.showAd reads to build relative or linear layout parameters for an ad
 * view.
 */
package app.ads;

public class AdLayoutParams {

    public String layoutType;
    public Boolean alignParentCenterHorizontal;
    public Boolean alignParentCenterVertical;
    public Boolean alignParentTop;
    public Boolean alignParentBottom;
    public int[] margins;
    public int anchorAboveId;
    public int anchorBelowId;

}
