// Stand-in for support-v4's Fragment (support-v4 comes only as AARs Maven can't put on a class
// path): the platform Fragment under the support name.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
