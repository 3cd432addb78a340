/*
 * Serializable holder of a category name and its image resource ids; the array reference is stored
 * as passed.
 */
package logo.maker.logomaker.creator.app.c;

import java.io.Serializable;

public class ImageCategory implements Serializable {
    public String name;
    public int[] imageIds;

    public ImageCategory(String name, int[] imageIds) {
        this.name = name;
        this.imageIds = imageIds;
    }
}
