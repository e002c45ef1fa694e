package com.fenralia.app.model.news;

/**
 * Reader of a photo-set reply; its pictures are PhotoItems.
 */
public class GroupPhotoDataReciver extends BaseMessageReciver {

    /** One picture of a photo set: the image, its thumbnail and its caption. */
    public static class PhotoItem {
        private String image;
        private String thumb;
        private String note;

        public void setImage(String image) {
            this.image = image;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
