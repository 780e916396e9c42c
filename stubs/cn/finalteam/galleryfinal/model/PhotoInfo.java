// Stand-in for GalleryFinal's PhotoInfo (cn.finalteam:galleryfinal): one picked photo, by its absolute file path.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
