package inside.android.core;

import dalvik.system.DexFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A bundle's archive, kept as revisions revision.N/bundle.zip in the bundle's folder; the highest is in use.
 */
class ArchiveRevision implements DexArchive {

    private static final String REVISION = "revision.";
    private static final String ARCHIVE = "bundle.zip";

    private final File dir;
    private int revision;

    ArchiveRevision(File dir, InputStream in, LevelMap levelMap) throws IOException {
        this.dir = dir;
        newRevision(dir, in);
    }

    ArchiveRevision(File dir, LevelMap levelMap) throws IOException {
        this.dir = dir;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith(REVISION) && new File(f, ARCHIVE).isFile()) {
                    revision = Math.max(revision, Integer.parseInt(f.getName().substring(REVISION.length())));
                }
            }
        }
        if (revision == 0) {
            throw new FileNotFoundException(dir.getPath());
        }
    }

    @Override
    public synchronized void newRevision(File dir, InputStream in) throws IOException {
        File revisionDir = new File(dir, REVISION + (revision + 1));
        revisionDir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(revisionDir, ARCHIVE));
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                out.getFD().sync();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            BundleRegistry.discard(revisionDir);
            throw e;
        }
        revision++;
    }

    @Override
    public synchronized void purge() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith(REVISION) && !f.getName().equals(REVISION + revision)) {
                    BundleRegistry.discard(f);
                }
            }
        }
    }

    @Override
    public void optDexFile() throws IOException {
        File archive = getArchiveFile();
        DexFile.loadDex(archive.getAbsolutePath(), new File(archive.getParentFile(), "bundle.dex").getAbsolutePath(), 0)
                .close();
    }

    @Override
    public InputStream openAssetInputStream(String path) throws IOException {
        return openNonAssetInputStream("assets/" + path);
    }

    @Override
    public InputStream openNonAssetInputStream(String path) throws IOException {
        final ZipFile zip = new ZipFile(getArchiveFile());
        ZipEntry entry = zip.getEntry(path);
        if (entry == null) {
            zip.close();
            throw new FileNotFoundException(path);
        }
        return new FilterInputStream(zip.getInputStream(entry)) {
            @Override
            public void close() throws IOException {
                super.close();
                zip.close();
            }
        };
    }

    @Override
    public synchronized File getArchiveFile() {
        return new File(new File(dir, REVISION + revision), ARCHIVE);
    }
}
