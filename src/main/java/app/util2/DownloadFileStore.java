/*
 * Saves and reads text files in the device's public Downloads directory. Writing first checks
 * storage permission through QfqManager, using the AdManager context. Reading does no such check.
 * Both methods resolve the file as fileName directly under the Downloads directory, so a name
 * written by writeDownloadFile can be read back by readDownloadFile. Errors are printed rather
 * than thrown: a failed write returns false, and a failed read returns whatever bytes were
 * collected before the failure.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ad.init.AdManager;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;

public class DownloadFileStore {

    /**
     * The context argument is ignored and instances hold no state, so every instance behaves the
     * same.
     */
    public DownloadFileStore(Context context) {
    }

    public boolean writeDownloadFile(String fileName, String content) {
        // Without permission this returns false before touching the filesystem; true is returned
        // only after the whole content was written.
        if (!QfqManager.hasStoragePermission(AdManager.getInstance().getContext())) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File folder = new File(filePath);
        boolean ret = false;
        try {
            // The directory is created only when the path neither exists nor is a directory. The
            // mkdirs result is not checked, so a failure shows up as a FileNotFoundException when
            // the stream is opened.
            if (!folder.exists() && !folder.isDirectory()) {
                folder.mkdirs();
            }
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(folder.getAbsolutePath(), fileName);
            // FileOutputStream truncates an existing file, so the content replaces it rather than
            // being appended.
            fileOutputStream = new FileOutputStream(file);
            // getBytes encodes with the platform default charset, which is the same default that
            // readDownloadFile decodes with.
            fileOutputStream.write(content.getBytes());
            ret = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A null stream means opening failed, so there is nothing to close.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    public String readDownloadFile(String fileName) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(folder.getAbsolutePath(), fileName);
        // Null is returned only for a missing file; an empty file gives an empty string.
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {

            fileInputStream = new FileInputStream(file);
            // Reads in 1024-byte chunks; for example, a 2500-byte file takes reads of 1024, 1024
            // and 452 bytes before read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new String(byteArrayOutputStream.toByteArray());
    }
}
