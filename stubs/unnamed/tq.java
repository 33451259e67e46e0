// Stand-in for an ad SDK's obfuscated interstitial ad: an ad service is not rebuilt here. A
// request c() always loads an ad; showing it with i() closes it at once, as there is no ad to
// look at, and tells the listener with z().
package unnamed;

import android.content.Context;

public class tq {

    private mq listener;
    private boolean loaded;

    public tq(Context context) {
    }

    public void f(String adUnitId) {
    }

    public void d(mq listener) {
        this.listener = listener;
    }

    public void c(oq request) {
        loaded = true;
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        loaded = false;
        listener.z();
    }
}
