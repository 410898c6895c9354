// Small stand-in for afinal's AjaxCallBack, written from this app's callers only: the hooks FinalHttp calls
// on the main thread under the names the app overrides. onHttpSuccess gets the body text of a request or
// the File of a download; onHttpLoading gets (total bytes, bytes so far) while a download runs.
package net.tsz.afinal.http;

public class AjaxCallBack {

    public void onHttpLoading(long count, long current) {
    }

    public void onHttpSuccess(Object t) {
    }

    public void onHttpFailure(Throwable t, int errorNo, String strMsg) {
    }
}
