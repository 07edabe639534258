package inside.android.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

interface DexArchive {

    void optDexFile() throws Exception;

    void purge() throws Exception;

    void newRevision(File dir, InputStream in) throws IOException;

    InputStream openAssetInputStream(String path) throws IOException;

    InputStream openNonAssetInputStream(String path) throws IOException;

    File getArchiveFile();
}
