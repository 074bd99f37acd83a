package app.ads;

/**
 * One ad row. width and height hold its size in pixels as strings.
 */
public class AdItem {

    public int id;
    public String imageUrl;
    public String adUrl;
    public String width;
    public String height;
    public String type;
    public int clicks;

    public AdItem() {
    }

}
