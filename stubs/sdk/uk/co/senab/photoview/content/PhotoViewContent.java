/*
 * Stand-in for the PhotoView sample classes (uk.co.senab.photoview.content and .sample) that the
 * served PhotoView library lacks: only the members the app calls.
 */
package uk.co.senab.photoview.content;

/** One picture of a pager: its local files and its server addresses, big and small. */
public class PhotoViewContent {
    private String localBigPath;
    private String localSmallPath;
    private String serverBigUrl;
    private String serverSmallUrl;

    public String getLocalBigPath() {
        return localBigPath;
    }

    public void setLocalBigPath(String localBigPath) {
        this.localBigPath = localBigPath;
    }

    public String getLocalSmallPath() {
        return localSmallPath;
    }

    public void setLocalSmallPath(String localSmallPath) {
        this.localSmallPath = localSmallPath;
    }

    public String getServerBigUrl() {
        return serverBigUrl;
    }

    public void setServerBigUrl(String serverBigUrl) {
        this.serverBigUrl = serverBigUrl;
    }

    public String getServerSmallUrl() {
        return serverSmallUrl;
    }

    public void setServerSmallUrl(String serverSmallUrl) {
        this.serverSmallUrl = serverSmallUrl;
    }

    /** The best source there is: the local big file, the server's big picture, then the small ones. */
    public String getDisplayUri() {
        if (localBigPath != null && localBigPath.length() > 0) {
            return "file://" + localBigPath;
        }
        if (serverBigUrl != null && serverBigUrl.length() > 0) {
            return serverBigUrl;
        }
        if (localSmallPath != null && localSmallPath.length() > 0) {
            return "file://" + localSmallPath;
        }
        return serverSmallUrl;
    }
}
