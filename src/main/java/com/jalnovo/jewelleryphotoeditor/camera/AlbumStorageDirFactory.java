/*
 * Abstract factory whose subclasses return the storage directory File for a named album.
 */
package com.jalnovo.jewelleryphotoeditor.camera;

import java.io.File;

public abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
