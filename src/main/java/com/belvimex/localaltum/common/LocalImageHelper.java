package com.belvimex.localaltum.common;

/**
 * The local album's image helper; here only the picked file that the community's image upload
 * reads and fills in.
 */
public class LocalImageHelper {

    /**
     * A picked local image: its path on the device and, once uploaded, the server's id and URLs.
     */
    public static class LocalFile {
        private String originalUri;
        private String id;
        private String image_url;
        private String image_url_20;
        private String image_url_10;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setImage_url_20(String image_url_20) {
            this.image_url_20 = image_url_20;
        }

        public String getImage_url_10() {
            return image_url_10;
        }

        public void setImage_url_10(String image_url_10) {
            this.image_url_10 = image_url_10;
        }
    }
}
