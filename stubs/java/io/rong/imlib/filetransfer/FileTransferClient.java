// Stand-in for the IM library's file transfer to its cloud file store, which cannot be had here.
// Uploads keep the file's bytes in memory under a new address; downloads write them to a local
// file. Progress is reported as the bytes are copied; a paused or cancelled transfer stops.
package io.rong.imlib.filetransfer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FileTransferClient {
    public static final String MEDIA_HOST = "https://media.standin.local/";
    /** No such file in the store, or the local file cannot be read or written. */
    public static final int FILE_ERROR = 30014;
    public static final int CANCELED = -3;

    public interface TransferCallback {
        void onProgress(int progress);

        void onSuccess(String result);

        void onError(int errorCode);
    }

    private static final FileTransferClient instance = new FileTransferClient();
    private static final Map<String, byte[]> store = new ConcurrentHashMap<>();
    private final Set<Object> stopped = new HashSet<>();
    private final Set<String> downloading = new HashSet<>();
    private FtConst.ServiceType serviceType = FtConst.ServiceType.QI_NIU;

    public static FileTransferClient getInstance() {
        return instance;
    }

    public void setServiceType(FtConst.ServiceType type) {
        serviceType = type;
    }

    /** Uploads the local file; the callback gets the remote address. */
    public void upload(String localPath, Object tag, TransferCallback callback) {
        byte[] data;
        try (InputStream in = new FileInputStream(new File(localPath))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            long total = new File(localPath).length();
            int n;
            while ((n = in.read(buf)) > 0) {
                synchronized (this) {
                    if (stopped.remove(tag)) {
                        callback.onError(CANCELED);
                        return;
                    }
                }
                out.write(buf, 0, n);
                callback.onProgress(total == 0 ? 100 : (int) (out.size() * 100 / total));
            }
            data = out.toByteArray();
        } catch (IOException e) {
            callback.onError(FILE_ERROR);
            return;
        }
        String url = MEDIA_HOST + UUID.randomUUID() + "/" + new File(localPath).getName();
        store.put(url, data);
        callback.onSuccess(url);
    }

    /** Downloads the file at url into localPath; the callback gets the local path. */
    public void download(String url, String localPath, Object tag, TransferCallback callback) {
        byte[] data = url == null ? null : store.get(url);
        if (data == null) {
            callback.onError(FILE_ERROR);
            return;
        }
        synchronized (this) {
            downloading.add(url);
        }
        try (FileOutputStream out = new FileOutputStream(localPath)) {
            for (int off = 0; off < data.length || off == 0; off += 4096) {
                synchronized (this) {
                    if (stopped.remove(tag)) {
                        callback.onError(CANCELED);
                        return;
                    }
                }
                out.write(data, off, Math.min(4096, data.length - off));
                callback.onProgress(data.length == 0 ? 100 : (int) (Math.min(off + 4096, data.length) * 100L / data.length));
                if (data.length == 0) {
                    break;
                }
            }
        } catch (IOException e) {
            callback.onError(FILE_ERROR);
            return;
        } finally {
            synchronized (this) {
                downloading.remove(url);
            }
        }
        callback.onSuccess(localPath);
    }

    public synchronized void pause(Object tag, PauseCallback callback) {
        stopped.add(tag);
        callback.onPaused(tag);
    }

    public synchronized boolean isDownloading(String url) {
        return downloading.contains(url);
    }

    /** Whether a broken transfer of url can go on where it stopped (files in the store can). */
    public boolean supportResumeBrokenTransfer(String url) {
        return url != null && store.containsKey(url);
    }
}
