/*
 * Serializable page preset with an icon resource, a title and pixel dimensions, all in public
 * mutable fields.
 */
package logo.maker.logomaker.creator.app.c;

import java.io.Serializable;

public class PageSize implements Serializable {
    public int iconRes;
    public String title;
    public int width, height;

    /**
     * Width and height are not checked, so zero or negative sizes are kept as given.
     */
    public PageSize(int iconRes, String title, int width, int height) {
        this.iconRes = iconRes;
        this.width = width;
        this.height = height;
        this.title = title;
    }
}
