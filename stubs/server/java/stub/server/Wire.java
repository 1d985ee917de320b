/*
 * Part of the stand-in for the app's backend server, which can't be had (see StubServer).
 * Wire formats: the loose query object of the service URL, multipart and urlencoded forms.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Wire {
    private Wire() {}

    /** A file part of a multipart form. */
    static final class FilePart {
        final String fileName;
        final byte[] data;
        FilePart(String fileName, byte[] data) { this.fileName = fileName; this.data = data; }
    }

    /**
     * Decodes the query: a valid %XX becomes a byte; everything else, '+' and a lone '%' included,
     * stays literal. Raw non-ASCII characters are kept as their UTF-8 bytes; the bytes are read as
     * UTF-8.
     */
    static String percentDecode(String s) {
        byte[] raw = s.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream(raw.length);
        for (int i = 0; i < raw.length; i++) {
            if (raw[i] == '%' && i + 2 < raw.length && hex(raw[i + 1]) >= 0 && hex(raw[i + 2]) >= 0) {
                out.write(hex(raw[i + 1]) * 16 + hex(raw[i + 2]));
                i += 2;
            } else {
                out.write(raw[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }

    /**
     * Parses the decoded query, {@code {key:"value",rows:[...],...}}. Keys are bare identifiers; a
     * quoted value ends at its first '"' that no backslash escapes, and a backslash stands for the
     * character after it (the app writes '"' and '\' in user text as \" and \\). The value of
     * {@code rows} is raw JSON text.
     * Returns null for anything that is not one complete object (e.g. cut short by a '#').
     */
    static Map<String, String> parseObject(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        int i = ws(s, 0);
        if (i >= s.length() || s.charAt(i) != '{') return null;
        i = ws(s, i + 1);
        if (i < s.length() && s.charAt(i) == '}') return atEnd(s, i + 1) ? m : null;
        while (true) {
            int k = i;
            while (i < s.length() && isIdent(s.charAt(i))) i++;
            if (i == k) return null;
            String key = s.substring(k, i);
            i = ws(s, i);
            if (i >= s.length() || s.charAt(i) != ':') return null;
            i = ws(s, i + 1);
            int e;
            if (key.equals("rows")) {
                e = jsonEnd(s, i);
                if (e < 0) return null;
                m.put(key, s.substring(i, e));
            } else if (i < s.length() && s.charAt(i) == '"') {
                e = stringEnd(s, i + 1);
                if (e < 0) return null;
                m.put(key, s.substring(i + 1, e).replaceAll("\\\\(.)", "$1"));
                e++;
            } else { // unquoted scalar (not sent by the app, tolerated)
                e = i;
                while (e < s.length() && s.charAt(e) != ',' && s.charAt(e) != '}') e++;
                m.put(key, s.substring(i, e).trim());
            }
            i = ws(s, e);
            if (i >= s.length()) return null;
            if (s.charAt(i) == '}') return atEnd(s, i + 1) ? m : null;
            if (s.charAt(i) != ',') return null;
            i = ws(s, i + 1);
        }
    }

    private static boolean isIdent(char c) {
        return c < 128 && (Character.isLetterOrDigit(c) || c == '_');
    }

    private static int ws(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static boolean atEnd(String s, int i) {
        return ws(s, i) == s.length();
    }

    /** Index of the closing quote of a string value starting at {@code from}, or -1. */
    private static int stringEnd(String s, int from) {
        for (int j = from; j < s.length(); j++) {
            if (s.charAt(j) == '\\') j++;
            else if (s.charAt(j) == '"') return j;
        }
        return -1;
    }

    /** End (exclusive) of a raw JSON value starting at {@code i}, or -1 when it is cut short. */
    private static int jsonEnd(String s, int i) {
        int depth = 0;
        boolean str = false;
        for (int j = i; j < s.length(); j++) {
            char c = s.charAt(j);
            if (str) {
                if (c == '\\') j++;
                else if (c == '"') str = false;
            } else if (c == '"') {
                str = true;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if (c == ']' || c == '}') {
                if (depth == 0) return j; // the '}' closing the outer object ends a scalar
                if (--depth == 0) return j + 1;
            } else if (c == ',' && depth == 0) {
                return j;
            }
        }
        return -1;
    }

    /** Fields of a multipart/form-data body: text parts as String, file parts as FilePart. */
    static Map<String, Object> multipart(byte[] body, String contentType) {
        Map<String, Object> m = new LinkedHashMap<>();
        String boundary = param(contentType, "boundary");
        if (boundary == null) return m;
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = new byte[body.length + 2]; // a leading CRLF lets the first delimiter match too
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        for (int pos = indexOf(b, delim, 0), next; pos >= 0; pos = next) {
            int start = pos + delim.length;
            if (start + 2 > b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2; // CRLF after the delimiter
            next = indexOf(b, delim, start);
            if (next < 0) break;
            int hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0 || hEnd > next) break;
            String headers = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
            String disp = null;
            for (String h : headers.split("\r\n"))
                if (h.toLowerCase().startsWith("content-disposition:")) disp = h;
            String name = disp == null ? null : param(disp, "name");
            byte[] data = java.util.Arrays.copyOfRange(b, hEnd + 4, next);
            if (name != null) {
                String file = param(disp, "filename");
                m.put(name, file != null ? new FilePart(file, data) : new String(data, StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    /** Fields of an application/x-www-form-urlencoded body ('+' is a space here). */
    static Map<String, Object> urlencoded(String body) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(formDecode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : formDecode(pair.substring(eq + 1)));
        }
        return m;
    }

    static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) { // malformed %: keep the text
            return s;
        }
    }

    /** A {@code name=value} or {@code name="value"} parameter of a header value. */
    private static String param(String header, String name) {
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.regionMatches(true, 0, name + "=", 0, name.length() + 1)) {
                String v = part.substring(name.length() + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    /** Index of {@code pat} in {@code a} at or after {@code from}, or -1. */
    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = from; i + pat.length <= a.length; i++) {
            for (int j = 0; j < pat.length; j++) if (a[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
