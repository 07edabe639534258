package inside.android.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

class LoggingContextWrapper extends ContextWrapper {

    private static final String[] strings;
    static final Logger logger;

    // Decodes the obfuscated string table.
    static {
        String[] values = new String[3];
        int packedLength = "\u001f\u0008O1\u0007G2l\u0019U\"N[0?\u0002H5\rL&b\u0013\u001f\u0008O1\u0007G2l\u0019U\"NH&?\u0008I4@\u0015\u0000\u0002Z \u0007G2\u000f\u0002S3\u000bQ!\u001b\u001f\\7\u001eL'"
                .length();
        int end = -1;
        char chunkLength = '\u0016';
        int count = 0;
        while (true) {
            int start = end + 1;
            char[] chars = "\u001f\u0008O1\u0007G2l\u0019U\"N[0?\u0002H5\rL&b\u0013\u001f\u0008O1\u0007G2l\u0019U\"NH&?\u0008I4@\u0015\u0000\u0002Z \u0007G2\u000f\u0002S3\u000bQ!\u001b\u001f\\7\u001eL'"
                    .substring(start, start + chunkLength).toCharArray();
            int charCount = chars.length;
            for (int index = 0; charCount > index; index++) {
                char ch = chars[index];
                int key;
                switch (index % 7) {
                    case 0:
                        key = 76;
                        break;
                    case 1:
                        key = 109;
                        break;
                    case 2:
                        key = 61;
                        break;
                    case 3:
                        key = 71;
                        break;
                    case 4:
                        key = 110;
                        break;
                    case 5:
                        key = 41;
                        break;
                    default:
                        key = 85;
                        break;
                }
                chars[index] = (char) (key ^ ch);
            }
            String value = new String(chars).intern();
            int nextCount = count + 1;
            values[count] = value;
            end = chunkLength + start;
            if (end >= packedLength) {
                strings = values;
                logger = LoggerFactory.getLogger(LoggingContextWrapper.strings[2]);
                break;
            }
            chunkLength = "\u001f\u0008O1\u0007G2l\u0019U\"N[0?\u0002H5\rL&b\u0013\u001f\u0008O1\u0007G2l\u0019U\"NH&?\u0008I4@\u0015\u0000\u0002Z \u0007G2\u000f\u0002S3\u000bQ!\u001b\u001f\\7\u001eL'"
                    .charAt(end);
            count = nextCount;
        }
    }

    protected LoggingContextWrapper(Context base) {
        super(base);
    }
    
    @Override
    public Resources getResources() {
        logger.log(strings[0], LogLevel.INFO);
        return AppHolder.currentResources;
    }
    
    @Override
    public AssetManager getAssets() {
        logger.log(strings[1], LogLevel.INFO);
        return AppHolder.currentResources.getAssets();
    }
}
