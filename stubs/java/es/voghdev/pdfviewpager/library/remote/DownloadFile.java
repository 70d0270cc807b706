// Stand-in for es.voghdev.pdfviewpager.library.remote.DownloadFile (PdfViewPager): the download
// listener RemotePDFViewPager reports to, on the main thread.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
