// Stand-in for es.voghdev.pdfviewpager.library.util.FileUtil (PdfViewPager).
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    /** URL 最后一个 "/" 之后、"?" 之前的部分。 */
    public static String extractFileNameFromURL(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }
}
