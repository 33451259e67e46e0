// Stand-in for an ad SDK's obfuscated ad request, built with oq.a: an ad service is not rebuilt
// here.
package unnamed;

public class oq {

    public static class a {

        public oq d() {
            return new oq();
        }
    }
}
