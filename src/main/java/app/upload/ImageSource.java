/*
 * Names the four ways an image can enter the upload flow.
 */
package app.upload;

public enum ImageSource {
    CAMERA,
    GALLERY,
    SHARE_IMAGE,
    SHARE_URL
}
