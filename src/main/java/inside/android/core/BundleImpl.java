package inside.android.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class BundleImpl
implements Bundle2 {
  private static final String[] STRINGS;
  final long bundleId;
  final String location;
  final File archiveDir;
  volatile boolean optimized = false;
  DexArchive archive;
  int state;
  static final Logger LOGGER;


  BundleImpl(File archiveDir, String location, long bundleId, InputStream in) throws InstallException{
    this.bundleId = bundleId;
    this.location = location;
    this.archiveDir = archiveDir;
    if (in == null) {
      StringBuilder sb = new StringBuilder(STRINGS[0]);
      sb.append(location);
      throw new InstallException(sb.toString(), null);
    }
    try {
      this.archive = new ArchiveRevision(this.archiveDir, in, null);
    } catch (Exception ex) {
      BundleRegistry.discard(archiveDir);
      StringBuilder sb = new StringBuilder(STRINGS[2]);
      sb.append(location);
      throw new InstallException(sb.toString(), ex, null);
    }
    saveMetadata();
    BundleRegistry.bundles.put(location, this);
  }

  BundleImpl(File archiveDir) throws Exception {
    DataInputStream dataInputStream = new DataInputStream(new FileInputStream(new File(archiveDir, STRINGS[8])));
    try {
      this.bundleId = dataInputStream.readLong();
      this.location = dataInputStream.readUTF();
    } finally {
      dataInputStream.close();
    }
    this.archiveDir = archiveDir;
    try {
      this.archive = new ArchiveRevision(archiveDir, null);
      BundleRegistry.bundles.put(this.location, this);
    } catch (Exception e) {
      StringBuilder sb = new StringBuilder(STRINGS[11]);
      sb.append(this.location);
      throw new InstallException(sb.toString(), e.getCause(), null);
    }
  }

  static void optimize(BundleImpl b) throws Exception {
    b.optimizeDex();
  }

  private synchronized void optimizeDex() throws Exception {
    if (!this.optimized) {
      long start = System.currentTimeMillis();
      this.getArchive().optDexFile();
      this.optimized = true;
      StringBuilder sb = new StringBuilder(STRINGS[3]);
      sb.append(this.getLocation());
      sb.append(STRINGS[4]);
      sb.append(String.valueOf(System.currentTimeMillis() - start));
      LOGGER.log(sb.toString(), LogLevel.ERROR);
    }
  }

  protected synchronized void purgeArchive() throws InstallException {
    try {
      this.getArchive().purge();
    } catch (Throwable t) {
      StringBuilder sb = new StringBuilder(STRINGS[9]);
      sb.append(this.toString());
      throw new InstallException(sb.toString(), t, null);
    }
  }

  void saveMetadata() {
    File metaFile = new File(this.archiveDir, STRINGS[8]);
    try {
      if (!metaFile.getParentFile().exists()) {
        metaFile.getParentFile().mkdirs();
      }
      FileOutputStream fileOut = new FileOutputStream(metaFile);
      DataOutputStream dataOut = new DataOutputStream(fileOut);
      try {
        dataOut.writeLong(this.bundleId);
        dataOut.writeUTF(this.location);
        dataOut.flush();
        fileOut.getFD().sync();
      } finally {
        if (dataOut != null) {
          try {
            dataOut.close();
          }
          catch (IOException ex) {
            ex.printStackTrace();
          }
        }
      }
    } catch (Throwable e) {
      LOGGER.log(STRINGS[6] + metaFile.getAbsolutePath(), LogLevel.ERROR, e);
    }
  }

  private DexArchive getArchive() {
    return this.archive;
  }

  @Override
  public long getBundleId()  {
    return this.bundleId;
  }

  @Override
  public String getLocation() {
    return this.location;
  }

  @Override
  public int getState() {
    return this.state;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(STRINGS[5]);
    sb.append(this.bundleId);
    sb.append(STRINGS[1]);
    sb.append(this.location);
    return sb.toString();
  }

  @Override
  public synchronized void update(InputStream in) throws InstallException {
    try {
      this.archive.newRevision(this.archiveDir, in);
    } catch (Throwable t) {
      StringBuilder sb = new StringBuilder(STRINGS[10]);
      sb.append(this.toString());
      throw new InstallException(sb.toString(), t, null);
    }
  }

  protected boolean isOptimized() {
    return this.optimized;
  }

  static DexArchive getArchiveOf(BundleImpl bundle) {
    return bundle.getArchive();
  }

  static {
    // Decodes the XOR-encrypted string table
    String[] decoded = new String[12];
    String encoded = "b4E\u0017f\u0015\u0014I/[\u0006~PGT3N\u0012gP]SaE\u0006f\u001c\u0014A5\u000b\u000b\u000caG\u001ci\u0011@I.EN\u0019c.^\u001fnPZO5\u000b\u001ad\u0003@A-GSh\u0005ZD-NS\u0011o1_\u001ag\u0019NE%\u000b\u0011\u007f\u001ePL$\u000b\u0008\u0000(ESg\u0003\u000e\u0000\u000eb4E\u0017f\u0015}M1G(c\u0014\u0009\u001cc.^\u001fnPZO5\u000b\u0000k\u0006Q\u0000,N\u0007kPPA5JS~\u001f\u0014\nb4E\u0017f\u0015}M1G\u0004M$_\u0012\u0017c.^\u001fnPZO5\u000b\u0003\u007f\u0002SEaI\u0006d\u0014XEa";
    int encodedLength = "b4E\u0017f\u0015\u0014I/[\u0006~PGT3N\u0012gP]SaE\u0006f\u001c\u0014A5\u000b\u000b\u000caG\u001ci\u0011@I.EN\u0019c.^\u001fnPZO5\u000b\u001ad\u0003@A-GSh\u0005ZD-NS\u0011o1_\u001ag\u0019NE%\u000b\u0011\u007f\u001ePL$\u000b\u0008\u0000(ESg\u0003\u000e\u0000\u000eb4E\u0017f\u0015}M1G(c\u0014\u0009\u001cc.^\u001fnPZO5\u000b\u0000k\u0006Q\u0000,N\u0007kPPA5JS~\u001f\u0014\nb4E\u0017f\u0015}M1G\u0004M$_\u0012\u0017c.^\u001fnPZO5\u000b\u0003\u007f\u0002SEaI\u0006d\u0014XEa"
        .length();
    char chunkLength = '\u001f';
    int index = 0;
    int position = -1;
    outer: while (true) {
      int start = position + 1;
      String chunk = encoded.substring(start, start + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        for (int j = 0; charCount > j; j++) {
          char ch = chars[j];
          int key;
          switch (j % 7) {
            case 0:
              key = 32;
              break;
            case 1:
              key = 65;
              break;
            case 2:
              key = 43;
              break;
            case 3:
              key = 115;
              break;
            case 4:
              key = 10;
              break;
            case 5:
              key = 112;
              break;
            default:
              key = 52;
              break;
          }
          chars[j] = (char) (key ^ ch);
        }
        String value = new String(chars).intern();
        int nextIndex;
        int next;
        switch (stage) {
          case 0:
            nextIndex = index + 1;
            decoded[index] = value;
            next = start + chunkLength;
            if (next < encodedLength) {
              chunkLength = encoded.charAt(next);
              break;
            }
            STRINGS = decoded;
            LOGGER = LoggerFactory.getLogger(BundleImpl.STRINGS[7]);
            break outer;
          default:
            nextIndex = index + 1;
            decoded[index] = value;
            position = start + chunkLength;
            if (position < encodedLength) {
              chunkLength = encoded.charAt(position);
              index = nextIndex;
              continue outer;
            }
            encoded = "c.^\u001fnPZO5\u000b\u0006z\u0014UT$\u000b\u0011\u007f\u001ePL$\u000b\u0019c.^\u001fnPZO5\u000b\u0001o\u0003@O3NSh\u0005ZD-NS";
            encodedLength = "c.^\u001fnPZO5\u000b\u0006z\u0014UT$\u000b\u0011\u007f\u001ePL$\u000b\u0019c.^\u001fnPZO5\u000b\u0001o\u0003@O3NSh\u0005ZD-NS"
                .length();
            chunkLength = '\u0018';
            next = -1;
            break;
        }
        start = next + 1;
        chunk = encoded.substring(start, start + chunkLength);
        index = nextIndex;
        stage = 0;
      }
    }
  }
}
