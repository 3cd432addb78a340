/*
 * Single-method callback that hands back a result of any type as an Object.
 */
package logo.maker.logomaker.creator.app.util;

public interface ResultCallback {
    void onResult(Object result);
}
