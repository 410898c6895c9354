// Small stand-in for afinal's FinalHttp, written from this app's callers only: an HTTP client over
// HttpURLConnection. get/post/put send AjaxParams (url-encoded, or multipart when they hold files),
// download writes the body to a file with progress; configTimeout sets the connect and read timeouts and
// cancel stops every request of this client. The callbacks run on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class FinalHttp {

    private static final int DEFAULT_TIMEOUT_MS = 10 * 1000;
    private static final String CHARSET = "UTF-8";
    /** Progress is reported at most this often during a download (plus once at the end). */
    private static final long LOADING_INTERVAL_MS = 100;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FinalHttp #" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Handler mainHandler;

    private int timeoutMs = DEFAULT_TIMEOUT_MS;
    private final List<Request> requests = new ArrayList<Request>();

    public FinalHttp() {
    }

    public void configTimeout(int timeout) {
        this.timeoutMs = timeout;
    }

    public void get(String url, AjaxParams params, AjaxCallBack callBack) {
        String query = params == null ? "" : params.getParamString();
        if (query.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        start(new Request("GET", url, null, null, callBack));
    }

    public void post(String url, AjaxParams params, AjaxCallBack callBack) {
        start(new Request("POST", url, params, null, callBack));
    }

    public void put(String url, AjaxParams params, AjaxCallBack callBack) {
        start(new Request("PUT", url, params, null, callBack));
    }

    /**
     * Downloads url into the file target; onHttpSuccess gets the File.
     */
    public void download(String url, String target, AjaxCallBack callBack) {
        start(new Request("GET", url, null, new File(target), callBack));
    }

    /**
     * Stops every request of this client; a stopped request calls back nothing more.
     */
    public void cancel() {
        List<Request> copy;
        synchronized (requests) {
            copy = new ArrayList<Request>(requests);
            requests.clear();
        }
        for (Request request : copy) {
            request.cancel();
        }
    }

    private void start(Request request) {
        synchronized (requests) {
            requests.add(request);
        }
        EXECUTOR.execute(request);
    }

    private void finished(Request request) {
        synchronized (requests) {
            requests.remove(request);
        }
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** An HTTP error status, given to onHttpFailure with the status code as errorNo. */
    static final class HttpResponseException extends IOException {
        final int statusCode;

        HttpResponseException(int statusCode, String message) {
            super(message);
            this.statusCode = statusCode;
        }
    }

    private final class Request implements Runnable {
        final String method;
        final String url;
        final AjaxParams params;
        final File target;
        final AjaxCallBack callBack;
        volatile boolean cancelled;
        volatile HttpURLConnection connection;
        private long lastLoading;

        Request(String method, String url, AjaxParams params, File target, AjaxCallBack callBack) {
            this.method = method;
            this.url = url;
            this.params = params;
            this.target = target;
            this.callBack = callBack;
        }

        void cancel() {
            cancelled = true;
            final HttpURLConnection c = connection;
            if (c != null) {
                // Closing the socket is network work: done off the calling (main) thread.
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        c.disconnect();
                    }
                });
            }
        }

        @Override
        public void run() {
            try {
                Object result = execute();
                deliverSuccess(result);
            } catch (Throwable t) {
                int errorNo = t instanceof HttpResponseException ? ((HttpResponseException) t).statusCode : 0;
                deliverFailure(t, errorNo, t.getMessage());
            } finally {
                HttpURLConnection c = connection;
                if (c != null) {
                    c.disconnect();
                }
                finished(this);
            }
        }

        private Object execute() throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            if (cancelled) {
                throw new IOException("cancelled");
            }
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(timeoutMs);
            c.setRequestMethod(method);
            c.setRequestProperty("Accept-Charset", CHARSET);
            if (params != null) {
                writeBody(c);
            }
            int status = c.getResponseCode();
            if (status >= 300) {
                throw new HttpResponseException(status, c.getResponseMessage());
            }
            InputStream in = c.getInputStream();
            try {
                if (target != null) {
                    return readToFile(in, c.getContentLength());
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out, -1, false);
                return new String(out.toByteArray(), CHARSET);
            } finally {
                in.close();
            }
        }

        private void writeBody(HttpURLConnection c) throws IOException {
            c.setDoOutput(true);
            if (!params.hasFiles()) {
                byte[] body = params.getParamString().getBytes(CHARSET);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                c.setFixedLengthStreamingMode(body.length);
                OutputStream out = c.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
                return;
            }
            String boundary = "----FinalHttp" + System.currentTimeMillis();
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            c.setChunkedStreamingMode(0);
            OutputStream out = c.getOutputStream();
            try {
                for (Map.Entry<String, String> entry : params.textParams().entrySet()) {
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                            + "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
                    out.write(entry.getValue().getBytes(CHARSET));
                    out.write("\r\n".getBytes(CHARSET));
                }
                for (Map.Entry<String, File> entry : params.fileParts().entrySet()) {
                    File file = entry.getValue();
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + file.getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out, -1, false);
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes(CHARSET));
                }
                out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
            } finally {
                out.close();
            }
        }

        private File readToFile(InputStream in, long total) throws IOException {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(target);
            try {
                copy(in, out, total, true);
            } finally {
                out.close();
            }
            return target;
        }

        /**
         * With report set, progress goes to onHttpLoading(total, current); when the total is unknown
         * (total < 0) it is reported once at the end as (size, size).
         */
        private void copy(InputStream in, OutputStream out, long total, boolean report) throws IOException {
            byte[] buffer = new byte[8192];
            long current = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (cancelled) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                current += n;
                if (report && total > 0) {
                    long now = System.currentTimeMillis();
                    // Progress goes out every 100 ms on every download, whatever the callback asks
                    // for; afinal's own AjaxCallBack sets its own rate (one second unless changed)
                    // and can turn progress off.
                    if (now - lastLoading >= LOADING_INTERVAL_MS || current == total) {
                        lastLoading = now;
                        deliverLoading(total, current);
                    }
                }
            }
            if (report && current != total && current > 0) {
                deliverLoading(current, current);
            }
        }

        private void deliverLoading(final long count, final long current) {
            if (callBack == null || cancelled) {
                return;
            }
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        callBack.onHttpLoading(count, current);
                    }
                }
            });
        }

        private void deliverSuccess(final Object result) {
            if (callBack == null || cancelled) {
                return;
            }
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        callBack.onHttpSuccess(result);
                    }
                }
            });
        }

        private void deliverFailure(final Throwable t, final int errorNo, final String strMsg) {
            if (callBack == null || cancelled) {
                return;
            }
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        callBack.onHttpFailure(t, errorNo, strMsg);
                    }
                }
            });
        }
    }
}
