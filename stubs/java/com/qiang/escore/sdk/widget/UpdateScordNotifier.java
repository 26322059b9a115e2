// Stand-in for the Escore offer-wall SDK: score update callback.
package com.qiang.escore.sdk.widget;

public interface UpdateScordNotifier {
    void updateScoreFailed(int a, int b, String message);

    void updateScoreSuccess(int a, int b, int c, String message);
}
