/*
 * Plain Gson data holder in which the nested CustomStyleBean and MovieBean mirror the JSON objects
 * customStyle and movie. Gson fills fields by their names, so renaming a field changes which JSON
 * key it reads. Keys absent from the JSON leave objects and lists null and ints at 0.
 */
package com.lanmelor.adapter;

import java.util.List;

/**
 * Gson target for an article's custom params JSON. LanmeLorAttentionAdapter reads only
 * customStyle.type, and type 3 hides the list image.
 */
public class PhotoBean {

    private CustomStyleBean customStyle;
    private MovieBean movie;

    public CustomStyleBean getCustomStyle() {
        return customStyle;
    }

    public void setCustomStyle(CustomStyleBean customStyle) {
        this.customStyle = customStyle;
    }

    public MovieBean getMovie() {
        return movie;
    }

    public void setMovie(MovieBean movie) {
        this.movie = movie;
    }

    public static class CustomStyleBean {

        /**
         * A missing type stays 0, which the adapter treats like any type other than 3 and so shows
         * the image.
         */
        private int type;
        /**
         * The element types are left open, so Gson fills these lists with whatever element objects
         * it builds from the JSON.
         */
        private List<?> imgSize;
        private List<?> imgPath;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<?> getImgSize() {
            return imgSize;
        }

        public void setImgSize(List<?> imgSize) {
            this.imgSize = imgSize;
        }

        public List<?> getImgPath() {
            return imgPath;
        }

        public void setImgPath(List<?> imgPath) {
            this.imgPath = imgPath;
        }
    }

    public static class MovieBean {

        private int wordNumber;
        /**
         * The capitalised field name is the JSON key Gson matches, so only "AppCustomParams" with
         * a capital A fills it.
         */
        private String AppCustomParams;

        public int getWordNumber() {
            return wordNumber;
        }

        public void setWordNumber(int wordNumber) {
            this.wordNumber = wordNumber;
        }

        public String getAppCustomParams() {
            return AppCustomParams;
        }

        public void setAppCustomParams(String AppCustomParams) {
            this.AppCustomParams = AppCustomParams;
        }
    }
}
