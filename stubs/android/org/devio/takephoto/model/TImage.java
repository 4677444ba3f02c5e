// Stand-in for org.devio.takephoto.model.TImage (takephoto), written for this project from its callers: a picked or
// taken picture. This stand-in does not compress, so the compressed path stays null.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return null;
    }
}
