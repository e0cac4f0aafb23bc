// Stand-in for GalleryFinal's PhotoInfo (cn.finalteam.galleryfinal.model): one picked or taken photo.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    /** Absolute path of the image file. */
    public String getPhotoPath() {
        return photoPath;
    }
}
