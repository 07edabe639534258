package inside.android.core;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class ChainedException extends Exception {

    private static final long serialVersionUID = 1L;

    private static final String[] strings;
    
    private List<WrappedException> causes = new ArrayList<WrappedException>();

    // Decodes the obfuscated string table.
    static {
        String[] values = new String[2];
        int packedLength = "p\u0000\u0001@".length();
        int end = -1;
        char chunkLength = '\u0002';
        int count = 0;
        while (true) {
            int start = end + 1;
            char[] chars = "p\u0000\u0001@".substring(start, start + chunkLength).toCharArray();
            int charCount = chars.length;
            for (int index = 0; charCount > index; index++) {
                char ch = chars[index];
                int key;
                switch (index % 7) {
                    case 0:
                        key = 74;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 41;
                        break;
                    case 3:
                        key = 74;
                        break;
                    case 4:
                        key = 72;
                        break;
                    case 5:
                        key = 86;
                        break;
                    default:
                        key = 32;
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
                break;
            }
            chunkLength = "p\u0000\u0001@".charAt(end);
            count = nextCount;
        }
    }
    
    protected ChainedException(String message) {
        super(message);
    }
 
    protected static ChainedException merge(ChainedException first, ChainedException second) {
        if (first != null) {
            if (second == null) {
                second = first;
            } else {
                ChainedException merged = new ChainedException(first.getMessage() + "" + second.getMessage());
                merged.addCauses(first.getCauses());
                merged.addCauses(second.getCauses());
                second = merged;
            }
        }
        return second;
    }
    
    protected List getCauses() {
        return causes;        
    }
    
    protected void addCause(WrappedException cause) {
        causes.add(cause);
    }
    
    protected void addCauses(List causes) {
        this.causes.addAll(causes);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        for (WrappedException exc : causes) {
            buffer.append(exc
                    .toString()).append("");
            try {
                if (exc.getCause() instanceof NoSuchFieldException) {
                    Field[] fields = exc.getTargetClass().getDeclaredFields();
                    buffer.append(exc.getTargetClass().getName())
                            .append("").append(exc.getFieldName()).append("");
                    for (Field field : fields) {
                        buffer.append(field.getName()).append(File.separator);
                    }
                } else if (exc.getCause() instanceof NoSuchMethodException) {
                    Method[] methods = exc.getTargetClass().getDeclaredMethods();
                    buffer.append(exc.getTargetClass().getName()).append(strings[0]).append(exc.getDetail())
                            .append("");
                    for (int i = 0; i < methods.length; i++) {
                        if (exc.getDetail().equals(methods[i].getName())) {
                            buffer.append(methods[i].toGenericString())
                                    .append(File.separator);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            buffer.append(strings[1]);
        }
        return buffer.toString();        
    }
}
