package android.support.v4.media;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the card-test layout (MultiWordTestUI): the root, the back button, the two
 * top-bar rows, the progress bar, the card list, the second list and the text view. {@code a}
 * tells which layout the holder was made for (3: the card test).
 */
public final class ActivityMultiWordTestBinding {
    public final int a;
    public final ConstraintLayout b;
    public final View c_2;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;

    public ActivityMultiWordTestBinding(ConstraintLayout root, View back, View firstRow, View secondRow, View progressBar,
               View cardList, View secondList, View textView, int kind) {
        this.a = kind;
        this.b = root;
        this.c_2 = back;
        this.d = firstRow;
        this.e = secondRow;
        this.f = progressBar;
        this.g = cardList;
        this.h = secondList;
        this.i = textView;
    }
}
