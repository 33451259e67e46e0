// Stand-in for an ad SDK's obfuscated interstitial ad listener: an ad service is not rebuilt here.
// z() is the ad's close.
package unnamed;

public interface mq {

    void L();

    void N();

    void z();
}
