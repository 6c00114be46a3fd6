// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.model.PhotoInfo): one picked photo.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/**
 * Only the path is kept, unlike GalleryFinal's PhotoInfo, which also carries an id.
 */
public class PhotoInfo implements Serializable {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
