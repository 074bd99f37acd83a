package app.ads;

/**
 * One ad row. length and width hold the pixel width and height as strings.
 */
public class AdItem {

    public int id;
    public String imageUrl;
    public String adUrl;
    public String length;
    public String width;
    public String type;
    public int clicks;

    public AdItem() {
    }

}
