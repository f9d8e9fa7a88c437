/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which is not served.
 * Sharing goes through an outside service and app, so share() sends nothing.
 */
package cn.sharesdk.framework;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;

    public static class ShareParams {
        private String title;
        private String text;
        private String imagePath;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    public void share(ShareParams params) {
    }
}
